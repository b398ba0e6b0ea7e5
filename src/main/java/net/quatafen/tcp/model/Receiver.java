/*
 * Plain record of a contact's details in public fields; every value, the coordinates and
 * timestamps included, is kept as a String.
 */
package net.quatafen.tcp.model;

public class Receiver {

	// 联系人信息
	public  String id;
	public  String inviteNo;
	public  String unionId;
	public  String sex;
	public  String memberName;
	public  String memberCode;
	public  String onoff;
	public  String logo;
	public  String gzhOpenid;
	public  String createDt;
	public  String updateDt;
	public  String latitude;		
	public  String longitude;
	public  String	type;
 
	
}
