/*
 * Checked exception that carries only a message; StartClient catches it from the client's init.
 */
package net.quatafen.tcp.exception;

public class ServiceException extends Exception{

	public ServiceException(String s) {
		super(s);
	}

}
