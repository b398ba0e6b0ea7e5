/*
 * Stores chat messages in a local Sugar ORM database. Each message becomes one ChatInfo row, and
 * each conversation keeps one GroupInfo summary row with its name, avatar, preview text, day and
 * unread count. The four add methods cover received and sent messages for one-to-one chats, found
 * by roomId, and for groups, found by groupId. Received messages are marked unread and raise the
 * count; sent ones are marked read and leave the count alone. The find, get and delete helpers
 * query the same tables by snake_case columns, which Sugar derives from the field names.
 */
package com.lorrilia.where.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.network.bean.ChatInfo;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.GroupInfo;
import com.lorrilia.where.network.bean.MsgInfo;

import java.util.List;

public class SugarUtils {
    private static final String TAG = "SugarUtils";

    /**
     * Records a received one-to-one message. The sender fields come from data, while chatName and
     * faceUrl label the conversation summary. Each call saves a new ChatInfo row, so a repeated
     * call stores the message twice.
     */
    public static ChatInfo addChat(Data data, String chatName, String faceUrl, String roomId, String converseId,
                                   String sendType, String content, String type, String senderType) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.chatId = data.memberCode;
        chatInfo.chatName = data.memberName;
        chatInfo.chatUrl = data.logo;
        chatInfo.isRead = false;
        chatInfo.converseId = converseId;
        chatInfo.sendType = sendType;
        chatInfo.type = type;
        chatInfo.senderType = senderType;
        // sendType picks the field: "1" text, "2" pic, "3" voice, "4" video. Any other value saves
        // the row with all four empty.
        if (sendType.equals("1")) {
            chatInfo.text = content;
        } else if (sendType.equals("2")) {
            chatInfo.pic = content;
        } else if (sendType.equals("3")) {
            chatInfo.voice = content;
        } else if (sendType.equals("4")) {
            chatInfo.video = content;
        }
        chatInfo.roomId = roomId;
        // Formats epoch seconds, passed as a string, with a day-only pattern, so messages from the
        // same day share the same time value.
        String time = Utils.convertDate("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd");
        chatInfo.time = time;
        chatInfo.save();

        // Only the first summary found for the room is updated. With none, a new one gets
        // converseId, type and roomId; an existing one keeps its converseId and roomId but takes
        // the new type.
        List<GroupInfo> list = SugarUtils.findChatRecord(roomId);

        GroupInfo groupInfo;

        if (list.size() == 0) {
            groupInfo = new GroupInfo();
            groupInfo.converseId = converseId;
            groupInfo.type = type;
            groupInfo.roomId = roomId;
        } else {
            groupInfo = list.get(0);
            groupInfo.type = type;
        }


        groupInfo.chatName = chatName;
        if (!Utils.isEmpty(faceUrl)) {
            groupInfo.faceUrl = faceUrl;
        }
        groupInfo.time = time;
        // Raised by one per received message, and nothing in this class resets it.
        groupInfo.number++;
        // Previews over 300 characters of the picture, voice or video kind are replaced by a short
        // bracketed label instead of the payload. Content up to 300 characters is copied as is.
        if (content.length() > 300) {
            if (sendType.equals("2")) {
                groupInfo.content = "[图片]";
            } else if (sendType.equals("3")) {
                groupInfo.content = "[语音]";

            } else if (sendType.equals("4")) {
                groupInfo.content = "[视频]";
            }
        } else {
            groupInfo.content = content;
        }
        groupInfo.save();
        Log.d(TAG, "addChat: ===================");
        Log.d(TAG, "addChat: 名称" + chatInfo.chatName);
        Log.d(TAG, "addChat: 内容" + chatInfo.text);
        Log.d(TAG, "addChat: 是否已读" + chatInfo.isRead);
        Log.d(TAG, "addChat: 未读数" + groupInfo.number);
        Log.d(TAG, "addChat: -----------------------");
        return chatInfo;
    }


    /**
     * Same as addChat, but for a message the user sent. The row is saved as read, neither type nor
     * senderType is set on it, the unread count is untouched, and an existing summary keeps its
     * type.
     */
    public static ChatInfo addChatSend(Data data, String chatName, String faceUrl, String roomId, String converseId,
                                       String sendType, String content, String type) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.chatId = data.memberCode;
        chatInfo.chatName = data.memberName;
        chatInfo.chatUrl = data.logo;
        chatInfo.isRead = true;
        chatInfo.converseId = converseId;
        chatInfo.sendType = sendType;
        if (sendType.equals("1")) {
            chatInfo.text = content;
        } else if (sendType.equals("2")) {
            chatInfo.pic = content;
        } else if (sendType.equals("3")) {
            chatInfo.voice = content;
        } else if (sendType.equals("4")) {
            chatInfo.video = content;
        }
        chatInfo.roomId = roomId;
        String time = Utils.convertDate("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd");
        chatInfo.time = time;
        chatInfo.save();

        List<GroupInfo> list = SugarUtils.findChatRecord(roomId);

        GroupInfo groupInfo;

        if (list.size() == 0) {
            groupInfo = new GroupInfo();
            groupInfo.converseId = converseId;
            groupInfo.type = type;
            groupInfo.roomId = roomId;
        } else {
            groupInfo = list.get(0);
        }

        groupInfo.chatName = chatName;
        if (!Utils.isEmpty(faceUrl)) {
            groupInfo.faceUrl = faceUrl;
        }
        groupInfo.time = time;
        if (content.length() > 300) {
            if (sendType.equals("2")) {
                groupInfo.content = "[图片]";
            } else if (sendType.equals("3")) {
                groupInfo.content = "[语音]";

            } else if (sendType.equals("4")) {
                groupInfo.content = "[视频]";
            }
        } else {
            groupInfo.content = content;
        }
        groupInfo.save();
        return chatInfo;
    }


    /**
     * Records a received group message. The group id is stored as the message's roomId and no
     * converseId is set. The summary is found by groupId and always typed "group".
     */
    public static ChatInfo addGroupChat(Data data, String groupName, String faceUrl, String groupId,
                                        String sendType, String content, String senderType) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.chatId = data.memberCode;
        chatInfo.chatName = data.memberName;
        chatInfo.chatUrl = data.logo;
        chatInfo.roomId = groupId;
        chatInfo.isRead = false;
        chatInfo.sendType = sendType;
        if (sendType.equals("1")) {
            chatInfo.text = content;
        } else if (sendType.equals("2")) {
            chatInfo.pic = content;
        } else if (sendType.equals("3")) {
            chatInfo.voice = content;
        } else if (sendType.equals("4")) {
            chatInfo.video = content;
        }
        String time = Utils.convertDate("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd");
        chatInfo.time = time;
        chatInfo.save();
        List<GroupInfo> list = SugarUtils.findGroupRecord(groupId);

        GroupInfo groupInfo;

        if (list.size() == 0) {
            groupInfo = new GroupInfo();
            groupInfo.groupId = groupId;
            groupInfo.type = "group";
        } else {
            groupInfo = list.get(0);
            groupInfo.type = "group";
        }

        if (!Utils.isEmpty(faceUrl)) {
            groupInfo.faceUrl = faceUrl;
        }
        // Counts the message as unread in the group summary, as addChat does for rooms.
        groupInfo.number++;
        if (content.length() > 300) {
            if (sendType.equals("2")) {
                groupInfo.content = "[图片]";
            } else if (sendType.equals("3")) {
                groupInfo.content = "[语音]";

            } else if (sendType.equals("4")) {
                groupInfo.content = "[视频]";
            }
        } else {
            groupInfo.content = content;
        }

        // Time and name are written after the preview, unlike the one-to-one methods; the order
        // has no effect since save runs last.
        groupInfo.time = time;
        groupInfo.chatName = groupName;
        groupInfo.save();
        return chatInfo;
    }

    /**
     * Records a sent group message, saved as read with the unread count unchanged. A summary
     * created here gets type "group", while an existing one keeps its type.
     */
    public static ChatInfo addGroupChatSend(Data data, String groupName, String faceUrl, String groupId,
                                            String sendType, String content) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.chatId = data.memberCode;
        chatInfo.chatName = data.memberName;
        chatInfo.chatUrl = data.logo;
        chatInfo.roomId = groupId;
        chatInfo.isRead = true;
        chatInfo.sendType = sendType;
        if (sendType.equals("1")) {
            chatInfo.text = content;
        } else if (sendType.equals("2")) {
            chatInfo.pic = content;
        } else if (sendType.equals("3")) {
            chatInfo.voice = content;
        } else if (sendType.equals("4")) {
            chatInfo.video = content;
        }
        String time = Utils.convertDate("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd");
        chatInfo.time = time;
        chatInfo.save();
        List<GroupInfo> list = SugarUtils.findGroupRecord(groupId);

        GroupInfo groupInfo;

        if (list.size() == 0) {
            groupInfo = new GroupInfo();
            groupInfo.groupId = groupId;
            groupInfo.type = "group";
        } else {
            groupInfo = list.get(0);
        }

        if (!Utils.isEmpty(faceUrl)) {
            groupInfo.faceUrl = faceUrl;
        }
        if (content.length() > 300) {
            if (sendType.equals("2")) {
                groupInfo.content = "[图片]";
            } else if (sendType.equals("3")) {
                groupInfo.content = "[语音]";

            } else if (sendType.equals("4")) {
                groupInfo.content = "[视频]";
            }
        } else {
            groupInfo.content = content;
        }

        groupInfo.time = time;
        groupInfo.chatName = groupName;
        groupInfo.save();
        return chatInfo;
    }

    /**
     * Sugar binds channelId to the placeholder and returns every matching row.
     */
    public static List<MsgInfo> findMsgList(String channelId) {
        return MsgInfo.find(MsgInfo.class, "channel_id = ?", channelId);
    }

    /**
     * Lists summaries of one kind, such as "group" for the rows written by the group methods.
     */
    public static List<GroupInfo> findRecordList(String type) {
        return GroupInfo.find(GroupInfo.class, "type = ?", type);
    }

    /**
     * The trailing space in the clause does not change the match.
     */
    public static List<GroupInfo> findChatRecord(String roomId) {
        return GroupInfo.find(GroupInfo.class, "room_id = ? ", roomId);
    }

    public static List<GroupInfo> findGroupRecord(String groupId) {
        return GroupInfo.find(GroupInfo.class, "group_id = ?", groupId);
    }

    public static List<ChatInfo> getChatRecord(String roomId) {
        return ChatInfo.find(ChatInfo.class, "room_id = ?", roomId);
    }

    public static List<ChatInfo> getGroupRecord(String groupId) {
        // Group messages keep the group id in roomId (addGroupChat).
        return ChatInfo.find(ChatInfo.class, "room_id = ?", groupId);
    }

    /**
     * 清空数据库
     */
    public static void deleteAll() {
        // Clears messages and summaries but not MsgInfo rows, which findMsgList still returns.
        ChatInfo.deleteAll(ChatInfo.class);
        GroupInfo.deleteAll(GroupInfo.class);

    }

    public static void deleteChat(String chatId, String converseId) {
        // Deletes only the message rows that match both sender and conversation. The GroupInfo
        // summary, with its preview and count, stays.
        List<ChatInfo> list = ChatInfo.find(ChatInfo.class, "chat_id = ? and converse_id= ?", chatId, converseId);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).delete();
        }

    }

    public static void deleteGroup(String groupId) {
        // Removes the group's messages by roomId, which is where addGroupChat stores the group id.
        // The group summary row is kept.
        List<ChatInfo> list = ChatInfo.find(ChatInfo.class, "room_id = ?", groupId);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).delete();
        }
    }

    public static void updateChatRecord(String friendCode, String nickName) {
        List<ChatInfo> list = ChatInfo.find(ChatInfo.class, "chat_id = ?", friendCode);
        for (ChatInfo info : list) {
            Log.d(TAG, "updateChatRecord: " + JSON.toJSONString(info));
        }
    }
}
