// Stand-in for the libvpx Java bindings used by this project.
package com.google.libvpx;

/**
 * One compressed frame. Bit 0 of flags marks a key frame.
 */
public class VpxCodecCxPkt {

	public byte[] buffer;
	public long pts;
	public long duration;
	public long flags;
}
