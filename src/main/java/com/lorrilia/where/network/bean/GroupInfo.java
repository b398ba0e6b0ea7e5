/*
 * Group conversation entry stored locally through SugarRecord; number is its only int field, and
 * every other field is a String.
 */
package com.lorrilia.where.network.bean;

import com.orm.SugarRecord;

import java.io.Serializable;

public class GroupInfo extends SugarRecord implements Serializable {
    public String chatName;
    //房间ID
    public String roomId;
    public String content;
    public String converseId;
    //发送方 用来判断消息归属
    public String senderType;
    //消息类型：文字、图片、视频、语音
    public String type;
    public String groupId;
    public String faceUrl;
    public int number;
    public String time;
}
