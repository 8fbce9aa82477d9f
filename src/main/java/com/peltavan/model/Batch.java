/*
 * Holds one batch of a request: business and operator fields as plain strings, plus a list of
 * Folder objects, each holding CEFile entries, so requests nest ReqInfo, Batch, Folder, CEFile.
 * Every member is a plain getter or setter with no checks, and each field stays null until set.
 * ClientMethod reads only the first batch's batchId, for its log line.
 */
package com.peltavan.model;

import java.util.List;

/**
 * 批次信息实例
 */
public class Batch {
    /**
     * 业务系统号
     */
    private String busCode;

    /**
     * 业务类型号
     */
    private String busType;

    /***
     * 影像系统客户号
     */
    private String customCode;

    /**
     * 影像系统业务流水号
     */
    private String busId;

    /**
     * 影像系统业务日期
     */
    private String busDate;

    /**
     * 账号
     */
    private String accountNum;

    /**
     * 抵质押物号
     */
    private String collateralNo;

    /**
     * 合同号
     */
    private String contractNo;

    /**
     * 上传流程
     */
    private String uploadProcess;

    /**
     * 证照号
     */
    private String certificateNo;

    /**
     * 担保人客户号
     */
    private String warrantorCode;

    /**
     * 关联标签
     */
    private String linkTag;

    /**
     * 年检时间
     */
    private String annualVerificationTime;
    /**
     * OCR交易
     */
    private String ocrTrade;

    /**
     * 批次ID
     */
    private String batchId;
    /**
     * 机构号
     */
    private String orgCode;

    /**
     * 经办人号
     */
    private String operCode;

    /**
     * 经办人姓名
     */
    private String operName;

    /**
     * 文件夹列表
     */
    private List<Folder> folders;

    /**
     * Stored as given; ReturnStatus defines BUSCODE_NODE_EMPTY for a missing value, but nothing in
     * this class raises it.
     */
    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    /**
     * Same as busCode: no empty check here, though ReturnStatus defines BUSTYPE_NODE_EMPTY for
     * that case.
     */
    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    /**
     * Dates are kept as strings, with no format check or parsing.
     */
    public String getBusDate() {
        return busDate;
    }

    public void setBusDate(String busDate) {
        this.busDate = busDate;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    /**
     * ClientMethod logs this value from the first batch only; any further batches do not appear in
     * that log line.
     */
    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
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
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * batch. Null if setFolders was never called.
     */
    public List<Folder> getFolders() {
        return folders;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show through getFolders.
     */
    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }

    /**
     * Held as a string; this class defines no set of allowed values for it.
     */
    public String getOcrTrade() {
        return ocrTrade;
    }

    public void setOcrTrade(String ocrTrade) {
        this.ocrTrade = ocrTrade;
    }

    public String getCollateralNo() {
        return collateralNo;
    }

    public void setCollateralNo(String collateralNo) {
        this.collateralNo = collateralNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getUploadProcess() {
        return uploadProcess;
    }

    public void setUploadProcess(String uploadProcess) {
        this.uploadProcess = uploadProcess;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getWarrantorCode() {
        return warrantorCode;
    }

    public void setWarrantorCode(String warrantorCode) {
        this.warrantorCode = warrantorCode;
    }

    /**
     * Stored as given; ReturnStatus has LINK_TAG_NO_CONFIGURATE, but no check runs here.
     */
    public String getLinkTag() {
        return linkTag;
    }

    public void setLinkTag(String linkTag) {
        this.linkTag = linkTag;
    }

    /**
     * Another unparsed string, like busDate.
     */
    public String getAnnualVerificationTime() {
        return annualVerificationTime;
    }

    public void setAnnualVerificationTime(String annualVerificationTime) {
        this.annualVerificationTime = annualVerificationTime;
    }

}
