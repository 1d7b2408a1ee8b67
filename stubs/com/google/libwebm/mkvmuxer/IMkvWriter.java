// Stand-in for the libwebm mkvmuxer Java bindings used by this project.
package com.google.libwebm.mkvmuxer;

import java.io.IOException;
import java.io.OutputStream;

/** Output of a Segment: a file (MkvWriter) or a TCP connection (MkvTCPWriter). */
public abstract class IMkvWriter {

	/** Buffered output, null until opened and after close. */
	OutputStream out;

	/** Writes b, then flushes if asked; false when not open or the output failed. */
	boolean write(byte[] b, boolean flush) {
		if (out == null) {
			return false;
		}
		try {
			out.write(b);
			if (flush) {
				out.flush();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Flushes and closes the output. Later writes fail. */
	public void close() {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				// The peer or file is gone: nothing more to do.
			}
			out = null;
		}
	}
}
