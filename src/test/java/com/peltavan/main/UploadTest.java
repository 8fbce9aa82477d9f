/*
 * Checks uploads through ClientMethod for OperMode 0 and 2: an add (trade type 0), a replace (1)
 * of one file by FileSelfId and an append (2), then a query (4) to see what was kept. Also checks
 * that replacing an unknown FileSelfId fails and that system info of a Batch without id still
 * holds an empty BatchId element.
 */
package com.peltavan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltavan.model.Batch;
import com.peltavan.util.XmlUtil;

import java.util.List;

import org.dom4j.Element;
import org.junit.Test;

public class UploadTest extends StubsRunning {

	private static final byte[] ID_CARD = "id card scan".getBytes();
	private static final byte[] CONTRACT = "contract scan, page one".getBytes();
	private static final byte[] ID_CARD_RESCAN = "id card scan, sharper".getBytes();
	private static final byte[] HOUSEHOLD = "household register".getBytes();

	@Test
	public void filenetAddReplaceAppend() throws Exception {
		addReplaceAppend("0");
	}

	@Test
	public void aliAddReplaceAppend() throws Exception {
		addReplaceAppend("2");
	}

	private void addReplaceAppend(String operMode) throws Exception {
		String batchId = newBatchId();
		Element added = call(request("0", operMode, "", batch(batchId,
				uploadFile("id.jpg", ID_CARD, "\\Customer\\IdCard", "")
						+ uploadFile("contract.png", CONTRACT, "\\Contract", "<PaperType>CT</PaperType>"))));
		assertEquals("0000", added.elementText("RstCode"));
		List<Element> files = files(added);
		assertEquals(2, files.size());
		byte[][] contents = { ID_CARD, CONTRACT };
		String[] extensions = { ".jpg", ".png" };
		// Each file must echo the batch, a FileId beginning with {, a FileSelfId keeping the
		// extension, and the MD5 and byte count of its content; ID_CARD is 12 bytes, so its
		// FileSize is 12.
		for (int i = 0; i < 2; i++) {
			Element file = files.get(i);
			assertEquals("0000", file.elementText("RstCode"));
			assertTrue(file.elementTextTrim("FileId").startsWith("{"));
			assertTrue(file.elementText("FileSelfId").endsWith(extensions[i]));
			assertEquals(md5(contents[i]), file.elementText("MD5"));
			assertEquals(String.valueOf(contents[i].length), file.elementText("FileSize"));
			assertEquals(batchId, file.elementText("BatchId"));
		}
		// 网关应答的目录与证件类型
		assertEquals("\\Contract", files.get(1).elementText("CurrentLastFolderPath"));
		assertEquals("CT", files.get(1).elementText("PaperType"));

		String idSelfId = files.get(0).elementText("FileSelfId");
		Element replaced = call(request("1", operMode, "", batch(batchId,
				uploadFile("id.jpg", ID_CARD_RESCAN, "\\Customer\\IdCard", "<FileSelfId>" + idSelfId + "</FileSelfId>"))));
		assertEquals("0000", replaced.elementText("RstCode"));
		// A replace keeps the FileId of the file it replaces.
		assertEquals(files.get(0).elementText("FileId"), files(replaced).get(0).elementText("FileId"));

		Element appended = call(request("2", operMode, "", batch(batchId,
				uploadFile("household.jpg", HOUSEHOLD, "\\Customer\\Household", ""))));
		assertEquals("0000", appended.elementText("RstCode"));

		List<Element> stored = files(call(request("4", operMode, "", batch(batchId, ""))));
		assertEquals(3, stored.size());
		// The replaced file keeps its place and FileSelfId, moves to version 2 and carries the MD5
		// of the rescan; the untouched contract stays at version 1 and the appended file comes
		// last.
		assertEquals(idSelfId, stored.get(0).elementText("FileSelfId"));
		assertEquals("2", stored.get(0).elementText("Version"));
		assertEquals(md5(ID_CARD_RESCAN), stored.get(0).elementText("MD5"));
		assertEquals("1", stored.get(1).elementText("Version"));
		assertEquals(files(appended).get(0).elementText("FileSelfId"), stored.get(2).elementText("FileSelfId"));
	}

	@Test
	public void replaceOfUnknownFileFails() throws Exception {
		Element rsp = call(request("1", "0", "", batch(newBatchId(),
				uploadFile("id.jpg", ID_CARD, "\\Customer\\IdCard", "<FileSelfId>nothing.jpg</FileSelfId>"))));
		// The batch answers 1005 and the file itself 1008, as the new random batch holds no such
		// FileSelfId.
		assertEquals("1005", rsp.elementText("RstCode"));
		assertEquals("1008", files(rsp).get(0).elementText("RstCode"));
	}

	@Test
	public void systemInfoOfBatchWithoutBatchId() {
		assertTrue(XmlUtil.genSystemInfoXml(new Batch(), "").contains("<BatchId></BatchId>"));
	}
}
