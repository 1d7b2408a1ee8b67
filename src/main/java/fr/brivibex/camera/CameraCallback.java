package fr.brivibex.camera;

import android.hardware.Camera;
import android.media.AudioRecord;

import fr.brivibex.streamer.Streamer;

import java.util.Arrays;

/** On arrival of a video frame, encodes it via the Streamer object. */
public class CameraCallback implements Camera.PreviewCallback {

	/** Tag for logging purposes */
    private final String TAG = "CameraPreviewCallback";

    /** Boolean to log the frame rate. */
    private final boolean LOG_FPS = false;

    /** The duration in frames used to measure the frame rate. */
    private static final int MEAN_SIZE = 10;

    /** The Streamer object for doing the encoding and sending to server. */
    private Streamer mStreamer;

    /** Variables for getting the frame data, frame timestamps, and frame rate statistics. */
	private long startTimestamp = 0, newTimestamp = 0, lastTimestamp = 0;
	private boolean initStartTimestamp = false;
	private volatile boolean doStreaming = false, mStopStreaming = false;
	private int nbMeasures = 0, SdT = 0;

	private Thread mVideoEncodingThread;
	private VideoEncodingRunnable mVideoEncodingRunnable;

	/** Variables for the audio recording and encoding. */
	private AudioRecord mAudioRecorder;
	private Thread mAudioEncodingThread;
	private AudioEncodingRunnable mAudioEncodingRunnable;
	private byte[] mAudioBuffer;
	private int mAudioBufferSize;

	public CameraCallback(CameraFragment cf, int width, int height) {

		mStreamer = new Streamer(cf, width, height);

		mVideoEncodingRunnable = new VideoEncodingRunnable();
		mVideoEncodingThread = new Thread(mVideoEncodingRunnable);
		mAudioEncodingRunnable = new AudioEncodingRunnable();
		mAudioEncodingThread = new Thread(mAudioEncodingRunnable);
	}

	/** Stores the AudioRecorder object from the preview fragment. */
	public void initAudioRecorder(AudioRecord audioRecorder, int audioBufferSize) {
		mAudioRecorder = audioRecorder;
		mAudioBufferSize = audioBufferSize;
		mAudioBuffer = new byte[audioBufferSize];
	}

	/** Called when a new video frame arrives and sends it if streaming. */
	@Override
	public void onPreviewFrame(byte[] frame, Camera camera) {

		newTimestamp = System.currentTimeMillis();
		if(initStartTimestamp) {
			startTimestamp = newTimestamp;
			initStartTimestamp = false;
		}

		logFPS();

		// Frames arriving while the previous one is still being encoded are skipped
		if(doStreaming && !mVideoEncodingThread.isAlive()) {
			// The encoder gets a copy, as the camera writes a later preview into this buffer while
			// the Streamer still holds this frame.
			mVideoEncodingRunnable.setFrameData(frame.clone());
			// A Java thread can be started only once, so a finished thread is replaced by a new
			// one around the same runnable.
			if(mVideoEncodingThread.getState() == Thread.State.TERMINATED) {
				mVideoEncodingThread = new Thread(mVideoEncodingRunnable);
			}
			mVideoEncodingThread.start();
		}

		// Update variables
		lastTimestamp = newTimestamp;

		// Pop back the video frame byte array to the camera callback buffers to avoid freeing it.
		camera.addCallbackBuffer(frame);
	}

	/** Creates a connection to the server and sends audio/video frames. */
	public boolean startStreaming(String ipAdress, short port) {

		// The next preview frame becomes time zero, so video timestamps restart with each
		// streaming session.
		initStartTimestamp = true;

		// A stop that no frame has carried yet ends the previous stream, and its audio and video
		// threads end, before the new stream begins.
		finishStreaming();
		try {
			mVideoEncodingThread.join();
			mAudioEncodingThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Connect to server
		if(mStreamer.startStreaming(ipAdress, port)) {

			// Start recording audio
			mAudioRecorder.startRecording();

			// Start encoding/sending audio frames
			if(!mAudioEncodingThread.isAlive()) {
				// A fresh runnable is needed too, because after stopEncoding its flag stays false
				// and the loop would exit at once.
				if(mAudioEncodingThread.getState() == Thread.State.TERMINATED) {
					mAudioEncodingRunnable = new AudioEncodingRunnable();
					mAudioEncodingThread = new Thread(mAudioEncodingRunnable);
				}
				mAudioEncodingThread.start();
			}

			// Start encoding/sending video frames
			doStreaming = true;
			return true;
		} else {
			return false;
		}
	}

	/** Stops streaming/recording. */
	public void stopStreaming() {
		// Video stops lazily: the next encoded frame carries the stop flag, and only then is
		// doStreaming cleared.
		mStopStreaming = true;
		mAudioEncodingRunnable.stopEncoding();
		mAudioRecorder.stop();
	}

	/**
	 * Carries a pending stop when no preview frame will, as when the camera is released: on a
	 * thread of its own, once the frame being encoded is done, the last frame is encoded with the
	 * stop flag.
	 */
	public void finishStreaming() {
		final Thread encoding = mVideoEncodingThread;
		newTimestamp = System.currentTimeMillis();
		mVideoEncodingThread = new Thread() {
			@Override
			public void run() {
				try {
					encoding.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(mStopStreaming) {
					mVideoEncodingRunnable.setFrameData(null);
					mVideoEncodingRunnable.run();
				}
			}
		};
		mVideoEncodingThread.start();
	}

	private class AudioEncodingRunnable implements Runnable {

		private boolean mDoEncode = true;

		@Override
		public void run() {

			boolean doEncode;
			// The flag is read under the runnable's lock, as stopEncoding writes it. Stopping
			// takes effect after the current read and encode.
			synchronized (this) {
				doEncode = mDoEncode;
			}

			while(doEncode) {

				// Only the bytes read are encoded; an error code encodes nothing.
				int bytesRead = mAudioRecorder.read(mAudioBuffer, 0, mAudioBufferSize);
				if(bytesRead > 0) {
					mStreamer.encodeAudioFrame(Arrays.copyOf(mAudioBuffer, bytesRead));
				}

				synchronized (this) {
					doEncode = mDoEncode;
				}
			}
		}

		public void stopEncoding() {
			synchronized (this) {
				mDoEncode = false;
			}
		}
	}

	private class VideoEncodingRunnable implements Runnable {

		private long timestamp;
		private byte[] frame;

		@Override
		public void run() {

			// The flag is read once so that the value passed to the encoder and the reset below
			// agree.
			boolean stopstreaming = mStopStreaming;

			mStreamer.encodeVideoFrame(frame, timestamp, stopstreaming);

			if(stopstreaming) {
				mStopStreaming = false;
				doStreaming = false;
			}
		}

		public void setFrameData(byte[] frameData) {
			frame = frameData;
			// The timestamp is relative to the first frame after startStreaming. For example, a
			// start frame at 1000 ms and this frame at 1040 ms give 40.
			timestamp = newTimestamp - startTimestamp;
		}
	}

	/** Frame rate logging hook; disabled. */
	private void logFPS() {
	}
}
