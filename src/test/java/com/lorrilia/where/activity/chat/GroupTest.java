/*
 * Runs two scenarios against the servers that TestServers.api() brings up. The first is group
 * creation, relay chat and group-centre management. The second is nickname setting in an
 * activity's group. Before each actor's steps, TestServers.login switches the member the screens
 * act as. Screens are started and driven through ChatActivityTest's start, click, item and pull
 * helpers, and each step waits with TestServers.until for the server's answer before asserting.
 * For the relay part, the singleton QuatafenTcpClient's writer and static senderCode are swapped
 * for a moment so that one raw socket can speak as a second device, and they are put back before
 * Gil's own screens send.
 */
package com.lorrilia.where.activity.chat;

import static com.lorrilia.where.activity.chat.ChatActivityTest.click;
import static com.lorrilia.where.activity.chat.ChatActivityTest.item;
import static com.lorrilia.where.activity.chat.ChatActivityTest.pull;
import static com.lorrilia.where.activity.chat.ChatActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dmcbig.mediapicker.entity.Media;
import com.lorrilia.where.R;
import com.lorrilia.where.TestBean;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.mine.QrCodeActivity;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;

import net.quatafen.tcp.client.QuatafenTcpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Gil makes a group with his friend Hal from the contacts, chats in it through the relay (which
 * asks the HTTP server for the members), runs it from the group centre; Ivy joins by its QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @After
    public void tearDown() throws Exception {
        // Shared cleanup from ChatActivityTest. Because it is an @After method, it runs even when
        // an assertion in the test has failed.
        ChatActivityTest.closeAll();
    }

    @Test
    public void createChatRunAndJoinAGroup() throws Exception {
        // Each later login acts as one member, and the screens after it act as whoever logged in
        // last. Gil is therefore logged in last here, and the re-logins in centre() change actors
        // the same way.
        TestServers.api();
        Data ivy = TestServers.login("gr-i", "Ivy");
        Data hal = TestServers.login("gr-h", "Hal");
        Data gil = TestServers.login("gr-g", "Gil");
        // Gil's contact list must hold Hal before CreateGroupActivity can offer him, which is why
        // create.items is awaited to reach exactly one entry.
        befriend(gil, hal);

        MailListActivity mail = start(MailListActivity.class, new Intent());
        // Row 1 of the contacts' function list is the one that starts GroupActivity, whose intent
        // is taken from the started queue.
        item(mail.findViewById(R.id.m_function_lv), 1);
        GroupActivity groups = start(GroupActivity.class, shadowOf(mail).getNextStartedActivity());
        click(groups.findViewById(R.id.m_right_tv));
        CreateGroupActivity create = start(CreateGroupActivity.class, shadowOf(groups).getNextStartedActivity());
        // The contacts load asynchronously; a size of 1 means Hal, the only friend, is listed.
        TestServers.until(() -> create.items.size() == 1);
        // A fresh row is built with a null convertView so its choice icon can be tapped; ticking
        // one member makes the counter read 共1位.
        click(create.mailAdapter.getView(0, null, create.mMailLv).findViewById(R.id.m_choice_iv));
        assertEquals("共1位", ((TextView) create.findViewById(R.id.m_num_tv)).getText().toString());
        click(create.findViewById(R.id.m_commit_tv));
        // The commit tap opens the naming dialog; the latest dialog is the one just shown.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.m_input_et)).setText("Hikers");
        click(name.findViewById(R.id.m_sure_tv));
        // Creation goes to the server, so the toast and the started chat intent are read only once
        // the screen has finished.
        TestServers.until(create::isFinishing);
        assertEquals("创建成功!", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(create).getNextStartedActivity();
        assertEquals("group_owner", opened.getStringExtra("type"));
        // The new group's code is kept, and every later check compares against it.
        String code = opened.getStringExtra("groupCode");
        // GroupActivity reloads its list after the creation; the one row is the new group, and
        // tapping it must open the same code as owner.
        TestServers.until(() -> groups.items.size() == 1);
        item(groups.findViewById(R.id.m_group_lv), 0);
        Intent fromList = shadowOf(groups).getNextStartedActivity();
        assertEquals(code, fromList.getStringExtra("groupCode"));
        assertEquals("group_owner", fromList.getStringExtra("type"));
        // pulled down, the list shows no row until the groups load again
        ListView groupList = groups.findViewById(R.id.m_group_lv);
        // A 300-pixel pull empties the list at once, so the count is 0 until the reload brings the
        // row back.
        pull(groups.findViewById(R.id.refreshLayout), 300);
        assertEquals(0, groupList.getCount());
        TestServers.until(() -> groupList.getCount() == 1);

        // the group chat through the relay: Hal is a second device
        QuatafenTcpClient client = QuatafenTcpClient.getInstance();
        // This connects the singleton to the relay as Gil.
        client.init("127.0.0.1", TestServers.relay().port(), gil.memberCode, TestBean.class);
        // The raw socket is Hal's device. Its 10-second read timeout makes readLine throw rather
        // than hang if no message frame arrives.
        try (Socket halDevice = new Socket("127.0.0.1", TestServers.relay().port())) {
            halDevice.setSoTimeout(10000);
            BufferedReader toHal = new BufferedReader(new InputStreamReader(halDevice.getInputStream(), StandardCharsets.UTF_8));
            BufferedWriter fromGil = client.writer;
            // The client is borrowed to bind Hal. Its writer is pointed at Hal's socket and
            // senderCode is set to Hal, then both are restored. If they were left swapped, Gil's
            // chat message below would go out on Hal's socket under Hal's code.
            client.writer = new BufferedWriter(new OutputStreamWriter(halDevice.getOutputStream(), StandardCharsets.UTF_8));
            QuatafenTcpClient.senderCode = hal.memberCode;
            client.bind();
            client.writer = fromGil;
            QuatafenTcpClient.senderCode = gil.memberCode;

            ChatActivity chat = start(ChatActivity.class, fromList);
            ((EditText) chat.findViewById(R.id.m_input_et)).setText("hello Hikers");
            click(chat.findViewById(R.id.m_send_tv));
            JSONObject frame;
            // Frames other than a "message" service type, such as answers to the bind, are
            // skipped. The "##@@" marker is stripped because the JSON parser would reject it.
            do {
                frame = JSON.parseObject(toHal.readLine().replace("##@@", ""));
            } while (!"message".equals(frame.getJSONObject("TcpCont").getString("ServiceType")));
            assertEquals(code, frame.getJSONObject("TcpCont").getString("GroupCode"));
            assertEquals("hello Hikers", frame.getJSONObject("SvcCont").getJSONObject("Message").getString("data"));
            assertEquals("Hikers", frame.getJSONObject("SvcCont").getJSONObject("receiver").getString("groupName"));

            // The same swap as the bind, so the group message reaches the relay from Hal's socket
            // with Hal as sender.
            client.writer = new BufferedWriter(new OutputStreamWriter(halDevice.getOutputStream(), StandardCharsets.UTF_8));
            QuatafenTcpClient.senderCode = hal.memberCode;
            client.sendGroupMessage("hi Gil", "text", code);
            client.writer = fromGil;
            QuatafenTcpClient.senderCode = gil.memberCode;
            // Gil's own text is item 0 and Hal's relayed text arrives as item 1, carrying Hal's
            // member code as chatId.
            TestServers.until(() -> chat.items.size() == 2);
            assertEquals(hal.memberCode, chat.items.get(1).chatId);
            assertEquals("hi Gil", chat.items.get(1).text);

            click(chat.findViewById(R.id.m_right_iv));
            centre(shadowOf(chat).getNextStartedActivity(), code, hal, ivy);
        } finally {
            // This runs in finally, so the singleton drops its connection even when the test
            // fails.
            client.disconnect();
            client.closedSocket();
        }
    }

    /**
     * Continues as Gil on the group centre, then as Ivy scanning the QR code, Hal leaving, and Gil
     * again. The intent is reused for each re-opened centre.
     */
    private void centre(Intent intent, String code, Data hal, Data ivy) {
        GroupCentreActivity centre = start(GroupCentreActivity.class, intent);
        TextView owner = centre.findViewById(R.id.m_name_tv);
        // The owner label shows the owner's name followed by 群主 once the members have loaded;
        // until then the item count is not meaningful.
        TestServers.until(() -> "Gil（群主）".equals(owner.getText().toString()));
        assertEquals(2, centre.items.size());
        // Member order is not fixed: Hal's index is 0 when he is first, otherwise 1.
        int halAt = hal.memberCode.equals(centre.items.get(0).friendCode) ? 0 : 1;
        item(centre.findViewById(R.id.m_member_gv), halAt);
        // Tapping a member starts a screen whose "result" extra is that member's code.
        assertEquals(hal.memberCode, shadowOf(centre).getNextStartedActivity().getStringExtra("result"));

        // The group row opens a rename dialog; the new name appears in the title after the 修改成功！
        // toast.
        click(centre.findViewById(R.id.m_group_ll));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.m_input_et)).setText("Climbers");
        click(rename.findViewById(R.id.m_sure_tv));
        TestServers.until(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Climbers", ((TextView) centre.findViewById(R.id.m_group_name_tv)).getText().toString());

        // The report dialog takes a reason; success is recognised only by its toast.
        click(centre.findViewById(R.id.m_report_tv));
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.m_input_et)).setText("spam");
        click(report.findViewById(R.id.m_sure_tv));
        TestServers.until(() -> "举报成功!".equals(ShadowToast.getTextOfLatestToast()));

        // the group's QR code, read from the album by Ivy's scanner, opens the join form
        click(centre.findViewById(R.id.m_qrcode_ll));
        // The QR screen must show an image. The album file picked later is the one expected at
        // where/cut/qrcode.jpg, so decoding it yields the group code.
        QrCodeActivity qr = start(QrCodeActivity.class, shadowOf(centre).getNextStartedActivity());
        assertNotNull(((ImageView) qr.findViewById(R.id.m_code_iv)).getDrawable());
        // From here the screens act as Ivy, who is not a member.
        TestServers.login("gr-i", "Ivy");
        ScanActivity scan = start(ScanActivity.class, new Intent());
        // The scanner cannot open a camera under the test runner and shows 相机打开失败, so the album
        // path is used.
        assertEquals("相机打开失败", ShadowToast.getTextOfLatestToast());
        click(scan.findViewById(R.id.m_right_tv));
        Intent picker = shadowOf(scan).getNextStartedActivity();
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(new File(Environment.getExternalStorageDirectory(), "where/cut/qrcode.jpg").getPath()));
        // The picker's answer is fed back as if the user had picked the QR file; the scanner then
        // starts the join form with type "group" and the group code.
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        Intent join = shadowOf(scan).getNextStartedActivity();
        assertEquals("group", join.getStringExtra("type"));
        assertEquals(code, join.getStringExtra("result"));
        JoinFriendActivity form = start(JoinFriendActivity.class, join);
        click(form.findViewById(R.id.m_commit_tv));
        // Submitting the application finishes the form; the toast confirms it was sent.
        TestServers.until(form::isFinishing);
        assertEquals("已提交申请", ShadowToast.getTextOfLatestToast());

        // J63: Hal, a member, leaves it
        TestServers.login("gr-h", "Hal");
        // As Hal, the same intent opens the centre as a member; items being non-null means the
        // members have loaded.
        GroupCentreActivity member = start(GroupCentreActivity.class, intent);
        TestServers.until(() -> member.items != null);
        // For a member the dismiss button asks to leave, and the confirm dialog's text proves
        // which question is shown.
        click(member.findViewById(R.id.m_dismiss_tv));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否要退出群聊?", ((TextView) ask.findViewById(R.id.confirm_message_tv)).getText().toString());
        click(ask.findViewById(R.id.confirm_positive_tv));
        // settle is used rather than until because the toast is read only after all pending work
        // has run.
        TestServers.settle();
        assertEquals("退出群聊成功!", ShadowToast.getTextOfLatestToast());

        TestServers.login("gr-g", "Gil");
        GroupCentreActivity again = start(GroupCentreActivity.class, intent);
        // Back as Gil, the centre must load two members before the owner's dismiss is confirmed.
        // Confirming closes the screen.
        TestServers.until(() -> again.items != null && again.items.size() == 2);
        click(again.findViewById(R.id.m_dismiss_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive_tv));
        TestServers.until(again::isFinishing);
    }

    @Test
    public void ownerSetsNicknamesInAnActivityGroup() throws Exception {
        TestServers.api();
        Data oli = TestServers.login("ac-o", "Oli");
        // The activity is published straight through the API. Its times are epoch milliseconds as
        // strings, one and two hours ahead, and the answer carries the new group and activity
        // codes.
        ParamInfo event = new ParamInfo();
        event.memberCode = oli.memberCode;
        event.title = "Picnic";
        event.latitude = "31.23";
        event.longitude = "121.47";
        event.startDt = String.valueOf(System.currentTimeMillis() + 3600000);
        event.endDt = String.valueOf(System.currentTimeMillis() + 7200000);
        Data made = NetWorkManager.getRequest().requestSendActive(event).execute().body().data;

        Intent intent = new Intent().putExtra("groupCode", made.groupCode).putExtra("groupName", "Picnic");
        GroupCentreActivity centre = start(GroupCentreActivity.class, intent);
        TextView set = centre.findViewById(R.id.m_set_nickname_tv);
        // The set-nickname button becomes visible only for this activity group, and the members
        // must have loaded before it is tapped.
        TestServers.until(() -> set.getVisibility() == View.VISIBLE && centre.items != null);
        click(set);
        Intent toSet = shadowOf(centre).getNextStartedActivity();
        assertEquals(made.activityCode, toSet.getStringExtra("activityCode"));
        SetNicknameActivity names = start(SetNicknameActivity.class, toSet);
        // The list holds just Oli, the publisher.
        TestServers.until(() -> names.list != null && names.list.size() == 1);
        ListView rows = names.findViewById(R.id.m_group_lv);
        click(rows.getAdapter().getView(0, null, rows));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.m_input_et)).setText("Captain");
        click(dialog.findViewById(R.id.m_sure_tv));
        // After the dialog the list reloads from the server; the first entry must then carry the
        // new nickname.
        TestServers.until(() -> names.list != null && "Captain".equals(names.list.get(0).nickName));

        // only the owner (type "1") may set them
        SetNicknameActivity other = start(SetNicknameActivity.class, toSet.putExtra("type", "2"));
        TestServers.until(() -> other.list != null && other.list.size() == 1);
        ListView otherRows = other.findViewById(R.id.m_group_lv);
        click(otherRows.getAdapter().getView(0, null, otherRows));
        assertEquals("只有群主才能设置标签", ShadowToast.getTextOfLatestToast());
    }

    /** Friends through the app's own calls: a request, then the other side accepts it. */
    static void befriend(Data from, Data to) throws Exception {
        ParamInfo ask = new ParamInfo();
        ask.memberCode = from.memberCode;
        ask.friendCode = to.memberCode;
        // The request is sent and its answer is not checked; the notice list read next proves it
        // arrived.
        NetWorkManager.getRequest().requestAddFriend(ask).execute();
        ParamInfo list = new ParamInfo();
        list.memberCode = to.memberCode;
        list.type = "0";
        list.page = "1";
        list.size = "10";
        // Takes Hal's first pending notice (type "0", page 1 of 10) as the one from Gil, so it
        // relies on that being his only notice.
        PageInfo notice = NetWorkManager.getRequest().requestApplyFriends(list).execute().body().data.data.get(0);
        ParamInfo accept = new ParamInfo();
        accept.memberCode = to.memberCode;
        accept.noticeCode = notice.noticeCode;
        // Status "1" answers the notice as accepted, which makes the two friends.
        accept.status = "1";
        NetWorkManager.getRequest().requestDealApply(accept).execute();
    }
}
