// Stand-in for the libvorbis Java bindings used by this project.
package com.google.libvorbis;

/**
 * One audio frame and its pts in the configured timebase.
 */
public class AudioFrame {

	public byte[] buffer;
	public long pts;
}
