/*
 * Plain holder of a url, a data payload and a message type, all as public fields.
 */
package net.quatafen.tcp.model;

public class Data {

	public String url;
	public String data;
	public String messageType;
	
 
	public Data(){
		
	}
	
}
