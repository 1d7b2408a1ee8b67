// Stand-in for the libvorbis Java bindings used by this project.
package com.google.libvorbis;

/**
 * Thrown when the encoder cannot take its configuration.
 */
public class VorbisException extends Exception {

	public VorbisException(String message) {
		super(message);
	}
}
