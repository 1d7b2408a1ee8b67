/*
 * Muxes three encoded blank 64x48 video frames and one Vorbis packet through MKVFileMuxer. It then
 * parses the file written under BrivibexVideos in external storage and checks the block times and
 * the video size.
 */
package fr.brivibex.muxers;

import static fr.brivibex.Webm.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.google.libvorbis.VorbisEncConfig;
import com.google.libvorbis.VorbisEncoderC;
import com.google.libvpx.LibVpxEnc;
import com.google.libvpx.LibVpxEncConfig;

import fr.brivibex.Webm;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MKVFileMuxerTest {

	@Test
	public void writesTheMuxedStreamToAWebmFileInBrivibexVideos() throws Exception {
		VorbisEncoderC vorbis = new VorbisEncoderC(new VorbisEncConfig(1, 22050, 16));
		// This locale's date has slashes, and its time colons.
		Locale locale = Locale.getDefault();
		// The default locale changes only around the constructor and is put back at once, so later
		// code and other tests keep their own locale.
		Locale.setDefault(Locale.JAPAN);
		MKVFileMuxer muxer = new MKVFileMuxer("/BrivibexVideos", null, (short) 0, 64, 48, 22050, 1, vorbis);
		Locale.setDefault(locale);
		LibVpxEnc encoder = new LibVpxEnc(new LibVpxEncConfig(64, 48));
		vorbis.Encode(new byte[2048]);
		muxer.processAudioPackets(vorbis.ReadCompressedFrame());
		for (long ms = 0; ms < 120; ms += 40) {
			// Frames are 40 ms apart and are passed in nanoseconds: ms * 1000000 gives 0, 40000000
			// and 80000000, each lasting 40 ms. The file shows these as 0, 40 and 80 ms.
			muxer.processVideoPackets(encoder.convertByteEncodeFrame(new byte[64 * 48 * 3 / 2],
					ms * 1000000, 40000000, 825382478L));
		}
		muxer.stopMuxing();

		File[] files = new File(Environment.getExternalStorageDirectory(), "BrivibexVideos").listFiles();
		// Exactly one file must exist, so the folder must be empty before the run.
		assertEquals(1, files.length);
		// The file is still being written after stopMuxing returns, so parsing is retried until
		// all three video blocks are in.
		waitFor(() -> new Webm(read(files[0])).times("V_VP8").size() == 3);
		Webm webm = new Webm(read(files[0]));
		assertEquals(List.of(0L, 40L, 80L), webm.times("V_VP8"));
		assertEquals(List.of(0L), webm.times("A_VORBIS"));
		assertEquals(64, webm.width);
		assertEquals(48, webm.height);
	}

	private static byte[] read(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
