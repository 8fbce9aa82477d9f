/*
 * Checks that a query (trade type 4) lists a batch's uploads in upload order and that a delete
 * (trade type 5) by FileId answers the deleted file and leaves only the other one.
 */
package com.peltavan.main;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.dom4j.Element;
import org.junit.Test;

public class ForwardedTradeTest extends StubsRunning {

	@Test
	public void queryListsUploadsAndDeleteRemovesOne() throws Exception {
		String batchId = newBatchId();
		List<Element> uploaded = files(call(request("0", "0", "", batch(batchId,
				uploadFile("id.jpg", "id".getBytes(), "\\Customer\\IdCard", "")
						+ uploadFile("contract.png", "contract".getBytes(), "\\Contract", "")))));

		Element query = call(request("4", "0", "", batch(batchId, "")));
		assertEquals("0000", query.elementText("RstCode"));
		assertEquals(2, files(query).size());
		// The upload answer's FileId is trimmed before comparing, while query and delete answers
		// are compared as they come.
		assertEquals(uploaded.get(1).elementTextTrim("FileId"), files(query).get(1).elementText("FileId"));

		String fileId = uploaded.get(0).elementText("FileId");
		Element delete = call(request("5", "0", "", batch(batchId, "<File><FileId>" + fileId + "</FileId></File>")));
		assertEquals("0000", delete.elementText("RstCode"));
		assertEquals(fileId.trim(), files(delete).get(0).elementText("FileId"));

		List<Element> left = files(call(request("4", "0", "", batch(batchId, ""))));
		assertEquals(1, left.size());
		assertEquals(uploaded.get(1).elementText("FileSelfId"), left.get(0).elementText("FileSelfId"));
	}
}
