/*
 * Robolectric tests walk the app's startup path against the test API server and chat relay from
 * TestServers: splash, ad, invite code, login, the main screen's tabs and logout. Each test builds
 * activities, taps views through click, and checks the next started intent, toasts,
 * SharedPreferences and the static fields of Api and QuatafenTcpClient. Those static fields
 * outlive a single activity, so tests clear them on purpose: freshProcess resets the chat client,
 * and Api.url or Api.memberCode is blanked before the screen that should fill it in. Asynchronous
 * results are awaited with TestServers.until rather than asserted at once.
 */
package com.lorrilia.where.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.TestServers;
import com.lorrilia.where.activity.MainActivity;
import com.lorrilia.where.activity.mine.SetActivity;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.personal.baseutils.utils.SPUtils;

import net.quatafen.tcp.client.QuatafenTcpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/**
 * J1–J7: splash and permissions, the ad and its routes, invite code, WeChat login, the agreement,
 * reopening logged in (main screen and its tabs) and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Server from TestServers.api(), fetched again before each test; its url() is the base of
     * every expected link.
     */
    private ApiServer api;

    /**
     * RxBus subscriber that records each tab name posted under the "refresh" tag, in order and
     * with repeats, so the main-screen test can check that each tab tap posted its own refresh.
     */
    public static class Tabs {
        final List<String> refreshed = new ArrayList<>();

        @Subscribe(tags = {@Tag("refresh")})
        public void onRefresh(String tab) {
            refreshed.add(tab);
        }
    }

    @Before
    public void setUp() {
        api = TestServers.api();
    }

    @Test
    public void splashOpensAdOnlyWhenGrantedAndAdCountsDownToInviteCode() {
        // Blanked so the wait after the grant can only pass once the splash sets the ad URL again.
        Api.url = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(5, asked.length);
        // Cleared so the null check after the denial sees only screens started from that point.
        shadowOf(splash).clearNextStartedActivities();
        for (String permission : asked) {
            // With a rationale allowed for each permission, the denial below is one that can still
            // be asked again.
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        int[] answer = new int[5];
        Arrays.fill(answer, PackageManager.PERMISSION_DENIED);
        // Every one of the five permissions comes back denied.
        splash.onRequestPermissionsResult(2, asked, answer);
        assertEquals("有需要的权限尚未允许!", ShadowToast.getTextOfLatestToast());
        // Even after five seconds of main-looper time, a denial starts no screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Granted in the shadow application as well, so permission checks agree with the granted
        // result delivered to the callback.
        shadowOf(splash.getApplication()).grantPermissions(asked);
        Arrays.fill(answer, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(2, asked, answer);
        // The ad URL arrives from the server asynchronously.
        TestServers.until(() -> Api.url != null);
        assertEquals(api.url() + "files/ad.png", Api.url);
        // Two seconds after the grant, the splash hands over to the ad screen and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // J2, first launch: the ad counts down and opens the invite-code screen
        ADActivity ad = Robolectric.buildActivity(ADActivity.class, next).setup().get();
        // Tapping the ad image opens the share page in a browser, with the seed inviter's number
        // 100001.
        click(ad, R.id.m_ad_iv);
        Intent browser = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(api.url() + "web/share/app?inviteNo=100001", browser.getDataString());
        // One second into the countdown the skip label reads 4s, so it starts at 5. Four more
        // seconds end it and open the invite-code screen, because isFrist was never stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过4s", ((TextView) ad.findViewById(R.id.m_time_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(InviteCodeActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void inviteCodeLoginAndAgreement() {
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.m_code_et)).setText("100001");
        // Committing the code passes it on to login as the inviteNo extra.
        click(invite, R.id.m_commit_tv);
        Intent toLogin = shadowOf(invite).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("100001", toLogin.getStringExtra("inviteNo"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        click(login, R.id.m_xieyi_ll);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        click(page, R.id.m_back_iv);
        assertTrue(page.isFinishing());

        ((CheckBox) login.findViewById(R.id.m_check_iv)).setChecked(false);
        // With the agreement box unchecked, login is refused with a toast and nothing is started.
        click(login, R.id.m_login_tv);
        assertEquals("请先阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((CheckBox) login.findViewById(R.id.m_check_iv)).setChecked(true);
        // Resets the chat client so that assertConnected cannot pass on a connection left from an
        // earlier test.
        freshProcess();
        TestServers.wechatIdentity("start-flow-1", "起点");
        click(login, R.id.m_login_tv);
        // Login finishes asynchronously, once the server has answered.
        TestServers.until(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The cached user matches Api.memberCode, isFrist is now stored as false, and the server
        // profile carries the WeChat name.
        Data user = (Data) SPUtils.get(login, "userinfo", null);
        assertEquals(Api.memberCode, user.memberCode);
        assertEquals(false, SPUtils.get(login, "isFrist", true));
        assertEquals("起点", api.memberProfile(user.memberCode).get("memberName"));
        assertConnected(user.memberCode);
        // the invite code reached the server: the inviter (the seed's 100001) lists the new member
        TestServers.until(() -> invitees("M0001").contains(user.memberCode));
    }

    @Test
    public void adRoutesByCachedUserAndMainScreenConnectsAndShowsTabs() {
        // Without an ad URL, and with isFrist false, the ad screen goes straight to login when it
        // is set up.
        Api.url = null;
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFrist", false);
        ADActivity ad = Robolectric.buildActivity(ADActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        // J6: reopening with a cached user in a fresh process
        Data user = TestServers.login("start-flow-2", "回访");
        // Blanked so the check after the skip proves the ad screen restored the member code from
        // the cached user.
        Api.memberCode = "";
        freshProcess();
        // With an ad URL set, the ad shows its countdown instead of moving on at once.
        Api.url = api.url() + "files/ad.png";
        ad = Robolectric.buildActivity(ADActivity.class).setup().get();
        click(ad, R.id.m_time_tv);
        Intent toMain = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(user.memberCode, Api.memberCode);
        // After the skip, the countdown's end starts no second screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(ad).getNextStartedActivity());
        // Back during the countdown closes the ad, and its end opens nothing afterwards
        org.robolectric.android.controller.ActivityController<ADActivity> backed = Robolectric.buildActivity(ADActivity.class).setup();
        backed.get().onBackPressed();
        backed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(backed.get()).getNextStartedActivity());

        // Registered before MainActivity is built so that its refresh posts are caught. It is
        // unregistered in the finally block so the shared bus does not keep it for later tests.
        Tabs tabs = new Tabs();
        RxBus.get().register(tabs);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
            assertConnected(user.memberCode);
            // home comes last, so the loop also checks switching back to the first tab.
            int[] buttons = {R.id.m_store_rb, R.id.m_chat_rb, R.id.m_mine_rb, R.id.m_home_rb};
            String[] names = {"store", "chat", "mine", "home"};
            for (int i = 0; i < buttons.length; i++) {
                click(main, buttons[i]);
                // Lets the fragment transaction commit before the tag is looked up.
                shadowOf(Looper.getMainLooper()).idle();
                Fragment shown = main.getSupportFragmentManager().findFragmentByTag(names[i]);
                assertTrue(names[i], shown.isVisible());
            }
            // containsAll ignores order and repeats, and only needs each tab refreshed at least
            // once.
            assertTrue(tabs.refreshed.containsAll(Arrays.asList(names)));
        } finally {
            RxBus.get().unregister(tabs);
        }
    }

    @Test
    public void logoutClearsUserDisconnectsAndReturnsToLogin() {
        Data user = TestServers.login("start-flow-3", "离开");
        // Reset so the connection checked next is the one MainActivity opens.
        freshProcess();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertConnected(user.memberCode);

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.m_xieyi_ll);
        assertEquals(AgreementActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the cached user and member code, stops the client's receive thread, and
        // opens login in a new task that clears the old one.
        click(set, R.id.m_outlogin_tv);
        assertNull(SPUtils.get(set, "userinfo", null));
        assertEquals("", Api.memberCode);
        assertNull(QuatafenTcpClient.getInstance().recvThread);
        Intent login = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // the logged-in screens below do not come back on back
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(set.isFinishing());
    }

    /** A tap; ButterKnife ignores a second tap until the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main looper so the click's effects land before the caller asserts, and so a
        // later tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat client as in a newly started app: never initialised, not connected. */
    private static void freshProcess() {
        // A blank channelId is what assertConnected waits to see replaced.
        QuatafenTcpClient.messageProcessor = null;
        QuatafenTcpClient.bConnected = false;
        QuatafenTcpClient.channelId = "";
    }

    /**
     * Waits until the chat client is connected to the test relay's port as this member and has
     * been given a channel id.
     */
    private void assertConnected(String memberCode) {
        int port = TestServers.relay().port();
        TestServers.until(() -> QuatafenTcpClient.bConnected && QuatafenTcpClient.port == port
                && memberCode.equals(QuatafenTcpClient.senderCode) && !QuatafenTcpClient.channelId.isEmpty());
    }

    /**
     * Reads the first page, at most 100 rows, of a member's invitees through the app's own
     * request, synchronously. Any failure is rethrown as IllegalStateException, including a null
     * body or data reaching the loop.
     */
    private static List<String> invitees(String memberCode) {
        ParamInfo info = new ParamInfo();
        info.memberCode = memberCode;
        info.page = "1";
        info.size = "100";
        List<String> codes = new ArrayList<>();
        try {
            for (PageInfo row : NetWorkManager.getRequest().requestMyInvite(info).execute().body().data.data) {
                codes.add(row.memberCode);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return codes;
    }
}
