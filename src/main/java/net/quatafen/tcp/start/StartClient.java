/*
 * Entry point: reads host and port from the where.tcp.host and where.tcp.port system properties,
 * falling back to built-in defaults, and registers ClientMessageHandler as the callback class.
 */
package net.quatafen.tcp.start;

import net.quatafen.tcp.client.QuatafenTcpClient;
import net.quatafen.tcp.exception.ServiceException;

public class StartClient {
	
	public static void main(String[] args) {
		
		String ip = System.getProperty("where.tcp.host", "203.0.113.99");
		int port = Integer.getInteger("where.tcp.port", 8011);
		String token = "1234";
		
		try {
			QuatafenTcpClient.getInstance().init(ip, port, token, ClientMessageHandler.class);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		// This is printed even when init threw, because the catch only prints the stack trace.
		System.out.println("客户端启动成功!");
	}

}
