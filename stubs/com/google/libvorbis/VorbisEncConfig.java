// Stand-in for the libvorbis Java bindings used by this project.
package com.google.libvorbis;

/**
 * Channels, sample rate, sample size and timebase for a VorbisEncoderC.
 */
public class VorbisEncConfig {

	private final int channels;
	private final int sampleRate;
	private final int bitsPerSample;
	private long timebaseNum = 1;
	private long timebaseDen = 1000;

	public VorbisEncConfig(int channels, int sampleRate, int bitsPerSample) {
		this.channels = channels;
		this.sampleRate = sampleRate;
		this.bitsPerSample = bitsPerSample;
	}

	public void setTimebase(long num, long den) {
		timebaseNum = num;
		timebaseDen = den;
	}

	int getChannels() {
		return channels;
	}

	int getSampleRate() {
		return sampleRate;
	}

	int getBitsPerSample() {
		return bitsPerSample;
	}

	long getTimebaseNum() {
		return timebaseNum;
	}

	long getTimebaseDen() {
		return timebaseDen;
	}
}
