/*
 * Stores and broadcasts each incoming chat datagram. messageHandle reads the TCP header for the
 * group code, service type and sender, and the service content for the message body, sender and
 * receiver. The group code picks a friend or group conversation, and the service type splits
 * replies from new messages. sendType turns the message's type into the stored code. A new message
 * reaches SugarUtils before any bus post, so a subscriber of "chat_msg" or "refresh" finds the
 * record already written.
 */
package com.lorrilia.where;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.lorrilia.where.network.bean.ChatEvent;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.GroupInfo;
import com.lorrilia.where.utils.SugarUtils;

import net.quatafen.tcp.constants.Constants;
import net.quatafen.tcp.inf.MessageProcessor;
import net.quatafen.tcp.model.Datagram;
import net.quatafen.tcp.model.Receiver;
import net.quatafen.tcp.model.SvcContent;
import net.quatafen.tcp.model.TcpContent;

import java.util.List;

/**
 * The app's TCP message processor; RecvThread creates one for every incoming datagram.
 * A friend or group message is stored unread first, then posted on "chat_msg" (the screens
 * mark the newest stored record read); a reply to a sent message is posted on "chat_num".
 */
public class TestBean implements MessageProcessor {

    @Override
    public void messageHandle(Datagram datagram) {
        TcpContent tcp = datagram.getTcpContent();
        SvcContent svc = datagram.getSvcCont();
        // The cast holds only when the message serializes to a JSON object; its keys "messageType"
        // and "data" are read by name below.
        JSONObject message = (JSONObject) JSON.toJSON(svc.getMessage());
        ChatEvent event = new ChatEvent();
        // A null or empty group code means a friend chat, and any other value means a group chat.
        event.chatType = tcp.getGroupCode() == null || tcp.getGroupCode().isEmpty() ? "chat" : "group";
        if (Constants.MESSAGE_TYPE_BACK.equals(tcp.getServiceType())) {
            // 消息应答与回执; other replies (pong) name no conversation
            if (Constants.MESSAGE_TYPE_MESSAGE.equals(message.getString("messageType"))) {
                event.data = JSON.toJSONString(datagram);
                RxBus.get().post("chat_num", event);
            }
            return;
        }
        // Null for any messageType but text, image or voice, so the next check drops the message.
        String sendType = sendType(message.getString("messageType"));
        if (!Constants.MESSAGE_TYPE_MESSAGE.equals(tcp.getServiceType()) || sendType == null) {
            return;
        }
        // Without a sender in the service content, one is built from the header's code alone, so
        // the stored name and logo stay null.
        if (svc.getSender() == null) {
            Receiver sender = new Receiver();
            sender.memberCode = tcp.getSender();
            svc.setSender(sender);
        }
        Data sender = new Data();
        sender.memberCode = svc.getSender().memberCode;
        sender.memberName = svc.getSender().memberName;
        sender.logo = svc.getSender().logo;
        // A missing body is stored and posted as "", never as null.
        String content = message.getString("data") == null ? "" : message.getString("data");
        if (event.chatType.equals("group")) {
            JSONObject group = (JSONObject) JSON.toJSON(svc.getReceiver());
            // A receiver that converts to null leaves both the group name and the logo null.
            String groupName = group == null ? null : group.getString("groupName");
            String groupLogo = group == null ? null : group.getString("logo");
            SugarUtils.addGroupChat(sender, groupName, groupLogo, tcp.getGroupCode(), sendType, content, "");
        } else {
            // a conversation already opened as a store chat stays one
            List<GroupInfo> rows = SugarUtils.findChatRecord(tcp.getSender());
            // With no stored rows the type is "friend"; a first row whose type is set keeps that
            // type for the new record.
            String type = rows.size() > 0 && rows.get(0).type != null ? rows.get(0).type : "friend";
            SugarUtils.addChat(sender, sender.memberName, sender.logo, tcp.getSender(), tcp.getSender(),
                    sendType, content, type, "");
        }
        event.type = sendType;
        event.content = content;
        event.data = JSON.toJSONString(datagram);
        RxBus.get().post("chat_msg", event);
        // The "chat" payload asks the chat tab to reload its list.
        RxBus.get().post("refresh", "chat");
    }

    /**
     * text, image, voice → "1", "2", "3" as the screens store them.
     */
    private static String sendType(String messageType) {
        if ("text".equals(messageType)) {
            return "1";
        } else if ("image".equals(messageType)) {
            return "2";
        } else if ("voice".equals(messageType)) {
            return "3";
        }
        // Null tells messageHandle to ignore the message.
        return null;
    }
}
