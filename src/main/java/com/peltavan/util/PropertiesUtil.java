/*
 * Loads config.properties from the classpath into a shared Properties object once, when the class
 * initializes.
 */
package com.peltavan.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * 配置文件工具类：启动时从类路径加载config.properties
 */
public class PropertiesUtil {

	public static Properties configProp = new Properties();

	static {
		try (InputStream is = PropertiesUtil.class.getClassLoader().getResourceAsStream("config.properties")) {
			configProp.load(is);
		} catch (Exception e) {
			System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
		}
	}
}
