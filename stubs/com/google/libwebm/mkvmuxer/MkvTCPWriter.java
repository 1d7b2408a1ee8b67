// Stand-in for the libwebm mkvmuxer Java bindings used by this project.
package com.google.libwebm.mkvmuxer;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Sends a Segment over a TCP connection and measures the throughput of its writes. */
public class MkvTCPWriter extends IMkvWriter {

	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static final long MEASURE_BYTES = 64 * 1024;

	private long sentBytes;
	private long sentNs;
	private volatile long throughput;

	/** Connects to host:port (a negative short port is read as unsigned); false on failure. */
	public boolean open(String host, int port) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port & 0xFFFF), CONNECT_TIMEOUT_MS);
			out = new BufferedOutputStream(socket.getOutputStream());
			return true;
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignored) {
				// Nothing was connected.
			}
			return false;
		}
	}

	/** Writes and flushes b, timing how long the socket blocks. */
	@Override
	boolean write(byte[] b, boolean flush) {
		long start = System.nanoTime();
		if (!super.write(b, true)) {
			return false;
		}
		sentNs += System.nanoTime() - start;
		sentBytes += b.length;
		if (sentBytes >= MEASURE_BYTES) {
			// bits per millisecond = kbit/s
			throughput = sentBytes * 8_000_000L / Math.max(sentNs, 1);
			sentBytes = 0;
			sentNs = 0;
		}
		return true;
	}

	/** Kbit/s measured over the last 64 KB or more sent, 0 before the first 64 KB. */
	public long getEstimatedThroughput() {
		return throughput;
	}
}
