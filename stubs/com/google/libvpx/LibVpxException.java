// Stand-in for the libvpx Java bindings used by this project.
package com.google.libvpx;

/**
 * Thrown when the encoder cannot be configured or cannot encode a frame.
 */
public class LibVpxException extends Exception {

	public LibVpxException(String message) {
		super(message);
	}
}
