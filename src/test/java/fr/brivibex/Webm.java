/*
 * Walks a WebM file's EBML elements in one flat pass, stepping into the container elements instead
 * of skipping them. It keeps the video size, each track's codec and one row per block. Tests read
 * the rows through times and sizes, and use waitFor to let main-thread and background work finish.
 */
package fr.brivibex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Reads what the tests check in a WebM file: the video size, and each block's codec and time. */
public class Webm {

	public long width, height;
	private final Map<Long, String> codecs = new HashMap<Long, String>();
	/**
	 * Each row holds the codec (String), the block time in ms (Long) and the block size (Long), in
	 * file order.
	 */
	private final List<Object[]> blocks = new ArrayList<Object[]>();

	public Webm(byte[] d) {
		long track = 0, clusterTime = 0;
		for (int p = 0; p < d.length;) {
			long id = d[p] & 0xff;
			// The number of leading zero bits in the first byte is the number of extra id bytes:
			// 0x1A gives 27 - 24 = 3, so the id is four bytes long.
			for (int n = Integer.numberOfLeadingZeros(d[p++] & 0xff) - 24; n > 0; n--) {
				id = id << 8 | d[p++] & 0xff;
			}
			// The size field is one byte longer than its leading zeros. 0xff >> length is
			// evaluated before &, which masks off the marker bit: 0x82 gives length 1 and size
			// 0x82 & 0x7f = 2.
			int length = Integer.numberOfLeadingZeros(d[p] & 0xff) - 23;
			long size = d[p++] & 0xff >> length;
			for (int n = 1; n < length; n++) {
				size = size << 8 | d[p++] & 0xff;
			}
			// Segment, Cluster, Tracks, TrackEntry, Video: their children follow in the same loop.
			if (id == 0x18538067 || id == 0x1F43B675 || id == 0x1654AE6B || id == 0xAE || id == 0xE0) {
				continue;
			}
			long value = 0;
			for (int n = 0; n < size && n < 8; n++) {
				value = value << 8 | d[p + n] & 0xff;
			}
			if (id == 0xD7) {
				track = value;
			} else if (id == 0x86) {
				codecs.put(track, new String(d, p, (int) size));
			} else if (id == 0xB0) {
				width = value;
			} else if (id == 0xBA) {
				height = value;
			} else if (id == 0xE7) {
				clusterTime = value;
			} else if (id == 0xA3) {
				// The track number comes from the low seven bits of the first byte. The next two
				// bytes are a signed offset added to the cluster time, so 0xFFF6 gives clusterTime
				// - 10.
				blocks.add(new Object[] { codecs.get((long) (d[p] & 0x7f)),
						clusterTime + (short) ((d[p + 1] & 0xff) << 8 | d[p + 2] & 0xff), size });
			}
			p += size;
		}
	}

	/** The times in ms of the blocks of the track with this codec, in file order. */
	public List<Long> times(String codec) {
		return column(codec, 1);
	}

	/** The sizes in bytes of the blocks of the track with this codec, in file order. */
	public List<Long> sizes(String codec) {
		return column(codec, 2);
	}

	private List<Long> column(String codec, int column) {
		List<Long> values = new ArrayList<Long>();
		for (Object[] block : blocks) {
			if (codec.equals(block[0])) {
				values.add((Long) block[column]);
			}
		}
		return values;
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// 500 rounds with a 20 ms sleep each give about ten seconds, plus the time spent idling.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("Timed out");
	}
}
