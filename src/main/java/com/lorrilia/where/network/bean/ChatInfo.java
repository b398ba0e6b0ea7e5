/*
 * Chat message row stored locally through SugarRecord, which supplies save, delete and query
 * methods over a table for this class. Serializable lets a whole instance be passed between
 * components.
 */
package com.lorrilia.where.network.bean;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ChatInfo extends SugarRecord implements Serializable {
    public String chatId;
    public String chatName;
    //房间ID
    public String roomId;
    public String text;
    public String pic;
    public String voice;
    public String converseId;
    //发送方 用来判断消息归属
    public String senderType;
    //消息类型：文字、图片、视频、语音
    public String type;
    //地址
    public String chatUrl;
    public String sendType;
    public boolean isRead;
    public String time;


    public String video;

}
