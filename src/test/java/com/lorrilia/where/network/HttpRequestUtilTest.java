/*
 * Runs HttpRequestUtil against an in-process JDK HttpServer on the loopback address. Each test
 * sets the status and body the server will answer with, makes one member-info request, and reads
 * which callback fired from result. The handler also keeps the raw query of the request it
 * received, so a test can check how the request was built. setUp puts the server's URL in the
 * where.api.url system property and tearDown clears it. The unreachable-server test overrides the
 * property with a port nobody listens on.
 */
package com.lorrilia.where.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/**
 * HttpRequestUtil through the app's Request against a local HTTP server: the envelope's code picks
 * onSuccess or onDefeat; an HTTP error or an unreachable server gives onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {

    /**
     * Created and started in each setUp and stopped in tearDown, so no server outlives its test.
     */
    private HttpServer server;
    /**
     * status and body are read by the handler only when a request arrives, so each test sets them
     * before calling request().
     */
    private int status;
    private String body;
    /**
     * Raw, still percent-encoded query of the last request the server saw; it stays null if no
     * request arrives.
     */
    private String query;
    /**
     * The callback that fired, with its arguments, as one string; it is null until one fires, and
     * the wait loop in request() polls for that.
     */
    private String result;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            // A null body would throw here, which is why every test that expects the server to
            // answer sets one.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // A positive length sends a fixed Content-Length. An empty body would give 0, which
            // the JDK server takes to mean a chunked response.
            exchange.sendResponseHeaders(status, bytes.length);
            // Closing the body stream completes the exchange, so the client's read can finish.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("where.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so that later tests do not aim at a server that has stopped.
        System.clearProperty("where.api.url");
    }

    /**
     * Sends requestMemberInfo("u1") and waits for a callback to set result, giving up after 500
     * rounds of 10 ms, about 5 s.
     */
    private void request() throws InterruptedException {
        HttpRequestUtil.httpRequest(NetWorkManager.getInstance().getRequest().requestMemberInfo("u1"),
                new HttpRequestCallback<Data>() {
                    @Override
                    public void onSuccess(ResponseBean<Data> response) {
                        result = "success " + response.data.memberName;
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        result = "defeat " + code + " " + msg;
                    }

                    @Override
                    public void onFailure(String error) {
                        result = "failure";
                    }
                });
        // The answer is posted to the main looper; run it once it has arrived.
        for (int i = 0; i < 500 && result == null; i++) {
            // The sleep gives the network thread time to finish; the idle then runs whatever it
            // has posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here on a timeout, so a missing answer is told apart from a wrong callback.
        assertNotNull(result);
    }

    @Test
    public void code200GoesToOnSuccessWithTheData() throws Exception {
        status = 200;
        body = "{\"code\":\"200\",\"message\":\"成功\",\"data\":{\"memberName\":\"张三\"}}";
        request();
        assertEquals("success 张三", result);
        // The id travels as the unionId query parameter.
        assertEquals("unionId=u1", query);
    }

    @Test
    public void otherCodeGoesToOnDefeatWithTheServersMessage() throws Exception {
        status = 200;
        // A code other than 200 reaches onDefeat with the server's code and message as strings,
        // even when data is null.
        body = "{\"code\":\"400\",\"message\":\"用户不存在\",\"data\":null}";
        request();
        assertEquals("defeat 400 用户不存在", result);
    }

    @Test
    public void httpErrorStatusGoesToOnFailure() throws Exception {
        status = 500;
        // The body is a well-formed envelope, but the 500 status alone sends the call to
        // onFailure.
        body = "{\"code\":\"500\",\"message\":\"error\"}";
        request();
        assertEquals("failure", result);
    }

    @Test
    public void unreachableServerGoesToOnFailure() throws Exception {
        int port;
        // Binds a free loopback port and closes the socket at once, so when the request runs
        // nothing is listening there and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // Replaces setUp's URL. The setUp server keeps running unused until tearDown stops it.
        System.setProperty("where.api.url", "http://127.0.0.1:" + port + "/");
        request();
        assertEquals("failure", result);
    }
}
