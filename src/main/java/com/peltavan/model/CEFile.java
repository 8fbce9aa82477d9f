/*
 * Describes one file. It holds fields named like those of Batch (business codes, operator, batch
 * ID), the file's own metadata (name, type, MIME type, size, validity dates, version numbers), its
 * storage location (file ID and destination folder path and ID), its content as an InputStream or
 * a local temporary path, and per-file results (rstCode, rstMsg, OCR result). Folder holds a list
 * of these, and ReqInfo keeps one as the property set for a modify request. All members are plain
 * getters and setters: reference fields start null, and fileSequence, version and
 * majorVersionNumber start at 0.
 */
package com.peltavan.model;

import java.io.InputStream;

/**
 * 文件信息对应实例
 */
public class CEFile {
    /**
     * 拼接的id(映射文件表数据表主键使用)
     */
    private Long id;

    /**
     * 业务系统号
     */
    private String busCode;

    /**
     * 业务类型号
     */
    private String busType;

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
     * 影像系统业务流水号
     */
    private String busId;

    /**
     * 影像系统业务日期
     */
    private String busDate;

    /**
     * 影像系统客户号
     */
    private String customCode;

    /**
     * 影像系统账号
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
     * 文件能否被删除
     */
    private String canDelete;

    /**
     * 关联标签
     */
    private String linkTag;

    /**
     * 流水值
     */
    private Integer archiveSequence;

    /**
     * 年检时间
     */
    private String annualVerificationTime;

    /**
     * 批次ID
     */
    private String batchId;

    /**
     * 文件自编号信息
     */
    private String fileSelfId;

    /**
     * 文件夹路径
     */
    private String currentLastFolderPath;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 同文件夹下文件顺序号
     */
    private int fileSequence;

    /**
     * 文件格式
     */
    private String fileType;

    /**
     * FileNet内部保存文件MIME
     */
    private String mimeType;

    /**
     * 证件类型
     */
    private String paperType;

    /**
     * 证件级别
     */
    private String paperLevel;

    /**
     * 文件MD5
     */
    private String MD5;

    /**
     * 文件备注信息
     */
    private String fileRemark;

    /**
     * 文件大小
     */
    private String fileSize;

    /**
     * 文件有效期开始时间
     */
    private String fileValidStart;

    /**
     * 文件有效期截止时间
     */
    private String fileValidEnd;

    /**
     * 是否共享
     */
    private String isShared;

    /**
     * 共享文件ID
     */
    private String sharedFileId;

    /**
     * 删除标志
     */
    private String deleteFlag;

    /**
     * 附加备注ID
     */
    private String remarkId;

    /**
     * 文件上传时间
     */
    private String fileUploadTime;

    /**
     * 文件最后一次修改时间
     */
    private String fileLastModifyTime;

    /**
     * 文件最后一次修改人编码
     */
    private String fileLastModifyUserCode;

    /**
     * 文件最后一次修改人名称
     */
    private String fileLastModifyUserName;

    /**
     * 文件版本号
     */
    private int version;

    /**
     * 文件主版本号
     */
    private int majorVersionNumber;

    /**
     * 是否替换文件
     */
    private String isReplaced;

    /**
     * 是否更新文件
     */
    private String isUpdated;

    /**
     * FileNet生成文件ID
     */
    private String fileId;

    /**
     * 备注长度
     */
    private String remarkSize;

    /**
     * 在FileNet中存放此文件的文件夹路径
     */
    private String destFolderPath;

    /**
     * 在FileNet中存放此文件的文件夹ID
     */
    private String destFolderId;

    /**
     * 文件本身的流
     */
    private InputStream is;

    /**
     * 本地临时路径
     */
    private String localTempPath;

    /**
     * OCR交易
     */
    private String ocrTrade;

    /**
     * OCR识别结果
     */
    private String ocrResult;

    /**
     * 证件类型识别结果
     */
    private String paperTypeRecognize;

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
     * A boxed Long, so it is null until set; unboxing it into a long at that point throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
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

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getBusDate() {
        return busDate;
    }

    public void setBusDate(String busDate) {
        this.busDate = busDate;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getFileSelfId() {
        return fileSelfId;
    }

    public void setFileSelfId(String fileSelfId) {
        this.fileSelfId = fileSelfId;
    }

    public String getCurrentLastFolderPath() {
        return currentLastFolderPath;
    }

    public void setCurrentLastFolderPath(String currentLastFolderPath) {
        this.currentLastFolderPath = currentLastFolderPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * An int that defaults to 0, so an unset sequence cannot be told apart from an explicit 0.
     */
    public int getFileSequence() {
        return fileSequence;
    }

    public void setFileSequence(int fileSequence) {
        this.fileSequence = fileSequence;
    }

    /**
     * Free text; Constant.FILE_TYPE is the string "0", but this getter returns whatever was set,
     * with no mapping.
     */
    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public String getPaperLevel() {
        return paperLevel;
    }

    public void setPaperLevel(String paperLevel) {
        this.paperLevel = paperLevel;
    }

    /**
     * Under the JavaBeans naming rule, getMD5 and setMD5 give the property name "MD5", not "mD5",
     * because the name starts with two capitals. Bean-based mappers will use that spelling.
     */
    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public String getFileRemark() {
        return fileRemark;
    }

    public void setFileRemark(String fileRemark) {
        this.fileRemark = fileRemark;
    }

    /**
     * Size is kept as text, so any sum or comparison needs parsing first; a null or non-numeric
     * value fails at that parse, not here.
     */
    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * The validity bounds are unparsed strings; ordering them as text only matches date order if
     * both use one fixed-width format.
     */
    public String getFileValidStart() {
        return fileValidStart;
    }

    public void setFileValidStart(String fileValidStart) {
        this.fileValidStart = fileValidStart;
    }

    public String getFileValidEnd() {
        return fileValidEnd;
    }

    public void setFileValidEnd(String fileValidEnd) {
        this.fileValidEnd = fileValidEnd;
    }

    /**
     * Sharing is a string flag, not a boolean, and sharedFileId is set separately; nothing here
     * ties the two together.
     */
    public String getIsShared() {
        return isShared;
    }

    public void setIsShared(String isShared) {
        this.isShared = isShared;
    }

    public String getSharedFileId() {
        return sharedFileId;
    }

    public void setSharedFileId(String sharedFileId) {
        this.sharedFileId = sharedFileId;
    }

    /**
     * Any string is kept. Constant.NOT_DELETED ("1") marks the not-deleted state, and an equals
     * test against it treats null as not matching.
     */
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }

    public String getFileUploadTime() {
        return fileUploadTime;
    }

    public void setFileUploadTime(String fileUploadTime) {
        this.fileUploadTime = fileUploadTime;
    }

    public String getFileLastModifyTime() {
        return fileLastModifyTime;
    }

    public void setFileLastModifyTime(String fileLastModifyTime) {
        this.fileLastModifyTime = fileLastModifyTime;
    }

    public String getFileLastModifyUserCode() {
        return fileLastModifyUserCode;
    }

    public void setFileLastModifyUserCode(String fileLastModifyUserCode) {
        this.fileLastModifyUserCode = fileLastModifyUserCode;
    }

    /**
     * Defaults to 0, so a file whose version was never set reads as version 0.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * String flags rather than booleans; isReplaced and isUpdated store any text as given and are
     * set independently.
     */
    public String getIsReplaced() {
        return isReplaced;
    }

    public void setIsReplaced(String isReplaced) {
        this.isReplaced = isReplaced;
    }

    public String getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        this.isUpdated = isUpdated;
    }

    public String getFileLastModifyUserName() {
        return fileLastModifyUserName;
    }

    public void setFileLastModifyUserName(String fileLastModifyUserName) {
        this.fileLastModifyUserName = fileLastModifyUserName;
    }

    /**
     * Null until set; Constant.FILE_ID_LEN is 69, but this setter takes a value of any length.
     */
    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Returns the same stream object that was set, so reading it consumes bytes for every holder
     * of the reference; this class never closes it.
     */
    public InputStream getIs() {
        return is;
    }

    /**
     * Replacing the stream drops the old reference without closing it, so whoever opened it keeps
     * responsibility for it.
     */
    public void setIs(InputStream is) {
        this.is = is;
    }

    /**
     * Per-file trade type, separate from ReqInfo's; it holds codes in the form used in Constant,
     * such as "3" for download.
     */
    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * A string like fileSize, so it must be parsed before any arithmetic.
     */
    public String getRemarkSize() {
        return remarkSize;
    }

    public void setRemarkSize(String remarkSize) {
        this.remarkSize = remarkSize;
    }

    /**
     * Per-file result code, held as text in the form of the ReturnStatus codes such as "0000";
     * null until set.
     */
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

    public String getDestFolderPath() {
        return destFolderPath;
    }

    public void setDestFolderPath(String destFolderPath) {
        this.destFolderPath = destFolderPath;
    }

    /**
     * Destination path and ID are stored independently; setting one leaves the other unchanged.
     */
    public String getDestFolderId() {
        return destFolderId;
    }

    public void setDestFolderId(String destFolderId) {
        this.destFolderId = destFolderId;
    }

    /**
     * Can be set alongside the is stream; nothing here keeps the two consistent.
     */
    public String getLocalTempPath() {
        return localTempPath;
    }

    public void setLocalTempPath(String localTempPath) {
        this.localTempPath = localTempPath;
    }

    /**
     * Defaults to 0 like version; the two are set independently, so nothing here keeps them in
     * step.
     */
    public int getMajorVersionNumber() {
        return majorVersionNumber;
    }

    public void setMajorVersionNumber(int majorVersionNumber) {
        this.majorVersionNumber = majorVersionNumber;
    }

    public String getOcrTrade() {
        return ocrTrade;
    }

    public void setOcrTrade(String ocrTrade) {
        this.ocrTrade = ocrTrade;
    }

    /**
     * OCR output kept as an unparsed string, null until set.
     */
    public String getOcrResult() {
        return ocrResult;
    }

    public void setOcrResult(String ocrResult) {
        this.ocrResult = ocrResult;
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
     * A string flag rather than a boolean; any value is stored as given.
     */
    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    public String getLinkTag() {
        return linkTag;
    }

    public void setLinkTag(String linkTag) {
        this.linkTag = linkTag;
    }

    /**
     * A boxed Integer, unlike fileSequence, so it is null until set, and unboxing it then throws
     * NullPointerException.
     */
    public Integer getArchiveSequence() {
        return archiveSequence;
    }

    public void setArchiveSequence(Integer archiveSequence) {
        this.archiveSequence = archiveSequence;
    }

    public String getAnnualVerificationTime() {
        return annualVerificationTime;
    }

    public void setAnnualVerificationTime(String annualVerificationTime) {
        this.annualVerificationTime = annualVerificationTime;
    }

    /**
     * Held apart from paperType; setting one leaves the other unchanged.
     */
    public String getPaperTypeRecognize() {
        return paperTypeRecognize;
    }

    public void setPaperTypeRecognize(String paperTypeRecognize) {
        this.paperTypeRecognize = paperTypeRecognize;
    }
}
