/*
 * One chat protocol frame: fastjson writes and reads the header under the key TcpCont and the body
 * under SvcCont, the two keys the tests' frames carry.
 */
package net.quatafen.tcp.model;

import com.alibaba.fastjson.annotation.JSONField;

public class Datagram {

	// 报文头
	@JSONField(name = "TcpCont")
	private TcpContent tcpContent;
	// 报文体
	@JSONField(name = "SvcCont")
	private SvcContent svcCont;

	public TcpContent getTcpContent() {
		return tcpContent;
	}

	public void setTcpContent(TcpContent tcpContent) {
		this.tcpContent = tcpContent;
	}

	public SvcContent getSvcCont() {
		return svcCont;
	}

	public void setSvcCont(SvcContent svcCont) {
		this.svcCont = svcCont;
	}

}
