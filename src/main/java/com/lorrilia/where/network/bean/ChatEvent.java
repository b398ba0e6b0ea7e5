package com.lorrilia.where.network.bean;

/**
 * All four fields are plain strings, including the data payload.
 */
public class ChatEvent {
    //消息类别
    public String type;
    //内容
    public String content;
    //聊天室
    public String chatType;

    //data
    public String data;
}
