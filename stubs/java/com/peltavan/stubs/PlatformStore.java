package com.peltavan.stubs;

import com.peltavan.base.Constant;
import com.peltavan.model.CEFile;
import com.peltavan.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 替身（stubs/）：影像平台的文件存储，不是平台的真实实现。
 * 按FileSelfId保存上传文件的内容及其属性，供文件网关与webservice替身共用。
 */
public class PlatformStore {

	private final Map<String, CEFile> files = new LinkedHashMap<String, CEFile>();
	private final Map<String, byte[]> contents = new HashMap<String, byte[]>();

	/**
	 * 保存文件：新增/追加生成文件号、版本为1；替换保留文件号、版本加1
	 * 
	 * @return 保存后的文件；替换的FileSelfId不存在时为null
	 */
	public synchronized CEFile save(String tradeType, CEFile file, byte[] content) {
		CEFile old = files.get(file.getFileSelfId());
		if (Constant.REPLACE_TRADE_TYPE.equals(tradeType)) {
			if (null == old) {
				return null;
			}
			file.setFileId(old.getFileId());
			file.setVersion(old.getVersion() + 1);
		} else {
			file.setFileId("{" + UUID.randomUUID().toString().toUpperCase() + "}");
			file.setVersion(1);
		}
		file.setRstCode(Constant.ReturnStatus.SUCCESS.code());
		file.setRstMsg(Constant.ReturnStatus.SUCCESS.msg());
		files.put(file.getFileSelfId(), file);
		contents.put(file.getFileSelfId(), content);
		return file;
	}

	public synchronized byte[] content(String fileSelfId) {
		return contents.get(fileSelfId);
	}

	/**
	 * 按文件号取共享档的内容，无此文件时为null
	 */
	public synchronized byte[] contentByFileId(String fileId) {
		for (CEFile file : files.values()) {
			if (file.getFileId().equals(fileId)) {
				return contents.get(file.getFileSelfId());
			}
		}
		return null;
	}

	/**
	 * 请求报文中批次的文件；inFolders且请求的File节点指定了CurrentLastFolderPath时只取这些目录下的
	 */
	public synchronized List<CEFile> select(Element root, boolean inFolders) {
		Element batch = root.element("Batch");
		String batchId = null == batch ? null : batch.elementTextTrim("BatchId");
		List<String> paths = inFolders ? fileTexts(root, "CurrentLastFolderPath") : new ArrayList<String>();
		List<CEFile> selected = new ArrayList<CEFile>();
		for (CEFile file : files.values()) {
			if (file.getBatchId().equals(batchId)
					&& (paths.isEmpty() || paths.contains(file.getCurrentLastFolderPath()))) {
				selected.add(file);
			}
		}
		return selected;
	}

	/**
	 * 删除请求报文File节点指定FileId的文件，返回被删除的文件
	 */
	public synchronized List<CEFile> remove(Element root) {
		List<String> fileIds = fileTexts(root, "FileId");
		List<CEFile> removed = new ArrayList<CEFile>();
		for (CEFile file : new ArrayList<CEFile>(files.values())) {
			if (fileIds.contains(file.getFileId())) {
				files.remove(file.getFileSelfId());
				contents.remove(file.getFileSelfId());
				removed.add(file);
			}
		}
		return removed;
	}

	/**
	 * 请求报文各File节点中某子节点的非空值（去空格）
	 */
	private static List<String> fileTexts(Element root, String name) {
		List<String> texts = new ArrayList<String>();
		for (Element batch : root.elements("Batch")) {
			for (Element folder : batch.elements("Folder")) {
				for (Element file : folder.elements("File")) {
					String text = file.elementTextTrim(name);
					if (StringUtils.isNotBlank(text)) {
						texts.add(text);
					}
				}
			}
		}
		return texts;
	}

	public static Element parse(String xml) throws Exception {
		return DocumentHelper.parseText(xml).getRootElement();
	}
}
