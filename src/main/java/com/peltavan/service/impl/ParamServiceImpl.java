/*
 * Fetches the directory tree for a request's first batch by calling the SychBusTypeTree web method
 * with that batch's business code and type. A blank code or type returns an error response string
 * before any network call. Otherwise the raw string from webSvcReq is returned.
 */
package com.peltavan.service.impl;

import com.peltavan.base.Constant;
import com.peltavan.model.Batch;
import com.peltavan.model.CommonResponse;
import com.peltavan.model.ReqInfo;
import com.peltavan.service.face.ParamService;
import com.peltavan.service.face.WebService;
import com.peltavan.util.PropertiesUtil;
import com.peltavan.util.StringUtils;
import com.peltavan.util.XmlUtil;

public class ParamServiceImpl implements ParamService {

	private static WebService webService = new WebServiceImpl();

	/**
	 * 调ParamsManager接口获取影像目录信息
	 * 
	 * @param reqInfo
	 * @return
	 */
	@Override
	public String getTreeParams(ReqInfo reqInfo) {
		// Only the first batch is read; the request must carry at least one, or get(0) throws.
		Batch batch = reqInfo.getBatchs().get(0);
		String busCode = batch.getBusCode();
		// 业务系统代码为空
		if (StringUtils.isBlank(busCode)) {
			CommonResponse commonRsp = new CommonResponse(Constant.ReturnStatus.BUSCODE_NODE_EMPTY.code(),
					Constant.ReturnStatus.BUSCODE_NODE_EMPTY.msg());
			return XmlUtil.parseResponseXml(commonRsp);
		}
		String busType = batch.getBusType();
		// 业务类型为空
		if (StringUtils.isBlank(busType)) {
			CommonResponse commonRsp = new CommonResponse(Constant.ReturnStatus.BUSTYPE_NODE_EMPTY.code(),
					Constant.ReturnStatus.BUSTYPE_NODE_EMPTY.msg());
			return XmlUtil.parseResponseXml(commonRsp);
		}
		String operMode = reqInfo.getOperMode();
		String paramIp = PropertiesUtil.configProp.getProperty("paramIp_" + operMode);
		String paramPort = PropertiesUtil.configProp.getProperty("paramPort_" + operMode);
		String url = "http://" + paramIp + ":" + paramPort + "/ParamsManager/services/TInitTreesDowload?wsdl";
		// 调web接口获取影像目录信息
		return webService.webSvcReq(url, "SychBusTypeTree", new Object[] { busCode, busType });
	}

}
