// Stand-in for the libwebm mkvmuxer Java bindings used by this project.
package com.google.libwebm.mkvmuxer;

/** Info element of a Segment. */
public class SegmentInfo {

	String writingApp = "";

	public void setWritingApp(String app) {
		writingApp = app;
	}
}
