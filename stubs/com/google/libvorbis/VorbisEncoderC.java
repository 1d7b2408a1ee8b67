// Stand-in for the libvorbis Java bindings used by this project.
// It does not compress: each frame carries the raw PCM of its samples.
package com.google.libvorbis;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * Cuts 16-bit little-endian interleaved PCM into frames of 1024 samples per channel.
 */
public class VorbisEncoderC {

	private static final int SAMPLES_PER_FRAME = 1024;

	private final VorbisEncConfig config;
	private final byte[] pending;
	private int pendingLength;
	private long samplesDone;
	private final ArrayDeque<AudioFrame> frames = new ArrayDeque<>();

	public VorbisEncoderC(VorbisEncConfig config) throws VorbisException {
		int channels = config.getChannels();
		if (config.getBitsPerSample() != 16 || channels <= 0 || config.getSampleRate() <= 0) {
			throw new VorbisException("Unsupported audio configuration");
		}
		this.config = config;
		pending = new byte[SAMPLES_PER_FRAME * channels * 2];
	}

	/** Returns false, taking nothing, when pcm is not whole samples. */
	public boolean Encode(byte[] pcm) {
		if (pcm.length % (2 * config.getChannels()) != 0) {
			return false;
		}
		for (int pos = 0, n; pos < pcm.length; pos += n) {
			n = Math.min(pending.length - pendingLength, pcm.length - pos);
			System.arraycopy(pcm, pos, pending, pendingLength, n);
			pendingLength += n;
			if (pendingLength == pending.length) {
				AudioFrame frame = new AudioFrame();
				frame.buffer = pending.clone();
				frame.pts = samplesDone * config.getTimebaseDen()
						/ (config.getSampleRate() * config.getTimebaseNum());
				frames.add(frame);
				samplesDone += SAMPLES_PER_FRAME;
				pendingLength = 0;
			}
		}
		return true;
	}

	/** The oldest frame not yet read, or null. */
	public AudioFrame ReadCompressedFrame() {
		return frames.poll();
	}

	/** The identification, comment and setup headers, Xiph-laced. */
	public byte[] CodecPrivate() {
		byte[] vendor = "Vorbis stand-in, no compression".getBytes(StandardCharsets.UTF_8);
		ByteBuffer b = ByteBuffer.allocate(57 + vendor.length).order(ByteOrder.LITTLE_ENDIAN);
		// Three packets; the first two are under 255 bytes, so one lacing byte each.
		b.put((byte) 2).put((byte) 30).put((byte) (16 + vendor.length));
		header(b, 1).putInt(0).put((byte) config.getChannels()).putInt(config.getSampleRate());
		b.putInt(0).putInt(0).putInt(0).put((byte) 0xB8).put((byte) 1);
		header(b, 3).putInt(vendor.length).put(vendor).putInt(0).put((byte) 1);
		// The setup header holds only its framing bit, with none of the codebooks, floors and
		// modes that a libvorbis setup header carries.
		header(b, 5).put((byte) 1);
		return b.array();
	}

	private static ByteBuffer header(ByteBuffer b, int type) {
		return b.put((byte) type).put("vorbis".getBytes(StandardCharsets.US_ASCII));
	}
}
