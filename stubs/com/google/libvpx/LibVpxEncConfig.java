// Stand-in for the libvpx Java bindings used by this project.
package com.google.libvpx;

/**
 * Frame size (positive and even), target bitrate (kbit/s) and timebase for a LibVpxEnc.
 */
public class LibVpxEncConfig {

	private final int width;
	private final int height;
	private int bitrate = 256;
	private Rational timebase = new Rational(1, 30);

	public LibVpxEncConfig(int width, int height) throws LibVpxException {
		if (width <= 0 || height <= 0 || width % 2 != 0 || height % 2 != 0) {
			throw new LibVpxException("Bad frame size " + width + "x" + height);
		}
		this.width = width;
		this.height = height;
	}

	public void setRCTargetBitrate(int kbitPerSecond) {
		bitrate = kbitPerSecond;
	}

	public void setTimebase(int num, int den) {
		timebase = new Rational(num, den);
	}

	public Rational getTimebase() {
		return timebase;
	}

	/** Nothing to release in the stand-in. */
	public void close() {
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}

	int getBitrate() {
		return bitrate;
	}
}
