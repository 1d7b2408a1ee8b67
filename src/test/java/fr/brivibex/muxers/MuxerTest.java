/*
 * Feeds video packets and audio frames with chosen pts to a RecordingMuxer and checks the order in
 * which the Muxer writes them. Writing happens on another thread, so results are read only after
 * waitFor or a sleep.
 */
package fr.brivibex.muxers;

import static fr.brivibex.Webm.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.libvorbis.AudioFrame;
import com.google.libvpx.VpxCodecCxPkt;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MuxerTest {

	private final RecordingMuxer muxer = new RecordingMuxer();

	private void addVideo(long pts) {
		VpxCodecCxPkt packet = new VpxCodecCxPkt();
		packet.pts = pts;
		List<VpxCodecCxPkt> packets = new ArrayList<VpxCodecCxPkt>();
		packets.add(packet);
		muxer.processVideoPackets(packets);
	}

	private void addAudio(long pts) {
		AudioFrame frame = new AudioFrame();
		frame.pts = pts;
		muxer.processAudioPackets(frame);
	}

	@Test
	public void interleavesAudioBeforeLaterVideoByPts() {
		for (long pts = 5; pts < 70; pts += 10) {
			addAudio(pts);
		}
		for (long pts = 0; pts <= 50; pts += 10) {
			addVideo(pts);
		}
		muxer.stopMuxing();
		waitFor(() -> muxer.written.contains("end"));
		// Each audio frame is written just before the first video packet with a higher pts. Audio
		// at 55 and 65, later than the last video at 50, is left out.
		assertEquals(List.of("v0", "a5", "v10", "a15", "v20", "a25", "v30", "a35", "v40", "a45", "v50", "end"),
				muxer.written);
	}

	@Test
	public void writesNothingUntilEnoughVideoThenDrainsAllOnStop() throws InterruptedException {
		addVideo(0);
		addVideo(10);
		addAudio(5);
		Thread.sleep(100);
		// Two video packets are not enough for the muxer to write, so nothing has been written
		// after 100 ms.
		assertTrue(muxer.written.isEmpty());
		muxer.stopMuxing();
		waitFor(() -> muxer.written.contains("end"));
		// Audio that still comes after the stop neither is written nor finalizes again.
		addAudio(15);
		Thread.sleep(100);
		assertEquals(List.of("v0", "a5", "v10", "end"), muxer.written);
	}
}
