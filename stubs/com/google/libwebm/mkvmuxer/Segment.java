// Stand-in for the libwebm mkvmuxer Java bindings used by this project.
package com.google.libwebm.mkvmuxer;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebM segment of unknown size. Header and tracks are written with the first frame, then
 * each frame at once as a SimpleBlock in a cluster of unknown size.
 */
public class Segment {

	private final SegmentInfo info = new SegmentInfo();
	private final List<Track> tracks = new ArrayList<>();
	private IMkvWriter writer;
	private boolean headerWritten;
	private boolean clusterOpen;
	private long clusterMs;

	/** Sets the output; false when the writer is not open. */
	public boolean init(IMkvWriter writer) {
		this.writer = writer;
		return writer != null && writer.out != null;
	}

	public SegmentInfo getSegmentInfo() {
		return info;
	}

	/** Returns the track number, chosen when number is 0, or 0 on failure. */
	public long addVideoTrack(int width, int height, int number) {
		return addTrack(number, new VideoTrack(width, height));
	}

	/** Returns the track number, chosen when number is 0, or 0 on failure. */
	public long addAudioTrack(int sampleRate, int channels, int number) {
		return addTrack(number, new AudioTrack(sampleRate, channels));
	}

	private long addTrack(long number, Track track) {
		track.number = number == 0 ? tracks.size() + 1 : number;
		if (number < 0 || headerWritten || getTrackByNumber(track.number) != null) {
			return 0;
		}
		tracks.add(track);
		return track.number;
	}

	public Track getTrackByNumber(long number) {
		for (Track t : tracks) {
			if (t.number == number) {
				return t;
			}
		}
		return null;
	}

	/** Writes one frame; false on an unknown track or a failed write. */
	public boolean addFrame(byte[] data, long trackNumber, long timestampNs, boolean isKey) {
		Track track = getTrackByNumber(trackNumber);
		if (track == null || data == null || writer == null) {
			return false;
		}
		Ebml o = new Ebml();
		writeHeader(o);
		long ms = timestampNs / 1_000_000;
		long rel = ms - clusterMs;
		if (!clusterOpen || rel != (short) rel || (isKey && track.type == 1 && rel >= 1000)) {
			// A cluster's Timecode is unsigned: an earlier block gets a negative relative time.
			clusterMs = Math.max(ms, 0);
			rel = ms - clusterMs;
			clusterOpen = true;
			o.id(0x1F43B675).writeBytes(Ebml.UNKNOWN_SIZE);
			o.uint(0xE7, clusterMs);
		}
		Ebml block = new Ebml().vint(trackNumber).num(rel, 2);
		block.write(isKey ? 0x80 : 0);
		block.writeBytes(data);
		return writer.write(o.master(0xA3, block).toByteArray(), false);
	}

	/** Flushes the output; false when that fails or the writer is closed. */
	public boolean finalizeSegment() {
		// Only flushes, while libwebm's finalize also writes Cues and, on a seekable writer, goes
		// back to fill in sizes and the duration.
		return writer != null && writer.write(new byte[0], true);
	}

	/** Adds the EBML header, Segment start, Info and Tracks to o, once. */
	private void writeHeader(Ebml o) {
		if (headerWritten) {
			return;
		}
		headerWritten = true;
		o.master(0x1A45DFA3, new Ebml().uint(0x4286, 1).uint(0x42F7, 1).uint(0x42F2, 4)
				.uint(0x42F3, 8).str(0x4282, "webm").uint(0x4287, 2).uint(0x4285, 2));
		o.id(0x18538067).writeBytes(Ebml.UNKNOWN_SIZE);
		o.master(0x1549A966, new Ebml().uint(0x2AD7B1, 1_000_000).str(0x4D80, "mkvmuxer")
				.str(0x5741, info.writingApp));
		Ebml entries = new Ebml();
		for (Track t : tracks) {
			entries.master(0xAE, t.entry());
		}
		o.master(0x1654AE6B, entries);
	}
}
