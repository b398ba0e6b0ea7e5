/*
 * Drives the chat tab of MainActivity under Robolectric against the test servers. It logs in two
 * members, creates a group between them and feeds incoming message datagrams straight into the
 * app's message handler. It then checks the unread badges on the option grid, the conversation
 * rows and the intents that rows and menus start. The helpers idle the main looper around every
 * click, so posted work and list reloads finish before the next assertion. tearDown closes what
 * was started through ChatActivityTest.
 */
package com.lorrilia.where.fragment;

import static com.lorrilia.where.activity.chat.ChatActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorrilia.where.R;
import com.lorrilia.where.TestBean;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.MainActivity;
import com.lorrilia.where.activity.chat.AddFriendActivity;
import com.lorrilia.where.activity.chat.ChatActivityTest;
import com.lorrilia.where.activity.chat.MailListActivity;
import com.lorrilia.where.activity.chat.NearActivity;
import com.lorrilia.where.activity.chat.ScanActivity;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;

import net.quatafen.tcp.model.Datagram;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat tab of the main screen: conversations by category from what has arrived, and the quick
 * menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after each test even when an assertion fails, so activities opened with
        // ChatActivityTest.start do not carry over to the next test.
        ChatActivityTest.closeAll();
    }

    @Test
    public void conversationsByCategoryAndQuickMenu() throws Exception {
        // The API server must be up before the logins and the group request below.
        TestServers.api();
        Data kim = TestServers.login("cf-k", "Kim");
        Data lee = TestServers.login("cf-l", "Lee");
        ParamInfo group = new ParamInfo();
        group.memberCode = lee.memberCode;
        group.memberName = "Lee";
        group.groupName = "Tea";
        List<Data> members = new ArrayList<>();
        members.add(kim);
        group.memberList = members;
        // lee creates the group with kim as its only listed member; execute() runs synchronously,
        // so the group exists before any message names it, and its groupCode is later checked
        // against the intent a group row starts.
        String groupCode = NetWorkManager.getRequest().requestCreateGroup(group).execute().body().data.groupCode;
        // what the TCP client hands the app when Kim writes twice and once in the group
        receive("{'TcpCont':{'ServiceType':'message','MsgSender':'" + kim.memberCode + "','MsgReceiver':'"
                + lee.memberCode + "'},'SvcCont':{'Message':{'messageType':'text','data':'yo'},'sender':{'memberCode':'"
                + kim.memberCode + "','memberName':'Kim'}}}", 2);
        // A group message carries GroupCode where the direct ones carry MsgReceiver, so it counts
        // toward the group category; one copy means the group badge should read 1.
        receive("{'TcpCont':{'ServiceType':'message','MsgSender':'" + kim.memberCode + "','GroupCode':'" + groupCode
                + "'},'SvcCont':{'Message':{'messageType':'text','data':'tea?'},'sender':{'memberCode':'"
                + kim.memberCode + "'},'receiver':{'groupName':'Tea'}}}", 1);

        // Started only after the three messages were handled, so the tab has to build its counts
        // from what already arrived rather than from a live update.
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main, R.id.m_chat_rb);
        // Looked up by tag after the tap, so the fragment inspected is the one the tab shows.
        ChatFragment chat = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("chat");
        // the 好友 and 群聊 badges count what arrived, the group's once its list has loaded
        TestServers.until(() -> "1".equals(badge(chat, 1)));
        // The two direct messages from kim give 2 in cell 0.
        assertEquals("2", badge(chat, 0));
        // a further message posts a reload; the grid keeps its four slots while the counts come back
        receive("{'TcpCont':{'ServiceType':'message','MsgSender':'" + kim.memberCode + "','MsgReceiver':'"
                + lee.memberCode + "'},'SvcCont':{'Message':{'messageType':'text','data':'hi'},'sender':{'memberCode':'"
                + kim.memberCode + "','memberName':'Kim'}}}", 1);
        // Running the main looper lets the reload that the new message posts begin before the grid
        // is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // The result is ignored: only that the adapter can still build the fourth cell in the
        // middle of the reload is exercised here.
        badge(chat, 3);
        // Direct messages now total 2 + 1 = 3, while the group count must stay at 1.
        TestServers.until(() -> "3".equals(badge(chat, 0)) && "1".equals(badge(chat, 1)));
        // Before a category is picked the list holds one row, the conversation with kim.
        assertEquals(1, chat.mChatLv.getAdapter().getCount());
        item(chat.mChatLv, 0);
        // getNextStartedActivity removes the intent from the shadow's queue, so each check reads
        // the intent of the click just made.
        Intent friend = shadowOf(main).getNextStartedActivity();
        assertEquals("friend", friend.getStringExtra("type"));
        assertEquals(kim.memberCode, friend.getStringExtra("friendCode"));

        // Cell 1 switches the list to the group category; the wait covers the group list loading
        // from the server.
        item(chat.mOptionGv, 1);
        TestServers.until(() -> chat.mChatLv.getAdapter().getCount() == 1 && chat.groupList.size() == 1);
        item(chat.mChatLv, 0);
        Intent inGroup = shadowOf(main).getNextStartedActivity();
        assertEquals("group", inGroup.getStringExtra("type"));
        assertEquals(groupCode, inGroup.getStringExtra("groupCode"));
        assertEquals("Tea", inGroup.getStringExtra("groupName"));

        tap(main, R.id.m_contact_iv);
        assertEquals(MailListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        int[] rows = {R.id.m_scan_ll, R.id.m_friend_ll, R.id.m_near_ll};
        Class<?>[] screens = {ScanActivity.class, AddFriendActivity.class, NearActivity.class};
        // rows and screens are paired by index: each popup row must start the screen at the same
        // position.
        for (int i = 0; i < rows.length; i++) {
            // The add menu is opened again on every round and the latest popup is taken, so each
            // click lands on a fresh menu.
            tap(main, R.id.m_add_iv);
            PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The badge a grid cell shows, or null when it is hidden. */
    private static String badge(ChatFragment chat, int cell) {
        // A new view is built from the adapter on each call rather than reading a laid-out child,
        // so the result follows the adapter's current data even before the grid draws.
        View view = chat.mOptionGv.getAdapter().getView(cell, null, chat.mOptionGv);
        // Any visibility other than VISIBLE, INVISIBLE included, gives null.
        return view.findViewById(R.id.m_notice_ll).getVisibility() == View.VISIBLE
                ? ((TextView) view.findViewById(R.id.m_notice_tv)).getText().toString() : null;
    }

    private static void receive(String json, int times) {
        for (int i = 0; i < times; i++) {
            // Each round parses a fresh Datagram and hands it to a new TestBean, as if the TCP
            // client received the same message times times; fastjson accepts the single-quoted
            // JSON used above.
            new TestBean().messageHandle(JSON.parseObject(json, Datagram.class));
        }
    }

    private static void tap(MainActivity main, int id) {
        // One second of simulated time passes first, so work posted with delays of up to a second
        // runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(id).performClick();
        // Idling afterwards runs what the click posted, so callers can assert at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void item(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performItemClick needs a row view, so one is built from the adapter for that position,
        // and the position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
