package com.evronia.sport;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tortetec.util.Util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The remote control's UDP link to the camera's host (the camera setting) on port 8899. Each
 * command {@link #UDPSend(String)} sends goes out on a worker and then to the send handler; the
 * thread itself passes every reply to the receive handler as message 28, its text in obj.
 */
public class socThread extends Thread {

	private static final String TAG = "socThread";
	private static final int CONTROL_PORT = 8899;
	private static final int MSG_STATUS = 28;

	private final Handler mhandler;
	private final Handler mhandlerSend;
	/**
	 * A single worker sends commands one at a time, in the order given.
	 */
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private DatagramSocket socket;
	private volatile boolean running = true;

	public socThread(Handler mhandler, Handler mhandlerSend, Context ctx) {
		this.mhandler = mhandler;
		this.mhandlerSend = mhandlerSend;
		try {
			// Without a socket, running is false: run returns at once and UDPSend sends nothing.
			socket = new DatagramSocket();
		} catch (SocketException e) {
			Log.e(TAG, "socket: " + e);
			running = false;
		}
	}

	@Override
	public void run() {
		// A datagram longer than 1024 bytes is cut to 1024.
		byte[] buffer = new byte[1024];
		while (running) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				// The text is copied out before the shared buffer takes the next datagram.
				String reply = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
				mhandler.obtainMessage(MSG_STATUS, reply).sendToTarget();
			} catch (IOException e) {
				// close shuts the socket, which makes receive throw. running is already false
				// then, so nothing is logged.
				if (running)
					Log.e(TAG, "receive: " + e);
				// Any receive error ends the thread for good.
				return;
			}
		}
	}

	/** Sends one command; sending runs on a worker, as the UI thread may not use the network. */
	public void UDPSend(final String command) {
		if (!running)
			return;
		sender.execute(new Runnable() {
			public void run() {
				try {
					byte[] data = command.getBytes(StandardCharsets.UTF_8);
					// The host is looked up on every send, so a changed camera setting applies to
					// the next command.
					InetAddress host = InetAddress.getByName(new URL(Util.getDeviceUrl()).getHost());
					socket.send(new DatagramPacket(data, data.length, host, CONTROL_PORT));
					// The send handler gets message 0 with the command only after it was sent.
					mhandlerSend.obtainMessage(0, command).sendToTarget();
				} catch (IOException e) {
					Log.e(TAG, "send: " + e);
				}
			}
		});
	}

	/** Stops sending and receiving; the thread ends. */
	public void close() {
		running = false;
		// Commands still queued are dropped.
		sender.shutdownNow();
		if (socket != null)
			socket.close();
	}
}
