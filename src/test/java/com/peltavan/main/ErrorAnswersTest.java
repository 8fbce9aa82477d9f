/*
 * Checks the return codes ClientMethod gives for bad requests and for platform addresses where
 * nothing listens, changing PropertiesUtil.configProp in a test and putting it back after each
 * one.
 */
package com.peltavan.main;

import static org.junit.Assert.assertEquals;

import com.peltavan.util.PropertiesUtil;

import java.net.ServerSocket;
import java.util.List;
import java.util.Properties;

import org.dom4j.Element;
import org.junit.After;
import org.junit.Test;

public class ErrorAnswersTest extends StubsRunning {

	/**
	 * Taken per test, since JUnit builds a new instance for every test method.
	 */
	private final Properties saved = (Properties) PropertiesUtil.configProp.clone();

	@After
	public void restoreSettings() {
		// putAll writes back only the keys in the snapshot; a key a test adds that was absent
		// there stays in configProp.
		PropertiesUtil.configProp.putAll(saved);
	}

	@Test
	public void requestErrors() throws Exception {
		// Expected codes: an unknown TradeType 99 gives 1002, text that is not XML 1003, a request
		// without Batch 1004, and one without OperMode 1006.
		assertEquals("1002", call(request("99", "0", "", "<BatchId>B</BatchId>")).elementText("RstCode"));
		assertEquals("1003", call("not xml").elementText("RstCode"));
		assertEquals("1004", call("<ZScanApp><TradeType>4</TradeType><OperMode>0</OperMode></ZScanApp>")
				.elementText("RstCode"));
		assertEquals("1006", call("<ZScanApp><TradeType>4</TradeType><Batch><BatchId>B</BatchId></Batch></ZScanApp>")
				.elementText("RstCode"));
	}

	@Test
	public void nothingListening() throws Exception {
		int deadPort = deadPort();
		PropertiesUtil.configProp.setProperty("webserviceUrl_1",
				"http://127.0.0.1:" + deadPort + "/ZScanPlatform/services/ImageService?wsdl");
		// Both the webservice and the socket gateway of OperMode 1 now point at the port with no
		// listener.
		PropertiesUtil.configProp.setProperty("socketServerPort_1", String.valueOf(deadPort));
		String batchId = newBatchId();

		assertEquals("1007", call(request("4", "1", "", batch(batchId, ""))).elementText("RstCode"));

		Element upload = call(request("0", "1", "", batch(batchId,
				uploadFile("a.jpg", "a".getBytes(), "\\Contract", "") + uploadFile("b.jpg", "b".getBytes(), "\\Contract", ""))));
		// The batch answers 1005 while each of its two files carries its own 1009.
		assertEquals("1005", upload.elementText("RstCode"));
		for (Element file : files(upload)) {
			assertEquals("1009", file.elementText("RstCode"));
		}

		String download = request("3", "1", "<LocalTempRootPath>" + tmp.newFolder() + "</LocalTempRootPath>",
				batch(batchId, ""));
		assertEquals("1007", call(download).elementText("RstCode"));
	}

	@Test
	public void listServedButNoFilenetGateway() throws Exception {
		String batchId = newBatchId();
		call(request("0", "0", "", batch(batchId,
				uploadFile("a.jpg", "a".getBytes(), "\\Contract", "") + uploadFile("b.jpg", "b".getBytes(), "\\Contract", ""))));
		// Only the socket port moves, so the OperMode 1 webservice still lists the two files
		// uploaded with OperMode 0, and each is expected to carry 1010.
		PropertiesUtil.configProp.setProperty("socketServerPort_1", String.valueOf(deadPort()));

		Element download = call(request("3", "1", "<LocalTempRootPath>" + tmp.newFolder() + "</LocalTempRootPath>",
				batch(batchId, "")));
		assertEquals("1005", download.elementText("RstCode"));
		List<Element> files = files(download);
		assertEquals(2, files.size());
		for (Element file : files) {
			assertEquals("1010", file.elementText("RstCode"));
		}
	}

	/**
	 * Binds an ephemeral port, reads its number and closes the socket at once, so later
	 * connections to that port are expected to be refused.
	 */
	private static int deadPort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
