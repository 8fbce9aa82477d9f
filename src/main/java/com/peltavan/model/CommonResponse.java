/*
 * Holds a result code and message fixed at construction, plus an optional payload object set
 * afterwards through setObj.
 */
package com.peltavan.model;

/**
 * 通用响应实例
 */
public class CommonResponse {
    /**
     * 返回码
     */
    private String rstCode;

    /**
     * 返回信息
     */
    private String rstMsg;

    /**
     * 返回对象（请求实例、文件列表或文件号）
     */
    private Object obj;

    public CommonResponse(String rstCode, String rstMsg) {
        this.rstCode = rstCode;
        this.rstMsg = rstMsg;
    }

    public String getRstCode() {
        return rstCode;
    }

    public String getRstMsg() {
        return rstMsg;
    }

    public Object getObj() {
        return obj;
    }

    /**
     * The payload stays null until set, and callers must cast getObj to the type they expect.
     */
    public void setObj(Object obj) {
        this.obj = obj;
    }
}
