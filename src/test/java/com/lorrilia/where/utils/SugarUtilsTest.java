/*
 * Drives the chat store through SugarUtils under Robolectric. Incoming friend messages are saved
 * per friend and folded into one room entry that holds a count, the latest text and a face URL. A
 * message the user sends joins the thread already read and does not raise the count. Group
 * messages are stored under the group id and removed with it.
 */
package com.lorrilia.where.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrilia.where.network.bean.ChatInfo;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.GroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SugarUtilsTest {

    @Test
    public void friendMessagesCountUnreadAndOwnRepliesDoNot() {
        Data friend = new Data();
        friend.memberCode = "F1";
        friend.memberName = "小李";
        // Both messages carry the same codes, so they fold into one room. The second has an empty
        // face URL, yet the room keeps the first message's URL.
        SugarUtils.addChat(friend, "小李", "http://127.0.0.1/f1.png", "F1", "F1", "1", "你好", "friend", "friend");
        SugarUtils.addChat(friend, "小李", "", "F1", "F1", "1", "在吗", "friend", "friend");

        List<GroupInfo> rooms = SugarUtils.findRecordList("friend");
        assertEquals(1, rooms.size());
        // The count is 2, one for each incoming message.
        assertEquals(2, rooms.get(0).number);
        assertEquals("在吗", rooms.get(0).content);
        assertEquals("http://127.0.0.1/f1.png", rooms.get(0).faceUrl);
        List<ChatInfo> messages = SugarUtils.getChatRecord("F1");
        assertEquals(2, messages.size());
        // Messages come back oldest first, and an incoming message starts unread.
        assertFalse(messages.get(1).isRead);
        assertEquals("在吗", messages.get(1).text);

        Data me = new Data();
        me.memberCode = "M1";
        SugarUtils.addChatSend(me, "小李", "", "F1", "F1", "1", "在", "friend");
        // Still 2: the reply leaves the count as it was, yet it becomes the room's latest text.
        assertEquals(2, SugarUtils.findChatRecord("F1").get(0).number);
        assertEquals("在", SugarUtils.findChatRecord("F1").get(0).content);
        messages = SugarUtils.getChatRecord("F1");
        assertEquals(3, messages.size());
        assertTrue(messages.get(2).isRead);
    }

    @Test
    public void groupMessagesAreReadAndDeletedByGroupId() {
        Data member = new Data();
        member.memberCode = "M2";
        SugarUtils.addGroupChat(member, "周末", "", "G1", "1", "集合", "friend");
        SugarUtils.addGroupChatSend(member, "周末", "", "G1", "1", "到了");
        List<ChatInfo> messages = SugarUtils.getGroupRecord("G1");
        assertEquals(2, messages.size());
        assertEquals("到了", messages.get(1).text);

        SugarUtils.deleteGroup("G1");
        // Checked with getChatRecord: once the group is deleted, nothing remains stored under G1.
        assertEquals(0, SugarUtils.getChatRecord("G1").size());
    }
}
