/*
 * Carries the answer to a download request: a return code and message, the trade type, client,
 * organisation and operator fields, and the list of CEFile entries. Every field is set by a plain
 * setter that stores the value as given, while only the return code, the message and the file list
 * can be read back through getters.
 */
package com.peltavan.model;

import java.util.List;

/**
 * 下载响应实例
 */
public class RspInfo {
    /**
     * 返回码
     */
    private String rstCode;

    /**
     * 返回信息
     */
    private String rstMsg;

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
     * 文件列表
     */
    private List<CEFile> files;

    public String getRstCode() {
        return rstCode;
    }

    public void setRstCode(String rstCode) {
        this.rstCode = rstCode;
    }

    public String getRstMsg() {
        return rstMsg;
    }

    public void setRstMsg(String rstMsg) {
        this.rstMsg = rstMsg;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setClientFlag(String clientFlag) {
        this.clientFlag = clientFlag;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOperCode(String operCode) {
        this.operCode = operCode;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public List<CEFile> getFiles() {
        return files;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getFiles; a null list is kept as null.
     */
    public void setFiles(List<CEFile> files) {
        this.files = files;
    }
}
