// Stand-in for the libvpx Java bindings used by this project.
// It encodes VP8 key frames with jcodec.
package com.google.libvpx;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.codecs.vpx.VP8Encoder;
import org.jcodec.common.VideoEncoder.EncodedFrame;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

/**
 * VP8 encoder for NV21 frames, at a quantizer picked from the configured bitrate.
 */
public class LibVpxEnc {

	private final VP8Encoder encoder;
	private final Picture picture;
	private final ByteBuffer out;

	public LibVpxEnc(LibVpxEncConfig config) throws LibVpxException {
		// The quantizer stays fixed, where libvpx's rate control varies it to meet the target
		// bitrate, so output size here does not follow the bitrate.
		encoder = VP8Encoder.createVP8Encoder(qpFor(config.getBitrate()));
		picture = Picture.create(config.getWidth(), config.getHeight(), ColorSpace.YUV420J);
		// jcodec's own size estimate is too small for noisy frames.
		out = ByteBuffer.allocate(3 * config.getWidth() * config.getHeight());
	}

	/** 64 kbit/s gives qp 80, each doubling takes 16 off, clamped to 0..127. */
	static int qpFor(int kbitPerSecond) {
		double doublings = Math.log(Math.max(kbitPerSecond, 1) / 64.0) / Math.log(2);
		return (int) Math.max(0, Math.min(127, Math.round(80 - 16 * doublings)));
	}

	public ArrayList<VpxCodecCxPkt> convertByteEncodeFrame(byte[] frame, long pts,
			long duration, long fourcc) throws LibVpxException {
		int ySize = picture.getWidth() * picture.getHeight();
		if (fourcc != 825382478L || frame.length != ySize * 3 / 2) {
			throw new LibVpxException("Expected an NV21 frame of the configured size");
		}
		byte[][] planes = picture.getData();
		for (int i = 0; i < ySize; i++) {
			planes[0][i] = (byte) ((frame[i] & 0xff) - 128);
		}
		for (int i = 0; i < ySize / 4; i++) {
			planes[2][i] = (byte) ((frame[ySize + 2 * i] & 0xff) - 128);
			planes[1][i] = (byte) ((frame[ySize + 2 * i + 1] & 0xff) - 128);
		}
		out.clear();
		EncodedFrame encoded = encoder.encodeFrame(picture, out);
		VpxCodecCxPkt packet = new VpxCodecCxPkt();
		ByteBuffer data = encoded.getData();
		packet.buffer = new byte[data.remaining()];
		data.get(packet.buffer);
		packet.pts = pts;
		packet.duration = duration;
		packet.flags = encoded.isKeyFrame() ? 1 : 0;
		return new ArrayList<>(List.of(packet));
	}

	/** Nothing to release in the stand-in. */
	public void close() {
	}
}
