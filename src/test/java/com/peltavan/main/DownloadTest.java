/*
 * Checks that files uploaded through ClientMethod come back to a local root, by batch folder
 * (trade type 3) and by version (trade type 7), for OperMode 0 and 2, and that SocketUtil's
 * fixed-length readers finish a field from a stream yielding one byte per read.
 */
package com.peltavan.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.peltavan.util.SocketUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.dom4j.Element;
import org.junit.Test;

public class DownloadTest extends StubsRunning {

	private static final byte[] ID_CARD = "id card scan".getBytes();
	private static final byte[] CONTRACT = new byte[3000];

	static {
		for (int i = 0; i < CONTRACT.length; i++) {
			// The cast keeps the low 8 bits, giving 3000 bytes of non-text data; for i = 37, 37 *
			// 7 = 259 stores 3.
			CONTRACT[i] = (byte) (i * 7);
		}
	}

	@Test
	public void filenetDownloadByFolderAndByVersion() throws Exception {
		downloadByFolderAndByVersion("0");
	}

	@Test
	public void aliDownloadByFolderAndByVersion() throws Exception {
		downloadByFolderAndByVersion("2");
	}

	private void downloadByFolderAndByVersion(String operMode) throws Exception {
		String batchId = newBatchId();
		List<Element> uploaded = files(call(request("0", operMode, "", batch(batchId,
				uploadFile("id.jpg", ID_CARD, "\\Customer\\IdCard", "")
						+ uploadFile("contract.png", CONTRACT, "\\Contract", "")))));
		File root = tmp.newFolder();
		String toRoot = "<LocalTempRootPath>" + root.getPath() + "</LocalTempRootPath>";

		Element byFolder = call(request("3", operMode, toRoot, batch(batchId, "")));
		assertEquals("0000", byFolder.elementText("RstCode"));
		File batchDir = new File(root, batchId);
		// A download by folder is expected under root/batchId/, then the upload's
		// CurrentLastFolderPath written with slashes, then the FileSelfId the upload answered;
		// list indexes follow upload order.
		assertArrayEquals(ID_CARD, read(batchDir, "Customer/IdCard/" + uploaded.get(0).elementText("FileSelfId")));
		assertArrayEquals(CONTRACT, read(batchDir, "Contract/" + uploaded.get(1).elementText("FileSelfId")));

		Element byVersion = call(request("7", operMode, toRoot, batch(batchId, "")));
		assertEquals("0000", byVersion.elementText("RstCode"));
		// A download by version is expected directly in the batch directory, named FileSelfId plus
		// _1 for the first version.
		assertArrayEquals(ID_CARD, read(batchDir, uploaded.get(0).elementText("FileSelfId") + "_1"));
		assertArrayEquals(CONTRACT, read(batchDir, uploaded.get(1).elementText("FileSelfId") + "_1"));
	}

	@Test
	public void lengthAndFixedFieldArrivingInPieces() throws Exception {
		InputStream byteByByte = new ByteArrayInputStream("000000123000            ".getBytes()) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// Hands out at most one byte per call, so a reader relying on one read() would get
				// a short field.
				return super.read(b, off, Math.min(len, 1));
			}
		};
		// The first 8 bytes, 00000012, give 12; the next 16 are 3000 and 12 spaces, trimmed to
		// 3000.
		assertEquals(12, SocketUtil.readMessageSize(byteByByte, 8));
		assertEquals("3000", SocketUtil.readMessage(byteByByte, 16).trim());
	}

	private static byte[] read(File dir, String path) throws Exception {
		return Files.readAllBytes(new File(dir, path).toPath());
	}
}
