/*
 * Reads the UTF-8 file named by the first argument as a request message and prints the
 * ClientMethod.commonService result.
 */
package com.peltavan.example;

import com.peltavan.main.ClientMethod;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 示例：读取命令行指定的请求报文文件，调用ClientMethod.commonService并打印响应报文
 */
public class CommonServiceExample {

	public static void main(String[] args) throws Exception {
		// Fails if no argument is given.
		String reqXml = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		System.out.println(ClientMethod.commonService(reqXml));
	}
}
