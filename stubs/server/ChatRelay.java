// Stands in for the TCP chat relay server that net.quatafen.tcp.client.QuatafenTcpClient talks to.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.quatafen.tcp.constants.Constants;
import net.quatafen.tcp.model.Datagram;
import net.quatafen.tcp.model.Receiver;
import net.quatafen.tcp.model.Result;
import net.quatafen.tcp.model.SvcContent;
import net.quatafen.tcp.model.TcpContent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Frames are "JSON##@@\n". A member binds its code to the connection (latest bind wins) and its
 * "receive" to Server means ready: its offline queue is sent. Messages are relayed with the sender's
 * profile and serverTime and answered with a "back" ack; a member's "receive" receipt reaches the
 * original sender as "back". Profiles and group members come from the HTTP server named by the
 * property where.api.url; without it a profile is just the member code and a group is the members
 * that have written to it here.
 */
public class ChatRelay {
    private static final String END = "##@@";
    private static final String SERVER = "Server";

    private final ServerSocket server;
    private final Thread acceptor;
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private final Map<String, Conn> online = new ConcurrentHashMap<>();
    private final Map<String, List<String>> queue = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> rosters = new ConcurrentHashMap<>();
    private final Set<String> groupReceipts = ConcurrentHashMap.newKeySet();

    private ChatRelay(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Conn conn = new Conn(server.accept());
                    conns.add(conn);
                    Thread t = new Thread(() -> serve(conn), "relay-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "relay-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static ChatRelay start(int port) throws IOException {
        return new ChatRelay(port);
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
        }
        for (Conn conn : conns) {
            conn.close();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("where.tcp.port", 8011);
        ChatRelay relay = start(port);
        System.out.println("ChatRelay listening on 127.0.0.1:" + relay.port());
        relay.acceptor.join();
    }

    private void serve(Conn conn) {
        try {
            // a client that pings every 30 s is never idle this long
            conn.socket.setSoTimeout(120000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.socket.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder buf = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                buf.append(line);
                int end;
                while ((end = buf.indexOf(END)) >= 0) {
                    String frame = buf.substring(0, end).trim();
                    buf.delete(0, end + END.length());
                    if (!frame.isEmpty()) {
                        handle(conn, frame);
                    }
                }
            }
        } catch (IOException e) {
            // dropped or idle
        } finally {
            conn.close();
        }
    }

    private void handle(Conn conn, String frame) {
        Datagram d;
        try {
            d = JSON.parseObject(frame, Datagram.class);
        } catch (RuntimeException e) {
            return;
        }
        if (d == null || d.getTcpContent() == null) {
            return;
        }
        if (d.getSvcCont() == null) {
            d.setSvcCont(new SvcContent());
        }
        TcpContent tcp = d.getTcpContent();
        String type = tcp.getServiceType();
        if (Constants.MESSAGE_TYPE_BIND.equals(type) && !empty(tcp.getSender())) {
            conn.code = tcp.getSender();
            Conn old = online.put(conn.code, conn);
            if (old != null && old != conn) {
                old.close();
            }
        } else if (Constants.MESSAGE_TYPE_PING.equals(type)) {
            TcpContent pong = reply(tcp, SERVER, tcp.getSender());
            pong.setSendTime(pong.getServerTime());
            conn.send(frame(pong, result(Constants.RESULT_CODE_SUCCESS, Constants.MESSAGE_TYPE_PING, tcp, "pong")));
        } else if (Constants.MESSAGE_TYPE_RECEIVE.equals(type)) {
            if (empty(tcp.getReceiver()) || SERVER.equals(tcp.getReceiver())) {
                flush(conn.code != null ? conn.code : tcp.getSender());
                return;
            }
            // 回执: to the original sender as "back", never as "receive"
            if (empty(tcp.getSender())) {
                tcp.setSender(conn.code);
            }
            if (!empty(tcp.getGroupCode())
                    && !groupReceipts.add(tcp.getReceiver() + "|" + tcp.getGroupCode() + "|" + tcp.getTransactionID())) {
                return;
            }
            tcp.setServiceType(Constants.MESSAGE_TYPE_BACK);
            deliver(tcp.getReceiver(), JSON.toJSONString(d));
        } else if (Constants.MESSAGE_TYPE_MESSAGE.equals(type)) {
            relay(conn, d);
        }
    }

    private void relay(Conn conn, Datagram d) {
        TcpContent tcp = d.getTcpContent();
        String from = conn.code != null ? conn.code : tcp.getSender();
        tcp.setSender(from);
        tcp.setServerTime(System.currentTimeMillis());
        JSONObject message = (JSONObject) JSON.toJSON(d.getSvcCont().getMessage());
        String fail = null;
        List<String> to = new ArrayList<>();
        if (empty(from) || message == null || empty(message.getString("messageType"))) {
            fail = "消息格式错误";
        } else if (!empty(tcp.getReceiver())) {
            to.add(tcp.getReceiver());
        } else if (empty(tcp.getGroupCode())) {
            fail = "没有接收方";
        } else if (System.getProperty("where.api.url") == null) {
            Set<String> roster = rosters.computeIfAbsent(tcp.getGroupCode(), k -> new LinkedHashSet<>());
            synchronized (roster) {
                roster.add(from);
                to.addAll(roster);
            }
        } else {
            JSONObject body = new JSONObject();
            body.put("groupCode", tcp.getGroupCode());
            body.put("memberCode", from);
            JSONObject detail = api("/api/group/groupDetais", body);
            JSONArray members = detail == null ? null : detail.getJSONArray("groupMembers");
            for (int i = 0; members != null && i < members.size(); i++) {
                to.add(members.getJSONObject(i).getString("friendCode"));
            }
            if (!to.contains(from)) {
                fail = "不是群成员";
            } else {
                JSONObject group = detail.getJSONObject("group");
                JSONObject receiver = new JSONObject();
                receiver.put("groupCode", tcp.getGroupCode());
                if (group != null) {
                    receiver.put("groupName", group.getString("groupName"));
                    receiver.put("memberCode", group.getString("memberCode"));
                    receiver.put("logo", group.getString("logo"));
                }
                d.getSvcCont().setReceiver(receiver);
            }
        }
        if (fail == null) {
            d.getSvcCont().setSender(profile(from));
            String json = JSON.toJSONString(d);
            for (String member : to) {
                if (!member.equals(from)) {
                    deliver(member, json);
                }
            }
        }
        // 消息应答, shaped as RecvThread.messageHandle builds it
        TcpContent ack = reply(tcp, tcp.getReceiver(), from);
        ack.setGroupCode(tcp.getGroupCode());
        ack.setSendTime(tcp.getSendTime());
        conn.send(frame(ack, result(fail == null ? Constants.RESULT_CODE_SUCCESS : Constants.RESULT_CODE_FAIL,
                Constants.MESSAGE_TYPE_MESSAGE, tcp, fail == null ? "消息已接收" : fail)));
    }

    private synchronized void deliver(String code, String json) {
        Conn conn = online.get(code);
        if (conn == null || !conn.send(json)) {
            queue.computeIfAbsent(code, k -> new ArrayList<>()).add(json);
        }
    }

    private synchronized void flush(String code) {
        Conn conn = code == null ? null : online.get(code);
        List<String> waiting = conn == null ? null : queue.remove(code);
        for (int i = 0; waiting != null && i < waiting.size(); i++) {
            if (!conn.send(waiting.get(i))) {
                queue.put(code, new ArrayList<>(waiting.subList(i, waiting.size())));
                return;
            }
        }
    }

    private Receiver profile(String code) {
        JSONObject member = api("/api/member/queryMemberByCode?memberCode="
                + URLEncoder.encode(code, StandardCharsets.UTF_8), null);
        Receiver r = member == null ? new Receiver() : member.toJavaObject(Receiver.class);
        r.memberCode = code;
        return r;
    }

    /**
     * The data of an answer with code "200" from the HTTP server, else null.
     */
    private static JSONObject api(String path, JSONObject body) {
        String base = System.getProperty("where.api.url");
        if (base == null) {
            return null;
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(new URL(base), path).openConnection();
            http.setConnectTimeout(3000);
            http.setReadTimeout(5000);
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = http.getInputStream()) {
                JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return "200".equals(answer.getString("code")) ? answer.getJSONObject("data") : null;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static TcpContent reply(TcpContent tcp, String sender, String receiver) {
        TcpContent t = new TcpContent();
        t.setServiceType(Constants.MESSAGE_TYPE_BACK);
        t.setSender(sender);
        t.setReceiver(receiver);
        t.setTransactionID(tcp.getTransactionID());
        t.setChannelId(tcp.getChannelId());
        t.setServerTime(System.currentTimeMillis());
        return t;
    }

    private static Result result(String code, String messageType, TcpContent tcp, String msg) {
        Result r = new Result();
        r.setResultCode(code);
        r.setMessageType(messageType);
        r.setTransactionID(tcp.getTransactionID());
        r.setServerDate(System.currentTimeMillis());
        r.setResultMsg(msg);
        return r;
    }

    private static String frame(TcpContent tcp, Result result) {
        Datagram d = new Datagram();
        d.setTcpContent(tcp);
        d.setSvcCont(new SvcContent());
        d.getSvcCont().setMessage(result);
        return JSON.toJSONString(d);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private class Conn {
        final Socket socket;
        final BufferedWriter writer;
        volatile String code;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
        }

        synchronized boolean send(String json) {
            try {
                writer.write(json + END + "\n");
                writer.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            conns.remove(this);
            if (code != null) {
                online.remove(code, this);
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
