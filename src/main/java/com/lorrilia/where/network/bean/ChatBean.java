/*
 * One class serves every level of a chat message. TcpCont, SvcCont, sender, receiver and message
 * are themselves ChatBean, so an envelope, its content and each party nest as a tree whose unset
 * branches stay null. Java treats GroupCode and groupCode as two separate fields, each holding its
 * own value. Every scalar, times and coordinates included, is a String.
 */
package com.lorrilia.where.network.bean;

public class ChatBean {

    public String MsgSender;
    public String MsgReceiver;
    public String ChannelId;
    public String GroupCode;//指定接收消息的聊天室ID
    public String TransactionID;
    public String SendTime;//发送时间
    public ChatBean TcpCont;//内容
    public ChatBean SvcCont;

    public String messageType;//操作命令
    public String ServiceType;
    public String data;  //json 数据
    public String id;
    public ChatBean sender;//发送方
    public ChatBean receiver;//接收方
    public ChatBean message;//消息体


    /**
     * data
     */
    public String groupCode;
    public String groupName;
    public String memberCode;
    public String memberName;
    public String birthday;
    public String createDt;
    public String updateDt;
    public String gzhOpenid;
    public String unionId;
    public String latitude;
    public String longitude;
    public String logo;
    public String phone;
    public String sex;
    public String sign;
    public String serverTime;

    /**
     * 返回码
     */
    public String resultCode;

}
