/*
 * Header part of a datagram, converted to and from JSON by fastjson. The annotations map the
 * fields to capitalised keys such as ServiceType, MsgSender and TransactionID, which are the same
 * keys PingThread writes under TcpCont. RecvThread reads serviceType to choose how to handle a
 * message. It then swaps sender and receiver to address a reply.
 */
package net.quatafen.tcp.model;

import com.alibaba.fastjson.annotation.JSONField;

public class TcpContent {

	// service type define
	@JSONField(name = "ServiceType")
	private String serviceType;
	// message sender id
	@JSONField(name = "MsgSender")
	private String sender;
	// message receiver id
	@JSONField(name = "MsgReceiver")
	private String receiver;
	// transactionID = seqid
	@JSONField(name = "TransactionID")
	private String transactionID;
	// channelId = udid
	@JSONField(name = "ChannelId")
	private String channelId;
	/**
	 * This annotation applies to sendTime below, despite the comment in between. serverTime has no
	 * annotation, so fastjson names it from its getter as serverTime.
	 */
	@JSONField(name = "SendTime")
	// message create time
	private long sendTime;
	// message recieved by server time
	private long serverTime;
	// message receive type
	@JSONField(name = "ReceiveType")
	private String receiveType;
	// goup code
	@JSONField(name = "GroupCode")
	private String groupCode;
	// targetType
	@JSONField(name = "TargetType")
	private String targetType;
 
	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(String receiveType) {
		this.receiveType = receiveType;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	
}
