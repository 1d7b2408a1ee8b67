/*
 * Muxes encoded video packets and Vorbis audio frames into a WebM file under external storage. The
 * constructor creates the directory if needed, opens a file named after the current date and time,
 * sets up a segment with one video and one audio track and attaches the Vorbis codec private data.
 * Each setup failure is only logged, so construction always returns a muxer. Muxer's processing
 * thread then calls processVideoPacket and processAudioFrame in pts order, and calls finalizeMuxer
 * on its stop pass to close the segment and then the writer.
 */
package fr.brivibex.muxers;

import android.os.Environment;
import android.util.Log;

import com.google.libvorbis.AudioFrame;
import com.google.libvorbis.VorbisEncoderC;
import com.google.libvpx.VpxCodecCxPkt;
import com.google.libwebm.mkvmuxer.AudioTrack;
import com.google.libwebm.mkvmuxer.MkvWriter;
import com.google.libwebm.mkvmuxer.Segment;
import com.google.libwebm.mkvmuxer.SegmentInfo;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class MKVFileMuxer extends Muxer {

	private static final String TAG = "MKVFileMuxer";

	/**
	 * Track numbers returned by the segment. A value of 0 means the track could not be added.
	 */
	private long videoTrackNumberFile;
	private long audioTrackNumberFile;
	private MkvWriter mkvWriterFile = null;
	private Segment muxerSegmentFile;

	public MKVFileMuxer(String videoDirectory, String ipAdress, short port,
			int webmWidth, int webmHeight, int vorbisSampleRate,
			int vorbisChannels, VorbisEncoderC vorbisEncoder) {
		super();

		// videoDirectory is appended as is, so it must start with a separator, e.g.
		// "/BrivibexVideos".
		String videoDirectoryPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + videoDirectory;

		File videoPath = new File(videoDirectoryPath);
		if (!videoPath.exists()) {
			// mkdir creates only the last directory level, and its result is ignored. A failure
			// here shows up later as the open error.
			videoPath.mkdir();
		}

		Date today = new Date();

		mkvWriterFile = new MkvWriter();
		// The name uses the device locale's date and time formats, so its exact form varies by
		// locale. The '/' and ':' that some locales put in them, which a file name can't hold,
		// become '-'.
		if (!mkvWriterFile.open(videoDirectoryPath + "/brivibex-"
				+ (DateFormat.getDateInstance().format(today) + "-"
				+ DateFormat.getTimeInstance().format(today)).replaceAll("[/:]", "-") + ".webm")) {
			Log.e(TAG, "WebM Output name is invalid or error while opening.");
		}

		muxerSegmentFile = new Segment();
		if (!muxerSegmentFile.init(mkvWriterFile)) {
			Log.e(TAG, "Could not initialize muxer segment File.");
		}
		final SegmentInfo info = muxerSegmentFile.getSegmentInfo();
		info.setWritingApp("Brivibex");

		videoTrackNumberFile = muxerSegmentFile.addVideoTrack(webmWidth,
				webmHeight, 0);
		if (videoTrackNumberFile == 0) {
			Log.e(TAG, "Could not add video track File.");
		}

		audioTrackNumberFile = muxerSegmentFile.addAudioTrack(vorbisSampleRate,
				vorbisChannels, 0);
		if (audioTrackNumberFile == 0) {
			Log.e(TAG, "Could not add audio track File.");
		}

		// We must add the private data to the audio track.
		final AudioTrack audioTrack = (AudioTrack) muxerSegmentFile
				.getTrackByNumber(audioTrackNumberFile);
		// Lookup failures are only logged. The null check before setCodecPrivate lets construction
		// finish without the private data.
		if (audioTrack == null) {
			Log.e(TAG, "Could not get audio track File.");
		}

		byte[] codecPrivate = vorbisEncoder.CodecPrivate();
		if (codecPrivate == null) {
			Log.e(TAG, "Could not get audio private data.");
		}

		if (audioTrack != null && !audioTrack.setCodecPrivate(codecPrivate)) {
			Log.e(TAG, "Could not add audio private data File.");
		}

	}

	@Override
	protected void processVideoPacket(VpxCodecCxPkt videoPacket) {
		// Bit 0 of the packet flags marks a key frame
		final boolean isKeyFrame = (videoPacket.flags & 1) == 1;

		// Video and audio pts are passed unchanged. Streamer gives both encoders the same
		// nanosecond time base, so the two tracks share one clock.
		if (!muxerSegmentFile.addFrame(videoPacket.buffer,
				videoTrackNumberFile, videoPacket.pts, isKeyFrame)) {
			Log.e(TAG, "Could not add video frame to file.");
		}
	}

	@Override
	public void processAudioFrame(AudioFrame frame) {
		// Every audio frame is passed with the key-frame flag set.
		if (!muxerSegmentFile.addFrame(frame.buffer, audioTrackNumberFile,
				frame.pts, true)) {
			Log.e(TAG, "Could not add audio frame to file.");
		}
	}

	@Override
	protected void finalizeMuxer() {
		// The segment is finalized while the writer is still open, so its closing data can be
		// written before the file is closed.
		if (!muxerSegmentFile.finalizeSegment()) {
			Log.e(TAG, "Finalization of file segment failed.");
		}

		if (mkvWriterFile != null) {
			mkvWriterFile.close();
		}

		Log.e(TAG, "File finalized.");
	}

	@Override
	public long getMeasuredThroughput() {
		// -1 means no measurement. Streamer's adaptVideoBitrate only acts on values above 0, so
		// recording to a file never changes the video bitrate.
		return -1;
	}

}
