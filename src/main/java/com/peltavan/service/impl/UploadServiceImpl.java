/*
 * Uploads each file of each folder of each batch over a socket and reports the outcome per file.
 * For each file it reads the size, MD5 and an input stream from the local temporary copy, assigns
 * a fresh id on add or append, then sends the file XML with the batch's system XML. Each file then
 * carries its result, its new file id on success, and batch fields copied by setBatch2File. All
 * files form the payload of the single response.
 */
package com.peltavan.service.impl;

import com.peltavan.base.Constant;
import com.peltavan.model.Batch;
import com.peltavan.model.CEFile;
import com.peltavan.model.CommonResponse;
import com.peltavan.model.Folder;
import com.peltavan.model.ReqInfo;
import com.peltavan.service.face.UploadService;
import com.peltavan.util.DateUtil;
import com.peltavan.util.MD5Util;
import com.peltavan.util.SocketUtil;
import com.peltavan.util.StringUtils;
import com.peltavan.util.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UploadServiceImpl implements UploadService {

	/**
	 * 提供处理上传逻辑
	 * 
	 * @param reqInfo
	 * @return
	 */
	@Override
	public String upload_sdebank(ReqInfo reqInfo) {

		List<CEFile> ceFiles = new ArrayList<CEFile>();

		int succCount = 0;

		List<Batch> batchs = reqInfo.getBatchs();

		// 遍历批次
		for (Batch batch : batchs) {
			// Only add trades get a blank batch id replaced, with a 32-character hex UUID. This is
			// done before the system XML is built from the batch and before setBatch2File copies
			// the id onto each file.
			if (Constant.ADD_TRADE_TYPE.equals(reqInfo.getTradeType()) && StringUtils.isBlank(batch.getBatchId())) {
				String defaultBatchId = UUID.randomUUID().toString().replace("-", "");
				batch.setBatchId(defaultBatchId);
			}

			String sysInfoXml = XmlUtil.genSystemInfoXml(batch, reqInfo.getClientFlag());
			// 批次节点下的所有影像
			List<Folder> folders = batch.getFolders();

			// 遍历批次节点下的所有影像
			for (Folder folder : folders) {
				List<CEFile> files = folder.getFiles();
				ceFiles.addAll(files);

				// 遍历节点下的所有文件
				for (CEFile file : files) {
					// Any exception for this file, such as a missing local copy in genOtherInfo,
					// marks only this file FILE_DEAL_FAIL, and the loop moves on.
					try {
						// 补充一些附加属性
						genOtherInfo(file);

						// 影像新增或补传
						if (Constant.ADD_TRADE_TYPE.equals(reqInfo.getTradeType()) || Constant.APPEND_TRADE_TYPE.equals(reqInfo.getTradeType())) {
							// Keeps only the text after the last dot: report.tar.gz splits into
							// report, tar and gz, giving the UUID plus .gz, while a name with no
							// dot gets the bare UUID.
							String fileSelfId = UUID.randomUUID().toString().replace("-", "");
							// 保留原文件后缀名
							if (-1 != file.getFileName().lastIndexOf(".")) {
								String[] subFileName = file.getFileName().split("\\.");
								String postfixName = subFileName[subFileName.length - 1];

								file.setFileSelfId(fileSelfId + "." + postfixName);
							} else {
								file.setFileSelfId(fileSelfId);
							}
						}

						String fileInfoXml = XmlUtil.genFileInfoXml(file);
						// Socket上传处理
						CommonResponse uploadCommonRsp = SocketUtil.upload(sysInfoXml, fileInfoXml, file, reqInfo);
						// 设置处理结果
						file.setRstCode(uploadCommonRsp.getRstCode());
						file.setRstMsg(uploadCommonRsp.getRstMsg());
						// 上传成功
						if (Constant.ReturnStatus.SUCCESS.code().equals(file.getRstCode())) {
							// 影像编号
							String newFileId = (String) uploadCommonRsp.getObj();
							// The response object is taken as the new file id, and only uploads
							// with a SUCCESS code increment succCount.
							file.setFileId(newFileId);

							succCount++;
						}

					} catch (Exception e) {
						// 设置处理结果
						file.setRstCode(Constant.ReturnStatus.FILE_DEAL_FAIL.code());
						file.setRstMsg(Constant.ReturnStatus.FILE_DEAL_FAIL.msg());
						System.err.println(
								DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
						e.printStackTrace();
					}

					// Runs for failed and successful files alike, and only after the upload, so
					// the upload sees the file's own fields before batch values fill them in.
					setBatch2File(batch, file);
				}
			}
		}

		// ceFiles holds every file across all batches: two successes out of three give
		// NOT_ALL_SUCCESS, while zero files count as SUCCESS since 0 equals 0.
		CommonResponse commonRsp = null;

		// 全部成功
		if (succCount == ceFiles.size()) {
			commonRsp = new CommonResponse(Constant.ReturnStatus.SUCCESS.code(), Constant.ReturnStatus.SUCCESS.msg());
		} else {
			commonRsp = new CommonResponse(Constant.ReturnStatus.NOT_ALL_SUCCESS.code(),
					Constant.ReturnStatus.NOT_ALL_SUCCESS.msg());
		}

		commonRsp.setObj(ceFiles);

		return XmlUtil.parseResponseXml(commonRsp);
	}

	/**
	 * 获取文件内容、文件长度、MD5
	 * 
	 * @param file
	 * @throws Exception
	 */
	public static void genOtherInfo(CEFile file) throws Exception {
		// File.length gives 0 for a missing path, but the FileInputStream below then throws, so a
		// missing file still fails.
		File localFile = new File(file.getLocalTempPath());
		// file size
		file.setFileSize(String.valueOf(localFile.length()));
		InputStream is = new FileInputStream(localFile);
		// md5字符串
		String hashString = MD5Util.getHashString(is);
		// The first stream is consumed by hashing, so a second one is opened for the upload; it is
		// stored on the CEFile and not closed here.
		is.close();
		file.setMD5(hashString);
		// file input stream
		file.setIs(new FileInputStream(localFile));
	}

	/**
	 * 设置Batch至CEFile
	 */
	private void setBatch2File(Batch batch, CEFile file) {

		// Business code, type, id and batch id always overwrite the file's values, while the
		// twelve fields below are filled only where the file's own value is blank.
		file.setBusCode(batch.getBusCode());
		file.setBusType(batch.getBusType());
		file.setBusId(batch.getBusId());
		file.setBatchId(batch.getBatchId());

		if (StringUtils.isBlank(file.getCustomCode()))
			file.setCustomCode(batch.getCustomCode());

		if (StringUtils.isBlank(file.getBusDate()))
			file.setBusDate(batch.getBusDate());

		if (StringUtils.isBlank(file.getAccountNum()))
			file.setAccountNum(batch.getAccountNum());

		if (StringUtils.isBlank(file.getCollateralNo()))
			file.setCollateralNo(batch.getCollateralNo());

		if (StringUtils.isBlank(file.getContractNo()))
			file.setContractNo(batch.getContractNo());

		if (StringUtils.isBlank(file.getUploadProcess()))
			file.setUploadProcess(batch.getUploadProcess());

		if (StringUtils.isBlank(file.getCertificateNo()))
			file.setCertificateNo(batch.getCertificateNo());

		if (StringUtils.isBlank(file.getWarrantorCode()))
			file.setWarrantorCode(batch.getWarrantorCode());

		if (StringUtils.isBlank(file.getLinkTag()))
			file.setLinkTag(batch.getLinkTag());

		if (StringUtils.isBlank(file.getOrgCode()))
			file.setOrgCode(batch.getOrgCode());

		if (StringUtils.isBlank(file.getOperCode()))
			file.setOperCode(batch.getOperCode());

		if (StringUtils.isBlank(file.getOperName()))
			file.setOperName(batch.getOperName());

	}

}
