/*
 * Dispatches a request by its trade type and returns the chosen handler's string unchanged. Eight
 * query or edit types are forwarded as raw XML to the configured web service. Add, replace and
 * append go to the upload service, and the two download types go to the download service.
 * Tree-parameter and link-tag requests go to their own services. Any other type, including null,
 * yields a TRADE_TYPE_INVALID response.
 */
package com.peltavan.service.impl;

import com.peltavan.base.Constant;
import com.peltavan.model.CommonResponse;
import com.peltavan.model.ReqInfo;
import com.peltavan.service.face.DownloadService;
import com.peltavan.service.face.ParamService;
import com.peltavan.service.face.TradeService;
import com.peltavan.service.face.UploadService;
import com.peltavan.service.face.WebService;
import com.peltavan.util.PropertiesUtil;
import com.peltavan.util.XmlUtil;

public class TradeServiceImpl implements TradeService {


	/**
	 * Static, so each service is created once, when this class is initialized, and is shared by
	 * every instance.
	 */
	private static WebService webService = new WebServiceImpl();
	private static UploadService uploadService = new UploadServiceImpl();
	private static DownloadService downloadService = new DownloadServiceImpl();
	private static ParamService paramService = new ParamServiceImpl();
	/**
	 * 根据交易类型处理
	 * 
	 * @param reqInfo
	 * @param reqXml
	 * @return
	 */
	@Override
	public String dealTrade(ReqInfo reqInfo, String reqXml) {
		// 直接转发至web接口
		if (Constant.QUERY_TRADE_TYPE.equals(reqInfo.getTradeType()) || Constant.DELETE_TRADE_TYPE.equals(reqInfo.getTradeType())
				|| Constant.MODIFY_TRADE_TYPE.equals(reqInfo.getTradeType()) || Constant.LIMIT_QUERY_TRADE_TYPE.equals(reqInfo.getTradeType())
				|| Constant.OCR_QUERY_TRADE_TYPE.equals(reqInfo.getTradeType()) || Constant.COPY_TRADE_TYPE.equals(reqInfo.getTradeType())
				|| Constant.LIMIT_MODIFY_TRADE_TYPE.equals(reqInfo.getTradeType())
				|| Constant.ADD_FILE_ATTRIBUTES_TRADE_TYPE.equals(reqInfo.getTradeType())) {
			// Same endpoint lookup as the file-gateway download: the mode picks the webserviceUrl_
			// key ending in that mode, and the request XML passes through untouched as the single
			// parameter.
			String operMode = reqInfo.getOperMode();
			String webserviceUrl = PropertiesUtil.configProp.getProperty("webserviceUrl_" + operMode);
			String webserviceMethod = PropertiesUtil.configProp.getProperty("webserviceMethod");
			return webService.webSvcReq(webserviceUrl, webserviceMethod, new Object[] { reqXml });
		}
		// 调影像归档系统接口
		else if (Constant.ADD_TRADE_TYPE.equals(reqInfo.getTradeType()) || Constant.REPLACE_TRADE_TYPE.equals(reqInfo.getTradeType())
				|| Constant.APPEND_TRADE_TYPE.equals(reqInfo.getTradeType())) {
			// Replace also lands here, but the upload service assigns new file ids only for add
			// and append, so replaced files keep the fileSelfId they already carry.
			return uploadService.upload_sdebank(reqInfo);
		} else if (Constant.DOWNLOAD_TRADE_TYPE.equals(reqInfo.getTradeType())
				|| Constant.VERSION_DOWNLOAD_TRADE_TYPE.equals(reqInfo.getTradeType())) {
			return downloadService.download_sdebank(reqInfo, reqXml);
		} else if (Constant.GET_TREE_PARAMS_TRADE_TYPE.equals(reqInfo.getTradeType())) {
			return paramService.getTreeParams(reqInfo);
		} else if (Constant.GET_LINK_TAG_FILE_TRADE_TYPE.equals(reqInfo.getTradeType())) {
			return webService.getLinkTagFile(reqInfo);
		}
		// 交易类型无效
		else {
			CommonResponse commonRsp = new CommonResponse(Constant.ReturnStatus.TRADE_TYPE_INVALID.code(),
					Constant.ReturnStatus.TRADE_TYPE_INVALID.msg());
			return XmlUtil.parseResponseXml(commonRsp);
		}
	}
}
