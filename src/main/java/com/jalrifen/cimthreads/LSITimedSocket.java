package com.jalrifen.cimthreads;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 *  LSITimedSocket: Opens a TCP connection that gives up after a timeout
 */
public class LSITimedSocket {

	//***********************************************************************
	/**
	 * getSocket: Connects to the port of the address
	 * @param address - host to connect to
	 * @param port - TCP port
	 * @param timeout - milliseconds to wait for the connection
	 * @return the connected socket
	 * @throws IOException if the connection fails or times out
	 */
	public static Socket getSocket(InetAddress address, int port, int timeout) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(address, port), timeout);
		} catch (IOException e) {
			socket.close();
			throw e;
		}
		return socket;
	}
}
