/*
 * Hashes an input stream with MD5 and returns the digest as lowercase hex.
 */
package com.peltavan.util;

import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class MD5Util {

	/**
	 * 计算输入流的MD5
	 * 
	 * @param is
	 *            输入流
	 * @return 十六进制MD5字符串
	 * @throws Exception
	 */
	public static String getHashString(InputStream is) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = is.read(buffer)) != -1) {
			// Hashes only the len bytes just read, not stale buffer contents.
			md5.update(buffer, 0, len);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : md5.digest()) {
			// %02x keeps leading zeros, so the 16 digest bytes always give 32 characters.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
