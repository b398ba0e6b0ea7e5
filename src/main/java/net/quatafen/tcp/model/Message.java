package net.quatafen.tcp.model;

public class Message {

	// text, image or voice
	private String messageType;
	// the text, or base64 of the picture or voice file
	private String data;

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
