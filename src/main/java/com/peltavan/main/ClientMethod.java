/*
 * Entry point for outside callers. It parses a request XML string through XmlUtil, passes a
 * successful parse to the shared TradeService, turns a failed parse straight into an error reply,
 * and logs the request and reply with timing.
 */
package com.peltavan.main;

import com.peltavan.base.Constant;
import com.peltavan.model.CommonResponse;
import com.peltavan.model.ReqInfo;
import com.peltavan.service.face.TradeService;
import com.peltavan.service.impl.TradeServiceImpl;
import com.peltavan.util.DateUtil;
import com.peltavan.util.XmlUtil;

/**
 * 外系统调用入口
 */
public class ClientMethod {

    /**
     * 业务服务
     */
    private static TradeService tradeService = new TradeServiceImpl();

    /**
     * 通用服务方法
     *
     * @param reqXml 请求报文
     * @return 响应报文
     */
    public static String commonService(String reqXml) {
        // 根据不同的报文调用不同的服务
        long startTime = System.currentTimeMillis();
        // Logged before parsing, so the raw request shows up even when parsing fails.
        System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";外系统传入报文："
                + reqXml);
        String responseXml;
        // These stay null unless parsing succeeds, so a failed parse logs them as "null".
        String tradeType = null;
        String clientId = null;
        String batchId = null;
        // The parser gets this buffer, and the text is read back afterwards, so any rewrite it
        // makes reaches dealTrade. A null reqXml throws NullPointerException here.
        final StringBuffer stringBuffer = new StringBuffer(reqXml);
        // 报文解析
        CommonResponse commonRsp = XmlUtil.parseRequestXml(stringBuffer);
        // 重新赋值
        reqXml = stringBuffer.toString();

        // Only the exact "0000" passes. getObj() must then hold a ReqInfo, or the cast throws.
        if (Constant.ReturnStatus.SUCCESS.code().equals(commonRsp.getRstCode())) {
            ReqInfo reqInfo = (ReqInfo) commonRsp.getObj();
            // 获取交易类型
            tradeType = reqInfo.getTradeType();
            clientId = reqInfo.getClientId();
            // Needs at least one batch; with an empty list, get(0) throws and is not caught here.
            batchId = reqInfo.getBatchs().get(0).getBatchId();
            // 交易处理
            responseXml = tradeService.dealTrade(reqInfo, reqXml);
        } else {
            // 解析异常则直接拼接返回异常信息
            responseXml = XmlUtil.parseResponseXml(commonRsp);
        }
        long endTime = System.currentTimeMillis();
        // Elapsed time is end minus start in milliseconds; for example, a start at 1000 and an end
        // at 1250 log 250毫秒.
        System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";TradeType:" + tradeType
                + ";ClientId:" + clientId + ";" + "BatchId:" + batchId + ";响应报文:" + responseXml + ";接收请求到响应总处理时间:"
                + (endTime - startTime) + "毫秒");
        return responseXml;
    }

}
