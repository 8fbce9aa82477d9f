/*
 * Four threads each format 5000 dates through DateUtil.date2String and their own SimpleDateFormat
 * and must see no difference, so DateUtil has to stay correct under concurrent calls.
 */
package com.peltavan.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void logTimeFormatSharedByThreads() throws Exception {
		ExecutorService threads = Executors.newFixedThreadPool(4);
		List<Future<Integer>> wrongs = new ArrayList<Future<Integer>>();
		for (int t = 0; t < 4; t++) {
			// Each step adds 37 days plus t ms, so threads format different dates; at i = 4999, t
			// = 3 that is 184,963 days and 14,997 ms.
			final long step = 86400000L * 37 + t;
			wrongs.add(threads.submit(() -> {
				SimpleDateFormat own = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
				int wrong = 0;
				for (int i = 0; i < 5000; i++) {
					Date date = new Date(step * i);
					if (!own.format(date).equals(DateUtil.date2String(DateUtil.yyyyMMdd_HHmmssSSS, date))) {
						wrong++;
					}
				}
				return wrong;
			}));
		}
		for (Future<Integer> wrong : wrongs) {
			assertEquals(0, wrong.get().intValue());
		}
		threads.shutdown();
	}
}
