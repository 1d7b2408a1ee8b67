// Stand-in for the libwebm mkvmuxer Java bindings used by this project.
package com.google.libwebm.mkvmuxer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a Segment to a file. */
public class MkvWriter extends IMkvWriter {

	/** Creates or truncates the file at path; false when it can't be opened. */
	public boolean open(String path) {
		try {
			out = new BufferedOutputStream(new FileOutputStream(path));
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
