/*
 * Encodes camera frames with libvpx and audio samples with Vorbis and feeds the results to a TCP
 * WebM muxer. startStreaming must succeed before any encode call: it builds both encoders with a
 * nanosecond time base and connects the muxer. Video is encoded one frame late, because each call
 * encodes the frame held from the previous call and uses the gap to the new timestamp as its
 * duration. Before each video encode, the muxer's measured throughput can select a new bitrate,
 * which rebuilds the encoder. A stop request in the video call closes the encoder and stops the
 * muxer after that last encode.
 */
package fr.brivibex.streamer;

import android.util.Log;

import com.google.libvorbis.AudioFrame;
import com.google.libvorbis.VorbisEncConfig;
import com.google.libvorbis.VorbisEncoderC;
import com.google.libvorbis.VorbisException;
import com.google.libvpx.LibVpxEnc;
import com.google.libvpx.LibVpxEncConfig;
import com.google.libvpx.LibVpxException;
import com.google.libvpx.Rational;
import com.google.libvpx.VpxCodecCxPkt;

import fr.brivibex.camera.CameraFragment;
import fr.brivibex.muxers.MKVTCPMuxer;
import fr.brivibex.muxers.Muxer;

import java.util.ArrayList;

public class Streamer {

	/**
	 * adaptVideoBitrate starts at this value and halves it, so the only bitrates it can pick are
	 * 1024, 512, 256, 128 and 64.
	 */
	private static final int MAX_VIDEO_BITRATE = 1024;

	private static final int MIN_VIDEO_BITRATE = 64;

	private static final int DEFAULT_AUDIO_SAMPLERATE = 22050;

	/**
	 * Used only as headroom when comparing throughput in adaptVideoBitrate. It is not given to the
	 * Vorbis configuration.
	 */
	private static final int DEFAULT_AUDIO_BITRATE = 64;

	private static final int DEFAULT_AUDIO_CHANNELS = 1;

	private static final String VIDEO_DIRECTORY = "/BrivibexVideos";

	private static final int DEFAULT_AUDIO_BITS_PER_SAMPLE = 16;

	private static final String TAG = "Streamer";

	private static final int DEFAULT_VIDEO_BITRATE = 512;

	private LibVpxEncConfig videoEncoderConfig = null;

	private LibVpxEnc videoEncoder = null;

	private VorbisEncoderC vorbisEncoder = null;

	private VorbisEncConfig vorbisConfig = null;

	private Muxer mkvMuxer = null;

	private CameraFragment mCameraFragment;

	/**
	 * The frame held until the next call supplies its end time. Null means no frame is pending.
	 */
	private byte[] videoDataToEncode = null;

	private int mWidth;

	private int mHeight;

	/**
	 * Starts at 0, so the first positive throughput measurement always counts as a change and
	 * rebuilds the encoder.
	 */
	private int mVideoBitrate;

	private long timestamp;
	/**
	 * Converts caller timestamps into encoder ticks. With a time base of 1/1,000,000,000 it is
	 * 1/(1/1,000,000,000 × 1000) = 1,000,000, so 33 ms becomes 33,000,000 ticks.
	 */
	private Rational timeMultiplier;

	public Streamer(CameraFragment cameraFragment, int width, int height) {
		mCameraFragment = cameraFragment;
		mWidth = width;
		mHeight = height;
	}

	public boolean startStreaming(String ipAdress, short port) {
		boolean ret = false;
		try {
			videoEncoderConfig = new LibVpxEncConfig(mWidth, mHeight);
			videoEncoderConfig
					.setRCTargetBitrate(DEFAULT_VIDEO_BITRATE);
			videoEncoderConfig.setTimebase(1, 1000 * 1000 * 1000);

			Rational timeBase = videoEncoderConfig.getTimebase();
			Rational millisecondsPerSecond = new Rational(1000L, 1L);
			timeMultiplier = timeBase.multiply(millisecondsPerSecond).reciprocal();
			timestamp = 0;
			videoDataToEncode = null;
			// The previous stream's muxer is finished; a failure below must not stop it again.
			mkvMuxer = null;

			videoEncoder = new LibVpxEnc(videoEncoderConfig);

			vorbisConfig = new VorbisEncConfig(DEFAULT_AUDIO_CHANNELS,
					DEFAULT_AUDIO_SAMPLERATE, DEFAULT_AUDIO_BITS_PER_SAMPLE);
			// The Vorbis time base matches the video one, so Muxer can compare audio and video pts
			// directly.
			vorbisConfig.setTimebase(1L, 1000L * 1000 * 1000);
			vorbisEncoder = new VorbisEncoderC(vorbisConfig);

			mkvMuxer = new MKVTCPMuxer(VIDEO_DIRECTORY, ipAdress, port, mWidth,
					mHeight, DEFAULT_AUDIO_SAMPLERATE, DEFAULT_AUDIO_CHANNELS,
					vorbisEncoder, mCameraFragment);
			ret = true;

		} catch (LibVpxException e) {
			Log.e(TAG, "Encoder error : " + e);
			if (videoEncoder != null) {
				videoEncoder.close();
			}
			if (videoEncoderConfig != null) {
				videoEncoderConfig.close();
			}
			if (mkvMuxer != null) {
				mkvMuxer.stopMuxing();
			}
		} catch (VorbisException e) {
			Log.e(TAG, "Error creating Vorbis encoder: " + e);
			if (videoEncoder != null) {
				videoEncoder.close();
			}
			if (videoEncoderConfig != null) {
				videoEncoderConfig.close();
			}
			if (mkvMuxer != null) {
				mkvMuxer.stopMuxing();
			}
		} catch (Exception e) {
			Log.e(TAG, "Error creating mkvMuxer: " + e);
			if (videoEncoder != null) {
				videoEncoder.close();
			}
			if (videoEncoderConfig != null) {
				videoEncoderConfig.close();
			}
			if (mkvMuxer != null) {
				mkvMuxer.stopMuxing();
			}
			// The other catch blocks fall through to return ret, which is still false there.
			return false;
		}
		return ret;
	}

	public void encodeVideoFrame(byte[] yuvData, long newTimestamp,
			boolean stopStreaming) {
		// The first call after startStreaming only stores the frame. Example: with calls at 0, 33
		// and 66 ms, the second call encodes the 0 ms frame with pts 0 and duration 33,000,000.
		if (videoDataToEncode != null) {
			long frameTimestamp = timeMultiplier.multiply(timestamp)
					.toLong();
			long nextframeTimestamp = timeMultiplier.multiply(newTimestamp)
					.toLong();

			try {
				// The encoder is rebuilt because the new target bitrate is applied only through a
				// new LibVpxEnc. The old one is closed only once the new one exists, so a failure
				// keeps it in use.
				if (adaptVideoBitrate()) {
					videoEncoderConfig
							.setRCTargetBitrate(mVideoBitrate);
					try {
						LibVpxEnc newVideoEncoder = new LibVpxEnc(videoEncoderConfig);
						videoEncoder.close();
						videoEncoder = newVideoEncoder;
					} catch (LibVpxException e) {
						Log.e(TAG, "Encoder error : " + e);
					}
				}
				// 825382478L is the fourcc of the NV21 input format
				ArrayList<VpxCodecCxPkt> encPkt = videoEncoder
						.convertByteEncodeFrame(videoDataToEncode,
								frameTimestamp, nextframeTimestamp
										- frameTimestamp, 825382478L);
				mkvMuxer.processVideoPackets(encPkt);
				// On stop, the held frame has just been encoded. The frame passed in this call is
				// stored below but not encoded.
				if (stopStreaming) {
					if (videoEncoder != null) {
						videoEncoder.close();
					}
					if (videoEncoderConfig != null) {
						videoEncoderConfig.close();
					}
					if (mkvMuxer != null) {
						// stopMuxing blocks until the running muxing pass ends.
						mkvMuxer.stopMuxing();
					}
				}
			} catch (LibVpxException e) {
				Log.e(TAG, "Encoder error : " + e);
			}

		}
		timestamp = newTimestamp;
		videoDataToEncode = yuvData;
	}

	public void encodeAudioFrame(byte[] audioData) {
		if (!vorbisEncoder.Encode(audioData)) {
			Log.e(TAG, "Error encoding samples.");
		}
		// One Encode call can yield zero or several compressed frames, so all of them are drained
		// here.
		while (true) {
			AudioFrame audioFrame = vorbisEncoder.ReadCompressedFrame();
			if (audioFrame == null)
				break;
			mkvMuxer.processAudioPackets(audioFrame);
		}
	}

	private boolean adaptVideoBitrate() {
		boolean ret = false;
		long throughput = mkvMuxer.getMeasuredThroughput();
		// Values of 0 or below, such as the file muxer's -1, leave the bitrate unchanged.
		if (throughput > 0) {
			int expectedBitrate = MAX_VIDEO_BITRATE;
			// Example: at throughput 300, 1024 halves to 512, 256 and 128, where 128 + 64 < 300
			// stops the loop. At 100 it reaches 32 because 96 < 100, and the clamp below raises it
			// to 64.
			while ((expectedBitrate + DEFAULT_AUDIO_BITRATE) >= throughput
					&& expectedBitrate >= MIN_VIDEO_BITRATE) {
				expectedBitrate = expectedBitrate / 2;
			}
			if (expectedBitrate < MIN_VIDEO_BITRATE) {
				expectedBitrate = MIN_VIDEO_BITRATE;
			}

			// Returns true only on a change, so the encoder is rebuilt only when the chosen
			// bitrate differs from the last one.
			if (mVideoBitrate != expectedBitrate) {
				mVideoBitrate = expectedBitrate;
				Log.d(TAG, "Throughput : " + throughput + ", bitrate : "
						+ expectedBitrate);
				ret = true;
			}
		}

		return ret;
	}

}
