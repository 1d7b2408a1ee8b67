// Stand-in for the libwebm mkvmuxer Java bindings used by this project.
package com.google.libwebm.mkvmuxer;

/** VP8 video track. */
public class VideoTrack extends Track {

	private final int width;
	private final int height;

	VideoTrack(int width, int height) {
		super(1, "V_VP8");
		this.width = width;
		this.height = height;
	}

	@Override
	void addSettings(Ebml e) {
		e.master(0xE0, new Ebml().uint(0xB0, width).uint(0xBA, height));
	}
}
