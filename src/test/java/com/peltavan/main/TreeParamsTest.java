/*
 * Checks trade type 15, which answers the folder tree of a business code and type, and trade type
 * 16, which answers the files of a batch lying in the folders of the given link tags, together
 * with their error codes.
 */
package com.peltavan.main;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.junit.Test;

public class TreeParamsTest extends StubsRunning {

	@Test
	public void folderTreeOfBusinessType() throws Exception {
		Element tree = call(request("15", "0", "", batch(newBatchId(), "")));
		assertEquals("0000", tree.elementText("RstCode"));
		List<Element> top = tree.elements("Folder");
		assertEquals("Customer", top.get(0).elementText("FolderName"));
		// Expects nested Folder elements: IdCard inside Customer, and the second top-level folder
		// tagged CONTRACT.
		assertEquals("IdCard", top.get(0).element("Folder").elementText("FolderName"));
		assertEquals("CONTRACT", top.get(1).element("LinkTags").elementText("LinkTag"));

		String noBusCode = "<BusType>PERSONAL</BusType><BatchId>B</BatchId>";
		assertEquals("1011", call(request("15", "0", "", noBusCode)).elementText("RstCode"));
		// A BusType of one space must count as missing, giving 1012 just as an absent BusCode
		// gives 1011.
		String noBusType = "<BusCode>LOAN</BusCode><BusType> </BusType><BatchId>B</BatchId>";
		assertEquals("1012", call(request("15", "0", "", noBusType)).elementText("RstCode"));
	}

	@Test
	public void linkTagQueryReturnsFilesOfItsFolders() throws Exception {
		String batchId = newBatchId();
		call(request("0", "0", "", batch(batchId, uploadFile("id.jpg", "id".getBytes(), "\\Customer\\IdCard", "")
				+ uploadFile("household.jpg", "household".getBytes(), "\\Customer\\Household", "")
				+ uploadFile("contract.png", "contract".getBytes(), "\\Contract", ""))));

		Element linked = call(request("16", "0", "", batch(batchId,
				"<File><LinkTag>ID</LinkTag></File><File><LinkTag>CONTRACT</LinkTag></File>")));
		assertEquals("0000", linked.elementText("RstCode"));
		List<String> paths = new ArrayList<String>();
		for (Element file : files(linked)) {
			paths.add(file.elementText("CurrentLastFolderPath"));
		}
		// Compared in exact order, so any change in the order files are answered in fails this
		// test.
		assertEquals(List.of("\\Customer\\IdCard", "\\Customer\\Household", "\\Contract"), paths);

		Element unknown = call(request("16", "0", "", batch(batchId, "<File><LinkTag>NONE</LinkTag></File>")));
		// A tag matching no folder answers 1013 rather than an empty list.
		assertEquals("1013", unknown.elementText("RstCode"));
	}
}
