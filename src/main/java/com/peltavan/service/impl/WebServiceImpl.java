/*
 * Makes SOAP calls through an XFire client and builds the link-tag request. webSvcReq is the
 * outbound call used by the services here, and it turns any failure into a
 * SEND_WEBSERVICE_EXCEPTION response string. getLinkTagFile fetches the directory tree and maps
 * each file's link tag to folder paths. It then writes a limited-query request listing those paths
 * and sends it through webSvcReq to the main endpoint.
 */
package com.peltavan.service.impl;

import com.peltavan.base.Constant;
import com.peltavan.model.Batch;
import com.peltavan.model.CEFile;
import com.peltavan.model.CommonResponse;
import com.peltavan.model.Folder;
import com.peltavan.model.ReqInfo;
import com.peltavan.service.face.ParamService;
import com.peltavan.service.face.WebService;
import com.peltavan.util.DateUtil;
import com.peltavan.util.PropertiesUtil;
import com.peltavan.util.XmlUtil;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.params.HttpClientParams;
import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.transport.http.CommonsHttpMessageSender;

public class WebServiceImpl implements WebService {

	private static ParamService paramService = new ParamServiceImpl();

	/**
	 * 发送web请求
	 * 
	 * @param webserviceUrl
	 *            访问Url
	 * @param webserviceMethod
	 *            方法名称
	 * @param params
	 *            方法参数
	 * @return 交易响应字符串
	 */
	@Override
	public String webSvcReq(String webserviceUrl, String webserviceMethod, Object[] params) {

		try {
			HttpClientParams clientParams = new HttpClientParams();
			// Timeouts are read on every call; a missing or non-numeric value makes valueOf throw,
			// and the catch turns that into the exception response.
			String webserviceConnectTimeout = PropertiesUtil.configProp.getProperty("webserviceConnectTimeout");
			clientParams.setParameter(HttpClientParams.CONNECTION_MANAGER_TIMEOUT,
					Long.valueOf(webserviceConnectTimeout));
			String webserviceSoTimeout = PropertiesUtil.configProp.getProperty("webserviceSoTimeout");
			clientParams.setSoTimeout(Integer.valueOf(webserviceSoTimeout));
			// Disabling expect-continue sends the body at once rather than waiting for the
			// server's interim reply.
			clientParams.setParameter(HttpClientParams.USE_EXPECT_CONTINUE, false);

			System.out.println(
					DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";webservice服务器地址：" + webserviceUrl);

			// A new client is built from the WSDL URL on each call, and nothing is cached between
			// requests.
			Client client = new Client(new URL(webserviceUrl));
			client.setProperty(CommonsHttpMessageSender.HTTP_CLIENT_PARAMS, clientParams);
			System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";请求参数："
					+ Arrays.toString(params));
			Object[] results = client.invoke(webserviceMethod, params);
			// Only the first result is used, cast to String; an empty array or a non-string result
			// throws and is caught below.
			return (String) results[0];
		} catch (Exception e) {
			System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
			CommonResponse commonRsp = new CommonResponse(Constant.ReturnStatus.SEND_WEBSERVICE_EXCEPTION.code(),
					Constant.ReturnStatus.SEND_WEBSERVICE_EXCEPTION.msg());
			return XmlUtil.parseResponseXml(commonRsp);
		}
	}

	/**
	 * 按关联标识获取目录并发起关联请求
	 * 
	 * @param reqInfo
	 * @return
	 */
	@Override
	public String getLinkTagFile(ReqInfo reqInfo) {
		// 调ParamsManager接口获取影像目录信息
		String treeParamsRspXml = paramService.getTreeParams(reqInfo);
		System.out.println(
				DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";获取目录响应报文：" + treeParamsRspXml);
		// 解析处理
		Map<String, List<String>> linkTagMap = XmlUtil.parseTreeParamsRspXml(treeParamsRspXml);
		// 关联标识目录获取
		String reqXml = "<ZScanApp>";
		// Values taken from the request are escaped, while the constants written here are not.
		reqXml += "<TradeType>" + Constant.LIMIT_QUERY_TRADE_TYPE + "</TradeType>";
		reqXml += "<OrgCode>" + escapeXml(reqInfo.getOrgCode()) + "</OrgCode>";
		reqXml += "<OperCode>" + escapeXml(reqInfo.getOperCode()) + "</OperCode>";
		reqXml += "<ClientId>" + escapeXml(reqInfo.getClientId()) + "</ClientId>";
		reqXml += "<ClientFlag>" + escapeXml(reqInfo.getClientFlag()) + "</ClientFlag>";
		reqXml += "<Batch>";
		// Only the first batch and its first folder are used, so both lists must be non-empty or
		// get(0) throws.
		Batch batch = reqInfo.getBatchs().get(0);
		reqXml += "<BatchId>" + escapeXml(batch.getBatchId()) + "</BatchId>";
		reqXml += "<BusType>" + escapeXml(batch.getBusType()) + "</BusType>";
		reqXml += "<Folder>";
		Folder folder = batch.getFolders().get(0);
		List<CEFile> files = folder.getFiles();
		boolean isNoFile = true;
		// Each file adds one File element per path mapped to its link tag: with tags A and B,
		// where A maps to p1 and p2, two elements result and unmapped B adds none. Files sharing a
		// tag repeat its paths.
		for (CEFile file : files) {
			String linkTag = file.getLinkTag();
			List<String> paths = linkTagMap.get(linkTag);
			if (null != paths) {
				for (String path : paths) {
					reqXml += "<File>";
					reqXml += "<CurrentLastFolderPath>" + escapeXml(path) + "</CurrentLastFolderPath>";
					reqXml += "<DeleteFlag>" + Constant.NOT_DELETED + "</DeleteFlag>";// 关联标识取代目录
					reqXml += "</File>";
					isNoFile = false;
				}
			}
		}
		reqXml += "</Folder>";
		reqXml += "</Batch>";
		reqXml += "</ZScanApp>";
		// 未配置关联标识目录
		if (isNoFile) {
			// Reached when no file's tag had paths, including an empty file list, so nothing is
			// sent.
			CommonResponse commonRsp = new CommonResponse(Constant.ReturnStatus.LINK_TAG_NO_CONFIGURATE.code(),
					Constant.ReturnStatus.LINK_TAG_NO_CONFIGURATE.msg());
			return XmlUtil.parseResponseXml(commonRsp);
		}

		String operMode = reqInfo.getOperMode();
		String webserviceUrl = PropertiesUtil.configProp.getProperty("webserviceUrl_" + operMode);
		String webserviceMethod = PropertiesUtil.configProp.getProperty("webserviceMethod");

		return webSvcReq(webserviceUrl, webserviceMethod, new Object[] { reqXml });
	}

	/**
	 * 转义XML特殊字符，null按空串输出
	 */
	private static String escapeXml(Object value) {
		// Ampersands are replaced first so the entities added later are not escaped again: a<b&c
		// becomes a&lt;b&amp;c, whereas replacing & last would turn &lt; into &amp;lt;.
		return (null == value ? "" : String.valueOf(value)).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
