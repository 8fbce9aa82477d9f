package com.peltavan.stubs;

import com.peltavan.base.Constant;
import com.peltavan.model.CEFile;
import com.peltavan.model.CommonResponse;
import com.peltavan.util.XmlUtil;

import java.util.List;

import org.dom4j.Element;

/**
 * 替身（stubs/）：影像平台的webservice，不是平台的真实实现。
 * 唯一的方法名即配置项webserviceMethod，收请求报文，答&lt;ZScanApp&gt;响应报文。
 */
public class ImageService {

	private final PlatformStore store;

	public ImageService(PlatformStore store) {
		this.store = store;
	}

	public String scanService(String reqXml) {
		CommonResponse commonRsp;
		try {
			Element root = PlatformStore.parse(reqXml);
			String tradeType = root.elementTextTrim("TradeType");
			List<CEFile> files = null;
			if (Constant.DOWNLOAD_TRADE_TYPE.equals(tradeType) || Constant.VERSION_DOWNLOAD_TRADE_TYPE.equals(tradeType)
					|| Constant.QUERY_TRADE_TYPE.equals(tradeType) || Constant.LIMIT_QUERY_TRADE_TYPE.equals(tradeType)
					|| Constant.OCR_QUERY_TRADE_TYPE.equals(tradeType)) {
				files = store.select(root, true);
			} else if (Constant.DELETE_TRADE_TYPE.equals(tradeType)) {
				files = store.remove(root);
			} else if (Constant.MODIFY_TRADE_TYPE.equals(tradeType) || Constant.COPY_TRADE_TYPE.equals(tradeType)
					|| Constant.LIMIT_MODIFY_TRADE_TYPE.equals(tradeType) || Constant.ADD_FILE_ATTRIBUTES_TRADE_TYPE.equals(tradeType)) {
				files = store.select(root, false);
			}
			if (null == files) {
				commonRsp = new CommonResponse(Constant.ReturnStatus.TRADE_TYPE_INVALID.code(),
						Constant.ReturnStatus.TRADE_TYPE_INVALID.msg());
			} else {
				commonRsp = new CommonResponse(Constant.ReturnStatus.SUCCESS.code(), Constant.ReturnStatus.SUCCESS.msg());
				commonRsp.setObj(files);
			}
		} catch (Exception e) {
			commonRsp = new CommonResponse(Constant.ReturnStatus.PARSE_REQUEST_XML_EXCEPTION.code(),
					Constant.ReturnStatus.PARSE_REQUEST_XML_EXCEPTION.msg());
		}
		return XmlUtil.parseResponseXml(commonRsp);
	}
}
