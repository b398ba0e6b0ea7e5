package net.quatafen.tcp.inf;

import net.quatafen.tcp.model.Datagram;

/**
 * Callback for incoming datagrams. RecvThread creates the implementation with newInstance for
 * each datagram, so it needs a public no-argument constructor.
 */
public interface MessageProcessor {

	void messageHandle(Datagram datagram);

}
