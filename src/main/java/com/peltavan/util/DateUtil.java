package com.peltavan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Shared across threads; format only through date2String, which holds its lock.
     */
    public final static SimpleDateFormat yyyyMMdd_HHmmssSSS = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * 将日期转换成字符串
     *          本程序用于日期转换为字符串的方法
     * @param splDateFmt 日期的格式
     * @param date 准备转换的日期
     * @return 返回字符串形式的日期
     */
    public static String date2String(SimpleDateFormat splDateFmt, Date date) {
        // SimpleDateFormat is not thread-safe, so formatting locks the passed instance; threads
        // sharing one format take turns here.
        synchronized (splDateFmt) {
            return splDateFmt.format(date);
        }
    }

    /**
     * 本方法用来获取系统的时间
     *           ◆ The format style is yyyy-MM-dd HH:mm:ss:SSS
     * @return 返回标准信息格式的时间
     */
    public static String getLogTime() {
        return date2String(yyyyMMdd_HHmmssSSS, new Date());
    }

}
