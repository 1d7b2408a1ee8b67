/*
 * Shows the camera preview on this view's surface and passes the camera's frames and the
 * microphone to a CameraCallback, which does the streaming. setCamera and surfaceCreated can come
 * in either order: each records its half, and whichever runs second starts the preview.
 * startStreaming and stopStreaming go straight to the callback. release stops the preview and
 * frees both the camera and the microphone.
 */
package fr.brivibex.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** Shows the camera's preview and hands its frames and the microphone to a CameraCallback. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "CameraPreview";

	/** The microphone's format, as Streamer encodes it. */
	private static final int AUDIO_SAMPLE_RATE = 22050;
	private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
	private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	private Camera mCamera;
	private CameraCallback mCameraCallback;
	private AudioRecord mAudioRecorder;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; setCamera reads it to know whether
	 * the preview can start at once.
	 */
	private boolean mSurfaceCreated = false;

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** Attaches the camera, its preview callback and the microphone. */
	public void setCamera(Camera camera, CameraFragment cameraFragment) {
		mCamera = camera;
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The callback is sized from the preview size the camera has now, so the preview size must
		// be set before this call.
		mCameraCallback = new CameraCallback(cameraFragment, size.width, size.height);

		int audioBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);
		mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, AUDIO_SAMPLE_RATE,
				AUDIO_CHANNEL, AUDIO_ENCODING, audioBufferSize);
		mCameraCallback.initAudioRecorder(mAudioRecorder, audioBufferSize);

		// The callback gives each frame's buffer back to the camera once it is done with it.
		camera.addCallbackBuffer(new byte[size.width * size.height
				* ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
		// Only one buffer is queued, and the camera drops frames while it is out. NV21 uses 12
		// bits per pixel, so a 640x480 preview needs 640*480*12/8 = 460800 bytes.
		camera.setPreviewCallbackWithBuffer(mCameraCallback);
		if (mSurfaceCreated) {
			startPreview();
		}
	}

	public boolean startStreaming(String ipAdress, short port) {
		return mCameraCallback.startStreaming(ipAdress, port);
	}

	public void stopStreaming() {
		mCameraCallback.stopStreaming();
	}

	/**
	 * Ends a stopped stream that no frame will end, stops the preview and lets go of the camera
	 * and the microphone.
	 */
	public void release() {
		mCameraCallback.finishStreaming();
		if (mCamera != null) {
			mCamera.stopPreview();
			// The callback is cleared before release so that no frame reaches it after the camera
			// is freed.
			mCamera.setPreviewCallbackWithBuffer(null);
			mCamera.release();
			mCamera = null;
		}
		if (mAudioRecorder != null) {
			mAudioRecorder.release();
			mAudioRecorder = null;
		}
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(getHolder());
			mCamera.startPreview();
		} catch (IOException e) {
			// The failure is only logged, and the preview stays stopped until the next setCamera
			// or surfaceCreated.
			Log.e(TAG, "Error starting camera preview: " + e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceCreated = true;
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceCreated = false;
		if (mCamera != null) {
			// The camera stays open here; only release frees it.
			mCamera.stopPreview();
		}
	}
}
