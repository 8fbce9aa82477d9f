package com.peltavan.stubs;

import com.peltavan.base.Constant;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 替身（stubs/）：ParamsManager的影像目录树服务，不是其真实实现。
 * 目录树取自数据文件trees.xml，每个BusCode与BusType一棵。
 */
public class TInitTreesDowload {

	private final Element trees;

	public TInitTreesDowload() throws Exception {
		trees = new SAXReader().read(getClass().getResourceAsStream("/trees.xml")).getRootElement();
	}

	public String SychBusTypeTree(String busCode, String busType) {
		Document rsp = DocumentHelper.createDocument();
		Element root = rsp.addElement("ZScanApp");
		for (Element tree : trees.elements("Tree")) {
			if (tree.attributeValue("BusCode").equals(busCode) && tree.attributeValue("BusType").equals(busType)) {
				root.addElement("RstCode").setText(Constant.ReturnStatus.SUCCESS.code());
				root.addElement("RstMsg").setText(Constant.ReturnStatus.SUCCESS.msg());
				for (Element folder : tree.elements("Folder")) {
					root.add(folder.createCopy());
				}
				return rsp.asXML();
			}
		}
		root.addElement("RstCode").setText("2001");
		root.addElement("RstMsg").setText("业务类型目录树未配置");
		return rsp.asXML();
	}
}
