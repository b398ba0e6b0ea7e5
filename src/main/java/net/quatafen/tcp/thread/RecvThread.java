/*
 * Receive loop for the client: reads lines from the shared reader and handles each line that ends
 * with the ##@@ delimiter, splitting it into datagrams parsed with fastjson. A ping answer,
 * serviceType back with messageType ping, only updates the client's last ping time. Any other
 * datagram goes to a new instance of the registered MessageProcessor class, and unless its
 * serviceType is back, a receipt goes back to its sender. An exception ends the thread and calls
 * connect.
 */
package net.quatafen.tcp.thread;

import com.alibaba.fastjson.JSONObject;

import java.net.Socket;
import java.util.Date;

import net.quatafen.tcp.client.QuatafenTcpClient;
import net.quatafen.tcp.constants.Constants;
import net.quatafen.tcp.inf.MessageProcessor;
import net.quatafen.tcp.model.Datagram;
import net.quatafen.tcp.model.Result;

public class RecvThread extends Thread {
	// 是否开启标识
	private boolean beConnect = true;
	
	@Override
	public void run() {
		try {
			String temp;
			String msg = "";
			// beConnect is tested before each read. A null line, meaning the stream ended, leaves
			// the loop without the reconnect in the catch block.
			while (beConnect && (temp = QuatafenTcpClient.getInstance().reader.readLine()) != null) {
				
				msg += temp;
					if (msg.endsWith("##@@")) {
						// 解析响应数据
						System.out.println("客户端接受消息:"+msg);
						// split drops trailing empty pieces, so a##@@b##@@ gives a and b.
						// ##@@a##@@ gives an empty first piece, which the next line tests before
						// parsing.
						String[] datagramString = msg.split("##@@");
						for (int i = 0; i < datagramString.length; i++) {
							if(!StringUtil.isEmpty(datagramString[i])){
								msg = datagramString[i].replaceAll("##@@", "");
								Datagram datagram = JSONObject.parseObject(msg, Datagram.class);
								// If parsing leaves the header or body null, the resulting
								// exception ends the whole loop through the outer catch.
								String serviceType = datagram.getTcpContent().getServiceType();
								// The message body goes through JSON again so that its messageType
								// can be read as a Result.
								String messageType = JSONObject.parseObject(JSONObject.toJSONString(datagram.getSvcCont().getMessage()),Result.class).getMessageType();
								System.out.println("sdk===>datagram:"+msg);
								System.out.println("sdk===>serviceType:"+serviceType+",messageType:"+messageType);
								// ping应答消息处理
								if(Constants.MESSAGE_TYPE_BACK.equals(serviceType)&&Constants.MESSAGE_TYPE_PING.equals(messageType)){
									System.out.println("sdk===>set LastPingTime success start");
									// Records when the server answered a ping.
									QuatafenTcpClient.getInstance().setLastPingTime(new Date());
									System.out.println("sdk===>set LastPingTime success end");
								}else{
									// ping请求、消息类消息处理
									try {
										// A new processor object is built from the registered
										// class for every datagram. Any exception from creating it
										// or from messageHandle is only logged, so the receipt
										// below is still sent.
										MessageProcessor mp = (MessageProcessor) QuatafenTcpClient.messageProcessor
												.newInstance();
										mp.messageHandle(datagram);
									} catch (Exception e) {
										System.out.println("sdk===>call messageProcessor error"+e.getMessage());
									}
									// 处理回执应答报文
									if (!Constants.MESSAGE_TYPE_BACK
											.equals(datagram.getTcpContent().getServiceType())) {
										String receiver = datagram.getTcpContent().getSender();
										String sender = datagram.getTcpContent().getReceiver();
										Result result = new Result();
										result.setResultCode(Constants.RESULT_CODE_SUCCESS);
										result.setServerDate(new Date().getTime());
										result.setTransactionID(datagram.getTcpContent().getTransactionID());
										result.setMessageType(Constants.MESSAGE_TYPE_MESSAGE);
										datagram.getSvcCont().setMessage(result);
										datagram.getTcpContent().setServiceType(Constants.MESSAGE_TYPE_RECEIVE);
										datagram.getTcpContent().setSender(sender);
										datagram.getTcpContent().setReceiver(receiver);
										String json = JSONObject.toJSONString(datagram);
										QuatafenTcpClient.getInstance().sendDatagramMessage(json);
									}
								}
							}
						}
					}
					msg = "";
			}

		} catch (Exception e) {
			// A read error or a datagram that does not parse ends this thread. Unless disconnect
			// stopped it, a new connection is attempted, but the read loop does not restart here.
			e.printStackTrace();
			System.out.println("消息监听线程异常!");
			if (beConnect) {
				QuatafenTcpClient.getInstance().connect(QuatafenTcpClient.ip,QuatafenTcpClient.port);
			}
		}

	}

	/**
	 * Probes the socket by sending one urgent byte, the low 8 bits of 0xFF. Any exception is
	 * treated as a lost connection and returns false.
	 */
	public Boolean isListen(Socket socket) {
		try {
			socket.sendUrgentData(0xFF);
			return true;
		} catch (Exception se) {
			return false;
		}
	}
	
	/**
	 * Answers a datagram in place. The body becomes a SUCCESS Result of type message with the
	 * original TransactionID, and sender and receiver are swapped. Unlike the receipt in run, the
	 * serviceType is back, and run sends no receipt for back messages.
	 */
	public void messageHandle(Datagram datagram){
		// 回传应答消息
		Result result = new Result();
		result.setResultCode(Constants.RESULT_CODE_SUCCESS);
		result.setMessageType(Constants.MESSAGE_TYPE_MESSAGE);
		result.setServerDate(new Date().getTime());
		result.setResultMsg("消息已接收");
		result.setTransactionID(datagram.getTcpContent().getTransactionID());
		//设置回复消息体数据
		datagram.getSvcCont().setMessage(result);
		datagram.getTcpContent().setServiceType(Constants.MESSAGE_TYPE_BACK);
		String sender = datagram.getTcpContent().getSender();
		String receiver = datagram.getTcpContent().getReceiver();
		
		datagram.getTcpContent().setSender(receiver);
		datagram.getTcpContent().setReceiver(sender);
		String message = JSONObject.toJSONString(datagram);
		QuatafenTcpClient.getInstance().sendDatagramMessage(message);
	}

	public boolean isBeConnect() {
		return beConnect;
	}

	/**
	 * Setting this to false stops the loop before its next read and skips the reconnect in the
	 * catch block. A readLine that is already blocking is not interrupted by it.
	 */
	public void setBeConnect(boolean beConnect) {
		this.beConnect = beConnect;
	}
	
	
	
}
