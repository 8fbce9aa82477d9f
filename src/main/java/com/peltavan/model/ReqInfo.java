/*
 * Top-level parsed request: trade type, client and operator data, run mode, callback settings,
 * query and paging options, and a list of Batch objects holding Folder and CEFile entries.
 * ClientMethod gets it from a successful parse, reads the trade type, client ID and first batch,
 * then passes it to TradeService. All members are plain getters and setters with no checks.
 */
package com.peltavan.model;

import java.util.List;

/**
 * 交易请求实例
 */
public class ReqInfo {
    /**
     * 交易类型
     */
    private String tradeType;

    /**
     * 客户标识
     */
    private String clientFlag;

    /**
     * 客户号
     */
    private String clientId;

    /**
     * 机构信息
     */
    private String orgCode;
    /**
     * 经办人号
     */
    private String operCode;
    /**
     * 经办人名称
     */
    private String operName;

    /**
     * 运行模式。0：生产；1：测试
     */
    private String operMode;

    /**
     * 回调方式
     */
    private String callbackMode;

    /**
     * RocketMQ标签
     */
    private String rocketmqTag;

    /**
     * 批次根节点
     */
    private List<Batch> batchs;

    /**
     * 文件查询属性（eq：精确匹配，like：模糊匹配）
     */
    private String queryMode;

    /**
     * 文件修改时的文件属性
     */
    private CEFile updateProperties;

    /**
     * 文件查询条件，排序
     */
    private String orderByCondition;

    /**
     * 文件查询条件，开始下标
     */
    private String limitStartIndex;

    /**
     * 文件查询条件，查询条数
     */
    private String limitSize;

    /**
     * 本地临时根路径
     */
    private String localTempRootPath;

    /**
     * A string code in the form of those in Constant, for example "3" for download or "11" for
     * limited query; no check against those codes happens here.
     */
    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getClientFlag() {
        return clientFlag;
    }

    public void setClientFlag(String clientFlag) {
        this.clientFlag = clientFlag;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * After a successful parse, ClientMethod calls get(0) on this list, so the request must carry
     * at least one batch; null or empty throws there.
     */
    public List<Batch> getBatchs() {
        return batchs;
    }

    /**
     * Keeps the caller's list by reference, not as a copy.
     */
    public void setBatchs(List<Batch> batchs) {
        this.batchs = batchs;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOperCode() {
        return operCode;
    }

    public void setOperCode(String operCode) {
        this.operCode = operCode;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    /**
     * Constant.FILENET_PRODUCT_OPER_MODE is "0" and FILENET_TEST_OPER_MODE is "1"; any other
     * string, or null, is stored unchanged.
     */
    public String getOperMode() {
        return operMode;
    }

    public void setOperMode(String operMode) {
        this.operMode = operMode;
    }

    public String getOrderByCondition() {
        return orderByCondition;
    }

    public void setOrderByCondition(String orderByCondition) {
        this.orderByCondition = orderByCondition;
    }

    /**
     * Both paging values are strings; nothing here checks that they are numeric or non-negative.
     */
    public String getLimitStartIndex() {
        return limitStartIndex;
    }

    public void setLimitStartIndex(String limitStartIndex) {
        this.limitStartIndex = limitStartIndex;
    }

    public String getLimitSize() {
        return limitSize;
    }

    public void setLimitSize(String limitSize) {
        this.limitSize = limitSize;
    }

    /**
     * Root only; each CEFile keeps its own localTempPath, and nothing here joins the two.
     */
    public String getLocalTempRootPath() {
        return localTempRootPath;
    }

    public void setLocalTempRootPath(String localTempRootPath) {
        this.localTempRootPath = localTempRootPath;
    }

    public String getCallbackMode() {
        return callbackMode;
    }

    public void setCallbackMode(String callbackMode) {
        this.callbackMode = callbackMode;
    }

    public String getRocketmqTag() {
        return rocketmqTag;
    }

    public void setRocketmqTag(String rocketmqTag) {
        this.rocketmqTag = rocketmqTag;
    }

    /**
     * Holds the new property values for a modify request, separate from the CEFile entries inside
     * the batches.
     */
    public CEFile getUpdateProperties() {
        return updateProperties;
    }

    public void setUpdateProperties(CEFile updateProperties) {
        this.updateProperties = updateProperties;
    }

    /**
     * Any text is stored; nothing here limits it to the two modes.
     */
    public String getQueryMode() {
        return queryMode;
    }

    public void setQueryMode(String queryMode) {
        this.queryMode = queryMode;
    }

}
