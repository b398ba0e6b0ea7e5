package com.lorrilia.where;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.hwangjr.rxbus.RxBus;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.Utils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.quatafen.tcp.client.QuatafenTcpClient;
import net.quatafen.tcp.thread.RecvThread;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import server.ApiServer;
import server.ChatRelay;

/**
 * Shared by the tests: the replacement HTTP server and chat relay on free loopback ports, the app's
 * settings pointed at them, a member signed in through the app's own appLogin call, and a wait that
 * runs the main looper while network threads work. Before each Robolectric test (a plugin, listed in
 * META-INF/services) it forgets what earlier tests left in the app's statics.
 */
public final class TestServers implements TestEnvironmentLifecyclePlugin {
    private static ApiServer api;
    private static ChatRelay relay;

    /**
     * Before each Robolectric test, whether or not it calls api(): screens an earlier test left open
     * would stay on RxBus and answer this test's events, its last tap would look like a double tap,
     * and a chat client it left connected would reconnect (maybe to this test's relay, racing its
     * own client) when its socket closes; here it has nowhere to reconnect to and ends first.
     */
    @Override
    public void onSetupApplicationState() {
        try {
            Field bus = RxBus.class.getDeclaredField("sBus");
            bus.setAccessible(true);
            bus.set(null, null);
            forgetLastTap();
            QuatafenTcpClient.port = 0;
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                if (t.getKey() instanceof RecvThread && Arrays.toString(t.getValue()).contains("QuatafenTcpClient.connect")) {
                    t.getKey().join(2000); // reconnecting as an earlier test closed its socket
                }
            }
            QuatafenTcpClient client = QuatafenTcpClient.getInstance();
            RecvThread reader = client.recvThread;
            client.disconnect();
            client.closedSocket();
            if (reader != null) {
                reader.join(2000);
                client.disconnect(); // the ping check its failed reconnect started
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The double-tap guard keeps its last tap time across tests, whose clocks start over. */
    public static void forgetLastTap() throws ReflectiveOperationException {
        Field lastTap = Utils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, -1L);
    }

    /**
     * Starts both servers once per JVM and points the app's settings at them. Forgets the last tap:
     * each test restarts the clock but not the app's statics, so an earlier test's tap would make the
     * first ones here look like double taps.
     */
    public static synchronized ApiServer api() {
        try {
            if (api == null) {
                api = ApiServer.start(0);
                relay = ChatRelay.start(0);
            }
            forgetLastTap();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Set again on each call: other tests clear them (HttpRequestUtilTest, TcpChatTest).
        System.setProperty("where.api.url", api.url());
        System.setProperty("where.web.url", api.url() + "web/");
        System.setProperty("where.tcp.host", "127.0.0.1");
        System.setProperty("where.tcp.port", String.valueOf(relay.port()));
        return api;
    }

    public static ChatRelay relay() {
        api();
        return relay;
    }

    /** Sets the WeChat identity that the sign-in stand-in answers with. */
    public static void wechatIdentity(String openid, String name) {
        System.setProperty("where.wx.openid", openid);
        System.setProperty("where.wx.unionid", openid);
        System.setProperty("where.wx.name", name);
    }

    /** Signs a member in through the app's appLogin call and caches it as LoginActivity does. */
    public static Data login(String openid, String name) {
        api();
        ParamInfo info = new ParamInfo();
        info.openid = openid;
        info.unionId = openid;
        info.nickName = name;
        info.logo = "";
        info.sex = "1";
        info.inviteNo = "";
        try {
            ResponseBean<Data> body = NetWorkManager.getRequest().requestWechat(info).execute().body();
            Data data = body.data;
            Context context = RuntimeEnvironment.getApplication();
            SPUtils.put(context, "isFrist", false);
            SPUtils.put(context, "userinfo", data);
            Api.memberCode = data.memberCode;
            return data;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a second, for network answers that a screen gives no sign of. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            tick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            tick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main looper holds, then gives other threads 20 ms. */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
