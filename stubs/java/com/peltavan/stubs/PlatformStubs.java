package com.peltavan.stubs;

import com.peltavan.base.Constant;
import com.peltavan.util.PropertiesUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.codehaus.xfire.XFire;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServlet;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.handler.ContextHandlerCollection;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;

/**
 * 替身（stubs/）：按库的配置文件启动影像平台的全部替身，不是平台的真实实现。
 * 文件网关（OperMode 0、1为Filenet，其它为阿里）、webservice与ParamsManager共用一个PlatformStore，
 * 只监听配置中的地址（127.0.0.1）。
 */
public class PlatformStubs {

	private final List<SocketGateway> gateways = new ArrayList<SocketGateway>();
	private final Map<Integer, Server> servers = new HashMap<Integer, Server>();
	private final Set<String> contextPaths = new HashSet<String>();

	public static PlatformStubs start() throws Exception {
		PlatformStubs stubs = new PlatformStubs();
		Properties prop = PropertiesUtil.configProp;
		PlatformStore store = new PlatformStore();
		XFire xfire = XFireFactory.newInstance().getXFire();
		ObjectServiceFactory factory = new ObjectServiceFactory(xfire.getTransportManager());
		Set<Integer> socketPorts = new HashSet<Integer>();
		for (String key : prop.stringPropertyNames()) {
			if (key.startsWith("socketServerPort_")) {
				String operMode = key.substring("socketServerPort_".length());
				int port = Integer.parseInt(prop.getProperty(key));
				if (socketPorts.add(port)) {
					SocketGateway gateway = new SocketGateway(prop.getProperty("socketServerIP_" + operMode), port,
							Constant.FILENET_PRODUCT_OPER_MODE.equals(operMode)
									|| Constant.FILENET_TEST_OPER_MODE.equals(operMode),
							store);
					gateway.start();
					stubs.gateways.add(gateway);
				}
			} else if (key.startsWith("webserviceUrl_")) {
				URL url = new URL(prop.getProperty(key));
				String path = url.getPath();
				stubs.serve(url.getHost(), url.getPort(), path.substring(0, path.indexOf("/services/")));
				register(xfire, factory, path.substring(path.lastIndexOf('/') + 1), new ImageService(store));
			} else if (key.startsWith("paramPort_")) {
				String operMode = key.substring("paramPort_".length());
				stubs.serve(prop.getProperty("paramIp_" + operMode), Integer.parseInt(prop.getProperty(key)),
						"/ParamsManager");
				register(xfire, factory, "TInitTreesDowload", new TInitTreesDowload());
			}
		}
		for (Server server : stubs.servers.values()) {
			server.start();
		}
		return stubs;
	}

	private static void register(XFire xfire, ObjectServiceFactory factory, String name, Object bean) {
		if (!xfire.getServiceRegistry().hasService(name)) {
			Service service = factory.create(bean.getClass(), name, null, null);
			service.setInvoker(new BeanInvoker(bean));
			xfire.getServiceRegistry().register(service);
		}
	}

	/**
	 * 在host:port上以contextPath挂XFireServlet（/services/*）
	 */
	private void serve(String host, int port, String contextPath) {
		Server server = servers.get(port);
		if (null == server) {
			server = new Server();
			SocketConnector connector = new SocketConnector();
			connector.setHost(host);
			connector.setPort(port);
			server.addConnector(connector);
			server.setHandler(new ContextHandlerCollection());
			servers.put(port, server);
		}
		if (contextPaths.add(port + contextPath)) {
			Context context = new Context((ContextHandlerCollection) server.getHandler(), contextPath);
			context.addServlet(new ServletHolder(new XFireServlet()), "/services/*");
		}
	}

	public void stop() throws Exception {
		for (SocketGateway gateway : gateways) {
			gateway.close();
		}
		for (Server server : servers.values()) {
			server.stop();
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("影像平台替身已启动，Ctrl+C停止");
		Thread.currentThread().join();
	}
}
