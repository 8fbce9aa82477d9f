/*
 * Base for tests that go through ClientMethod.commonService: it starts PlatformStubs once and
 * builds request XML by joining strings without escaping, so a value containing < or & yields a
 * malformed request.
 */
package com.peltavan.main;

import com.peltavan.stubs.PlatformStubs;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * 测试基类：启动stubs/中的平台替身（每个JVM一次），经ClientMethod.commonService发请求
 */
public abstract class StubsRunning {

	private static PlatformStubs stubs;

	/**
	 * Gives each test a fresh folder and deletes it after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startStubs() throws Exception {
		// The field is static, so later test classes in the same JVM find it set and reuse the
		// running instance.
		if (null == stubs) {
			stubs = PlatformStubs.start();
		}
	}

	protected static Element call(String reqXml) throws Exception {
		return DocumentHelper.parseText(ClientMethod.commonService(reqXml)).getRootElement();
	}

	protected static String newBatchId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 请求报文：batchBody为Batch节点内容
	 */
	protected static String request(String tradeType, String operMode, String extra, String batchBody) {
		return "<ZScanApp><TradeType>" + tradeType + "</TradeType><OperMode>" + operMode + "</OperMode>" + extra
				+ "<Batch>" + batchBody + "</Batch></ZScanApp>";
	}

	/**
	 * 上传的File节点：在临时目录写出文件
	 */
	protected String uploadFile(String fileName, byte[] content, String folderPath, String more) throws Exception {
		// A new folder per call keeps two files with the same name, such as repeated uploads of
		// id.jpg, from overwriting each other.
		File file = new File(tmp.newFolder(), fileName);
		Files.write(file.toPath(), content);
		return "<File><FileName>" + fileName + "</FileName><LocalTempPath>" + file.getPath()
				+ "</LocalTempPath><CurrentLastFolderPath>" + folderPath + "</CurrentLastFolderPath>" + more + "</File>";
	}

	protected static String batch(String batchId, String files) {
		return "<BusCode>LOAN</BusCode><BusType>PERSONAL</BusType><BatchId>" + batchId + "</BatchId><Folder>" + files
				+ "</Folder>";
	}

	protected static List<Element> files(Element rsp) {
		return rsp.elements("File");
	}

	protected static String md5(byte[] content) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
			// %02x on a byte prints its unsigned value in two lowercase digits, so -1 gives ff and
			// the whole result is 32 characters.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
