package net.quatafen.tcp.model;

import com.alibaba.fastjson.annotation.JSONField;

public class SvcContent {

	// a Message when sending, a Result for replies; parsed back as a JSON object
	@JSONField(name = "Message")
	private Object message;
	// 发送方资料
	private Receiver sender;
	// 接收方资料: a member, or the group {groupCode, groupName, logo, memberCode}
	private Object receiver;

	public Object getMessage() {
		return message;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public Receiver getSender() {
		return sender;
	}

	public void setSender(Receiver sender) {
		this.sender = sender;
	}

	public Object getReceiver() {
		return receiver;
	}

	public void setReceiver(Object receiver) {
		this.receiver = receiver;
	}

}
