/*
 * Records each write as a string in a CopyOnWriteArrayList, which the test thread can read while
 * the muxer's thread appends. Tests set throughput to choose what getMeasuredThroughput reports.
 */
package fr.brivibex.muxers;

import com.google.libvorbis.AudioFrame;
import com.google.libvpx.VpxCodecCxPkt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A muxer that notes what it writes ("v" or "a" and the pts, "end") and reports a set throughput. */
public class RecordingMuxer extends Muxer {

	public final List<String> written = new CopyOnWriteArrayList<String>();
	public long throughput;

	@Override
	protected void processVideoPacket(VpxCodecCxPkt packet) {
		written.add("v" + packet.pts);
	}

	@Override
	protected void processAudioFrame(AudioFrame frame) {
		written.add("a" + frame.pts);
	}

	@Override
	protected void finalizeMuxer() {
		written.add("end");
	}

	@Override
	public long getMeasuredThroughput() {
		return throughput;
	}
}
