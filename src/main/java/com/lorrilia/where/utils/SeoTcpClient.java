/*
 * Both methods build the same envelope: a Message carrying the type and payload inside SvcContent,
 * plus a TcpContent routing header filled from QuatafenTcpClient's static channelId and
 * senderCode. They differ only in setting a receiver for one user or a groupCode for a group.
 * sendMessage is an instance method, while sendGroupMessage is static and needs no object.
 */
package com.lorrilia.where.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import net.quatafen.tcp.client.QuatafenTcpClient;
import net.quatafen.tcp.constants.Constants;
import net.quatafen.tcp.model.Datagram;
import net.quatafen.tcp.model.Message;
import net.quatafen.tcp.model.SvcContent;
import net.quatafen.tcp.model.TcpContent;

/**
 * Wraps a payload in a Datagram, serialises it with fastjson and writes it on the shared
 * QuatafenTcpClient writer.
 */
public class SeoTcpClient {

    public void sendMessage(String msg, String type, String receiverUser) {

        Message msgEntity = new Message();
        msgEntity.setMessageType(type);
        msgEntity.setData(msg);

        Datagram datagram = new Datagram();
        SvcContent svcCont = new SvcContent();
        TcpContent tcpContent = new TcpContent();


        // Gives a random id from 0 to 99999. For example, Math.random() of 0.4567891 times 100000
        // truncates to 45678. Ids are not checked for uniqueness, so two frames can share one.
        String transactionID = String.valueOf((int) (Math.random() * 100000));

        tcpContent.setChannelId(QuatafenTcpClient.channelId);
        tcpContent.setServiceType(Constants.MESSAGE_TYPE_MESSAGE);
        tcpContent.setReceiver(receiverUser);
        tcpContent.setSender(QuatafenTcpClient.senderCode);
        // Send time and server time both take the local clock in epoch milliseconds.
        tcpContent.setSendTime(new Date().getTime());
        tcpContent.setServerTime(new Date().getTime());
        tcpContent.setTransactionID(transactionID);

        svcCont.setMessage(msgEntity);
        datagram.setSvcCont(svcCont);
        datagram.setTcpContent(tcpContent);

        String message = JSONObject.toJSONString(datagram);
        try {
            // Every frame ends with "##@@\n"; keep the suffix identical in both methods. The flush
            // pushes the frame out at once. A write failure marks the client as not connected.
            QuatafenTcpClient.getInstance().writer.write(message + "##@@\n");
            QuatafenTcpClient.getInstance().writer.flush();
        } catch (Exception e) {
            QuatafenTcpClient.bConnected = false;
            System.out.println("sdk===>send message error:" + e.getMessage());
        }


    }


    public static void sendGroupMessage(String msg, String type, String group) {

        Message msgEntity = new Message();
        msgEntity.setMessageType(type);
        msgEntity.setData(msg);

        Datagram datagram = new Datagram();
        SvcContent svcCont = new SvcContent();
        TcpContent tcpContent = new TcpContent();


        String transactionID = String.valueOf((int) (Math.random() * 100000));

        tcpContent.setChannelId(QuatafenTcpClient.channelId);
        tcpContent.setServiceType(Constants.MESSAGE_TYPE_MESSAGE);
        tcpContent.setSender(QuatafenTcpClient.senderCode);
        // groupCode takes the place of the receiver set in sendMessage, and no receiver is set
        // here.
        tcpContent.setGroupCode(group);
        tcpContent.setSendTime(new Date().getTime());
        tcpContent.setServerTime(new Date().getTime());
        tcpContent.setTransactionID(transactionID);

        svcCont.setMessage(msgEntity);
        datagram.setSvcCont(svcCont);
        datagram.setTcpContent(tcpContent);

        String message = JSONObject.toJSONString(datagram);
        try {
            // Uses the same "##@@\n" terminator and flush as sendMessage.
            QuatafenTcpClient.getInstance().writer.write(message + "##@@\n");
            QuatafenTcpClient.getInstance().writer.flush();
        } catch (Exception e) {
            // Any failure, including a missing writer, only clears bConnected and prints. The
            // frame is dropped, nothing is retried and the caller is not told.
            QuatafenTcpClient.bConnected = false;
            System.out.println("sdk===>send message error:" + e.getMessage());
        }


    }

}
