/*
 * Shared static constants: int length values, string codes for trade types, run modes, file type
 * and a not-deleted flag, and the ReturnStatus enum of result codes and messages. Some string
 * values repeat across groups: "0" is ADD_TRADE_TYPE, FILE_TYPE and FILENET_PRODUCT_OPER_MODE, and
 * "1" is REPLACE_TRADE_TYPE, FILENET_TEST_OPER_MODE and NOT_DELETED. A value therefore only has
 * meaning next to the field it was read from.
 */
package com.peltavan.base;

/**
 * 记录系统常量
 */
public class Constant {

    // 客户号长度
    public static final int CLIENT_ID_LEN = 96;
    // 交易类型长度
    public static final int TRADE_TYPE_LEN = 2;
    // Filenet交易类型长度
    public static final int FILENET_TRADE_TYPE_LEN = 1;
    // 系统信息报文头长度
    public static final int SYSTEM_INFO_LEN = 8;
    // 文件信息报文头长度
    public static final int FILE_INFO_LEN = 8;
    // 文件大小报文头长度
    public static final int DOWNLOAD_FILE_LEN = 16;
    // 文件个数报文头长度
    public static final int FILES_COUNT_LEN = 8;
    // 文件下载
    public static final String DOWNLOAD_TRADE_TYPE = "3";
    // 文件添加
    public static final String ADD_TRADE_TYPE = "0";
    // 文件替换
    public static final String REPLACE_TRADE_TYPE = "1";
    // 文件追加
    public static final String APPEND_TRADE_TYPE = "2";
    // 文件查询
    public static final String QUERY_TRADE_TYPE = "4";
    // 文件删除
    public static final String DELETE_TRADE_TYPE = "5";
    // 文件修改
    public static final String MODIFY_TRADE_TYPE = "6";
    // 版本下载
    public static final String VERSION_DOWNLOAD_TRADE_TYPE = "7";
    // 有限查询
    public static final String LIMIT_QUERY_TRADE_TYPE = "11";
    // OCR查询
    public static final String OCR_QUERY_TRADE_TYPE = "12";
    // 拷贝
    public static final String COPY_TRADE_TYPE = "13";
    // 有限修改
    public static final String LIMIT_MODIFY_TRADE_TYPE = "14";
    // 根据文件夹ID获取实例树参数信息
    public static final String GET_TREE_PARAMS_TRADE_TYPE = "15";
    // 获取关联标签File方法，根据关联表签、批次节点、文件夹节点、文件节点获取相关信息
    public static final String GET_LINK_TAG_FILE_TRADE_TYPE = "16";
    // 添加文件属性
    public static final String ADD_FILE_ATTRIBUTES_TRADE_TYPE = "17";
    // Filenet返回文件格式信息
    public static final String FILE_TYPE = "0";
    // 文件ID长度
    public static final int FILE_ID_LEN = 69;
    // 返回码长度
    public static final int RST_CODE_LEN = 8;
    // 返回信息长度
    public static final int RST_MSG_LEN = 8;
    // OCR识别结果长度
    public static final int OCR_RESULT_LEN = 8;
    // 文件夹路径长度
    public static final int CURRENT_LAST_FOLDER_PATH_LEN = 8;
    // 证件类型长度
    public static final int PAPER_TYPE_LEN = 16;
    /**
     * 生产运行模式：以生产环境执行相关操作
     */
    public static final String FILENET_PRODUCT_OPER_MODE = "0";

    /**
     * 测试运行模式：以测试环境执行相关操作
     */
    public static final String FILENET_TEST_OPER_MODE = "1";
    // 档案自编号长度
    public static final int FILE_SELF_ID_LEN = 96;
    /**
     * 文件未被删除标志
     */
    public static final String NOT_DELETED = "1";

    /**
     * Result codes for responses. SUCCESS is "0000", and the failures take "1001" to "1013", one
     * each, with no gaps or repeats. ClientMethod uses String equals against SUCCESS.code(), so
     * only the exact text "0000" counts as success; "0", " 0000" or null all take the failure
     * path.
     */
    public enum ReturnStatus {
        // 成功
        SUCCESS("0000", "处理成功"),
        // 解析下载响应报文异常
        PARSE_DOWNLOAD_RESPONSE_EXCEPTION("1001", "解析下载响应报文异常"),
        // 交易类型不合法
        TRADE_TYPE_INVALID("1002", "交易类型不合法"),
        // 解析请求XML异常
        PARSE_REQUEST_XML_EXCEPTION("1003", "解析请求报文异常"),
        // 批次节点为空
        BATCH_NODE_EMPTY("1004", "批次节点为空"),
        // 不完全成功
        NOT_ALL_SUCCESS("1005", "不完全成功"),
        // 运行环境值为空
        OPER_MODE_EMPTY("1006", "环境代码值为空"),
        // Webservice发送请求异常
        SEND_WEBSERVICE_EXCEPTION("1007", "发送webservice请求异常"),
        // 文件处理失败
        FILE_DEAL_FAIL("1008", "文件处理失败"),
        // 网络异常
        SOCKET_EXCEPTION("1009", "网络异常"),
        // Socket下载失败
        SOCKET_DOWNLOAD_FAIL("1010", "Socket下载失败"),
        // 业务系统号节点为空
        BUSCODE_NODE_EMPTY("1011", "业务系统号节点为空"),
        // 业务类型号节点为空
        BUSTYPE_NODE_EMPTY("1012", "业务类型号节点为空"),
        // 关联标签未配置
        LINK_TAG_NO_CONFIGURATE("1013", "关联标签未配置");

        /**
         * Both fields are final and set only by the constructor, so each constant's pair never
         * changes at run time.
         */
        private final String code;
        private final String msg;

        /**
         * Enum constructors are implicitly private, so the fourteen constants above are the only
         * instances.
         */
        ReturnStatus(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * Returns the code text; for example, TRADE_TYPE_INVALID.code() gives "1002". Compare it
         * with equals, because codes read from parsed input are separate String objects.
         */
        public String code() {
            return code;
        }

        /**
         * Returns the message paired with the code, as Chinese text.
         */
        public String msg() {
            return msg;
        }
    }

}
