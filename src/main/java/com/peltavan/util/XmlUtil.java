/*
 * Converts between the scanning pipeline's XML messages and model objects. parseRequestXml turns
 * an upload request into a ReqInfo that holds Batch, Folder and CEFile objects. The two download
 * parsers and the tree-parameter parser read responses into a CEFile, an RspInfo or a map of link
 * tags. parseResponseXml and the gen methods go the other way, building GBK-declared XML text by
 * string appends, with escapeXml applied to text values. Every parser reads through parseXml, and
 * the parsers that return CommonResponse turn any exception into a failure status. parseRequestXml
 * also rewrites the caller's buffer, so read the buffer again after the call to get the message
 * with the added client fields.
 */
package com.peltavan.util;

import com.peltavan.base.Constant;
import com.peltavan.model.Batch;
import com.peltavan.model.CEFile;
import com.peltavan.model.CommonResponse;
import com.peltavan.model.Folder;
import com.peltavan.model.ReqInfo;
import com.peltavan.model.RspInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * Has only static methods and no fields, so concurrent calls share nothing here beyond the objects
 * their callers pass in.
 */
public class XmlUtil {

	/**
	 * 解析XML文本，不加载外部实体及外部DTD
	 * 
	 * @param text
	 */
	private static Document parseXml(String text) throws Exception {
		// A new reader is built on each call, so feature settings set here stay with that one
		// parse.
		SAXReader reader = new SAXReader();
		// These three features turn off external general entities, external parameter entities and
		// external DTD loading. Entity references to outside resources are not resolved and no DTD
		// is fetched, so parsing uses only the text passed in.
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// The text reaches the parser as characters through a StringReader, so it is already
		// decoded. A GBK encoding declaration inside it does not change how the characters are
		// read.
		return reader.read(new InputSource(new StringReader(text)));
	}

	/**
	 * 解析流水线上传xml
	 * 
	 * @param reqXmlSb
	 */
	public static CommonResponse parseRequestXml(final StringBuffer reqXmlSb) {
		// The whole body runs inside one try block. Any failure, including a NumberFormatException
		// from a File's FileSequence, Version or ArchiveSequence in getFiles, becomes
		// PARSE_REQUEST_XML_EXCEPTION instead of reaching the caller.
		try {
			Document doc = parseXml(reqXmlSb.toString());
			Element rootElmt = doc.getRootElement(); // 获取根节点
			ReqInfo reqInfo = new ReqInfo();
			// 交易类型
			String tradeType = rootElmt.elementTextTrim("TradeType");
			// TradeType is read, trimmed, before the root is changed below. Here and throughout, a
			// value that fails the isNotBlank check leaves its ReqInfo field unset.
			if (StringUtils.isNotBlank(tradeType)) {
				reqInfo.setTradeType(tradeType);
			}
			// 扫描客户端标识
			final String clientFlag = "sdebank";
			// The fixed client flag and a fresh random UUID are appended as new child elements of
			// the root. Each call therefore gives the request a different ClientId. The same two
			// values go onto reqInfo, so the object and the rewritten text agree.
			rootElmt.addElement("ClientFlag").addText(clientFlag);
			reqInfo.setClientFlag(clientFlag);
			// 交易流水号
			String clientId = UUID.randomUUID().toString();
			rootElmt.addElement("ClientId").addText(clientId);
			reqInfo.setClientId(clientId);
			// 更新报文
			reqXmlSb.delete(0, reqXmlSb.length());
			reqXmlSb.append(rootElmt.asXML());

			// 机构代码
			String orgCode = rootElmt.elementText("OrgCode");
			// OrgCode, OperCode, OperName, CallbackMode and RocketMQTag are read with elementText
			// rather than elementTextTrim, so any whitespace around their values is kept on the
			// ReqInfo.
			if (StringUtils.isNotBlank(orgCode)) {
				reqInfo.setOrgCode(orgCode);
			}

			// 操作员代码
			String operCode = rootElmt.elementText("OperCode");
			if (StringUtils.isNotBlank(operCode)) {
				reqInfo.setOperCode(operCode);
			}

			// 操作员名称
			String operName = rootElmt.elementText("OperName");
			if (StringUtils.isNotBlank(operName)) {
				reqInfo.setOperName(operName);
			}

			// 回调方式
			String callbackMode = rootElmt.elementText("CallbackMode");
			if (StringUtils.isNotBlank(callbackMode)) {
				reqInfo.setCallbackMode(callbackMode);
			}

			// RocketMQTag
			String rocketmqTag = rootElmt.elementText("RocketMQTag");
			if (StringUtils.isNotBlank(rocketmqTag)) {
				reqInfo.setRocketmqTag(rocketmqTag);
			}

			// 操作模式
			String operMode = rootElmt.elementTextTrim("OperMode");
			// OperMode is the one mandatory scalar field. A missing or blank value stops parsing
			// here with OPER_MODE_EMPTY, and the Batch elements are never read.
			if (StringUtils.isBlank(operMode)) {
				return new CommonResponse(
						Constant.ReturnStatus.OPER_MODE_EMPTY.code(),
						Constant.ReturnStatus.OPER_MODE_EMPTY.msg());
			} else {
				reqInfo.setOperMode(operMode);
			}

			// 本地临时目录根路径
			String localTempRootPath = rootElmt
					.elementTextTrim("LocalTempRootPath");
			// LocalTempRootPath is trimmed and optional. When it is absent the ReqInfo field stays
			// unset.
			if (StringUtils.isNotBlank(localTempRootPath)) {
				reqInfo.setLocalTempRootPath(localTempRootPath);
			}
			// 批次
			Iterator<Element> batchElmts = rootElmt.elementIterator("Batch");
			@SuppressWarnings("unchecked")
			List<Batch> batchs = getBatchs(batchElmts);
			// At least one Batch element is required, and none gives BATCH_NODE_EMPTY. A Batch
			// without any Folder elements still counts, because folders are not checked.
			if (batchs.size() == 0) {
				return new CommonResponse(
						Constant.ReturnStatus.BATCH_NODE_EMPTY.code(),
						Constant.ReturnStatus.BATCH_NODE_EMPTY.msg());
			} else {
				reqInfo.setBatchs(batchs);
			}

			// 查询方式
			String queryMode = rootElmt.elementTextTrim("QueryMode");
			// QueryMode, OrderByCondition, LimitStartIndex and LimitSize are trimmed and stored as
			// strings. No numeric parsing happens here, so this method does not reject a
			// non-numeric limit.
			if (StringUtils.isNotBlank(queryMode)) {
				reqInfo.setQueryMode(queryMode);
			}

			// 排序条件
			String orderByCondition = rootElmt.elementTextTrim("OrderByCondition");
			if (StringUtils.isNotBlank(orderByCondition)) {
				reqInfo.setOrderByCondition(orderByCondition);
			}

			// 起始索引
			String limitStartIndex = rootElmt.elementTextTrim("LimitStartIndex");
			if (StringUtils.isNotBlank(limitStartIndex)) {
				reqInfo.setLimitStartIndex(limitStartIndex);
			}

			// 返回条数
			String limitSize = rootElmt.elementTextTrim("LimitSize");
			if (StringUtils.isNotBlank(limitSize)) {
				reqInfo.setLimitSize(limitSize);
			}

			// 更新关键属性
			Element updatePropertiesElmt = rootElmt.element("UpdateProperties");
			// UpdateProperties is optional. When present it goes through getCEFile, whose rules
			// differ from the File parsing in getFiles: text is not trimmed, empty elements are
			// kept, and a bad FileSequence becomes 0.
			if (null != updatePropertiesElmt) {
				CEFile updateProperties = getCEFile(updatePropertiesElmt);
				reqInfo.setUpdateProperties(updateProperties);
			}

			// Only this success path attaches the ReqInfo. Each error return above carries a
			// status code and message with no object.
			CommonResponse commonRsp = new CommonResponse(
					Constant.ReturnStatus.SUCCESS.code(),
					Constant.ReturnStatus.SUCCESS.msg());
			commonRsp.setObj(reqInfo);
			return commonRsp;
		} catch (Exception e) {
			// The exception is printed to standard error with a timestamp and the thread id,
			// followed by its stack trace, and a status-only response is returned.
			System.err.println(DateUtil.getLogTime() + ";ThreadId:"
					+ Thread.currentThread().getId() + "：" + e);
			e.printStackTrace();
			return new CommonResponse(
					Constant.ReturnStatus.PARSE_REQUEST_XML_EXCEPTION.code(),
					Constant.ReturnStatus.PARSE_REQUEST_XML_EXCEPTION.msg());
		}
	}

	/**
	 * @description 获取CEFile
	 * @param updatePropertiesElmt
	 */
	public static CEFile getCEFile(Element updatePropertiesElmt) {
		// A property is copied only when its element exists, using getText, so the text is neither
		// trimmed nor checked for blankness. An empty BusCode element sets an empty string, while
		// a missing one leaves the field unset.
		CEFile ceFile = new CEFile();
		Element busCodeElmt = updatePropertiesElmt.element("BusCode");
		if (null != busCodeElmt) {
			ceFile.setBusCode(busCodeElmt.getText());
		}

		Element busTypeElmt = updatePropertiesElmt.element("BusType");
		if (null != busTypeElmt) {
			ceFile.setBusType(busTypeElmt.getText());
		}

		Element customCodeElmt = updatePropertiesElmt.element("CustomCode");
		if (null != customCodeElmt) {
			ceFile.setCustomCode(customCodeElmt.getText());
		}

		Element busIdElmt = updatePropertiesElmt.element("BusId");
		if (null != busIdElmt) {
			ceFile.setBusId(busIdElmt.getText());
		}

		Element busDateElmt = updatePropertiesElmt.element("BusDate");
		if (null != busDateElmt) {
			ceFile.setBusDate(busDateElmt.getText());
		}

		Element accountNumElmt = updatePropertiesElmt.element("AccountNum");
		if (null != accountNumElmt) {
			ceFile.setAccountNum(accountNumElmt.getText());
		}

		Element batchIdElmt = updatePropertiesElmt.element("BatchId");
		if (null != batchIdElmt) {
			ceFile.setBatchId(batchIdElmt.getText());
		}

		Element fileSelfIdElmt = updatePropertiesElmt.element("FileSelfId");
		if (null != fileSelfIdElmt) {
			ceFile.setFileSelfId(fileSelfIdElmt.getText());
		}

		Element fileNameElmt = updatePropertiesElmt.element("FileName");
		if (null != fileNameElmt) {
			ceFile.setFileName(fileNameElmt.getText());
		}

		// A FileSequence parse error is caught here, logged and replaced by 0, so a bad number
		// does not make this method throw. For example "abc" and " 3 " both become 0 because
		// Integer.valueOf does not trim, while "3" gives 3.
		Element fileSequenceElmt = updatePropertiesElmt.element("FileSequence");
		if (null != fileSequenceElmt) {
			try {
				ceFile.setFileSequence(Integer.valueOf(fileSequenceElmt
						.getText()));
			} catch (Exception e) {
				System.err.println(DateUtil.getLogTime() + ";ThreadId:"
						+ Thread.currentThread().getId() + ";" + e);
				ceFile.setFileSequence(0);
			}
		}

		Element currentLastFolderPathElmt = updatePropertiesElmt
				.element("CurrentLastFolderPath");
		if (null != currentLastFolderPathElmt) {
			ceFile.setCurrentLastFolderPath(currentLastFolderPathElmt.getText());
		}

		Element fileRemarkElmt = updatePropertiesElmt.element("FileRemark");
		if (null != fileRemarkElmt) {
			ceFile.setFileRemark(fileRemarkElmt.getText());
		}

		Element paperTypeElmt = updatePropertiesElmt.element("PaperType");
		if (null != paperTypeElmt) {
			ceFile.setPaperType(paperTypeElmt.getText());
		}

		Element paperLevelElmt = updatePropertiesElmt.element("PaperLevel");
		if (null != paperLevelElmt) {
			ceFile.setPaperLevel(paperLevelElmt.getText());
		}

		Element fileValidStartElmt = updatePropertiesElmt.element("FileValidStart");
		if (null != fileValidStartElmt) {
			ceFile.setFileValidStart(fileValidStartElmt.getText());
		}

		Element fileValidEndElmt = updatePropertiesElmt.element("FileValidEnd");
		if (null != fileValidEndElmt) {
			ceFile.setFileValidEnd(fileValidEndElmt.getText());
		}

		return ceFile;
	}

	/**
	 * @description 获取Batch
	 * @param batchElmts
	 */
	private static List<Batch> getBatchs(Iterator<Element> batchElmts) {
		// Builds one Batch per Batch element, in document order, consuming the iterator. The list
		// is empty when no Batch element exists, which the caller treats as an error.
		List<Batch> batchs = new ArrayList<Batch>();
		while (batchElmts.hasNext()) {
			Element batchElmt = batchElmts.next();
			Batch batch = new Batch();
			// 业务代码
			String busCode = batchElmt.elementText("BusCode");
			// BusCode through AccountNum, and BatchId, OrgCode, OperCode, OperName and OcrTrade,
			// are taken untrimmed. CollateralNo through AnnualVerificationTime are trimmed. In
			// both cases a value that fails isNotBlank leaves the Batch field unset.
			if (StringUtils.isNotBlank(busCode)) {
				batch.setBusCode(busCode);
			}

			// 业务种类
			String busType = batchElmt.elementText("BusType");
			if (StringUtils.isNotBlank(busType)) {
				batch.setBusType(busType);
			}

			// 客户代码
			String customCode = batchElmt.elementText("CustomCode");
			if (StringUtils.isNotBlank(customCode)) {
				batch.setCustomCode(customCode);
			}

			// 业务编号
			String busId = batchElmt.elementText("BusId");
			if (StringUtils.isNotBlank(busId)) {
				batch.setBusId(busId);
			}

			// 业务日期
			String busDate = batchElmt.elementText("BusDate");
			if (StringUtils.isNotBlank(busDate)) {
				batch.setBusDate(busDate);
			}

			// 会计科目
			String accountNum = batchElmt.elementText("AccountNum");
			if (StringUtils.isNotBlank(accountNum)) {
				batch.setAccountNum(accountNum);
			}

			// 抵押物编号
			String collateralNo = batchElmt.elementTextTrim("CollateralNo");
			if (StringUtils.isNotBlank(collateralNo)) {
				batch.setCollateralNo(collateralNo);
			}

			// 合同号
			String contractNo = batchElmt.elementTextTrim("ContractNo");
			if (StringUtils.isNotBlank(contractNo)) {
				batch.setContractNo(contractNo);
			}

			// 出入库进程
			String uploadProcess = batchElmt.elementTextTrim("UploadProcess");
			if (StringUtils.isNotBlank(uploadProcess)) {
				batch.setUploadProcess(uploadProcess);
			}

			// 权证号
			String certificateNo = batchElmt.elementTextTrim("CertificateNo");
			if (StringUtils.isNotBlank(certificateNo)) {
				batch.setCertificateNo(certificateNo);
			}

			// 保管人
			String warrantorCode = batchElmt.elementTextTrim("WarrantorCode");
			if (StringUtils.isNotBlank(warrantorCode)) {
				batch.setWarrantorCode(warrantorCode);
			}

			// 关键属性获取标识
			String linkTag = batchElmt.elementTextTrim("LinkTag");
			if (StringUtils.isNotBlank(linkTag)) {
				batch.setLinkTag(linkTag);
			}

			// 年检时间
			String annualVerificationTime = batchElmt
					.elementTextTrim("AnnualVerificationTime");
			if (StringUtils.isNotBlank(annualVerificationTime)) {
				batch.setAnnualVerificationTime(annualVerificationTime);
			}

			// 批次号
			String batchId = batchElmt.elementText("BatchId");
			if (StringUtils.isNotBlank(batchId)) {
				batch.setBatchId(batchId);
			}

			// 机构代码
			String orgCode = batchElmt.elementText("OrgCode");
			if (StringUtils.isNotBlank(orgCode)) {
				batch.setOrgCode(orgCode);
			}

			// 操作员代码
			String operCode = batchElmt.elementText("OperCode");
			if (StringUtils.isNotBlank(operCode)) {
				batch.setOperCode(operCode);
			}

			// 操作员名称
			String operName = batchElmt.elementText("OperName");
			if (StringUtils.isNotBlank(operName)) {
				batch.setOperName(operName);
			}
			// OCR交易
			String ocrTrade = batchElmt.elementText("OcrTrade");
			if (StringUtils.isNotBlank(ocrTrade)) {
				batch.setOcrTrade(ocrTrade);
			}

			// Folders are parsed and set for every batch, so a batch with no Folder elements gets
			// an empty list rather than null.
			Iterator<Element> folderElmts = batchElmt.elementIterator("Folder");
			@SuppressWarnings("unchecked")
			List<Folder> folders = getFolders(folderElmts);
			batch.setFolders(folders);
			batchs.add(batch);
		}
		return batchs;
	}

	/**
	 * @description 获取Folder
	 * @param folderElmts
	 */
	@SuppressWarnings("unchecked")
	private static List<Folder> getFolders(Iterator<Element> folderElmts) {
		// Each Folder element yields a Folder holding its untrimmed FolderPath and the files from
		// its direct File children. Folder elements nested inside a Folder are not read here.
		List<Folder> folders = new ArrayList<Folder>();
		while (folderElmts.hasNext()) {
			Element folderElmt = folderElmts.next();
			Folder folder = new Folder();

			// 文件夹路径
			String folderPath = folderElmt.elementText("FolderPath");
			if (StringUtils.isNotBlank(folderPath)) {
				folder.setFolderPath(folderPath);
			}

			Iterator<Element> fileElmts = folderElmt.elementIterator("File");
			List<CEFile> files = getFiles(fileElmts);
			// As with folders, the file list is always set, and it is empty when the folder has no
			// File children.
			folder.setFiles(files);

			folders.add(folder);
		}
		return folders;
	}

	/**
	 * @description 获取CEFile
	 * @param fileElmts
	 */
	private static List<CEFile> getFiles(Iterator<Element> fileElmts) {
		// Called by getFolders for requests and by parseDownloadRspXml for callbacks. Unlike
		// getCEFile it has no catch, so an Integer.valueOf failure on FileSequence, Version or
		// ArchiveSequence propagates. Each caller's catch then reports the whole message as a
		// parse failure.
		List<CEFile> files = new ArrayList<CEFile>();
		while (fileElmts.hasNext()) {
			Element fileElmt = fileElmts.next();
			CEFile file = new CEFile();

			// 图像编号
			String fileId = fileElmt.elementText("FileId");
			if (StringUtils.isNotBlank(fileId)) {
				file.setFileId(fileId);
			}

			// 文件名
			String fileName = fileElmt.elementText("FileName");
			if (StringUtils.isNotBlank(fileName)) {
				file.setFileName(fileName);
			}

			// 关键属性自由编号
			String fileSelfId = fileElmt.elementText("FileSelfId");
			if (StringUtils.isNotBlank(fileSelfId)) {
				file.setFileSelfId(fileSelfId);
			}

			// 文件序号
			String fileSequence = fileElmt.elementText("FileSequence");
			// FileSequence comes from elementText without trimming. "3" parses to 3, but a padded
			// value such as " 3" that passes the blank check reaches Integer.valueOf with its
			// space, throws, and fails the whole parse.
			if (StringUtils.isNotBlank(fileSequence)) {
				file.setFileSequence(Integer.valueOf(fileSequence));
			}

			// 当前存放最末一级文件夹路径
			String currentLastFolderPath = fileElmt.elementText("CurrentLastFolderPath");
			if (StringUtils.isNotBlank(currentLastFolderPath)) {
				file.setCurrentLastFolderPath(currentLastFolderPath);
			}

			// 上传时间
			String fileUploadTime = fileElmt.elementText("FileUploadTime");
			if (StringUtils.isNotBlank(fileUploadTime)) {
				file.setFileUploadTime(fileUploadTime);
			}

			// 最后修改时间
			String fileLastModifyTime = fileElmt.elementText("FileLastModifyTime");
			if (StringUtils.isNotBlank(fileLastModifyTime)) {
				file.setFileLastModifyTime(fileLastModifyTime);
			}

			// 最后修改人代码
			String fileLastModifyUserCode = fileElmt.elementText("FileLastModifyUserCode");
			if (StringUtils.isNotBlank(fileLastModifyUserCode)) {
				file.setFileLastModifyUserCode(fileLastModifyUserCode);
			}

			// 附件类型（0：附件、1：主档）
			String fileType = fileElmt.elementText("FileType");
			if (StringUtils.isNotBlank(fileType)) {
				file.setFileType(fileType);
			}

			// 文件备注
			String fileRemark = fileElmt.elementText("FileRemark");
			if (StringUtils.isNotBlank(fileRemark)) {
				file.setFileRemark(fileRemark);
			}

			// 文件大小
			String fileSize = fileElmt.elementText("FileSize");
			if (StringUtils.isNotBlank(fileSize)) {
				file.setFileSize(fileSize);
			}

			// 纸张类型
			String paperType = fileElmt.elementText("PaperType");
			if (StringUtils.isNotBlank(paperType)) {
				file.setPaperType(paperType);
			}

			// 纸张级别
			String paperLevel = fileElmt.elementText("PaperLevel");
			if (StringUtils.isNotBlank(paperLevel)) {
				file.setPaperLevel(paperLevel);
			}

			// 文件起始有效期
			String fileValidStart = fileElmt.elementText("FileValidStart");
			if (StringUtils.isNotBlank(fileValidStart)) {
				file.setFileValidStart(fileValidStart);
			}

			// 文件结束有效期
			String fileValidEnd = fileElmt.elementText("FileValidEnd");
			if (StringUtils.isNotBlank(fileValidEnd)) {
				file.setFileValidEnd(fileValidEnd);
			}

			// 是否共享
			String isShared = fileElmt.elementText("IsShared");
			if (StringUtils.isNotBlank(isShared)) {
				file.setIsShared(isShared);
			}

			// 共享档
			String sharedFileId = fileElmt.elementText("SharedFileId");
			if (StringUtils.isNotBlank(sharedFileId)) {
				file.setSharedFileId(sharedFileId);
			}

			// 删除标示
			String deleteFlag = fileElmt.elementText("DeleteFlag");
			if (StringUtils.isNotBlank(deleteFlag)) {
				file.setDeleteFlag(deleteFlag);
			}

			// 版本号
			String version = fileElmt.elementText("Version");
			if (StringUtils.isNotBlank(version)) {
				// Version is parsed the same untrimmed way as FileSequence, with the same failure
				// on padded or non-numeric text.
				file.setVersion(Integer.valueOf(version));
			}

			// 备注号
			String remarkId = fileElmt.elementText("RemarkId");
			if (StringUtils.isNotBlank(remarkId)) {
				file.setRemarkId(remarkId);
			}

			// 本地暂存路径
			String localTempPath = fileElmt.elementText("LocalTempPath");
			if (StringUtils.isNotBlank(localTempPath)) {
				file.setLocalTempPath(localTempPath);
			}

			// 批号
			String batchId = fileElmt.elementText("BatchId");
			if (StringUtils.isNotBlank(batchId)) {
				file.setBatchId(batchId);
			}

			// MD5
			String md5 = fileElmt.elementText("MD5");
			if (StringUtils.isNotBlank(md5)) {
				file.setMD5(md5);
			}
			// OCR交易
			String ocrTrade = fileElmt.elementText("OcrTrade");
			if (StringUtils.isNotBlank(ocrTrade)) {
				file.setOcrTrade(ocrTrade);
			}

			// 机构代码
			String orgCode = fileElmt.elementTextTrim("OrgCode");
			// From OrgCode through AnnualVerificationTime the values are trimmed. The fields
			// before OrgCode, and PaperTypeRecognize after it, are taken as written.
			if (StringUtils.isNotBlank(orgCode)) {
				file.setOrgCode(orgCode);
			}

			// 操作员代码
			String operCode = fileElmt.elementTextTrim("OperCode");
			if (StringUtils.isNotBlank(operCode)) {
				file.setOperCode(operCode);
			}

			// 操作员名称
			String operName = fileElmt.elementTextTrim("OperName");
			if (StringUtils.isNotBlank(operName)) {
				file.setOperName(operName);
			}

			// 客户号
			String customCode = fileElmt.elementTextTrim("CustomCode");
			if (StringUtils.isNotBlank(customCode)) {
				file.setCustomCode(customCode);
			}

			// 业务日期
			String busDate = fileElmt.elementTextTrim("BusDate");
			if (StringUtils.isNotBlank(busDate)) {
				file.setBusDate(busDate);
			}

			// 会计科目
			String accountNum = fileElmt.elementTextTrim("AccountNum");
			if (StringUtils.isNotBlank(accountNum)) {
				file.setAccountNum(accountNum);
			}

			// 抵押物编号
			String collateralNo = fileElmt.elementTextTrim("CollateralNo");
			if (StringUtils.isNotBlank(collateralNo)) {
				file.setCollateralNo(collateralNo);
			}

			// 合同号
			String contractNo = fileElmt.elementTextTrim("ContractNo");
			if (StringUtils.isNotBlank(contractNo)) {
				file.setContractNo(contractNo);
			}

			// 出入库进程
			String uploadProcess = fileElmt.elementTextTrim("UploadProcess");
			if (StringUtils.isNotBlank(uploadProcess)) {
				file.setUploadProcess(uploadProcess);
			}

			// 权证号
			String certificateNo = fileElmt.elementTextTrim("CertificateNo");
			if (StringUtils.isNotBlank(certificateNo)) {
				file.setCertificateNo(certificateNo);
			}

			// 保管人
			String warrantorCode = fileElmt.elementTextTrim("WarrantorCode");
			if (StringUtils.isNotBlank(warrantorCode)) {
				file.setWarrantorCode(warrantorCode);
			}

			// 可否删除
			String canDelete = fileElmt.elementTextTrim("CanDelete");
			if (StringUtils.isNotBlank(canDelete)) {
				file.setCanDelete(canDelete);
			}

			// 关键属性获取标识
			String linkTag = fileElmt.elementTextTrim("LinkTag");
			if (StringUtils.isNotBlank(linkTag)) {
				file.setLinkTag(linkTag);
			}

			// 卷内序号
			String archiveSequence = fileElmt.elementTextTrim("ArchiveSequence");
			// ArchiveSequence is trimmed before parsing, so " 7 " becomes 7, but non-numeric text
			// still throws out of this method.
			if (StringUtils.isNotBlank(archiveSequence)) {
				file.setArchiveSequence(Integer.valueOf(archiveSequence));
			}
			
			// 年检时间
			String annualVerificationTime = fileElmt.elementTextTrim("AnnualVerificationTime");
			if (StringUtils.isNotBlank(annualVerificationTime)) {
				file.setAnnualVerificationTime(annualVerificationTime);
			}

			// 纸张类型识别
			String paperTypeRecognize = fileElmt
					.elementText("PaperTypeRecognize");
			if (StringUtils.isNotBlank(paperTypeRecognize)) {
				file.setPaperTypeRecognize(paperTypeRecognize);
			}

			// Files are appended in document order. A File element with none of the listed
			// children still adds an empty CEFile.
			files.add(file);
		}
		return files;
	}

	/**
	 * 转义XML文本内容中的特殊字符，空值返回空串
	 * 
	 * @param value
	 */
	private static String escapeXml(String value) {
		// A null value becomes an empty string, so an unset property produces an empty element
		// such as BusCode with no text.
		if (null == value) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		// Only the five XML special characters are replaced, each by its named entity, and every
		// other character is copied unchanged. For example a<b & "c" becomes a&lt;b &amp;
		// &quot;c&quot;. The builder starts at the input length and grows when escapes lengthen
		// the text.
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 解析流水线上传响应xml
	 */
	public static String parseResponseXml(CommonResponse commonRsp) {
		// The declaration names GBK, but the result is a Java String. The declaration only matches
		// the bytes on the wire if the caller encodes this text as GBK when sending it.
		StringBuffer strBuffer = new StringBuffer(
				"<?xml version=\"1.0\" encoding=\"GBK\"?>");
		strBuffer.append("<ZScanApp>");
		// The top-level RstCode and RstMsg come from the response itself. Each File element below
		// carries its own RstCode and RstMsg taken from its CEFile.
		strBuffer.append("<RstCode>"
				+ escapeXml(commonRsp.getRstCode())
				+ "</RstCode>");
		strBuffer.append("<RstMsg>"
				+ escapeXml(commonRsp.getRstMsg())
				+ "</RstMsg>");
		// The attached object must be null or a List of CEFile. Because the cast is unchecked, any
		// other type fails with a ClassCastException here or in the loop, and this method does not
		// catch it. With null or an empty list the output holds only the two status elements.
		if (null != commonRsp.getObj()) {
			@SuppressWarnings("unchecked")
			List<CEFile> ceFiles = (List<CEFile>) commonRsp.getObj();
			if (ceFiles.size() > 0) {
				for (CEFile ceFile : ceFiles) {
					strBuffer.append("<File>");
					strBuffer.append("<RstCode>"
							+ escapeXml(ceFile.getRstCode())
							+ "</RstCode>");
					strBuffer.append("<RstMsg>"
							+ escapeXml(ceFile.getRstMsg())
							+ "</RstMsg>");

					strBuffer.append("<BusCode>"
							+ escapeXml(ceFile.getBusCode())
							+ "</BusCode>");
					strBuffer.append("<BusType>"
							+ escapeXml(ceFile.getBusType())
							+ "</BusType>");
					strBuffer.append("<CustomCode>"
							+ escapeXml(ceFile.getCustomCode())
							+ "</CustomCode>");
					strBuffer.append("<BusId>"
							+ escapeXml(ceFile.getBusId())
							+ "</BusId>");
					strBuffer.append("<BusDate>"
							+ escapeXml(ceFile.getBusDate())
							+ "</BusDate>");
					strBuffer
							.append("<AccountNum>"
									+ escapeXml(ceFile.getAccountNum())
									+ "</AccountNum>");

					strBuffer.append("<CollateralNo>"
							+ escapeXml(ceFile.getCollateralNo())
							+ "</CollateralNo>");
					strBuffer.append("<ContractNo>"
							+ escapeXml(ceFile.getContractNo())
							+ "</ContractNo>");
					strBuffer.append("<UploadProcess>"
							+ escapeXml(ceFile.getUploadProcess())
							+ "</UploadProcess>");
					strBuffer.append("<CertificateNo>"
							+ escapeXml(ceFile.getCertificateNo())
							+ "</CertificateNo>");
					strBuffer.append("<WarrantorCode>"
							+ escapeXml(ceFile.getWarrantorCode())
							+ "</WarrantorCode>");

					strBuffer.append("<CanDelete>"
							+ escapeXml(ceFile.getCanDelete())
							+ "</CanDelete>");
					strBuffer.append("<LinkTag>"
							+ escapeXml(ceFile.getLinkTag())
							+ "</LinkTag>");
					// ArchiveSequence is written as an empty element when null. Otherwise its
					// number is appended directly, which needs no escaping.
					strBuffer
							.append("<ArchiveSequence>"
									+ (null == ceFile.getArchiveSequence() ? ""
											: ceFile.getArchiveSequence())
									+ "</ArchiveSequence>");
					strBuffer.append("<AnnualVerificationTime>"
							+ escapeXml(ceFile.getAnnualVerificationTime())
							+ "</AnnualVerificationTime>");

					strBuffer
							.append("<BatchId>"
									+ escapeXml(ceFile.getBatchId()) + "</BatchId>");
					strBuffer
							.append("<OrgCode>"
									+ escapeXml(ceFile.getOrgCode()) + "</OrgCode>");
					strBuffer
							.append("<OperCode>"
									+ escapeXml(ceFile.getOperCode()) + "</OperCode>");
					strBuffer
							.append("<OperName>"
									+ escapeXml(ceFile.getOperName()) + "</OperName>");

					strBuffer
							.append("<FileId>"
									+ escapeXml(ceFile.getFileId()) + "</FileId>");
					strBuffer.append("<FileSelfId>"
							+ escapeXml(ceFile.getFileSelfId())
							+ "</FileSelfId>");
					strBuffer
							.append("<MD5>"
									+ escapeXml(ceFile.getMD5())
									+ "</MD5>");
					strBuffer
							.append("<FileName>"
									+ escapeXml(ceFile.getFileName()) + "</FileName>");
					// FileSequence and Version are appended without escapeXml. Digits and a minus
					// sign contain no XML special characters.
					strBuffer.append("<FileSequence>"
							+ ceFile.getFileSequence() + "</FileSequence>");
					strBuffer.append("<CurrentLastFolderPath>"
							+ escapeXml(ceFile.getCurrentLastFolderPath())
							+ "</CurrentLastFolderPath>");

					strBuffer.append("<FileUploadTime>"
							+ escapeXml(ceFile.getFileUploadTime())
							+ "</FileUploadTime>");
					strBuffer.append("<FileLastModifyTime>"
							+ escapeXml(ceFile.getFileLastModifyTime())
							+ "</FileLastModifyTime>");
					strBuffer.append("<FileLastModifyUserCode>"
							+ escapeXml(ceFile.getFileLastModifyUserCode())
							+ "</FileLastModifyUserCode>");
					strBuffer.append("<FileType>"
							+ escapeXml(ceFile.getFileType())
							+ "</FileType>");
					strBuffer.append("<FileRemark>"
							+ escapeXml(ceFile.getFileRemark())
							+ "</FileRemark>");

					strBuffer.append("<FileSize>"
							+ escapeXml(ceFile.getFileSize())
							+ "</FileSize>");
					strBuffer.append("<PaperType>"
							+ escapeXml(ceFile.getPaperType())
							+ "</PaperType>");
					strBuffer.append("<PaperLevel>"
							+ escapeXml(ceFile.getPaperLevel())
							+ "</PaperLevel>");
					strBuffer.append("<FileValidStart>"
							+ escapeXml(ceFile.getFileValidStart())
							+ "</FileValidStart>");
					strBuffer.append("<FileValidEnd>"
							+ escapeXml(ceFile.getFileValidEnd())
							+ "</FileValidEnd>");
					strBuffer
							.append("<IsShared>"
									+ escapeXml(ceFile.getIsShared()) + "</IsShared>");
					strBuffer.append("<SharedFileId>"
							+ escapeXml(ceFile.getSharedFileId())
							+ "</SharedFileId>");
					strBuffer.append("<DeleteFlag>"
							+ escapeXml(ceFile.getDeleteFlag())
							+ "</DeleteFlag>");
					strBuffer.append("<Version>" + ceFile.getVersion()
							+ "</Version>");
					strBuffer
							.append("<RemarkId>"
									+ escapeXml(ceFile.getRemarkId()) + "</RemarkId>");
					strBuffer.append("<OcrResult>"
							+ escapeXml(ceFile.getOcrResult())
							+ "</OcrResult>");

					strBuffer.append("</File>");
				}
			}
		}
		// The root is closed even when no File elements were written, so the result is always a
		// complete ZScanApp document.
		strBuffer.append("</ZScanApp>");
		return strBuffer.toString();
	}

	/**
	 * 生成系统关键属性XML
	 * 
	 * @param batch
	 * @param clientFlag
	 */
	public static String genSystemInfoXml(Batch batch, String clientFlag) {
		// Builds a flat document from the batch-level properties plus the client flag. Every value
		// passes through escapeXml, so an unset property appears as an empty element rather than
		// being left out.
		StringBuffer strBuffer = new StringBuffer(
				"<?xml version=\"1.0\" encoding=\"GBK\"?>");
		strBuffer.append("<ZScanApp>");
		strBuffer.append("<ClientFlag>"
				+ escapeXml(clientFlag) + "</ClientFlag>");
		strBuffer.append("<BusCode>"
				+ escapeXml(batch.getBusCode())
				+ "</BusCode>");
		strBuffer.append("<BusType>"
				+ escapeXml(batch.getBusType())
				+ "</BusType>");
		strBuffer.append("<OrgCode>"
				+ escapeXml(batch.getOrgCode())
				+ "</OrgCode>");
		strBuffer.append("<OperCode>"
				+ escapeXml(batch.getOperCode())
				+ "</OperCode>");
		strBuffer.append("<OperName>"
				+ escapeXml(batch.getOperName())
				+ "</OperName>");

		strBuffer.append("<CustomCode>"
				+ escapeXml(batch.getCustomCode())
				+ "</CustomCode>");
		strBuffer.append("<BusDate>"
				+ escapeXml(batch.getBusDate())
				+ "</BusDate>");
		strBuffer.append("<AccountNum>"
				+ escapeXml(batch.getAccountNum())
				+ "</AccountNum>");
		strBuffer.append("<BusId>"
				+ escapeXml(batch.getBusId()) + "</BusId>");
		strBuffer.append("<CollateralNo>"
				+ escapeXml(batch.getCollateralNo())
				+ "</CollateralNo>");
		strBuffer.append("<ContractNo>"
				+ escapeXml(batch.getContractNo())
				+ "</ContractNo>");

		strBuffer.append("<UploadProcess>"
				+ escapeXml(batch.getUploadProcess())
				+ "</UploadProcess>");
		strBuffer.append("<CertificateNo>"
				+ escapeXml(batch.getCertificateNo())
				+ "</CertificateNo>");
		strBuffer.append("<WarrantorCode>"
				+ escapeXml(batch.getWarrantorCode())
				+ "</WarrantorCode>");
		strBuffer.append("<LinkTag>"
				+ escapeXml(batch.getLinkTag()) + "</LinkTag>");
		strBuffer.append("<AnnualVerificationTime>"
				+ escapeXml(batch.getAnnualVerificationTime())
				+ "</AnnualVerificationTime>");

		// BatchId closes the list, and the elements appear in exactly this append order.
		strBuffer.append("<BatchId>"
				+ escapeXml(batch.getBatchId()) + "</BatchId>");
		strBuffer.append("</ZScanApp>");
		return strBuffer.toString();
	}

	/**
	 * 生成文件XML
	 * 
	 * @param ceFile
	 */
	public static String genFileInfoXml(CEFile ceFile) {
		// Builds a flat document describing one file. String properties go through escapeXml, so
		// unset ones appear as empty elements.
		StringBuffer strBuffer = new StringBuffer(
				"<?xml version=\"1.0\" encoding=\"GBK\"?>");
		strBuffer.append("<ZScanApp>");
		strBuffer.append("<MD5>"
				+ escapeXml(ceFile.getMD5()) + "</MD5>");
		strBuffer.append("<FileId>"
				+ escapeXml(ceFile.getFileId()) + "</FileId>");
		strBuffer.append("<FileSelfId>"
				+ escapeXml(ceFile.getFileSelfId())
				+ "</FileSelfId>");
		strBuffer.append("<FileName>"
				+ escapeXml(ceFile.getFileName())
				+ "</FileName>");
		// FileSequence is appended directly without escaping.
		strBuffer.append("<FileSequence>" + ceFile.getFileSequence()
				+ "</FileSequence>");
		strBuffer.append("<CurrentLastFolderPath>"
				+ escapeXml(ceFile.getCurrentLastFolderPath())
				+ "</CurrentLastFolderPath>");
		strBuffer.append("<FileSize>"
				+ escapeXml(ceFile.getFileSize())
				+ "</FileSize>");
		// FileType is always the value of Constant.FILE_TYPE, not the CEFile's own fileType, and
		// it is appended without escaping.
		strBuffer.append("<FileType>" + Constant.FILE_TYPE + "</FileType>");
		strBuffer.append("<FileRemark>"
				+ escapeXml(ceFile.getFileRemark())
				+ "</FileRemark>");
		strBuffer.append("<PaperType>"
				+ escapeXml(ceFile.getPaperType())
				+ "</PaperType>");
		strBuffer.append("<PaperLevel>"
				+ escapeXml(ceFile.getPaperLevel())
				+ "</PaperLevel>");
		strBuffer.append("<FileValidStart>"
				+ escapeXml(ceFile.getFileValidStart())
				+ "</FileValidStart>");
		strBuffer.append("<FileValidEnd>"
				+ escapeXml(ceFile.getFileValidEnd())
				+ "</FileValidEnd>");
		strBuffer.append("<IsShared>"
				+ escapeXml(ceFile.getIsShared()) + "</IsShared>");
		strBuffer.append("<SharedFileId>"
				+ escapeXml(ceFile.getSharedFileId())
				+ "</SharedFileId>");
		strBuffer.append("<OcrTrade>"
				+ escapeXml(ceFile.getOcrTrade())
				+ "</OcrTrade>");

		strBuffer.append("<OrgCode>"
				+ escapeXml(ceFile.getOrgCode()) + "</OrgCode>");
		strBuffer.append("<OperCode>"
				+ escapeXml(ceFile.getOperCode())
				+ "</OperCode>");
		strBuffer.append("<OperName>"
				+ escapeXml(ceFile.getOperName()) + "</OperName>");

		strBuffer.append("<CustomCode>"
				+ escapeXml(ceFile.getCustomCode())
				+ "</CustomCode>");
		strBuffer.append("<BusDate>"
				+ escapeXml(ceFile.getBusDate()) + "</BusDate>");
		strBuffer.append("<AccountNum>"
				+ escapeXml(ceFile.getAccountNum())
				+ "</AccountNum>");
		strBuffer.append("<CollateralNo>"
				+ escapeXml(ceFile.getCollateralNo())
				+ "</CollateralNo>");
		strBuffer.append("<ContractNo>"
				+ escapeXml(ceFile.getContractNo())
				+ "</ContractNo>");
		strBuffer.append("<UploadProcess>"
				+ escapeXml(ceFile.getUploadProcess())
				+ "</UploadProcess>");
		strBuffer.append("<CertificateNo>"
				+ escapeXml(ceFile.getCertificateNo())
				+ "</CertificateNo>");
		strBuffer.append("<WarrantorCode>"
				+ escapeXml(ceFile.getWarrantorCode())
				+ "</WarrantorCode>");
		strBuffer.append("<CanDelete>"
				+ escapeXml(ceFile.getCanDelete()) + "</CanDelete>");
		strBuffer.append("<LinkTag>"
				+ escapeXml(ceFile.getLinkTag()) + "</LinkTag>");
		// ArchiveSequence is written empty when null, the same way parseResponseXml writes it.
		strBuffer.append("<ArchiveSequence>"
				+ (null == ceFile.getArchiveSequence() ? "" : ceFile
						.getArchiveSequence()) + "</ArchiveSequence>");
		strBuffer.append("<AnnualVerificationTime>"
				+ escapeXml(ceFile.getAnnualVerificationTime())
				+ "</AnnualVerificationTime>");

		// PaperTypeRecognize and OcrTrade are written here, while OcrResult, which
		// parseResponseXml writes, is not.
		strBuffer.append("<PaperTypeRecognize>"
				+ escapeXml(ceFile.getPaperTypeRecognize())
				+ "</PaperTypeRecognize>");
		strBuffer.append("</ZScanApp>");
		return strBuffer.toString();
	}

	/**
	 * 解析下载响应报文
	 * 
	 * @param rspXml
	 */
	public static CommonResponse parseDownloadFileRspXml(String rspXml) {
		// Reads a single-file response whose fields sit directly under the root into one CEFile.
		// RstCode is copied but not checked, so a well-formed message returns SUCCESS even when
		// its own RstCode reports a failure. Callers must read the CEFile's RstCode to see the
		// remote result.
		try {
			Document document = parseXml(rspXml);
			Element rootElmt = document.getRootElement();
			CEFile file = new CEFile();
			// 响应码
			String rstCode = rootElmt.elementTextTrim("RstCode");
			if (StringUtils.isNotBlank(rstCode)) {
				file.setRstCode(rstCode);
			}
			// 响应消息描述
			String rstMsg = rootElmt.elementTextTrim("RstMsg");
			if (StringUtils.isNotBlank(rstMsg)) {
				file.setRstMsg(rstMsg);
			}

			// 业务代码
			String busCode = rootElmt.elementTextTrim("BusCode");
			// Fields from RstCode through OperName are trimmed. From FileId onward they are taken
			// as written.
			if (StringUtils.isNotBlank(busCode)) {
				file.setBusCode(busCode);
			}

			// 业务种类
			String busType = rootElmt.elementTextTrim("BusType");
			if (StringUtils.isNotBlank(busType)) {
				file.setBusType(busType);
			}

			// 客户代码
			String customCode = rootElmt.elementTextTrim("CustomCode");
			if (StringUtils.isNotBlank(customCode)) {
				file.setCustomCode(customCode);
			}

			// 业务编号
			String busId = rootElmt.elementTextTrim("BusId");
			if (StringUtils.isNotBlank(busId)) {
				file.setBusId(busId);
			}

			// 业务日期
			String busDate = rootElmt.elementTextTrim("BusDate");
			if (StringUtils.isNotBlank(busDate)) {
				file.setBusDate(busDate);
			}

			// 会计科目
			String accountNum = rootElmt.elementTextTrim("AccountNum");
			if (StringUtils.isNotBlank(accountNum)) {
				file.setAccountNum(accountNum);
			}

			// 抵押物编号
			String collateralNo = rootElmt.elementTextTrim("CollateralNo");
			if (StringUtils.isNotBlank(collateralNo)) {
				file.setCollateralNo(collateralNo);
			}

			// 合同号
			String contractNo = rootElmt.elementTextTrim("ContractNo");
			if (StringUtils.isNotBlank(contractNo)) {
				file.setContractNo(contractNo);
			}

			// 出入库进程
			String uploadProcess = rootElmt.elementTextTrim("UploadProcess");
			if (StringUtils.isNotBlank(uploadProcess)) {
				file.setUploadProcess(uploadProcess);
			}

			// 权证号
			String certificateNo = rootElmt.elementTextTrim("CertificateNo");
			if (StringUtils.isNotBlank(certificateNo)) {
				file.setCertificateNo(certificateNo);
			}

			// 保管人
			String warrantorCode = rootElmt.elementTextTrim("WarrantorCode");
			if (StringUtils.isNotBlank(warrantorCode)) {
				file.setWarrantorCode(warrantorCode);
			}

			// 关键属性获取标识
			String linkTag = rootElmt.elementTextTrim("LinkTag");
			if (StringUtils.isNotBlank(linkTag)) {
				file.setLinkTag(linkTag);
			}

			// 可否删除
			String canDelete = rootElmt.elementTextTrim("CanDelete");
			if (StringUtils.isNotBlank(canDelete)) {
				file.setCanDelete(canDelete);
			}
			// 卷内序号
			String archiveSequence = rootElmt
					.elementTextTrim("ArchiveSequence");
			if (StringUtils.isNotBlank(archiveSequence)) {
				// ArchiveSequence, FileSequence, Version and MajorVersionNumber all go through
				// Integer.valueOf. A non-numeric value aborts the whole parse with
				// PARSE_DOWNLOAD_RESPONSE_EXCEPTION, and only ArchiveSequence is trimmed first.
				file.setArchiveSequence(Integer.valueOf(archiveSequence));
			}

			// 批号
			String batchId = rootElmt.elementTextTrim("BatchId");
			if (StringUtils.isNotBlank(batchId)) {
				file.setBatchId(batchId);
			}

			// 机构代码
			String orgCode = rootElmt.elementTextTrim("OrgCode");
			if (StringUtils.isNotBlank(orgCode)) {
				file.setOrgCode(orgCode);
			}

			// 操作员代码
			String operCode = rootElmt.elementTextTrim("OperCode");
			if (StringUtils.isNotBlank(operCode)) {
				file.setOperCode(operCode);
			}

			// 操作员名称
			String operName = rootElmt.elementTextTrim("OperName");
			if (StringUtils.isNotBlank(operName)) {
				file.setOperName(operName);
			}

			// 平台文件编号
			String fileId = rootElmt.elementText("FileId");
			if (StringUtils.isNotBlank(fileId)) {
				file.setFileId(fileId);
			}

			// 关键属性自由编号
			String fileSelfId = rootElmt.elementText("FileSelfId");
			if (StringUtils.isNotBlank(fileSelfId)) {
				file.setFileSelfId(fileSelfId);
			}

			// MD5
			String md5 = rootElmt.elementText("MD5");
			if (StringUtils.isNotBlank(md5)) {
				file.setMD5(md5);
			}

			// 文件名
			String fileName = rootElmt.elementText("FileName");
			if (StringUtils.isNotBlank(fileName)) {
				file.setFileName(fileName);
			}

			// 文件序号
			String fileSequence = rootElmt.elementText("FileSequence");
			if (StringUtils.isNotBlank(fileSequence)) {
				// FileSequence is not trimmed here, so a padded number such as " 5" throws and the
				// whole response is reported as a parse failure.
				file.setFileSequence(Integer.valueOf(fileSequence));
			}

			// 当前存放最末一级文件夹路径
			String currentLastFolderPath = rootElmt.elementText("CurrentLastFolderPath");
			if (StringUtils.isNotBlank(currentLastFolderPath)) {
				file.setCurrentLastFolderPath(currentLastFolderPath);
			}

			// 上传时间
			String fileUploadTime = rootElmt.elementText("FileUploadTime");
			if (StringUtils.isNotBlank(fileUploadTime)) {
				file.setFileUploadTime(fileUploadTime);
			}

			// 最后修改时间
			String fileLastModifyTime = rootElmt.elementText("FileLastModifyTime");
			if (StringUtils.isNotBlank(fileLastModifyTime)) {
				file.setFileLastModifyTime(fileLastModifyTime);
			}

			// 最后修改人代码
			String fileLastModifyUserCode = rootElmt.elementText("FileLastModifyUserCode");
			if (StringUtils.isNotBlank(fileLastModifyUserCode)) {
				file.setFileLastModifyUserCode(fileLastModifyUserCode);
			}

			// 附件类型（0：附件、1：主档）
			String fileType = rootElmt.elementText("FileType");
			if (StringUtils.isNotBlank(fileType)) {
				file.setFileType(fileType);
			}

			// 文件备注
			String fileRemark = rootElmt.elementText("FileRemark");
			if (StringUtils.isNotBlank(fileRemark)) {
				file.setFileRemark(fileRemark);
			}

			// 文件大小
			String fileSize = rootElmt.elementText("FileSize");
			if (StringUtils.isNotBlank(fileSize)) {
				file.setFileSize(fileSize);
			}

			// 纸张类型
			String paperType = rootElmt.elementText("PaperType");
			if (StringUtils.isNotBlank(paperType)) {
				file.setPaperType(paperType);
			}

			// 纸张级别
			String paperLevel = rootElmt.elementText("PaperLevel");
			if (StringUtils.isNotBlank(paperLevel)) {
				file.setPaperLevel(paperLevel);
			}

			// 文件起始有效期
			String fileValidStart = rootElmt.elementText("FileValidStart");
			if (StringUtils.isNotBlank(fileValidStart)) {
				file.setFileValidStart(fileValidStart);
			}

			// 文件结束有效期
			String fileValidEnd = rootElmt.elementText("FileValidEnd");
			if (StringUtils.isNotBlank(fileValidEnd)) {
				file.setFileValidEnd(fileValidEnd);
			}

			// 是否共享
			String isShared = rootElmt.elementText("IsShared");
			if (StringUtils.isNotBlank(isShared)) {
				file.setIsShared(isShared);
			}

			// 共享档
			String sharedFileId = rootElmt.elementText("SharedFileId");
			if (StringUtils.isNotBlank(sharedFileId)) {
				file.setSharedFileId(sharedFileId);
			}

			// 删除标示
			String deleteFlag = rootElmt.elementText("DeleteFlag");
			if (StringUtils.isNotBlank(deleteFlag)) {
				file.setDeleteFlag(deleteFlag);
			}

			// 版本号
			String version = rootElmt.elementText("Version");
			if (StringUtils.isNotBlank(version)) {
				file.setVersion(Integer.valueOf(version));
			}

			// 备注号
			String remarkId = rootElmt.elementText("RemarkId");
			if (StringUtils.isNotBlank(remarkId)) {
				file.setRemarkId(remarkId);
			}

			// 主档版本号
			String majorVersionNumber = rootElmt
					.elementText("MajorVersionNumber");
			if (StringUtils.isNotBlank(majorVersionNumber)) {
				// MajorVersionNumber is read only by this parser. getFiles does not read it.
				file.setMajorVersionNumber(Integer
						.valueOf(majorVersionNumber));
			}

			// OCR识别结果
			String ocrResult = rootElmt.elementText("OcrResult");
			if (StringUtils.isNotBlank(ocrResult)) {
				file.setOcrResult(ocrResult);
			}

			// Only the success path attaches the CEFile.
			CommonResponse commonRsp = new CommonResponse(
					Constant.ReturnStatus.SUCCESS.code(),
					Constant.ReturnStatus.SUCCESS.msg());
			commonRsp.setObj(file);
			return commonRsp;
		} catch (Exception e) {
			// Parse and number errors are logged with a timestamp and the thread id. They are
			// reported with the same PARSE_DOWNLOAD_RESPONSE_EXCEPTION code that
			// parseDownloadRspXml uses, so the status does not say which parser failed.
			System.err.println(DateUtil.getLogTime() + ";ThreadId:"
					+ Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
			return new CommonResponse(
					Constant.ReturnStatus.PARSE_DOWNLOAD_RESPONSE_EXCEPTION
							.code(),
					Constant.ReturnStatus.PARSE_DOWNLOAD_RESPONSE_EXCEPTION
							.msg());
		}
	}

	/**
	 * 解析下载回调报文
	 * 
	 * @param rspXml
	 */
	public static CommonResponse parseDownloadRspXml(String rspXml) {
		// Reads a callback message, putting the header fields into an RspInfo and each direct File
		// child of the root into a CEFile through getFiles. As in the single-file parser, RstCode
		// is stored but does not change the returned status.
		try {
			Document document = parseXml(rspXml);
			Element rootElmt = document.getRootElement();
			RspInfo rspInfo = new RspInfo();

			// 响应码
			String rstCode = rootElmt.elementTextTrim("RstCode");
			// All header fields in this parser are trimmed before the blank check.
			if (StringUtils.isNotBlank(rstCode)) {
				rspInfo.setRstCode(rstCode);
			}

			// 回执信息
			String rstMsg = rootElmt.elementTextTrim("RstMsg");
			if (StringUtils.isNotBlank(rstMsg)) {
				rspInfo.setRstMsg(rstMsg);
			}

			// 交易类型
			String tradeType = rootElmt.elementTextTrim("TradeType");
			if (StringUtils.isNotBlank(tradeType)) {
				rspInfo.setTradeType(tradeType);
			}

			// 调用方标识
			String clientFlag = rootElmt.elementTextTrim("ClientFlag");
			if (StringUtils.isNotBlank(clientFlag)) {
				rspInfo.setClientFlag(clientFlag);
			}

			// 交易业务号
			String clientId = rootElmt.elementTextTrim("ClientId");
			if (StringUtils.isNotBlank(clientId)) {
				rspInfo.setClientId(clientId);
			}

			// 机构代码
			String orgCode = rootElmt.elementTextTrim("OrgCode");
			if (StringUtils.isNotBlank(orgCode)) {
				rspInfo.setOrgCode(orgCode);
			}

			// 操作员代码
			String operCode = rootElmt.elementTextTrim("OperCode");
			if (StringUtils.isNotBlank(operCode)) {
				rspInfo.setOperCode(operCode);
			}

			// 操作员名称
			String operName = rootElmt.elementTextTrim("OperName");
			if (StringUtils.isNotBlank(operName)) {
				rspInfo.setOperName(operName);
			}

			// Only File elements directly under the root are read, and an empty list is set when
			// there are none. A bad number in any File fails the whole message through the catch
			// below.
			Iterator<Element> fileElmts = rootElmt.elementIterator("File");
			@SuppressWarnings("unchecked")
			List<CEFile> ceFiles = getFiles(fileElmts);
			rspInfo.setFiles(ceFiles);

			CommonResponse commonRsp = new CommonResponse(
					Constant.ReturnStatus.SUCCESS.code(),
					Constant.ReturnStatus.SUCCESS.msg());
			commonRsp.setObj(rspInfo);
			return commonRsp;
		} catch (Exception e) {
			System.err.println(DateUtil.getLogTime() + ";ThreadId:"
					+ Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
			// Any exception, including one from getFiles, gives a status-only response with no
			// RspInfo.
			return new CommonResponse(
					Constant.ReturnStatus.PARSE_DOWNLOAD_RESPONSE_EXCEPTION
							.code(),
					Constant.ReturnStatus.PARSE_DOWNLOAD_RESPONSE_EXCEPTION
							.msg());
		}
	}

	/**
	 * Returns a map from each link tag to the backslash-joined paths of the leaf folders that
	 * carry it. The map is empty both when RstCode differs from the success code and when parsing
	 * throws, so an empty result does not tell the caller which happened.
	 */
	public static Map<String, List<String>> parseTreeParamsRspXml(
			String treeParamsRspXml) {
		Map<String, List<String>> linkTagMap = new HashMap<String, List<String>>();
		try {
			Document document = parseXml(treeParamsRspXml);
			Element rootElement = document.getRootElement();
			String rstCode = rootElement.elementTextTrim("RstCode");
			// The success code is on the left of equals, so a missing RstCode, which is null,
			// compares false instead of throwing.
			if (Constant.ReturnStatus.SUCCESS.code().equals(rstCode)) {
				List<Element> folderElements = rootElement.elements("Folder");
				// The walk starts from the Folder elements directly under the root with an empty
				// prefix, so every resulting path begins with a backslash.
				getLinkTagMap("", folderElements, linkTagMap);
			}
		} catch (Exception e) {
			System.err.println(DateUtil.getLogTime() + ";ThreadId:"
					+ Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
		}
		return linkTagMap;
	}

	/**
	 * 递归收集叶子文件夹的关键属性获取标识与其路径的对应关系
	 */
	private static void getLinkTagMap(String path,
			List<Element> folderElements, Map<String, List<String>> linkTagMap) {
		// Walks the folders depth first, extending the path by a backslash and the trimmed
		// FolderName at each level. Only leaf folders, those with no Folder children, add tags,
		// and LinkTags on a folder with subfolders are ignored. For example, Folder A containing
		// Folder B whose LinkTags hold T1 gives T1 mapped to \A\B.
		for (Element folderElement : folderElements) {
			String folderName = folderElement.elementTextTrim("FolderName");
			String linkPath = path + "\\" + folderName;
			List<Element> subFolderElements = folderElement.elements("Folder");
			if (subFolderElements.size() != 0) {
				getLinkTagMap(linkPath, subFolderElements, linkTagMap);
			} else {
				// A leaf without a LinkTags element adds nothing, and the loop moves on to the
				// next sibling.
				Element linkTagsElement = folderElement.element("LinkTags");
				if (null == linkTagsElement) {
					continue;
				}
				List<Element> linkTagElements = linkTagsElement
						.elements("LinkTag");
				for (Element linkTagElement : linkTagElements) {
					// Tag text is trimmed, so " T1 " and "T1" share one key.
					String linkTag = linkTagElement.getTextTrim();
					// A tag found on several leaves collects all their paths in visit order. For
					// example, T1 on leaves \A\B and \C maps to both, and a tag listed twice in
					// one leaf adds the same path twice.
					if (linkTagMap.containsKey(linkTag)) {
						List<String> linkPaths = linkTagMap.get(linkTag);
						linkPaths.add(linkPath);
					} else {
						List<String> linkPaths = new ArrayList<String>();
						linkPaths.add(linkPath);
						linkTagMap.put(linkTag, linkPaths);
					}
				}
			}
		}
	}
}
