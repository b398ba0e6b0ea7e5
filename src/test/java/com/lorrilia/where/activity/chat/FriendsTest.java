/*
 * Runs friend requests, contacts, profiles, people nearby, scanning and request paging through the
 * real screens against the test servers. Each test logs members in with TestServers.login, starts
 * screens through ChatActivityTest.start, taps with click, item and pull, and polls for server
 * replies with TestServers.until. The static Api fields (memberCode, latitude, longitude) and
 * ChatActivityTest's list of open screens are shared across steps, so a login is followed by the
 * screens that act for that member. Tests send requests as other members directly with
 * NetWorkManager to prepare data the screens then show.
 */
package com.lorrilia.where.activity.chat;

import static com.lorrilia.where.activity.chat.ChatActivityTest.click;
import static com.lorrilia.where.activity.chat.ChatActivityTest.item;
import static com.lorrilia.where.activity.chat.ChatActivityTest.pull;
import static com.lorrilia.where.activity.chat.ChatActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.mine.AlbumActivity;
import com.lorrilia.where.activity.mine.PreviewActivity;
import com.lorrilia.where.dialog.ConfirmDialog;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Cat finds Dan by name and asks to be friends; Dan accepts, Eve refuses; Cat then manages Dan
 * from the contacts and the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails part way, so every screen opened through start in
        // this class is ended before the next test.
        ChatActivityTest.closeAll();
    }

    @Test
    public void requestAcceptRefuseAndManageAFriend() throws Exception {
        // Called at the start of each test, before any login; its url() also gives the base
        // address used for the album picture below.
        TestServers.api();
        Data dan = TestServers.login("fr-d", "Dan");
        Data eve = TestServers.login("fr-e", "Eve");
        // Cat logs in last, so the screens that follow act as Cat; dan and eve are kept for their
        // member codes as targets.
        Data cat = TestServers.login("fr-c", "Cat");

        AddFriendActivity add = start(AddFriendActivity.class, new Intent());
        // Row 0 of the function list opens the scanner and row 1 opens people nearby; item waits a
        // second first so the screen does not drop the tap as a repeat.
        item(add.findViewById(R.id.m_function_lv), 0);
        assertEquals(ScanActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        item(add.findViewById(R.id.m_function_lv), 1);
        assertEquals(NearActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        click(add.findViewById(R.id.m_search_ll));
        SearchActivity search = start(SearchActivity.class, shadowOf(add).getNextStartedActivity());
        click(search.findViewById(R.id.m_search_tv));
        // Empty search text is refused with a toast before any request is sent.
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.m_search_et)).setText("Dan");
        click(search.findViewById(R.id.m_search_tv));
        ListView found = search.findViewById(R.id.m_chat_lv);
        // Polls until the reply fills exactly one row for the name Dan; any other count keeps it
        // waiting.
        TestServers.until(() -> found.getAdapter().getCount() == 1);
        item(found, 0);
        // a profile that does not load still answers its delete button
        PersonalActivity nobody = start(PersonalActivity.class, new Intent().putExtra("result", "nobody"));
        TestServers.settle();
        click(nobody.findViewById(R.id.m_delete_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // The search row tapped above is still the search screen's next started activity, so this
        // opens Dan's profile.
        PersonalActivity profile = start(PersonalActivity.class, shadowOf(search).getNextStartedActivity());
        TextView name = profile.findViewById(R.id.m_name_tv);
        TestServers.until(() -> "Dan".equals(name.getText().toString()));
        TextView delete = profile.findViewById(R.id.m_delete_tv);
        // Before the two are friends the delete button reads 添加为好友 and, when tapped, opens the
        // request screen that askFriend fills in.
        assertEquals("添加为好友", delete.getText().toString());
        click(delete);
        askFriend(shadowOf(profile).getNextStartedActivity(), "I am Cat");
        // Eve's request screen gets a hand-built intent carrying type friend and her member code
        // in result.
        Intent toEve = new Intent().putExtra("type", "friend").putExtra("result", eve.memberCode);
        askFriend(toEve, "Cat again");

        TestServers.login("fr-d", "Dan");
        // Dan accepts and Eve refuses; each answer runs as the member just logged in, who holds
        // exactly one pending request.
        answer(true, "已同意");
        TestServers.login("fr-e", "Eve");
        answer(false, "已拒绝");

        TestServers.login("fr-c", "Cat");
        MailListActivity mail = start(MailListActivity.class, new Intent());
        // Only Dan shows in Cat's contacts, since Eve refused.
        TestServers.until(() -> mail.items.size() == 1);
        assertEquals(dan.memberCode, mail.items.get(0).friendCode);
        click(mail.findViewById(R.id.m_right_iv));
        assertEquals(SearchActivity.class.getName(), shadowOf(mail).getNextStartedActivity().getComponent().getClassName());
        // The row view is built from the adapter with getView, so its root can be tapped without
        // being laid out on screen.
        click(mail.mailAdapter.getView(0, null, mail.mMailLv).findViewById(R.id.m_root_ll));
        assertEquals(dan.memberCode, shadowOf(mail).getNextStartedActivity().getStringExtra("result"));
        profile = start(PersonalActivity.class, new Intent().putExtra("result", dan.memberCode));
        PersonalActivity dans = profile;
        // type turns to friend once the profile has loaded the relation; the remark, blacklist,
        // shield and delete steps below rely on it.
        TestServers.until(() -> "friend".equals(dans.type));

        click(profile.findViewById(R.id.m_name_tv));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.m_input_et)).setText("Danny");
        confirm(remark, R.id.m_sure_tv, "修改成功");
        // A fresh profile reloads from the server, so seeing Danny here shows the remark was
        // saved, not just shown.
        PersonalActivity renamed = start(PersonalActivity.class, new Intent().putExtra("result", dan.memberCode));
        TextView remarked = renamed.findViewById(R.id.m_name_tv);
        TestServers.until(() -> "Danny".equals(remarked.getText().toString()));

        // The blacklist button toggles: the first confirmed tap blacklists Dan, the second
        // restores him.
        click(profile.findViewById(R.id.m_pull_black_tv));
        confirm(ShadowDialog.getLatestDialog(), R.id.confirm_positive_tv, "好友已拉黑!");
        MailListActivity mail2 = start(MailListActivity.class, new Intent());
        ListView blacks = mail2.findViewById(R.id.m_black_lv);
        // While blacklisted, Dan sits in the black list and not in the contacts.
        TestServers.until(() -> blacks.getAdapter().getCount() == 1 && mail2.items.isEmpty());
        item(blacks, 0);
        assertEquals(dan.memberCode, shadowOf(mail2).getNextStartedActivity().getStringExtra("result"));
        click(profile.findViewById(R.id.m_pull_black_tv));
        confirm(ShadowDialog.getLatestDialog(), R.id.confirm_positive_tv, "已恢复为好友!");

        // Shield toggles the same way, 屏蔽成功 then 解除屏蔽.
        click(profile.findViewById(R.id.m_shield_tv));
        confirm(ShadowDialog.getLatestDialog(), R.id.confirm_positive_tv, "屏蔽成功!");
        click(profile.findViewById(R.id.m_shield_tv));
        confirm(ShadowDialog.getLatestDialog(), R.id.confirm_positive_tv, "解除屏蔽!");

        click(profile.findViewById(R.id.m_report_tv));
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.m_input_et)).setText("spam");
        confirm(report, R.id.m_sure_tv, "举报成功!");

        // Dan's album is saved directly through the request API so his album page has one entry,
        // pointing at a file the test server serves.
        ParamInfo album = new ParamInfo();
        album.memberCode = dan.memberCode;
        album.title = "Trip";
        PageInfo pic = new PageInfo();
        pic.picUrl = TestServers.api().url() + "files/ad.png";
        album.memberPhotoImages = new ArrayList<>(Collections.singletonList(pic));
        NetWorkManager.getRequest().requestSaveAlbums(album).execute();
        click(profile.findViewById(R.id.m_album_ll));
        AlbumActivity albums = start(AlbumActivity.class, shadowOf(profile).getNextStartedActivity());
        ListView shown = albums.findViewById(R.id.m_album_lv);
        TestServers.until(() -> shown.getAdapter().getCount() == 1);
        click(shown.getAdapter().getView(0, null, shown).findViewById(R.id.m_pic_iv));
        Intent preview = shadowOf(albums).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        start(PreviewActivity.class, preview);
        // From a friend's profile, send message opens the chat with type friend.
        click(profile.findViewById(R.id.m_send_msg_tv));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("friend", chat.getStringExtra("type"));

        click(profile.findViewById(R.id.m_delete_tv));
        confirm(ShadowDialog.getLatestDialog(), R.id.confirm_positive_tv, "好友已删除!");
        MailListActivity mail3 = start(MailListActivity.class, new Intent());
        // items may be null until the contacts reply arrives; the null check keeps the poll from
        // throwing before then.
        TestServers.until(() -> mail3.items != null && mail3.items.isEmpty() && !mail3.isFinishing());
    }

    @Test
    public void peopleNearbyScannedCodeAndFollowedMerchant() throws Exception {
        TestServers.api();
        // Mia records a position in Shanghai as herself; Ned then logs in and Api.latitude and
        // longitude put him 0.0006° north and 0.0003° east of her, roughly 70 m.
        Data mia = TestServers.login("nb-m", "Mia");
        ParamInfo here = new ParamInfo();
        here.memberCode = mia.memberCode;
        here.latitude = "31.2304";
        here.longitude = "121.4737";
        NetWorkManager.getRequest().requestLocate(here).execute();
        Data ned = TestServers.login("nb-n", "Ned");
        Api.latitude = "31.2310";
        Api.longitude = "121.4740";

        NearActivity near = start(NearActivity.class, new Intent());
        TestServers.until(() -> !near.items.isEmpty());
        // Mia's row index is not fixed, as other members may be listed too; the loop scans for her
        // and would throw past the end if she were missing.
        int at = 0;
        while (!mia.memberCode.equals(near.items.get(at).memberCode)) {
            at++;
        }
        item(near.findViewById(R.id.m_chat_lv), at);
        assertEquals(mia.memberCode, shadowOf(near).getNextStartedActivity().getStringExtra("result"));
        // pulled down, the list shows no row until page 1 loads again
        ListView nearby = near.findViewById(R.id.m_chat_lv);
        // A 300 px pull down empties the list at once and waits for page 1 again.
        pull(near.findViewById(R.id.refreshLayout), 300);
        assertEquals(0, nearby.getCount());
        TestServers.until(() -> nearby.getCount() > 0);

        // what the camera hands the scanner for a member's own code
        ScanActivity scan = start(ScanActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Called directly with the member code as the decoded text, as the camera would hand it
        // over.
        scan.onScanQRCodeSuccess(mia.memberCode);
        Intent profile = shadowOf(scan).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(mia.memberCode, profile.getStringExtra("result"));

        Data shop = new Data();
        shop.memberCode = "M0002";
        // Ned befriends the merchant account first and Mia second, yet the contacts are sorted
        // A-Z.
        GroupTest.befriend(ned, shop);
        GroupTest.befriend(ned, mia);
        // the contacts read A-Z: Mia before 王老板 (W), whom Ned befriended first
        MailListActivity mail = start(MailListActivity.class, new Intent());
        TestServers.until(() -> mail.items.size() == 2);
        assertEquals(mia.memberCode, mail.items.get(0).friendCode);
        // Row 2 of the contacts' function list opens the followed merchants.
        item(mail.findViewById(R.id.m_function_lv), 2);
        StoreManageActivity stores = start(StoreManageActivity.class, shadowOf(mail).getNextStartedActivity());
        // Only the merchant account counts here, so one row of Ned's two friends.
        TestServers.until(() -> stores.memberFriendList.size() == 1);
        click(stores.storeManageAdapter.getView(0, null, stores.mMailLv).findViewById(R.id.m_root_ll));
        Intent store = shadowOf(stores).getNextStartedActivity();
        // A merchant profile opened from this list carries from=store, and its chat then opens
        // with type store and the merchant's code.
        assertEquals("store", store.getStringExtra("from"));
        PersonalActivity owner = start(PersonalActivity.class, store);
        TestServers.until(() -> "friend".equals(owner.type));
        click(owner.findViewById(R.id.m_send_msg_tv));
        Intent chat = shadowOf(owner).getNextStartedActivity();
        assertEquals("store", chat.getStringExtra("type"));
        assertEquals("M0002", chat.getStringExtra("friendCode"));
    }

    @Test
    public void friendRequestsPageAgainAfterRefreshAndARefusal() throws Exception {
        TestServers.api();
        Data joe = TestServers.login("ap-j", "Joe");
        // Eleven members each log in and send Joe a request, executed synchronously so all exist
        // before Joe looks.
        for (int i = 0; i < 11; i++) {
            ParamInfo ask = new ParamInfo();
            ask.memberCode = TestServers.login("ap-" + i, "Asker" + i).memberCode;
            ask.friendCode = joe.memberCode;
            NetWorkManager.getRequest().requestAddFriend(ask).execute();
        }
        TestServers.login("ap-j", "Joe");
        ApplyFriendActivity apply = start(ApplyFriendActivity.class, new Intent());
        ListView rows = apply.findViewById(R.id.m_chat_lv);
        View layout = apply.findViewById(R.id.refreshLayout);
        // The first page holds 10 rows; with 11 requests, load-more brings the 11th on page 2.
        TestServers.until(() -> apply.items.size() == 10);
        // Selecting row 9 brings the list's end into view so an upward pull (-300) loads more
        // instead of refreshing.
        rows.setSelection(9);
        pull(layout, -300);
        TestServers.until(() -> apply.items.size() == 11);
        // the last page reached, a refresh starts over with load-more on again
        rows.setSelection(0);
        // A refresh from the top starts again at page 1, giving 10 rows, and load-more must work
        // again afterwards.
        pull(layout, 300);
        TestServers.until(() -> apply.items.size() == 10);
        // a second page the server refuses closes the loading dialog and can be asked for again
        Api.memberCode = "";
        rows.setSelection(9);
        pull(layout, -300);
        TestServers.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Api.memberCode = joe.memberCode;
        pull(layout, -300);
        TestServers.until(() -> apply.items.size() == 11);
    }

    /**
     * Fills the note, commits, and waits until the screen finishes with the 已提交申请 toast.
     */
    private void askFriend(Intent intent, String note) {
        JoinFriendActivity join = start(JoinFriendActivity.class, intent);
        ((EditText) join.findViewById(R.id.m_note_tv)).setText(note);
        click(join.findViewById(R.id.m_commit_tv));
        TestServers.until(join::isFinishing);
        assertEquals("已提交申请", ShadowToast.getTextOfLatestToast());
    }

    /** From the contacts' 好友申请 row: accept, or refuse through the note dialog. */
    private void answer(boolean accept, String shown) {
        MailListActivity mail = start(MailListActivity.class, new Intent());
        ListView functions = mail.findViewById(R.id.m_function_lv);
        item(functions, 0);
        ApplyFriendActivity apply = start(ApplyFriendActivity.class, shadowOf(mail).getNextStartedActivity());
        ListView rows = apply.findViewById(R.id.m_chat_lv);
        TestServers.until(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // The right button accepts at once; the left one opens a note dialog whose confirm sends
        // the refusal.
        if (accept) {
            click(row.findViewById(R.id.m_right_tv));
        } else {
            click(row.findViewById(R.id.m_left_tv));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.m_sure_tv));
        }
        // Status 0 is the unanswered state; the wait ends once the server's answer has replaced
        // it.
        TestServers.until(() -> apply.items.size() == 1 && !"0".equals(apply.items.get(0).status));
        // A new row view is built because the one tapped above still shows the old status.
        TextView status = rows.getAdapter().getView(0, null, rows).findViewById(R.id.m_status2_tv);
        assertEquals(shown, status.getText().toString());
    }

    private static void confirm(Dialog dialog, int button, String toast) {
        // Clearing the toasts first stops an earlier toast with the same text from ending the wait
        // before this tap's reply.
        ShadowToast.reset();
        click(dialog.findViewById(button));
        TestServers.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
