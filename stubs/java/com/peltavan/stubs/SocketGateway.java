package com.peltavan.stubs;

import com.peltavan.base.Constant;
import com.peltavan.model.CEFile;
import com.peltavan.model.CommonResponse;
import com.peltavan.util.MD5Util;
import com.peltavan.util.SocketUtil;
import com.peltavan.util.StringUtils;
import com.peltavan.util.XmlUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;

import org.dom4j.Element;

/**
 * 替身（stubs/）：影像平台的Socket文件网关，不是平台的真实实现。
 * filenet为true时按Filenet协议（交易类型1字节），否则按阿里协议（交易类型2字节）收发，
 * 报文格式与SocketUtil一致：定长字段右补空格，长度8位左补0，XML按GBK编码。
 */
public class SocketGateway extends Thread {

	private final ServerSocket serverSocket;
	private final boolean filenet;
	private final PlatformStore store;

	public SocketGateway(String ip, int port, boolean filenet, PlatformStore store) throws IOException {
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName(ip));
		this.filenet = filenet;
		this.store = store;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				new Thread(() -> serve(socket)).start();
			} catch (IOException e) {
				// 网关已关闭
			}
		}
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			String clientId = text(in, Constant.CLIENT_ID_LEN);
			String tradeType = text(in, filenet ? Constant.FILENET_TRADE_TYPE_LEN : Constant.TRADE_TYPE_LEN).trim();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(fixed(Constant.CLIENT_ID_LEN, clientId));
			if (Constant.DOWNLOAD_TRADE_TYPE.equals(tradeType) || Constant.VERSION_DOWNLOAD_TRADE_TYPE.equals(tradeType)) {
				if (filenet) {
					filenetDownload(in, out, tradeType);
				} else {
					aliDownload(in, out);
				}
			} else {
				upload(in, out, tradeType);
			}
			// 应答一次写出
			s.getOutputStream().write(out.toByteArray());
			s.getOutputStream().flush();
		} catch (Exception e) {
			System.err.println("SocketGateway: " + e);
		}
	}

	/**
	 * 上传0/1/2：校验MD5后保存，应答文件号与处理结果
	 */
	private void upload(DataInputStream in, ByteArrayOutputStream out, String tradeType) throws Exception {
		Element sysInfo = PlatformStore.parse(text(in, size(in, Constant.SYSTEM_INFO_LEN)));
		Element fileInfo = PlatformStore.parse(text(in, size(in, Constant.FILE_INFO_LEN)));
		// 文件信息未填的属性取系统信息中的批次属性
		for (Element sysElmt : sysInfo.elements()) {
			Element fileElmt = fileInfo.element(sysElmt.getName());
			if (null == fileElmt) {
				fileInfo.add(sysElmt.createCopy());
			} else if (StringUtils.isBlank(fileElmt.getText())) {
				fileElmt.setText(sysElmt.getText());
			}
		}
		CEFile file = (CEFile) XmlUtil.parseDownloadFileRspXml(fileInfo.asXML()).getObj();
		byte[] content;
		if (filenet && StringUtils.isNotBlank(file.getSharedFileId())) {
			content = store.contentByFileId(file.getSharedFileId().trim());
		} else {
			content = new byte[Integer.parseInt(file.getFileSize())];
			in.readFully(content);
		}
		CEFile saved = null;
		String rstMsg = "共享档不存在";
		if (null != content) {
			rstMsg = "MD5校验失败";
			if (MD5Util.getHashString(new ByteArrayInputStream(content)).equalsIgnoreCase(file.getMD5())) {
				rstMsg = "替换的文件不存在";
				saved = store.save(tradeType, file, content);
			}
		}
		CommonResponse rsp = null == saved
				? new CommonResponse(Constant.ReturnStatus.FILE_DEAL_FAIL.code(), rstMsg)
				: new CommonResponse(Constant.ReturnStatus.SUCCESS.code(), Constant.ReturnStatus.SUCCESS.msg());
		String fileId = null == saved ? "" : saved.getFileId();
		if (filenet) {
			out.write(fixed(Constant.FILE_ID_LEN, fileId));
			out.write(lengthAndText(rsp.getRstCode()));
			out.write(lengthAndText(rsp.getRstMsg()));
			out.write(lengthAndText(""));
		} else {
			out.write(lengthAndText(rsp.getRstCode()));
			out.write(lengthAndText(rsp.getRstMsg()));
			out.write(fixed(Constant.FILE_ID_LEN, fileId));
			out.write(lengthAndText(""));
			out.write(lengthAndText(null == saved ? "" : StringUtils.defaultString(saved.getCurrentLastFolderPath())));
			out.write(fixed(Constant.PAPER_TYPE_LEN, null == saved ? "" : StringUtils.defaultString(saved.getPaperType())));
		}
	}

	/**
	 * Filenet下载3/7：按FileSelfId应答文件大小与内容，无此文件时不应答
	 */
	private void filenetDownload(DataInputStream in, ByteArrayOutputStream out, String tradeType) throws Exception {
		String fileSelfId = text(in, Constant.FILE_SELF_ID_LEN).trim();
		text(in, Constant.DOWNLOAD_FILE_LEN);
		String version = text(in, Constant.DOWNLOAD_FILE_LEN);
		byte[] content = store.content(fileSelfId);
		if (null == content) {
			throw new IOException("no file " + fileSelfId);
		}
		out.write(fixed(Constant.FILENET_TRADE_TYPE_LEN, tradeType));
		out.write(fixed(Constant.FILE_SELF_ID_LEN, fileSelfId));
		out.write(fixed(Constant.DOWNLOAD_FILE_LEN, String.valueOf(content.length)));
		out.write(fixed(Constant.DOWNLOAD_FILE_LEN, version));
		out.write(content);
	}

	/**
	 * 阿里下载3/7：应答请求批次下的每个文件的信息报文、内容与备注
	 */
	private void aliDownload(DataInputStream in, ByteArrayOutputStream out) throws Exception {
		List<CEFile> files = store.select(PlatformStore.parse(text(in, size(in, Constant.FILE_INFO_LEN))), true);
		out.write(lengthAndText(Constant.ReturnStatus.SUCCESS.code()));
		out.write(lengthAndText(Constant.ReturnStatus.SUCCESS.msg()));
		out.write(String.format("%08d", files.size()).getBytes());
		for (CEFile file : files) {
			CommonResponse fileRsp = new CommonResponse(file.getRstCode(), file.getRstMsg());
			fileRsp.setObj(Collections.singletonList(file));
			out.write(lengthAndText(PlatformStore.parse(XmlUtil.parseResponseXml(fileRsp)).element("File").asXML()));
			byte[] content = store.content(file.getFileSelfId());
			out.write(fixed(Constant.DOWNLOAD_FILE_LEN, String.valueOf(content.length)));
			out.write(content);
			byte[] remark = StringUtils.defaultString(file.getFileRemark()).getBytes("gbk");
			out.write(fixed(Constant.DOWNLOAD_FILE_LEN, String.valueOf(remark.length)));
			out.write(remark);
		}
	}

	private static String text(DataInputStream in, int len) throws IOException {
		byte[] bytes = new byte[len];
		in.readFully(bytes);
		return new String(bytes, "gbk");
	}

	private static int size(DataInputStream in, int len) throws IOException {
		return Integer.parseInt(text(in, len).trim());
	}

	private static byte[] fixed(int len, String text) throws IOException {
		return SocketUtil.appendBlank2Right(len, text.getBytes("gbk"));
	}

	private static byte[] lengthAndText(String text) throws IOException {
		byte[] bytes = text.getBytes("gbk");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(StringUtils.leftPad(String.valueOf(bytes.length), 8, "0").getBytes());
		out.write(bytes);
		return out.toByteArray();
	}
}
