/*
 * Tests Streamer's bitrate choice and frame timing. It swaps the private mkvMuxer for a
 * RecordingMuxer and calls the private adaptVideoBitrate, both through reflection, so renaming
 * either breaks these tests.
 */
package fr.brivibex.streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.libvpx.VpxCodecCxPkt;

import fr.brivibex.muxers.RecordingMuxer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamerTest {

	/**
	 * 64x48 matches the frames encoded below.
	 */
	private final Streamer streamer = new Streamer(null, 64, 48);

	private void setMuxer(RecordingMuxer muxer) throws Exception {
		Field field = Streamer.class.getDeclaredField("mkvMuxer");
		field.setAccessible(true);
		field.set(streamer, muxer);
	}

	private boolean adaptTo(RecordingMuxer muxer, long throughput) throws Exception {
		muxer.throughput = throughput;
		Method adapt = Streamer.class.getDeclaredMethod("adaptVideoBitrate");
		adapt.setAccessible(true);
		return (Boolean) adapt.invoke(streamer);
	}

	private int bitrate() throws Exception {
		Field field = Streamer.class.getDeclaredField("mVideoBitrate");
		field.setAccessible(true);
		return field.getInt(streamer);
	}

	@Test
	public void videoBitrateHalvesUntilItFitsTheThroughput() throws Exception {
		RecordingMuxer muxer = new RecordingMuxer();
		setMuxer(muxer);
		assertTrue(adaptTo(muxer, 700));
		assertEquals(512, bitrate());
		// 600 is still above 512, so no change is reported.
		assertFalse(adaptTo(muxer, 600));
		assertTrue(adaptTo(muxer, 100));
		// At 100 the bitrate halves from 512 through 256 and 128 to 64, the first value not above
		// 100.
		assertEquals(64, bitrate());
		assertTrue(adaptTo(muxer, 100000));
		assertEquals(1024, bitrate());
		// A throughput of -1 changes nothing and returns false.
		assertFalse(adaptTo(muxer, -1));
		assertEquals(1024, bitrate());
	}

	@Test
	public void eachFrameIsEncodedAtItsTimeForItsDurationOnceTheNextArrives() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// With a backlog of 1, the connection completes without accept ever being called.
		assertTrue(streamer.startStreaming("127.0.0.1", (short) server.getLocalPort()));
		RecordingMuxer muxer = new RecordingMuxer() {
			@Override
			public void processVideoPackets(List<VpxCodecCxPkt> packets) {
				for (VpxCodecCxPkt packet : packets) {
					written.add(packet.pts + "+" + packet.duration);
				}
			}

			@Override
			public void stopMuxing() {
				written.add("stop");
			}
		};
		setMuxer(muxer);
		byte[] frame = new byte[64 * 48 * 3 / 2];
		streamer.encodeVideoFrame(frame, 0, false);
		// The first frame is held until the next one arrives and gives it a duration.
		assertTrue(muxer.written.isEmpty());
		streamer.encodeVideoFrame(frame, 33, false);
		streamer.encodeVideoFrame(frame, 100, true);
		// Times go in as ms and come out as ns. The frame at 0 lasts until 33, so 33000000; the
		// frame at 33 lasts until 100, so 67000000. The last, flagged frame is not encoded and
		// instead stops the muxer.
		assertEquals(List.of("0+33000000", "33000000+67000000", "stop"), muxer.written);
		server.close();
	}
}
