/*
 * Reply carried in a frame's Message body. In the tests, the relay's ack and a delivery receipt
 * both arrive in this form, with messageType set to message.
 */
package net.quatafen.tcp.model;

public class Result {

	// SUCCESS or FAIL
	private String resultCode;
	/**
	 * Text of the reply; one of the two replies the tests read leaves it unset, so it reads as
	 * null.
	 */
	private String resultMsg;
	// message, ping ...
	private String messageType;
	private String transactionID;
	private long serverDate;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public long getServerDate() {
		return serverDate;
	}

	public void setServerDate(long serverDate) {
		this.serverDate = serverDate;
	}

}
