/*
 * Heartbeat loop. While its working flag is set, it writes a hand-built JSON ping datagram to the
 * shared client writer, ending it with the ##@@ delimiter and a newline as RecvThread expects, and
 * then sleeps for the ping period. The flag starts false, so setWorking(true) must be called
 * before start, or run exits at once. A failed write calls connect with the stored ip and port,
 * and the loop goes on.
 */
package net.quatafen.tcp.thread;

import net.quatafen.tcp.client.QuatafenTcpClient;
import net.quatafen.tcp.constants.Constants;

public class PingThread extends Thread{
	
	boolean isRead = true;
	
	private boolean isWorking = false ;
	
	@Override
	public void run() {
	   while(isWorking){
		    System.out.println("ping thread isWorking :" + isWorking);
			// Math.random times 100000, cast to int, gives an id from 0 to 99999.
			String transactionID = String.valueOf((int)(Math.random()*100000));
			String pingRequest = "{   " + "\"SvcCont\": {        \"Message\": { \"channelId\":\""+QuatafenTcpClient.channelId+"\"       }    }," +
					"    \"TcpCont\": {        \"ServiceType\": \"ping\"," +
					"        \"MsgSender\": \""+QuatafenTcpClient.senderCode+"\"," +
					"        \"MsgReceiver\": \""+QuatafenTcpClient.server+"\"," +
					"        \"TransactionID\": \""+transactionID+"\"," +
					"        \"ChannelId\": \""+QuatafenTcpClient.channelId+"\"," +
					"        \"SendTime\":\"" + "21312384776" + "\"," +
					"\t       \"Sign\":\"123\"    }}";
			System.out.println("ping  thread  request:"+pingRequest);
			try {
				
				QuatafenTcpClient.getInstance().writer.write(pingRequest + "##@@\n");
				QuatafenTcpClient.getInstance().writer.flush();
			} catch (Exception e) {
				QuatafenTcpClient.getInstance().connect(QuatafenTcpClient.ip,QuatafenTcpClient.port);
			}
			try {
				sleep(Constants.MESSAGE_PING_CLOCK*1000);
			} catch (InterruptedException e) {
			}
			if(!isWorking) break;
	   }
		
	}

	public boolean isWorking() {
		return isWorking;
	}

	public void setWorking(boolean isWorking) {
		this.isWorking = isWorking;
	}

}
