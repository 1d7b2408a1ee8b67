/*
 * Muxes encoded video packets and Vorbis audio frames into a WebM stream sent over a TCP
 * connection to the given address and port. Every setup failure throws, and once the connection is
 * open the catch block closes it before rethrowing, so the caller gets either a ready muxer or an
 * exception. While streaming, the first failed video write asks the camera fragment, on its UI
 * thread, to stop streaming, and later failures are only logged. The writer's throughput estimate
 * is passed out for Streamer's bitrate adaptation.
 */
package fr.brivibex.muxers;

import android.util.Log;

import com.google.libvorbis.AudioFrame;
import com.google.libvorbis.VorbisEncoderC;
import com.google.libvpx.VpxCodecCxPkt;
import com.google.libwebm.mkvmuxer.AudioTrack;
import com.google.libwebm.mkvmuxer.MkvTCPWriter;
import com.google.libwebm.mkvmuxer.Segment;
import com.google.libwebm.mkvmuxer.SegmentInfo;

import fr.brivibex.camera.CameraFragment;

public class MKVTCPMuxer extends Muxer {

	private static final String TAG = "MKVTCPMuxer";
	private long videoTrackNumberTCP;
	private long audioTrackNumberTCP;
	private MkvTCPWriter mkvWriterTCP = null;
	private Segment muxerSegmentTCP;
	private CameraFragment mCameraFragment;
	/**
	 * Set on the first failed video write and never reset, so stopStreaming is posted only once
	 * even when many frames fail after the connection breaks.
	 */
	private boolean streamErrorSubmitted;

	public MKVTCPMuxer(String videoDirectory, String ipAdress, short port,
			int webmWidth, int webmHeight, int vorbisSampleRate,
			int vorbisChannels, VorbisEncoderC vorbisEncoder,
			CameraFragment cameraFragment) throws Exception {
		super();

		mCameraFragment = cameraFragment;
		streamErrorSubmitted = false;
		mkvWriterTCP = new MkvTCPWriter();
		// A failed connect throws before the try block, so there is nothing to close yet.
		if (!mkvWriterTCP.open(ipAdress, port)) {
			throw new Exception("Could not connect to server");
		}

		// Once connected, a failed setup step closes the connection before throwing.
		try {
			muxerSegmentTCP = new Segment();
			if (!muxerSegmentTCP.init(mkvWriterTCP)) {
				throw new Exception("Could not initialize muxer segment TCP.");
			}
			final SegmentInfo info = muxerSegmentTCP.getSegmentInfo();
			info.setWritingApp("Brivibex");

			videoTrackNumberTCP = muxerSegmentTCP.addVideoTrack(webmWidth,
					webmHeight, 0);
			if (videoTrackNumberTCP == 0) {
				throw new Exception("Could not add video track TCP.");
			}

			audioTrackNumberTCP = muxerSegmentTCP.addAudioTrack(vorbisSampleRate,
					vorbisChannels, 0);
			if (audioTrackNumberTCP == 0) {
				throw new Exception("Could not add audio track TCP.");
			}

			// We must add the private data to the audio track.
			final AudioTrack audioTrack = (AudioTrack) muxerSegmentTCP
					.getTrackByNumber(audioTrackNumberTCP);
			if (audioTrack == null) {
				throw new Exception("Could not get audio track TCP.");
			}

			byte[] codecPrivate = vorbisEncoder.CodecPrivate();
			if (codecPrivate == null) {
				throw new Exception("Could not get audio private data.");
			}

			if (!audioTrack.setCodecPrivate(codecPrivate)) {
				throw new Exception("Could not add audio private data TCP.");
			}
		} catch (Exception e) {
			mkvWriterTCP.close();
			// The same exception is rethrown after the connection is closed, so the caller sees
			// the original message.
			throw e;
		}

	}

	@Override
	protected void processVideoPacket(VpxCodecCxPkt videoPacket) {
		// Bit 0 of the packet flags marks a key frame
		final boolean isKeyFrame = (videoPacket.flags & 1) == 1;
		if (!muxerSegmentTCP.addFrame(videoPacket.buffer, videoTrackNumberTCP,
				videoPacket.pts, isKeyFrame)) {
			Log.e(TAG, "Could not add video frame to tcp.");
			if (!streamErrorSubmitted) {
				streamErrorSubmitted = true;
				// addFrame runs on the muxer's processing thread, so the stop request is posted to
				// the activity's UI thread.
				mCameraFragment.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mCameraFragment.stopStreaming(true);
					}
				});
			}
		}
	}

	@Override
	public void processAudioFrame(AudioFrame frame) {
		// Audio write failures only log. Stopping is triggered only from the video path.
		if (!muxerSegmentTCP.addFrame(frame.buffer, audioTrackNumberTCP,
				frame.pts, true)) {
			Log.e(TAG, "Could not add audio frame to tcp.");
		}
	}

	@Override
	protected void finalizeMuxer() {
		if (!muxerSegmentTCP.finalizeSegment()) {
			Log.e(TAG, "Finalization of tcp segment failed.");
		}

		if (mkvWriterTCP != null) {
			mkvWriterTCP.close();
		}

		Log.e(TAG, "TCP Finalized.");
	}

	@Override
	public long getMeasuredThroughput() {
		// Streamer compares this estimate with the sum of its video and audio bitrates, and treats
		// values of 0 or below as no measurement.
		return mkvWriterTCP.getEstimatedThroughput();
	}

}
