/*
 * Serves download trades by choosing one of two paths from the request's operation mode. The
 * file-gateway path asks the configured web service for the file list. It then fetches each listed
 * file over a socket and records a result code and message on each CEFile. Other modes are handed
 * whole to SocketUtil.dealAliDownload. Both paths yield a CommonResponse, which
 * XmlUtil.parseResponseXml turns into the returned string.
 */
package com.peltavan.service.impl;

import com.peltavan.base.Constant;
import com.peltavan.model.CEFile;
import com.peltavan.model.CommonResponse;
import com.peltavan.model.ReqInfo;
import com.peltavan.model.RspInfo;
import com.peltavan.service.face.DownloadService;
import com.peltavan.service.face.WebService;
import com.peltavan.util.DateUtil;
import com.peltavan.util.PropertiesUtil;
import com.peltavan.util.SocketUtil;
import com.peltavan.util.XmlUtil;

public class DownloadServiceImpl implements DownloadService {

	private static WebService webService = new WebServiceImpl();

	/**
	 * 影像下载：操作模式为0或1时走文件网关方式下载，否则走ALI下载方式
	 * 
	 * @param reqInfo
	 * @param reqXml
	 * @return
	 */
	@Override
	public String download_sdebank(ReqInfo reqInfo, String reqXml) {

		CommonResponse commonRsp = null;

		if (Constant.FILENET_PRODUCT_OPER_MODE.equals(reqInfo.getOperMode())
				|| Constant.FILENET_TEST_OPER_MODE.equals(reqInfo.getOperMode())) {
			commonRsp = dealFilenetDownload(reqInfo, reqXml);
		} else {
			commonRsp = SocketUtil.dealAliDownload(reqInfo, reqXml);
		}

		return XmlUtil.parseResponseXml(commonRsp);
	}

	/**
	 * 处理文件网关方式下载
	 * 
	 * @param reqInfo
	 * @param reqXml
	 * @return
	 */
	private CommonResponse dealFilenetDownload(ReqInfo reqInfo, String reqXml) {
		// The mode selects the endpoint key, so a mode value M reads webserviceUrl_M, while the
		// method-name key is shared by every mode.
		String operMode = reqInfo.getOperMode();
		String webserviceUrl = PropertiesUtil.configProp.getProperty("webserviceUrl_" + operMode);
		String webserviceMethod = PropertiesUtil.configProp.getProperty("webserviceMethod");
		// 调web接口获取影像目录信息
		String rspXml = webService.webSvcReq(webserviceUrl, webserviceMethod, new Object[] { reqXml });
		System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";webservice下载响应报文："
				+ rspXml);
		CommonResponse commonRsp = XmlUtil.parseDownloadRspXml(rspXml);
		// 处理失败，直接退出
		if (!Constant.ReturnStatus.SUCCESS.code().equals(commonRsp.getRstCode())) {
			return commonRsp;
		}

		RspInfo rspInfo = (RspInfo) commonRsp.getObj();// 解析下载响应报文
		// 处理失败
		if (!Constant.ReturnStatus.SUCCESS.code().equals(rspInfo.getRstCode())) {
			return new CommonResponse(rspInfo.getRstCode(), rspInfo.getRstMsg());
		}

		boolean result = true;

		// Every file is tried even after an earlier one fails, because a failure only clears
		// result. With three files where the second fails, all three are attempted and the reply
		// is NOT_ALL_SUCCESS.
		for (CEFile ceFile : rspInfo.getFiles()) {
			try {
				// Socket下载处理
				CommonResponse downloadCommonRsp = SocketUtil.filenetSktDownload(reqInfo, ceFile);
				// 设置处理结果
				ceFile.setRstCode(downloadCommonRsp.getRstCode());
				ceFile.setRstMsg(downloadCommonRsp.getRstMsg());
				// 有失败文件
				if (!Constant.ReturnStatus.SUCCESS.code().equals(ceFile.getRstCode()))
					result = false;
			} catch (Throwable e) {
				// Catches Throwable, not just Exception, so even an Error on one file is recorded
				// as FILE_DEAL_FAIL without aborting the rest.
				result = false;
				// 设置处理结果
				ceFile.setRstCode(Constant.ReturnStatus.FILE_DEAL_FAIL.code());
				ceFile.setRstMsg(Constant.ReturnStatus.FILE_DEAL_FAIL.msg());
				System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
				e.printStackTrace();
			}
		}

		// An empty file list leaves result true and reports SUCCESS; the files, each with its own
		// code and message, are attached either way.
		if (result) {
			commonRsp = new CommonResponse(Constant.ReturnStatus.SUCCESS.code(), Constant.ReturnStatus.SUCCESS.msg());
		} else {
			commonRsp = new CommonResponse(Constant.ReturnStatus.NOT_ALL_SUCCESS.code(),
					Constant.ReturnStatus.NOT_ALL_SUCCESS.msg());
		}

		commonRsp.setObj(rspInfo.getFiles());

		return commonRsp;
	}
}
