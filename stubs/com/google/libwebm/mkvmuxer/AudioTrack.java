// Stand-in for the libwebm mkvmuxer Java bindings used by this project.
package com.google.libwebm.mkvmuxer;

/** Vorbis audio track. */
public class AudioTrack extends Track {

	private final int sampleRate;
	private final int channels;
	private byte[] codecPrivate;

	AudioTrack(int sampleRate, int channels) {
		super(2, "A_VORBIS");
		this.sampleRate = sampleRate;
		this.channels = channels;
	}

	/** Sets the Vorbis headers; must be called before the segment's first frame. */
	public boolean setCodecPrivate(byte[] data) {
		if (data == null) {
			return false;
		}
		codecPrivate = data.clone();
		return true;
	}

	@Override
	void addSettings(Ebml e) {
		e.master(0xE1, new Ebml().flt(0xB5, sampleRate).uint(0x9F, channels));
		if (codecPrivate != null) {
			e.bin(0x63A2, codecPrivate);
		}
	}
}
