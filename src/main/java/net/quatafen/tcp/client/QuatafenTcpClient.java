/*
 * Keeps one process-wide TCP connection to a message server and writes JSON datagrams to it, each
 * ending with the marker "##@@\n". connect tears down any earlier session, opens the socket,
 * starts a RecvThread, sends a bind and then a receive datagram, and schedules a repeating ping. A
 * separate check timer compares the clock with lastPingTime and calls connect again when the gap
 * exceeds twice the ping interval. Connection details live in static fields shared by every
 * caller, while timers, threads and streams belong to the lazily created singleton.
 */
package net.quatafen.tcp.client;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import net.quatafen.tcp.constants.Constants;
import net.quatafen.tcp.exception.ServiceException;
import net.quatafen.tcp.model.Datagram;
import net.quatafen.tcp.model.Message;
import net.quatafen.tcp.model.SvcContent;
import net.quatafen.tcp.model.TcpContent;
import net.quatafen.tcp.thread.PingThread;
import net.quatafen.tcp.thread.RecvThread;

/**
 * Quatafen TCP 消息 client
 * 用于处理注册绑定、消息发送以及ping
 */
public class QuatafenTcpClient {
    /**
     * Filled from the token passed to init and sent as the sender of every datagram.
     */
    public static String senderCode = "";
    public static String receiverCode = "";
    public static String server = "Server";
    /**
     * Stays empty until bind assigns a random number from 0 to 99999.
     */
    public static String channelId = "";
    /**
     * Set true after a successful connect, and false when connect fails or when any send method
     * other than pingTaskWorking fails to write.
     */
    public static boolean bConnected = false;
    public static boolean listen = true;
    /**
     * Defaults that init overwrites before the first connect.
     */
    public static String ip = "203.0.113.10";
    public static int port = 7777;
    static Socket socket = null;
    /**
     * Stored by init but not read in this class.
     */
    public static Class messageProcessor;
    private static final String TAG = "QuatafenTcpClient";
    private Date lastPingTime = new Date();
    /**
     * Daemon timers do not keep the process alive; disconnect cancels them, and connect builds new
     * ones because a cancelled Timer cannot schedule again.
     */
    private Timer pingTimer = new Timer(true);
    private Timer checkPingTimer = new Timer(true);
    public PingThread pingThread;
    public RecvThread recvThread;
    public BufferedReader reader;
    public BufferedWriter writer;

    private static QuatafenTcpClient instance;


    private QuatafenTcpClient() {
    }

    /**
     * Creates the client on the first call and returns that same object afterwards.
     */
    public static QuatafenTcpClient getInstance() {
        if (instance == null) {
            instance = new QuatafenTcpClient();
        }
        return instance;
    }


    /**
     * The arguments go into static fields before connecting because reconnects from the check
     * timer reuse them. connect catches its own exceptions, so a failed connection shows up as
     * bConnected false.
     */
    public <T> void init(String ip, int port, String token, Class<T> clazz) throws ServiceException {
        QuatafenTcpClient.ip = ip;
        QuatafenTcpClient.port = port;
        messageProcessor = clazz;
        senderCode = token;
        this.connect(ip, port);
    }

    /**
     * <p>检查 ping 功能</p>
     * <li>客户端应检测Ping请求是否正常执行,间隔过长时要重新建立连接。
     */
    public void checkPingTaskWorking() {
        // With a ping clock of 30 seconds the limit is 60000 ms, so a gap of 61000 ms triggers a
        // reconnect and a gap of 45000 ms does not.
        long timerLength = System.currentTimeMillis() - this.lastPingTime.getTime();
        System.out.println("sdk===>ping check now woking start ===>timerLength is " + timerLength);
        if (timerLength > Constants.MESSAGE_PING_CLOCK * 2L * 1000L) {
            System.out.println("sdk===>ping  interval  is too long ,now reconnented! ");
            // connect resets lastPingTime, which restarts this measurement.
            this.connect(ip, port);
        } else {
            System.out.println("sdk===>ping check now woking  end===>  ping is working Normal ");
        }
    }

    public void pingTaskWorking() {
        System.out.println("send ping datagram");

        // A random value from 0 to 99999, so two datagrams can share an ID.
        String transactionID = String.valueOf((int) (Math.random() * 100000));
        //ping
        String pingRequest = "{ " +
                "  \"SvcCont\": { " +
                "       \"Message\": { \"channelId\":\"" + channelId + "\" " +
                "      } " +
                "   }, " +
                "   \"TcpCont\": { " +
                "       \"ServiceType\": \"ping\", " +
                "       \"MsgSender\": \"" + senderCode + "\", " +
                "       \"MsgReceiver\": \"" + server + "\", " +
                "       \"TransactionID\": \"" + transactionID + "\", " +
                "       \"ChannelId\": \"" + channelId + "\", " +
                "       \"SendTime\":\"21312384776\",\t" +
                "       \"Sign\":\"123\" " +
                "   }" +
                "}";

        System.out.println("sdk===>ping request:" + pingRequest);
        try {
            // Exceptions are dropped here and leave bConnected unchanged, unlike the other send
            // methods.
            QuatafenTcpClient.getInstance().writer.write(pingRequest + "##@@\n");
            QuatafenTcpClient.getInstance().writer.flush();
        } catch (Exception e) {
        }
    }

    /**
     * 连接setvice,可以重新调用来刷新timerTask.
     */
    public void connect(final String ip, final int port) {
        try {
            // Cancels the previous timers and closes the previous socket, so calling connect again
            // starts one fresh session.
            disconnect();
            // Without this reset the new check timer could see the old timestamp and reconnect
            // straight away.
            QuatafenTcpClient.getInstance().setLastPingTime(new Date());
            //check ping datagram timer task
            System.out.println("sdk===>start check ping task schedule");
            this.checkPingTimer = new Timer(true);
            // Scheduled before the socket is opened, so if the connection fails the checker keeps
            // running and retries later.
            this.checkPingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkPingTaskWorking();
                }
            }, Constants.CHECK_MESSAGE_PING_CLOCK * 1000L, Constants.CHECK_MESSAGE_PING_CLOCK * 1000L);
            System.out.println("sdk===>create socket connecton");
            // Blocks until connected; any failure jumps to the catch block.
            socket = new Socket(ip, port);

            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
            System.out.println("sdk===>~~~~~~~~连接成功~~~~~~~~9999!");
            QuatafenTcpClient.bConnected = true;
            QuatafenTcpClient.listen = true;
            System.out.println("sdk===>create socket thread listener");
            // Started only after reader and writer exist.
            recvThread = new RecvThread();
            recvThread.setBeConnect(true);
            recvThread.start();
            Thread.sleep(100);
            System.out.println("sdk===>bind channel");
            //binding
            bind();
            System.out.println("sdk===>accept rest  message");
            //sended
            received();



            pingTimer = new Timer(true);

            System.out.println("sdk===>start  ping task schedule");

            // The first ping fires one full interval after connecting, then repeats at that
            // interval.
            this.pingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    pingTaskWorking();
                }
            }, Constants.MESSAGE_PING_CLOCK * 1000L, Constants.MESSAGE_PING_CLOCK * 1000L);


        } catch (Exception e) {
            e.printStackTrace();
            // The check timer stays scheduled, so the next check can attempt connect again.
            bConnected = false;
            QuatafenTcpClient.listen = false;
            System.out.println("sdk===>socket connect error:" + e.getMessage());
        }
    }

    /**
     * 客户端成功接收消息时调用
     * <p>
     * 根据规范发送成功返回
     */

    private void received() {
        // Sends a receive datagram with an empty Message body through the shared writer.
        String transactionID = String.valueOf((int) (Math.random() * 100000));
        String sendMsg = "{ " +
                "  \"SvcCont\": { " +
                "       \"Message\": { }" +
                "  }, " +
                "   \"TcpCont\": { " +
                "       \"ServiceType\": \"receive\", " +
                "       \"MsgSender\": \"" + senderCode + "\", " +
                "       \"MsgReceiver\": \"" + server + "\", " +
                "       \"TransactionID\": \"" + transactionID + "\", " +
                "       \"ChannelId\": \"" + channelId + "\", " +
                "       \"SendTime\":\"21312384776\", " +
                "       \"Sign\":\"123\"" +
                "\t}" +
                "}";
        System.out.println("sdk===>received: " + sendMsg);

        QuatafenTcpClient.getInstance().sendDatagramMessage(sendMsg);
    }


    /**
     * Timers are cancelled before the socket closes, so no new scheduled pings start against the
     * closing stream.
     */
    public void disconnect() {

        // 定时器需要关闭

        System.out.println("sdk===>stop last checkPingTimer");

        // On the first connect these are the timers created with the object, and cancelling them
        // is harmless.
        this.checkPingTimer.cancel();

        System.out.println("sdk===>stop last pingTimer");

        this.pingTimer.cancel();

        if (pingThread != null) {
            pingThread.setWorking(false);
            pingThread = null;
        }
        if (recvThread != null) {
            // The thread is only flagged to stop and its reference dropped; the socket is closed
            // afterwards.
            recvThread.setBeConnect(false);
            recvThread = null;
        }
        closedSocket();
    }

    /**
     * reader and writer are closed but not set to null, so a send after this fails in its catch
     * block and clears bConnected. An IOException from one close skips the remaining closes.
     */
    public void closedSocket() {
        try {
            if (socket != null && !socket.isClosed()) {
                System.out.println("socket is not null");
                socket.close();
            }
            if (reader != null) {
                System.out.println("reader is not null");
                reader.close();
            }
            if (writer != null) {
                System.out.println("dos is not null");
                writer.close();
            }
        } catch (IOException e) {
        }
    }


    public void bind() {
        // Each bind, and therefore each reconnect, picks a new random channel from 0 to 99999.
        QuatafenTcpClient.channelId = String.valueOf((int) (Math.random() * 100000));

        String transId = String.valueOf((int) (Math.random() * 100000));
        //注册绑定信道
        String bindRequest = "{ " +
                "  \"SvcCont\": { " +
                "\"Message\": { \"channelId\":\"" + channelId + "\"" +
                "       } " +
                "   }, " +
                "   \"TcpCont\": { " +
                "       \"ServiceType\": \"bind\", " +
                "       \"MsgSender\": \"" + senderCode + "\", " +
                "       \"MsgReceiver\": \"" + server + "\", " +
                "       \"TransactionID\": \"" + transId + "\", " +
                "       \"ChannelId\": \"" + channelId + "\", " +
                "       \"SendTime\":\"21312384776\",\t" +
                "       \"Sign\":\"123\" " +
                "   }" +
                "}";

        System.out.println("sdk===>bind: " + bindRequest);
        sendDatagramMessage(bindRequest);
    }

    /**
     * Builds the datagram as objects and serializes it with fastjson instead of string templates.
     * It sets both the send and server time from the local clock. Called before connect, the null
     * writer throws inside the try block, so the error is caught and bConnected is set false.
     */
    public void sendMessage(String msg, String type, String receiverUser) {
        Message msgEntity = new Message();
        msgEntity.setMessageType(type);
        msgEntity.setData(msg);

        Datagram datagram = new Datagram();

        SvcContent svcCont = new SvcContent();
        TcpContent tcpContent = new TcpContent();

        String transactionID = String.valueOf((int) (Math.random() * 100000));
        tcpContent.setChannelId(QuatafenTcpClient.channelId);
        tcpContent.setServiceType(Constants.MESSAGE_TYPE_MESSAGE);
        tcpContent.setReceiver(receiverUser);
        tcpContent.setSender(senderCode);
        tcpContent.setSendTime(new Date().getTime());
        tcpContent.setServerTime(new Date().getTime());
        tcpContent.setTransactionID(transactionID);

        svcCont.setMessage(msgEntity);

        //整合数据
        datagram.setSvcCont(svcCont);
        datagram.setTcpContent(tcpContent);

        String message = JSONObject.toJSONString(datagram);
        Log.e("#########", "message===" + message);
        try {
            writer.write(message + "##@@\n");
            writer.flush();
        } catch (Exception e) {
            bConnected = false;
            System.out.println("sdk===>send message error:" + e.getMessage());
        }
    }


    /**
     * Same as sendMessage except that the datagram carries groupCode and no receiver.
     */
    public void sendGroupMessage(String msg, String type, String groupCode) {
        Message msgEntity = new Message();
        msgEntity.setMessageType(type);
        msgEntity.setData(msg);

        Datagram datagram = new Datagram();

        SvcContent svcCont = new SvcContent();
        TcpContent tcpContent = new TcpContent();

        String transactionID = String.valueOf((int) (Math.random() * 100000));
        tcpContent.setChannelId(QuatafenTcpClient.channelId);
        tcpContent.setServiceType(Constants.MESSAGE_TYPE_MESSAGE);
        tcpContent.setSender(senderCode);
        tcpContent.setSendTime(new Date().getTime());
        tcpContent.setServerTime(new Date().getTime());
        tcpContent.setTransactionID(transactionID);
        tcpContent.setGroupCode(groupCode);

        svcCont.setMessage(msgEntity);

        //整合数据
        datagram.setSvcCont(svcCont);
        datagram.setTcpContent(tcpContent);

        String message = JSONObject.toJSONString(datagram);
        Log.e("#########", "message===" + message);
        try {
            writer.write(message + "##@@\n");
            writer.flush();
        } catch (Exception e) {
            bConnected = false;
            System.out.println("sdk===>send message error:" + e.getMessage());
        }
    }


    /**
     * Appends the same "##@@\n" marker that ends every outgoing datagram.
     */
    public void sendDatagramMessage(String message) {
        try {
            writer.write(message + "##@@\n");
            writer.flush();
        } catch (Exception e) {
            bConnected = false;
            System.out.println("sdk===>send message error:" + e.getMessage());
        }
    }

    public Date getLastPingTime() {
        return lastPingTime;
    }

    /**
     * checkPingTaskWorking measures against this value, and connect resets it to the current time.
     */
    public void setLastPingTime(Date lastPingTime) {
        this.lastPingTime = lastPingTime;
    }


}
