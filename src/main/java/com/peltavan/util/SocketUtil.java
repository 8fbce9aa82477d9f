/*
 * Sends image files to a remote socket server and fetches them back, writing each download under a
 * local temp root. upload and the two download entry points each open a fresh socket with
 * getSocketConnection and write a request of fixed-width fields and zero-padded length prefixes.
 * They then read the reply in exactly the server's field order on the same InputStream. Every read
 * is positional, so one field read too many or too few bytes shifts all later fields. Failures are
 * logged and turned into a CommonResponse status or a false flag rather than thrown to callers.
 */
package com.peltavan.util;

import com.peltavan.base.Constant;
import com.peltavan.model.CEFile;
import com.peltavan.model.CommonResponse;
import com.peltavan.model.ReqInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * socket工具类
 * 
 */
public class SocketUtil {

	/**
	 * 获得连接socket服务器的连接
	 * 
	 * @param operMode
	 *            操作模式
	 * @return socket连接
	 * @throws Exception
	 */
	public static Socket getSocketConnection(String operMode) throws Exception {
		// Connection settings come from config keys suffixed with operMode, so each mode can point
		// at its own host and port; a missing or non-numeric port makes Integer.parseInt throw
		// before any connect is tried.
		Socket socket = new Socket();
		String socketServerIP = PropertiesUtil.configProp.getProperty("socketServerIP_" + operMode);
		int socketServerPort = Integer.parseInt(PropertiesUtil.configProp.getProperty("socketServerPort_" + operMode));
		System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";Socket服务器IP：" + socketServerIP + ";Socket服务器端口："
				+ socketServerPort);
		SocketAddress socketAddress = new InetSocketAddress(socketServerIP, socketServerPort);
		int socketConnectTimeout = Integer.parseInt(PropertiesUtil.configProp.getProperty("socketConnectTimeout"));
		// socketConnectTimeout is in milliseconds; connect throws if the server does not accept
		// within it, and upload or the download callers then map that exception to an error
		// status.
		socket.connect(socketAddress, socketConnectTimeout);
		int socketSoTimeout = Integer.parseInt(PropertiesUtil.configProp.getProperty("socketSoTimeout"));
		// socketSoTimeout (milliseconds) bounds every later blocking read on this socket, so a
		// silent server makes the readFully or read calls throw instead of hanging the thread.
		socket.setSoTimeout(socketSoTimeout);
		int socketSoLinger = Integer.parseInt(PropertiesUtil.configProp.getProperty("socketSoLinger"));
		// With linger on, close waits up to socketSoLinger seconds for unsent request bytes before
		// dropping the connection.
		socket.setSoLinger(true, socketSoLinger);
		return socket;
	}

	/**
	 * 在右边填充指定长度的空格
	 * 
	 * @param size
	 *            总长度，含空格
	 * @param srcBytes
	 *            原字节数组
	 * @return 填充后的字节数组
	 */
	public static byte[] appendBlank2Right(int size, byte[] srcBytes) {
		// Pads with the default-charset space byte; fields are fixed width, e.g. size 4 and "ab"
		// give "ab  ", while size 2 and "abcd" give "ab", so input longer than size is cut, not
		// rejected.
		byte[] blankByte = " ".getBytes();
		byte[] desBytes = new byte[size];
		for (int i = 0; i < desBytes.length; i++) {
			if (i > srcBytes.length - 1) {
				desBytes[i] = blankByte[0];
			} else {
				desBytes[i] = srcBytes[i];
			}
		}
		return desBytes;
	}

	/**
	 * 读消息头指定的大小
	 * 
	 * @param in
	 *            输入字节流
	 * @param num
	 *            读取的字节数
	 * @return 消息大小
	 * @throws Exception
	 */
	public static int readMessageSize(InputStream in, int num) throws Exception{
		byte[] length = new byte[num];
		// readFully blocks until all num bytes arrive, so a length prefix is never split across
		// reads; it throws if the stream ends first.
		new DataInputStream(in).readFully(length);
		// The prefix must be plain decimal digits with nothing else in it; a space or other byte
		// in it makes Integer.valueOf throw, and the callers turn that into an error result.
		return Integer.valueOf(new String(length));
	}

	/**
	 * 读字符串消息
	 * 
	 * @param is
	 *            输入字节流
	 * @param size
	 *            消息大小
	 * @return 字符串消息
	 * @throws Exception
	 */
	public static String readStrMessage(InputStream is, int size) throws Exception {
		ByteArrayOutputStream byteArrayOs = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		int readed = 0;
		// Each read asks for at most min(1024, size - readed) bytes, so it never consumes bytes of
		// the next field; e.g. size 2500 asks for 1024, 1024, then 452, and once readed equals
		// size the zero-length request returns 0 and ends the loop.
		while ((len = is.read(buffer, 0, (size - readed) > 1024 ? 1024 : (size - readed))) > 0) {
			byteArrayOs.write(buffer, 0, len);
			readed += len;
		}
		// Text fields in replies are decoded as GBK, the same charset used for request bodies.
		String strMsg = new String(byteArrayOs.toByteArray(),"gbk");
		byteArrayOs.close();
		return strMsg;
	}

	/**
	 * 读消息，按utf-8解码
	 * 
	 * @param is
	 *            输入字节流
	 * @param size
	 *            消息大小
	 * @return 字符串消息
	 * @throws Exception
	 */
	public static String readMessage(InputStream is, int size) throws Exception {
		byte[] buffer = new byte[size];
		// Unlike readStrMessage, this decodes as UTF-8 and insists on all size bytes via
		// readFully; it is used for the numeric size fields of download replies.
		new DataInputStream(is).readFully(buffer);
		return new String(buffer,"utf-8");
	}

	/**
	 * socket上传
	 * 
	 * @param sysInfoXml
	 *            系统报文
	 * @param fileInfoXml
	 *            文件报文
	 * @param ceFile
	 *            ce文件实体类
	 * @param reqInfo
	 *            请求参数实体类
	 * @return 通用响应结果实体类
	 */
	public static CommonResponse upload(String sysInfoXml, String fileInfoXml, CEFile ceFile, ReqInfo reqInfo) {
		System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";TradeType:" + reqInfo.getTradeType() + ";系统信息报文：" + sysInfoXml
				+ ";文件信息报文：" + fileInfoXml);
		CommonResponse commonRsp = null;
		Socket socket = null;
		OutputStream os = null;
		InputStream is = null;
		try {
			socket = getSocketConnection(reqInfo.getOperMode());// 获得socket连接
			is = socket.getInputStream();
			os = socket.getOutputStream();
			// The two modes use different wire layouts, so operMode decides which frame writer and
			// reply parser run; any mode other than the two FileNet constants goes to
			// dealAliUpload.
			if (Constant.FILENET_PRODUCT_OPER_MODE.equals(reqInfo.getOperMode()) || Constant.FILENET_TEST_OPER_MODE.equals(reqInfo.getOperMode())){
				/**
				 * filenet上传
				 */
				commonRsp = dealFilenetUpload(os, is, sysInfoXml, fileInfoXml, ceFile, reqInfo);
			}else{
				/**
				 * 阿里上传
				 */
				commonRsp = dealAliUpload(os, is, sysInfoXml, fileInfoXml, ceFile, reqInfo);
			}
		} catch (Exception e) {
			// Any failure, from a bad config value through a short or malformed reply, becomes the
			// single SOCKET_EXCEPTION status; the cause only appears in the error log.
			commonRsp = new CommonResponse(Constant.ReturnStatus.SOCKET_EXCEPTION.code(), Constant.ReturnStatus.SOCKET_EXCEPTION.msg());
			System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
		} finally {
			// Input, output and socket are closed in separate try blocks so a failure closing one
			// still lets the others close.
			try {
				if (null != is) {
					is.close();
				}
			} catch (IOException e) {
				System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
				e.printStackTrace();
			}
			try {
				if (null != os) {
					os.close();
				}
			} catch (IOException e) {
				System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
				e.printStackTrace();
			}
			try {
				if (null != socket) {
					socket.close();
				}
			} catch (IOException e) {
				System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
				e.printStackTrace();
			}
		}
		// commonRsp is set by one of the upload branches or by the catch block, so it holds a
		// result by the time this log line reads it.
		System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";TradeType:" + reqInfo.getTradeType() + ";文件"
				+ ceFile.getFileName() + "的保存结果是:" + commonRsp.getRstMsg());
		return commonRsp;
	}

	/**
	 * The request frame is client id, trade type, then system XML and file XML, each preceded by
	 * its GBK byte length, and the raw file bytes last; the reply is parsed field by field into
	 * the response and into ceFile.
	 */
	private static CommonResponse dealAliUpload(OutputStream os, InputStream is, String sysInfoXml, String fileInfoXml,
			CEFile ceFile, ReqInfo reqInfo) throws Exception {
		// Client id and trade type are space-padded to their fixed widths so the server can cut
		// the header at known offsets.
		byte[] clientIdBytes = SocketUtil.appendBlank2Right(Constant.CLIENT_ID_LEN, reqInfo.getClientId().getBytes());// 流中标识
		os.write(clientIdBytes);
		byte[] tradeTypeBytes = SocketUtil.appendBlank2Right(Constant.TRADE_TYPE_LEN, reqInfo.getTradeType().getBytes());// 交易类型
		os.write(tradeTypeBytes);
		byte[] sysInfoBytes = sysInfoXml.getBytes("gbk");
		// The length counts GBK bytes, not characters: a Chinese character takes two bytes in GBK,
		// so "ab中" is sent as length 4, zero-filled on the left to SYSTEM_INFO_LEN digits.
		String sysInfoLen = StringUtils.leftPad(String.valueOf(sysInfoBytes.length), Constant.SYSTEM_INFO_LEN, "0");//系统报文长度
		byte[] sysInfoLenBytes = sysInfoLen.getBytes("gbk");
		os.write(sysInfoLenBytes);
		os.write(sysInfoBytes);// 系统信息报文
		byte[] fileInfoBytes = fileInfoXml.getBytes("gbk");
		String fileInfoLen = StringUtils.leftPad(String.valueOf(fileInfoBytes.length), Constant.FILE_INFO_LEN, "0");//文件报文长度
		byte[] fileInfoLenBytes = fileInfoLen.getBytes();
		os.write(fileInfoLenBytes);
		os.write(fileInfoBytes);// 文件信息报文
		// The file has no length prefix, so its bytes run to the end of ceFile's stream;
		// writeInputStream also closes that stream.
		writeInputStream(os, ceFile.getIs());// 文件流
		// 读取响应报文
		SocketUtil.readStrMessage(is, Constant.CLIENT_ID_LEN);// 流中标识
		// Result code and message are each a length prefix followed by that many bytes, whereas
		// file id and paper type further down are fixed width.
		int rstCodeSize = SocketUtil.readMessageSize(is, Constant.RST_CODE_LEN);
		String rstCode = SocketUtil.readStrMessage(is, rstCodeSize);// 返回代码
		int rstMsgSize = SocketUtil.readMessageSize(is, Constant.RST_MSG_LEN);
		String rstMsg = SocketUtil.readStrMessage(is, rstMsgSize);// 返回信息
		// The file id is taken at its full fixed width without trimming, so any padding the server
		// sends stays in the id placed in obj.
		String fileId = SocketUtil.readStrMessage(is, Constant.FILE_ID_LEN);// 文件号
		int ocrResultSize = SocketUtil.readMessageSize(is, Constant.OCR_RESULT_LEN);
		String ocrResult = SocketUtil.readStrMessage(is, ocrResultSize);// 识别串信息
		ceFile.setOcrResult(ocrResult);
		int currentLastFolderPathSize = SocketUtil.readMessageSize(is, Constant.CURRENT_LAST_FOLDER_PATH_LEN);
		String currentLastFolderPath = SocketUtil.readStrMessage(is, currentLastFolderPathSize);// 指定目录
		ceFile.setCurrentLastFolderPath(currentLastFolderPath);
		String paperType = SocketUtil.readStrMessage(is, Constant.PAPER_TYPE_LEN);// 影像类型
		// Paper type is trimmed because it arrives space-padded to PAPER_TYPE_LEN.
		ceFile.setPaperType(paperType.trim());
		CommonResponse commonRsp = new CommonResponse(rstCode, rstMsg);
		commonRsp.setObj(StringUtils.defaultIfEmpty(fileId, ""));
		return commonRsp;
	}

	/**
	 * Same request layout as dealAliUpload except for the FileNet trade-type width and an optional
	 * file body; the reply puts the file id second and ends after the OCR result, with no folder
	 * path or paper type.
	 */
	private static CommonResponse dealFilenetUpload(OutputStream os, InputStream is, String sysInfoXml, String fileInfoXml,
			CEFile ceFile, ReqInfo reqInfo) throws Exception {
		byte[] clientIdBytes = SocketUtil.appendBlank2Right(Constant.CLIENT_ID_LEN, reqInfo.getClientId().getBytes());// 流中标识
		os.write(clientIdBytes);
		byte[] tradeTypeBytes = SocketUtil.appendBlank2Right(Constant.FILENET_TRADE_TYPE_LEN, reqInfo.getTradeType().getBytes());// 交易类型
		os.write(tradeTypeBytes);
		byte[] sysInfoBytes = sysInfoXml.getBytes("gbk");
		String sysInfoLen = StringUtils.leftPad(String.valueOf(sysInfoBytes.length), Constant.SYSTEM_INFO_LEN, "0");
		byte[] sysInfoLenBytes = sysInfoLen.getBytes("gbk");
		os.write(sysInfoLenBytes);
		os.write(sysInfoBytes);// 系统信息报文
		byte[] fileInfoBytes = fileInfoXml.getBytes("gbk");
		String fileInfoLen = StringUtils.leftPad(String.valueOf(fileInfoBytes.length), Constant.FILE_INFO_LEN, "0");
		byte[] fileInfoLenBytes = fileInfoLen.getBytes();
		os.write(fileInfoLenBytes);
		os.write(fileInfoBytes);// 文件信息报文
		// When a shared file id is present the server is given only the metadata and no file bytes
		// are written.
		if (StringUtils.isBlank(ceFile.getSharedFileId())) {
			writeInputStream(os, ceFile.getIs());// 文件流
		}
		// 读取响应报文
		SocketUtil.readStrMessage(is, Constant.CLIENT_ID_LEN);// 流中标识
		String fileId = SocketUtil.readStrMessage(is, Constant.FILE_ID_LEN);// 文件号
		int rstCodeSize = SocketUtil.readMessageSize(is, Constant.RST_CODE_LEN);
		String rstCode = SocketUtil.readStrMessage(is, rstCodeSize);// 返回代码
		int rstMsgSize = SocketUtil.readMessageSize(is, Constant.RST_MSG_LEN);
		String rstMsg = SocketUtil.readStrMessage(is, rstMsgSize);// 返回信息
		int ocrResultSize = SocketUtil.readMessageSize(is, Constant.OCR_RESULT_LEN);
		String ocrResult = SocketUtil.readStrMessage(is, ocrResultSize);// 识别串信息
		ceFile.setOcrResult(ocrResult);
		CommonResponse commonRsp = new CommonResponse(rstCode, rstMsg);
		commonRsp.setObj(StringUtils.defaultIfEmpty(fileId, ""));
		return commonRsp;
	}

	/**
	 * Both paths are canonicalised first, so ".." segments and symbolic links are resolved before
	 * the comparison; Path.startsWith matches whole name elements, so a sibling such as "root2"
	 * does not count as inside "root".
	 */
	private static void checkInsideRoot(File rootDir, File target) throws IOException {
		if (!target.getCanonicalFile().toPath().startsWith(rootDir.getCanonicalFile().toPath())) {
			throw new IOException("path outside local temp root: " + target.getPath());
		}
	}

	private static void writeInputStream(OutputStream os, InputStream fileIs) throws Exception {
		try {
			byte[] buffer = new byte[1024];
			int size = 0;
			// Copies in 1 KB chunks until read returns -1; the output stream is left open because
			// the socket reply must still be read on it.
			while ((size = fileIs.read(buffer)) != -1) {
				os.write(buffer, 0, size);
			}
		} catch (Exception e) {
			System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
			// The copy error is logged here and rethrown, so the caller's catch still sees it and
			// reports failure.
			throw e;
		} finally {
			// The file's input stream is closed whether or not the copy worked.
			try {
				if (null != fileIs) {
					fileIs.close();
				}
			} catch (IOException e) {
				System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析阿里socket下载返回报文
	 * 
	 * @param is
	 *            输入流
	 * @param ceFile
	 *            ceFile类
	 * @param reqInfo
	 *            请求类
	 * @return
	 */
	public static boolean parseAliSocketDownloadRsp(InputStream is, CEFile ceFile, ReqInfo reqInfo) {
		// Reads one file entry from a multi-file reply: its size, its bytes, then a remark that is
		// skipped. It returns true only if all of these are consumed, and any exception yields
		// false.
		FileOutputStream fileOs = null;
		boolean flag = false;
		try {
			// The size arrives as padded text of DOWNLOAD_FILE_LEN bytes, so it is trimmed before
			// parseInt; e.g. "2500" followed by spaces becomes 2500.
			String fileSize = SocketUtil.readMessage(is, Constant.DOWNLOAD_FILE_LEN).trim();//读取文件大小
			String separator = File.separator;
			File rootDir = new File(reqInfo.getLocalTempRootPath() + separator);
			String fileEncoding = System.getProperty("file.encoding");// 系统编码
			System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";使用系统默认编码" + fileEncoding + "创建目录");
			// A version download saves to root/batchId/fileSelfId_version, e.g. batch B1, id F9,
			// version 2 give root/B1/F9_2; other trade types save under batchId plus the entry's
			// folder path.
			if (Constant.VERSION_DOWNLOAD_TRADE_TYPE.equals(reqInfo.getTradeType())) {
				File filePath = new File(reqInfo.getLocalTempRootPath() + separator + ceFile.getBatchId());
				checkInsideRoot(rootDir, filePath);
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				File targetFile = new File(filePath.getAbsolutePath() + separator + ceFile.getFileSelfId() + "_" + ceFile.getVersion());
				checkInsideRoot(rootDir, targetFile);
				fileOs = new FileOutputStream(targetFile);
			} else {
				// The server's folder path uses backslashes, which are replaced by the platform
				// separator and appended directly after the batch id.
				File filePath = new File(reqInfo.getLocalTempRootPath() + separator + ceFile.getBatchId()
						+ new String(ceFile.getCurrentLastFolderPath().getBytes(fileEncoding), fileEncoding).replace("\\", separator));
				// Both the directory and the target file are checked against the root before
				// mkdirs or opening, so a path that resolves outside the root throws and no
				// directory or file is created for it.
				checkInsideRoot(rootDir, filePath);
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				File targetFile = new File(filePath.getAbsolutePath() + separator + ceFile.getFileSelfId());
				checkInsideRoot(rootDir, targetFile);
				fileOs = new FileOutputStream(targetFile);// 保存文件
			}
			int count = 0;
			// Each read is capped at the bytes still owed, so the loop stops exactly at the file's
			// end and leaves the remark-length field that follows unread.
			while (count < Integer.parseInt(fileSize)) {
				int leftSize = Integer.parseInt(fileSize) - count;
				int size = 1024;
				if (leftSize <= 1024) {
					size = leftSize;
				}
				byte[] buffer = new byte[size];
				int n = is.read(buffer);
				if (n != -1) {
					fileOs.write(buffer, 0, n);
					fileOs.flush();
					count = count + n;
				} else {
					// A stream end before fileSize bytes means the entry is short; the throw makes
					// the method return false.
					throw new IOException("stream ended before file was fully received");
				}
			}
			// After the file comes a 16-byte remark length, and the remark itself is skipped so
			// the stream sits at the next entry.
			String remarkSize = SocketUtil.readMessage(is, 16).trim();
			is.skip(Long.valueOf(remarkSize));// 跳过备注信息
			flag = true;
		} catch (Exception e) {
			System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
		} finally {
			try {
				if (null != fileOs) {
					fileOs.close();
				}
			} catch (Exception e) {
				System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 处理socket下载
	 * 
	 * @param reqInfo
	 *            请求信息实体类
	 * @param reqXml
	 *            请求xml字符串
	 * @return
	 */
	public static CommonResponse dealAliDownload(ReqInfo reqInfo, String reqXml) {
		// The whole request XML is logged before sending.
		System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";socket下载请求报文：" + reqXml);
		CommonResponse commonRsp = null;
		Socket socket = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			socket = SocketUtil.getSocketConnection(reqInfo.getOperMode());// 创建socket连接
			is = socket.getInputStream();
			os = socket.getOutputStream();
			// The download request has only a header and one length-prefixed XML body; there is no
			// separate system-info section as in upload.
			os.write(SocketUtil.appendBlank2Right(Constant.CLIENT_ID_LEN, reqInfo.getClientId().getBytes()));// 流中标识
			os.write(SocketUtil.appendBlank2Right(Constant.TRADE_TYPE_LEN, reqInfo.getTradeType().getBytes()));// 交易类型
			// As in upload, the length counts GBK bytes of the XML, zero-filled on the left to
			// FILE_INFO_LEN digits.
			byte[] fileInfoBytes = reqXml.getBytes("gbk");
			String reqXmlLen = StringUtils.leftPad(String.valueOf(fileInfoBytes.length), Constant.FILE_INFO_LEN, "0");
			byte[] fileInfoLenBytes = reqXmlLen.getBytes();
			os.write(fileInfoLenBytes);
			os.write(fileInfoBytes);
			// The same InputStream is handed over, so parsing continues right after the request
			// was sent on this connection.
			commonRsp = SocketUtil.aliSktDownload(is, reqInfo);
		} catch (Exception e) {
			// Connect or write failures yield NOT_ALL_SUCCESS, the same status as a partly parsed
			// reply.
			commonRsp = new CommonResponse(Constant.ReturnStatus.NOT_ALL_SUCCESS.code(), Constant.ReturnStatus.NOT_ALL_SUCCESS.msg());
			System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
					e.printStackTrace();
				}
			}
			if (null != os) {
				try {
					os.close();
				} catch (IOException e) {
					System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
					e.printStackTrace();
				}
			}
			if (null != socket) {
				try {
					socket.close();
				} catch (IOException e) {
					System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
					e.printStackTrace();
				}
			}
		}
		return commonRsp;
	}

	/**
	 * Reads a reply of client id, result code, message, file count, then per file a
	 * length-prefixed info XML and its file data. All entries are consumed in order from one
	 * stream, and the file list is attached only when every entry succeeds.
	 */
	private static CommonResponse aliSktDownload(InputStream is, ReqInfo reqInfo) {
		CommonResponse commonRsp;
		try {
			// The echoed client id is skipped, not read.
			is.skip(Constant.CLIENT_ID_LEN);
			int rstCodeSize = SocketUtil.readMessageSize(is, Constant.RST_CODE_LEN);
			String rstCode = SocketUtil.readStrMessage(is, rstCodeSize);// 返回代码
			int rstMsgSize = SocketUtil.readMessageSize(is, Constant.RST_MSG_LEN);
			String rstMsg = SocketUtil.readStrMessage(is, rstMsgSize);// 返回信息
			// On a non-success code the reply carries no file entries, and the server's own code
			// and message are returned unchanged.
			if (Constant.ReturnStatus.SUCCESS.code().equals(rstCode)) {
				List<CEFile> ceFiles = new ArrayList<CEFile>();
				int fileCount = SocketUtil.readMessageSize(is, Constant.FILES_COUNT_LEN);// 获取文件个数
				// Entries sit back to back in the stream, so each must be fully consumed before
				// the next info length can be read.
				for (int i = 0; i < fileCount; i++) {
					int fileInfoLen = SocketUtil.readMessageSize(is, Constant.FILE_INFO_LEN);// 获取文件信息报文长度
					String fileInfo = SocketUtil.readStrMessage(is, fileInfoLen);
					System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";socket下载返回文件信息：" + fileInfo);
					// The info XML gives the CEFile whose batch id, self id, version and folder
					// path decide where parseAliSocketDownloadRsp writes the data.
					CommonResponse downloadCommonRsp = XmlUtil.parseDownloadFileRspXml(fileInfo);
					if (Constant.ReturnStatus.SUCCESS.code().equals(downloadCommonRsp.getRstCode())) {
						CEFile ceFile = (CEFile) downloadCommonRsp.getObj();
						boolean result = SocketUtil.parseAliSocketDownloadRsp(is, ceFile, reqInfo);// 解析下载返回报文
						if (result) {
							ceFiles.add(ceFile);
						} else {
							// After a failed entry the stream position is no longer at an entry
							// boundary, so parsing stops rather than reading later entries as
							// garbage.
							break;
						}
					} else {
						break;
					}
				}
				// Success needs every announced file parsed; e.g. a count of 3 with the second
				// failing leaves 1 file, giving NOT_ALL_SUCCESS and no list, while a count of 0
				// gives SUCCESS with an empty list.
				if (fileCount == ceFiles.size()) {
					commonRsp = new CommonResponse(Constant.ReturnStatus.SUCCESS.code(), Constant.ReturnStatus.SUCCESS.msg());
					commonRsp.setObj(ceFiles);
				} else {
					commonRsp = new CommonResponse(Constant.ReturnStatus.NOT_ALL_SUCCESS.code(),
							Constant.ReturnStatus.NOT_ALL_SUCCESS.msg());
				}
			} else {
				commonRsp = new CommonResponse(rstCode, rstMsg);
			}
		} catch (Exception e) {
			System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
			// Exceptions while parsing map to a separate status,
			// PARSE_DOWNLOAD_RESPONSE_EXCEPTION, unlike the NOT_ALL_SUCCESS of the caller's catch.
			commonRsp = new CommonResponse(Constant.ReturnStatus.PARSE_DOWNLOAD_RESPONSE_EXCEPTION.code(),
					Constant.ReturnStatus.PARSE_DOWNLOAD_RESPONSE_EXCEPTION.msg());
		}
		return commonRsp;
	}
	
	/**
	 * 处理Filenet的socket下载文件
	 * 
	 * @return 通用响应结果实体类
	 */
	public static CommonResponse filenetSktDownload(ReqInfo reqInfo, CEFile ceFile) {
		boolean flag = false;
		Socket socket = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			socket = SocketUtil.getSocketConnection(reqInfo.getOperMode());// 创建socket连接
			is = socket.getInputStream();
			os = socket.getOutputStream();

			// The FileNet request is five fixed-width, space-padded fields with no XML: client id,
			// trade type, file id, file size and a 16-byte version.
			os.write(SocketUtil.appendBlank2Right(Constant.CLIENT_ID_LEN, reqInfo.getClientId().getBytes()));// 流中标识
			os.write(SocketUtil.appendBlank2Right(Constant.FILENET_TRADE_TYPE_LEN, reqInfo.getTradeType().getBytes()));// 交易类型
			os.write(SocketUtil.appendBlank2Right(Constant.FILE_SELF_ID_LEN, ceFile.getFileSelfId().getBytes()));// 文件号
			// The file size is sent as text from ceFile and padded to DOWNLOAD_FILE_LEN, the width
			// the reply's size field also uses.
			os.write(SocketUtil.appendBlank2Right(Constant.DOWNLOAD_FILE_LEN, ceFile.getFileSize().getBytes()));// 文件大小
			// The version field is always "0" padded to 16 bytes.
			os.write(SocketUtil.appendBlank2Right(16, "0".getBytes()));// 影像版本，默认是0
			// flag stays false if any step above throws, so connect and write errors lead to the
			// same fail status as a bad reply.
			flag = parseFilenetSocketDownloadRsp(is, ceFile, reqInfo);// 解析下载返回报文
		} catch (Exception e) {
			System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
					e.printStackTrace();
				}
			}
			if (null != os) {
				try {
					os.close();
				} catch (IOException e) {
					System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
					e.printStackTrace();
				}
			}
			if (null != socket) {
				try {
					socket.close();
				} catch (IOException e) {
					System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
					e.printStackTrace();
				}
			}
		}
		// Only the boolean survives, so callers get SUCCESS or SOCKET_DOWNLOAD_FAIL with no
		// detail; the cause is only in the log.
		if (flag) {
			return new CommonResponse(Constant.ReturnStatus.SUCCESS.code(), Constant.ReturnStatus.SUCCESS.msg());
		} else {
			return new CommonResponse(Constant.ReturnStatus.SOCKET_DOWNLOAD_FAIL.code(), Constant.ReturnStatus.SOCKET_DOWNLOAD_FAIL.msg());
		}
	}

	/**
	 * 解析filenet socket下载返回文件
	 * 
	 * @param is
	 *            输入流
	 * @param ceFile
	 *            ceFile类
	 * @param reqInfo
	 *            请求类
	 * @return
	 */
	private static boolean parseFilenetSocketDownloadRsp(InputStream is, CEFile ceFile, ReqInfo reqInfo) {
		FileOutputStream fileOs = null;
		boolean flag = false;
		try {
			// The reply echoes the request's header, and only the size field is read; client id,
			// trade type, file id and the 16-byte version are skipped by their fixed widths.
			is.skip(Constant.CLIENT_ID_LEN);// 流中标识
			is.skip(Constant.FILENET_TRADE_TYPE_LEN);// 交易类型
			is.skip(Constant.FILE_SELF_ID_LEN);// 文件号
			String fileSize = SocketUtil.readMessage(is, Constant.DOWNLOAD_FILE_LEN).trim();
			is.skip(16);// 影像版本
			String separator = File.separator;
			File rootDir = new File(reqInfo.getLocalTempRootPath() + separator);
			String fileEncoding = System.getProperty("file.encoding");// 系统编码
			System.out.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";使用系统默认编码" + fileEncoding + "创建目录");
			// Target paths follow the same rules as parseAliSocketDownloadRsp, including the root
			// check before creating directories or opening the file.
			if (Constant.VERSION_DOWNLOAD_TRADE_TYPE.equals(reqInfo.getTradeType())) {
				File filePath = new File(reqInfo.getLocalTempRootPath() + separator + ceFile.getBatchId());
				checkInsideRoot(rootDir, filePath);
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				File targetFile = new File(filePath.getAbsolutePath() + separator + ceFile.getFileSelfId() + "_" + ceFile.getVersion());
				checkInsideRoot(rootDir, targetFile);
				fileOs = new FileOutputStream(targetFile);
			} else {
				File filePath = new File(reqInfo.getLocalTempRootPath() + separator + ceFile.getBatchId()
						+ new String(ceFile.getCurrentLastFolderPath().getBytes(fileEncoding), fileEncoding).replace("\\", separator));
				checkInsideRoot(rootDir, filePath);
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				File targetFile = new File(filePath.getAbsolutePath() + separator + ceFile.getFileSelfId());
				checkInsideRoot(rootDir, targetFile);
				fileOs = new FileOutputStream(targetFile);// 保存文件
			}
			int count = 0;
			// Reads exactly fileSize bytes in chunks of at most 1024; unlike the other download
			// path no remark trailer follows, since this connection carries a single file.
			while (count < Integer.parseInt(fileSize)) {
				int leftSize = Integer.parseInt(fileSize) - count;
				int size = 1024;
				if (leftSize <= 1024) {
					size = leftSize;
				}
				byte[] buffer = new byte[size];
				int n = is.read(buffer);
				if (n != -1) {
					fileOs.write(buffer, 0, n);
					fileOs.flush();
					count = count + n;
				} else {
					// A stream end before fileSize bytes throws, so the method returns false.
					throw new IOException("stream ended before file was fully received");
				}
			}
			flag = true;
		} catch (Exception e) {
			System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
			e.printStackTrace();
		} finally {
			try {
				if (null != fileOs) {
					fileOs.close();
				}
			} catch (Exception e) {
				System.err.println(DateUtil.getLogTime() + ";ThreadId:" + Thread.currentThread().getId() + ";" + e);
				e.printStackTrace();
			}
		}
		return flag;
	}

}
