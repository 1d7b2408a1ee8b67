// Stand-in for the libwebm mkvmuxer Java bindings used by this project.
package com.google.libwebm.mkvmuxer;

/** A TrackEntry: number (also its UID), type (1 video, 2 audio) and codec. */
public abstract class Track {

	long number;
	final int type;
	private final String codecId;

	Track(int type, String codecId) {
		this.type = type;
		this.codecId = codecId;
	}

	/** The TrackEntry content. */
	Ebml entry() {
		// The UID is the track number, where libwebm draws a random UID for each track.
		Ebml e = new Ebml().uint(0xD7, number).uint(0x73C5, number).uint(0x83, type)
				.str(0x86, codecId);
		addSettings(e);
		return e;
	}

	abstract void addSettings(Ebml e);
}
