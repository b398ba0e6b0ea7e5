/*
 * Drives the 我的 tab and the screens it opens against the test API server. It covers order pages,
 * points per merchant and their details, invitations, the share dialog and customer service. It
 * also covers the profile header, signature, QR code and profile edit, and loads that fail because
 * no member is set or no server answers. MineFragment sits in a bare FragmentActivity, and
 * function taps list rows only after the profile has filled all seven. Started intents are taken
 * from Robolectric's shadows and built into the next activity. Server state comes from the app's
 * own requests, and from reflection into ApiServer where no request writes it.
 */
package com.lorrilia.where.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.fragment.MineFragment;
import com.lorrilia.where.activity.WebActivity;
import com.lorrilia.where.activity.chat.PersonalActivity;
import com.lorrilia.where.activity.mine.ChangeDataActivity;
import com.lorrilia.where.activity.mine.ContactUsActivity;
import com.lorrilia.where.activity.mine.InvitationActivity;
import com.lorrilia.where.activity.mine.PointActivity;
import com.lorrilia.where.activity.mine.PointDetailsActivity;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.activity.mine.QrCodeActivity;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @BeforeClass
    public static void servers() {
        // One server serves the whole class; each test logs in its own member.
        TestServers.api();
    }

    private static Data member(String openid) throws Exception {
        // Reads the member record straight from the server by openid, so the checks see what was
        // saved rather than what a screen shows.
        return NetWorkManager.getRequest().requestMemberInfo(openid).execute().body().data;
    }

    /** The "我的" tab as MainActivity shows it, in a plain host (MainActivity's home tab would locate through AMap). */
    static FragmentActivity host(MineFragment mine) {
        // A plain FragmentActivity keeps the tab out of MainActivity's startup.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist when host returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return main;
    }

    /** Taps a row of the function list, once the profile has filled it. */
    static Intent function(FragmentActivity main, int position) {
        ListView list = main.findViewById(R.id.m_function_lv);
        // Seven rows mean the profile has loaded; the positions the tests use are 1 points, 2
        // invitations, 3 share and 5 customer service.
        TestServers.until(() -> list.getAdapter().getCount() == 7);
        Ui.row(list, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void ordersPointsInvitesShareAndSupport() throws Exception {
        // a member invited by the demo member, signed in as LoginActivity does with an invite code
        ParamInfo info = new ParamInfo();
        // Registers a member through the WeChat login request with inviteNo set, which makes the
        // member logged in next its inviter.
        info.openid = info.unionId = "mine-invitee";
        info.nickName = "被邀请人";
        info.sex = "2";
        info.inviteNo = "100009";
        NetWorkManager.getRequest().requestWechat(info).execute();
        TestServers.login("demo-unionid", "体验用户");
        FragmentActivity main = host(new MineFragment());

        // J79 orders: all, and one status of the grid
        Ui.click(main, R.id.m_all_tv);
        // All orders open in WebActivity; the page at its url is fetched over the network to check
        // that it lists the expected order.
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), all.getComponent().getClassName());
        assertTrue(page(all.getStringExtra("url")).contains("大床房一晚"));
        GridView grid = main.findViewById(R.id.m_option_gv);
        // Grid cell 2 opens a single status, and its page must hold one order and not the other,
        // so the filter took effect.
        Ui.row(grid, 2);
        String done = page(shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        assertTrue(done.contains("双人烧烤套餐") && !done.contains("大床房一晚"));

        // J80 points per merchant, then one merchant's income and spending
        PointActivity points = Robolectric.buildActivity(PointActivity.class, function(main, 1)).setup().get();
        ListView shops = points.findViewById(R.id.m_point_lv);
        TestServers.until(() -> shops.getAdapter().getCount() == 2);
        // The order of the two merchants is not fixed, so the row is chosen by merchant code.
        int row = "S0001".equals(((PageInfo) shops.getAdapter().getItem(0)).merchantCode) ? 0 : 1;
        Ui.row(shops, row);
        PointDetailsActivity details = Robolectric.buildActivity(PointDetailsActivity.class,
                shadowOf(points).getNextStartedActivity()).setup().get();
        TextView usable = details.findViewById(R.id.m_usable_point_tv);
        // The merchant's details show 30 usable out of 50 total points.
        TestServers.until(() -> "30".equals(usable.getText().toString()));
        assertEquals("50", ((TextView) details.findViewById(R.id.m_total_point_tv)).getText().toString());
        // Each fragment of the details page holds its own list, and each must reach one entry.
        for (Fragment page : details.getSupportFragmentManager().getFragments()) {
            ListView entries = page.getView().findViewById(R.id.m_point_lv);
            TestServers.until(() -> entries.getAdapter().getCount() == 1);
        }

        // J81 whom I invited
        InvitationActivity invites = Robolectric.buildActivity(InvitationActivity.class, function(main, 2)).setup().get();
        ListView invited = invites.findViewById(R.id.m_invite_ll);
        TestServers.until(() -> invited.getAdapter().getCount() == 1);
        assertEquals("被邀请人", ((PageInfo) invited.getAdapter().getItem(0)).memberName);

        // J82 share to Moments
        function(main, 3);
        Dialog share = ShadowDialog.getLatestDialog();
        GridView targets = share.findViewById(R.id.m_share_gv);
        // Picking a target must dismiss the dialog; it is then opened again to try target 0.
        Ui.row(targets, 1);
        assertTrue(!share.isShowing());
        function(main, 3);
        Dialog toChat = ShadowDialog.getLatestDialog();
        Ui.row((GridView) toChat.findViewById(R.id.m_share_gv), 0);
        assertTrue(!toChat.isShowing());

        // J86-J88 customer service: assistant chat, copy accounts, phone
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, function(main, 5)).setup().get();
        assertEquals("support_account", ((TextView) contact.findViewById(R.id.m_wechat_tv)).getText().toString());
        assertEquals("10000000000", ((TextView) contact.findViewById(R.id.m_mobile_tv)).getText().toString());
        // Copying puts the shown account on the clipboard and toasts.
        Ui.click(contact, R.id.m_copy_wechat_ll);
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support_account", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Ui.click(contact, R.id.m_mobile_ll);
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive_tv));
        // Without CALL_PHONE, the confirm asks for the permission instead of dialing, and
        // Robolectric records both the request and the permission activity it starts.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(contact).getNextStartedActivity().getAction());
        // After the grant, the same steps start an intent whose data is tel: followed by the shown
        // number.
        shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Ui.click(contact, R.id.m_mobile_ll);
        Ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive_tv));
        assertEquals("tel:10000000000", shadowOf(contact).getNextStartedActivity().getDataString());
        // The assistant entry gets its member code from the server, so the intent arrives later;
        // peek waits for it without taking it off the queue.
        Ui.click(contact, R.id.ll_agent);
        TestServers.until(() -> shadowOf(contact).peekNextStartedActivity() != null);
        Intent assistant = shadowOf(contact).getNextStartedActivity();
        assertEquals("M0001", assistant.getStringExtra("result"));
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, assistant).setup().get();
        TextView who = personal.findViewById(R.id.m_name_tv);
        TestServers.until(() -> "小助手".equals(who.getText().toString()));
        Ui.click(personal, R.id.m_send_msg_tv);
        Intent chat = shadowOf(personal).getNextStartedActivity();
        assertEquals("M0001", chat.getStringExtra("friendCode"));
        // No type extra marks the assistant chat.
        assertNull(chat.getStringExtra("type")); // the assistant chat
    }

    @Test
    public void pointsAndInvitesAfterFailedLoads() throws Exception {
        // J81 invites: a refused load, eleven after a refresh, and a load-more that fails once
        // before page 2 comes
        Data host = TestServers.login("invite-host", "邀请人");
        // Eleven invitees are one more than a page of ten, so page 2 is needed to see them all.
        for (int i = 0; i < 11; i++) {
            ParamInfo info = new ParamInfo();
            info.openid = info.unionId = "invitee-" + i;
            info.nickName = "被邀请人" + i;
            info.inviteNo = host.inviteNo;
            NetWorkManager.getRequest().requestWechat(info).execute();
        }
        // With an empty member code the screen refuses to load and asks for login, and its
        // progress dialog must close.
        Api.memberCode = "";
        InvitationActivity invites = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        TestServers.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Restored before the pull, so the refresh loads for real.
        Api.memberCode = host.memberCode;
        ListView invited = invites.findViewById(R.id.m_invite_ll);
        SmartRefreshLayout more = invites.findViewById(R.id.refreshLayout);
        pull(more, 200);
        TestServers.until(() -> invited.getAdapter().getCount() == 10);
        // Ten show after the refresh, and the eleventh only comes with the load-more retry.
        failOnce(invited, more);
        TestServers.until(() -> invited.getAdapter().getCount() == 11);

        // J80 points: a refused load, an empty ledger, eleven merchants after a refresh, and a
        // load-more that fails once before page 2 comes
        String code = TestServers.login("points-1", "积分用户").memberCode;
        // The same refused load for points; the dialog must close here too.
        Api.memberCode = "";
        PointActivity points = Robolectric.buildActivity(PointActivity.class).setup().get();
        TestServers.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        Api.memberCode = code;
        SmartRefreshLayout layout = points.findViewById(R.id.refreshLayout);
        pull(layout, 200);
        // A member with no points sees the empty view m_show_ll after the refresh.
        TestServers.until(() -> points.findViewById(R.id.m_show_ll).getVisibility() == View.VISIBLE);
        // Eleven merchants fill page one with ten rows and leave the eleventh for the load-more.
        earn(code, 11);
        pull(layout, 200);
        ListView shops = points.findViewById(R.id.m_point_lv);
        TestServers.until(() -> shops.getAdapter().getCount() == 10);
        failOnce(shops, layout);
        TestServers.until(() -> shops.getAdapter().getCount() == 11);
    }

    /** A load-more at the list's end with no server, then another with it. */
    private static void failOnce(ListView list, SmartRefreshLayout layout) {
        // Scrolling to the last row lets the upward drag reach the list end and trigger a
        // load-more.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Port 1 on the local host has no server listening, so this load-more fails; once the
        // dialog has closed, the server is set up again and the retry brings page 2.
        System.setProperty("where.api.url", "http://127.0.0.1:1/");
        pull(layout, -200);
        TestServers.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        TestServers.api();
        pull(layout, -200);
    }

    /** A finger drag from the middle: dy above 0 pulls down (refresh), below 0 up (load more). */
    private static void pull(SmartRefreshLayout layout, int dy) {
        // Starts at the centre so the drag has room either way; the layout must already be
        // measured, or both coordinates are 0.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP share one downTime and are 100 ms apart, which makes a single drag of
        // dy pixels.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling runs the refresh or load-more the gesture started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points earned at this many merchants, in the server's ledger (no app call writes it). */
    @SuppressWarnings("unchecked")
    private static void earn(String memberCode, int merchants) throws Exception {
        // Reaches the server's private db field, then the store's points list.
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Object store = db.get(TestServers.api());
        Field ledger = store.getClass().getDeclaredField("points");
        ledger.setAccessible(true);
        // Store$Rec has a private no-argument constructor, and each instance is filled through the
        // Map interface.
        Constructor<?> rec = Class.forName("server.Store$Rec").getDeclaredConstructor();
        rec.setAccessible(true);
        for (int i = 0; i < merchants; i++) {
            Map<String, Object> entry = (Map<String, Object>) rec.newInstance();
            entry.put("memberCode", memberCode);
            // Codes P0, P1 and so on give each entry a different merchant, so each becomes its own
            // row.
            entry.put("merchantCode", "P" + i);
            entry.put("type", "1");
            entry.put("score", "10");
            entry.put("createDt", String.valueOf(System.currentTimeMillis()));
            ((List<Object>) ledger.get(store)).add(entry);
        }
    }

    private static String page(String url) throws Exception {
        // Reads the whole page at the url as UTF-8 text; try-with-resources closes the stream.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void profileHeaderSignAndEdit() throws Exception {
        Data me = TestServers.login("mine-1", "小明");
        MineFragment mine = new MineFragment();
        FragmentActivity main = host(mine);
        TextView name = main.findViewById(R.id.m_name_tv);
        TestServers.until(() -> "小明".equals(name.getText().toString()));
        // The ID line is ID, a space, then the member's inviteNo.
        assertEquals("ID " + me.inviteNo, ((TextView) main.findViewById(R.id.m_id_tv)).getText().toString());

        // J73 sign
        Ui.click(main, R.id.m_sign_tv);
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.m_input_et)).setText("你好");
        Ui.click(sign.findViewById(R.id.m_sure_tv));
        TestServers.until(() -> !sign.isShowing());
        // The signature is checked on the server; member throws checked exceptions, which the
        // lambda rethrows as AssertionError.
        TestServers.until(() -> {
            try {
                return "你好".equals(member("mine-1").sign);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // J75 QR code
        Ui.click(main, R.id.m_qrcode_tv);
        Intent qr = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
        QrCodeActivity code = Robolectric.buildActivity(QrCodeActivity.class, qr).setup().get();
        // A generated QR image must be set on the view.
        assertNotNull(((ImageView) code.findViewById(R.id.m_code_iv)).getDrawable());

        // J74 edit profile
        Ui.click(main, R.id.m_head_iv);
        Intent edit = shadowOf(main).getNextStartedActivity();
        ChangeDataActivity change = Robolectric.buildActivity(ChangeDataActivity.class, edit).setup().get();
        // The new head picture uploads behind a progress dialog, and the edit waits until it
        // closes.
        Ui.pick(change, change.findViewById(R.id.m_head_ll), "avatar.png");
        TestServers.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        Ui.click(change, R.id.m_sex_tv);
        PopupWindow sex = Ui.popup();
        ListView choices = sex.getContentView().findViewById(R.id.m_state_lv);
        // Row 1 of the sex list becomes the saved value 2 checked below.
        Ui.row(choices, 1);
        Ui.click(change, R.id.m_addr_tv);
        // The address and birthday popups are confirmed with whatever they show, so their saved
        // values are checked only by shape.
        Ui.click(Ui.popup().getContentView().findViewById(R.id.m_sure_tv));
        Ui.click(change, R.id.m_birthday_tv);
        Ui.click(Ui.popup().getContentView().findViewById(R.id.m_sure_tv));
        EditText phone = change.findViewById(R.id.m_phone_et);
        // Five digits fail the phone check and only toast.
        phone.setText("12345");
        Ui.click(change, R.id.m_commit_tv);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        ((EditText) change.findViewById(R.id.m_name_et)).setText("小红");
        Ui.click(change, R.id.m_commit_tv);
        TestServers.until(change::isFinishing);
        // The screen finishes with result code 1100.
        assertEquals(1100, shadowOf(change).getResultCode());
        Data saved = member("mine-1");
        assertEquals("2", saved.sex);
        assertEquals("13800138000", saved.phone);
        // The message argument shows the actual value when the check fails.
        assertTrue(saved.logo, saved.logo.contains("/files/"));
        assertTrue(saved.address, saved.address.startsWith("北京市,北京市,"));
        assertTrue(saved.birthday, saved.birthday.matches("\\d{4}-\\d{2}-\\d{2}"));
        // ChangeDataActivity was built apart from the host, so its result is delivered to the
        // fragment by hand with request 1000 and result 1100, which must reload the name.
        mine.onActivityResult(1000, 1100, null);
        TestServers.until(() -> "小红".equals(name.getText().toString()));
    }
}
