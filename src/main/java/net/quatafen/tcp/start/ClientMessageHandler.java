/*
 * Sample callback that prints each incoming datagram as JSON. RecvThread creates a new instance
 * for every message through newInstance, so the class needs a no-argument constructor.
 */
package net.quatafen.tcp.start;

import com.alibaba.fastjson.JSONObject;

import net.quatafen.tcp.inf.MessageProcessor;
import net.quatafen.tcp.model.Datagram;

/**
 * 
  * @Description 客户端代码回调处理类
 */
public class ClientMessageHandler implements MessageProcessor{

	@Override
	public void messageHandle(Datagram datagram) {
		String dJson = JSONObject.toJSONString(datagram);
		System.out.println("客户端上层处理方法:"+dJson);
		
	}

}
