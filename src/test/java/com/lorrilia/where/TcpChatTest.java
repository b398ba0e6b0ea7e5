/*
 * Runs the app's chat client against an in-process ChatRelay on a loopback port with two members.
 * The QuatafenTcpClient singleton connects as M200, and a plain socket stands for M100; sendFromA
 * makes M100's frames by briefly swapping the singleton's writer and sender code. Screen collects
 * what the client posts on RxBus, await runs the main looper until an event comes, and framesToA
 * reads what the relay writes back to M100. The singleton and its statics outlive each test, so
 * tearDown disconnects it and closes its socket.
 */
package com.lorrilia.where;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lorrilia.where.network.bean.ChatBean;
import com.lorrilia.where.network.bean.ChatEvent;
import com.lorrilia.where.network.bean.ChatInfo;
import com.lorrilia.where.network.bean.GroupInfo;
import com.lorrilia.where.utils.SeoTcpClient;
import com.lorrilia.where.utils.SugarUtils;

import net.quatafen.tcp.client.QuatafenTcpClient;
import net.quatafen.tcp.thread.RecvThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.ChatRelay;

/**
 * Member B (M200) is the app's own client with TestBean, as LoginActivity connects it; member A
 * (M100) is a second device whose frames the same client classes write onto its own socket.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpChatTest {
    /**
     * Started fresh for each test; both members connect to its port.
     */
    private ChatRelay relay;
    private Socket deviceA;
    /**
     * The where.api.url found at setUp, put back in tearDown; null when none was set.
     */
    private String apiUrl;
    private final Screen screen = new Screen();

    /**
     * Stands in for the chat screens, keeping every event of each tag; the copy-on-write lists let
     * the waiting loop read while delivery adds.
     */
    public static class Screen {
        final List<ChatEvent> messages = new CopyOnWriteArrayList<>();
        final List<ChatEvent> replies = new CopyOnWriteArrayList<>();

        /**
         * Incoming chat messages, posted under chat_msg.
         */
        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("chat_msg")})
        public void onMessage(ChatEvent event) {
            messages.add(event);
        }

        /**
         * Events under chat_num; in the group test one follows B's own send.
         */
        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("chat_num")})
        public void onReply(ChatEvent event) {
            replies.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The relay asks the API server for group members when one is set (TestServers); these frames need none.
        apiUrl = System.clearProperty("where.api.url");
        // Started on port 0; every connection goes through relay.port(), so no fixed port is
        // needed.
        relay = ChatRelay.start(0);
        // Registered before any client connects, so a message delivered at once still lands in the
        // lists.
        RxBus.get().register(screen);
        // Member A's raw connection; it says nothing until sendFromA binds it.
        deviceA = new Socket("127.0.0.1", relay.port());
    }

    @After
    public void tearDown() throws Exception {
        // Restored only when setUp found a value; otherwise the property stays cleared.
        if (apiUrl != null) {
            System.setProperty("where.api.url", apiUrl);
        }
        RxBus.get().unregister(screen);
        relay.stop();
        deviceA.close();
        // The client is a singleton, so its connection is ended here to keep it from reaching the
        // next test.
        QuatafenTcpClient.getInstance().disconnect();
        QuatafenTcpClient.getInstance().closedSocket();
    }

    @Test
    public void friendTextIsStoredUnreadPostedAndAnsweredToSenderAsBack() throws Exception {
        // Connects B as M200, with TestBean as the class the receive thread instantiates for each
        // datagram.
        QuatafenTcpClient.getInstance().init("127.0.0.1", relay.port(), "M200", TestBean.class);
        sendFromA(() -> new SeoTcpClient().sendMessage("hello", "text", "M200"));

        // Waits for the single chat_msg event; a duplicate would fail inside await.
        ChatEvent event = await(screen.messages);
        assertEquals("chat", event.chatType);
        assertEquals("1", event.type);
        assertEquals("hello", event.content);
        // event.data holds the whole frame as JSON, so its header and body can be checked.
        ChatBean bean = JSON.parseObject(event.data, ChatBean.class);
        assertEquals("M100", bean.TcpCont.MsgSender);
        assertEquals("M200", bean.TcpCont.MsgReceiver);
        assertEquals("M100", bean.SvcCont.sender.memberCode);
        // Stored under the sender's code and left unread.
        List<ChatInfo> stored = SugarUtils.getChatRecord("M100");
        assertEquals(1, stored.size());
        assertEquals("hello", stored.get(0).text);
        assertFalse(stored.get(0).isRead);
        // The conversation row for M100 counts one message and is typed as a friend chat.
        GroupInfo row = SugarUtils.findChatRecord("M100").get(0);
        assertEquals(1, row.number);
        assertEquals("friend", row.type);

        // the relay's ack and B's delivery receipt, both as "back", never as "receive"
        List<String> results = new ArrayList<>();
        // The two frames reach A in no fixed order, hence collecting them and checking with
        // contains.
        for (JSONObject frame : framesToA(2)) {
            JSONObject tcp = frame.getJSONObject("TcpCont");
            assertEquals("back", tcp.getString("ServiceType"));
            assertEquals("M200", tcp.getString("MsgSender"));
            assertEquals("M100", tcp.getString("MsgReceiver"));
            JSONObject result = frame.getJSONObject("SvcCont").getJSONObject("Message");
            assertEquals("message", result.getString("messageType"));
            results.add(result.getString("resultCode") + " " + result.getString("resultMsg"));
        }
        // One reply carries a text and the other none; getString gives null, which the
        // concatenation turns into "null".
        assertTrue(results.contains("SUCCESS 消息已接收"));
        assertTrue(results.contains("SUCCESS null"));
    }

    @Test
    public void groupTextReachesOtherMembersNotTheSender() throws Exception {
        // B connects and writes to G1 first, so the relay has a member to deliver A's text to.
        QuatafenTcpClient.getInstance().init("127.0.0.1", relay.port(), "M200", TestBean.class);
        // without the HTTP server a group is whoever has written to it
        QuatafenTcpClient.getInstance().sendGroupMessage("B here", "text", "G1");
        // Waiting for B's reply event makes sure the relay has handled B's write before A sends.
        assertEquals("group", await(screen.replies).chatType);
        sendFromA(() -> SeoTcpClient.sendGroupMessage("hello group", "text", "G1"));

        ChatEvent event = await(screen.messages);
        assertEquals("group", event.chatType);
        assertEquals("hello group", event.content);
        assertEquals("G1", JSON.parseObject(event.data, ChatBean.class).TcpCont.GroupCode);
        // Group records are kept under the group code, with chatId naming the member who wrote.
        assertEquals("M100", SugarUtils.getChatRecord("G1").get(0).chatId);
        assertEquals(1, SugarUtils.findGroupRecord("G1").get(0).number);
        // A, the sender, gets only back frames, so its own group text is not delivered to it.
        for (JSONObject frame : framesToA(2)) {
            assertEquals("back", frame.getJSONObject("TcpCont").getString("ServiceType"));
        }
    }

    @Test
    public void messageToOfflineMemberArrivesWhenItConnectsAndPingGetsPong() throws Exception {
        // B is not connected yet, so the relay cannot deliver this at once.
        sendFromA(() -> new SeoTcpClient().sendMessage("while you were away", "text", "M200"));
        framesToA(1); // the ack: the relay has queued it
        // Once B connects, the queued message is delivered to it.
        QuatafenTcpClient.getInstance().init("127.0.0.1", relay.port(), "M200", TestBean.class);

        assertEquals("while you were away", await(screen.messages).content);
        assertEquals(1, SugarUtils.findChatRecord("M100").get(0).number);

        // The time before the ping; a pong should move it past this.
        Date connected = QuatafenTcpClient.getInstance().getLastPingTime();
        QuatafenTcpClient.getInstance().pingTaskWorking();
        // Polls up to 400 times at 25 ms, 10 s in all.
        for (int i = 0; i < 400 && !QuatafenTcpClient.getInstance().getLastPingTime().after(connected); i++) {
            Thread.sleep(25);
        }
        assertTrue(QuatafenTcpClient.getInstance().getLastPingTime().after(connected));
    }

    @Test
    public void frameWithoutHeaderReconnectsAndEachReconnectClosesTheOldSocket() throws Exception {
        // a bare server in place of the relay, to see each connection the client opens
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            // Each accept gives up after 5 s, so a client that never reconnects fails the test
            // instead of hanging it.
            server.setSoTimeout(5000);
            QuatafenTcpClient client = QuatafenTcpClient.getInstance();
            client.init("127.0.0.1", server.getLocalPort(), "M200", TestBean.class);
            Socket first = server.accept();
            // A frame with the ##@@ end but no TcpCont header.
            first.getOutputStream().write("{}##@@\n".getBytes(StandardCharsets.UTF_8));
            // The client answers the bad frame by connecting again.
            Socket second = server.accept();
            // Reading the first socket to its end shows the client closed it; the 2 s timeout
            // stops a read that never ends.
            first.setSoTimeout(2000);
            while (first.getInputStream().read() != -1) {
                // bind and receive, then the end of the closed socket
            }

            // the ping check connects again: the old receive thread ends
            RecvThread old = client.recvThread;
            // A direct connect stands in for the ping check.
            client.connect("127.0.0.1", server.getLocalPort());
            old.join(2000);
            assertFalse(old.isAlive());
            // logging out stops the client: its receive thread ends and does not connect again
            RecvThread current = client.recvThread;
            client.disconnect();
            current.join(2000);
            // disconnect clears recvThread once its thread is gone.
            assertNull(client.recvThread);
            first.close();
            second.close();
        }
    }

    @Test
    public void sendOnAClosedSocketMarksTheClientNotConnected() throws Exception {
        QuatafenTcpClient client = QuatafenTcpClient.getInstance();
        client.init("127.0.0.1", relay.port(), "M200", TestBean.class);
        // bConnected is a static flag shared by every send path.
        assertTrue(QuatafenTcpClient.bConnected);
        client.disconnect();
        // Writing after disconnect fails and clears the flag.
        client.sendMessage("hello", "text", "M100");
        assertFalse(QuatafenTcpClient.bConnected);
        // Set back by hand so that each path is checked on its own: the client's send,
        // SeoTcpClient's send, and its static group send.
        QuatafenTcpClient.bConnected = true;
        new SeoTcpClient().sendMessage("hello", "text", "M100");
        assertFalse(QuatafenTcpClient.bConnected);
        QuatafenTcpClient.bConnected = true;
        SeoTcpClient.sendGroupMessage("hello group", "text", "G1");
        assertFalse(QuatafenTcpClient.bConnected);
    }

    /**
     * Device A binds and sends through the app's client classes, writing onto A's socket.
     */
    private void sendFromA(Runnable send) throws Exception {
        QuatafenTcpClient client = QuatafenTcpClient.getInstance();
        // Kept so that B's writer is put back once A's frames are written.
        BufferedWriter writerB = client.writer;
        client.writer = new BufferedWriter(new OutputStreamWriter(deviceA.getOutputStream(), StandardCharsets.UTF_8));
        // Frames carry A's code while the writer is swapped.
        QuatafenTcpClient.senderCode = "M100";
        // Binding on A's socket makes the relay know it as M100.
        client.bind();
        send.run();
        // Restored so that B sends as itself again.
        client.writer = writerB;
        QuatafenTcpClient.senderCode = "M200";
    }

    private List<JSONObject> framesToA(int count) throws Exception {
        // One frame per line, ending in ##@@ before the newline; the marker is stripped before
        // parsing.
        BufferedReader in = new BufferedReader(new InputStreamReader(deviceA.getInputStream(), StandardCharsets.UTF_8));
        // A frame that never comes fails the read after 10 s.
        deviceA.setSoTimeout(10000);
        List<JSONObject> frames = new ArrayList<>();
        while (frames.size() < count) {
            frames.add(JSON.parseObject(in.readLine().replace("##@@", "")));
        }
        return frames;
    }

    private ChatEvent await(List<ChatEvent> events) throws InterruptedException {
        // Runs the main looper, where MAIN_THREAD subscribers get their events, up to 400 times at
        // 25 ms, 10 s in all.
        for (int i = 0; i < 400 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Exactly one: none means the wait ran out, more means a duplicate post.
        assertEquals(1, events.size());
        return events.get(0);
    }
}
