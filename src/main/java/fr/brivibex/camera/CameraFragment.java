/*
 * Runs the live-streaming screen: it opens the camera and hands it to the preview view, shows the
 * signed-in Facebook user's picture and name, and drives streaming from a single record/stop
 * button. A start press needs a network connection and a known location; StartStreamingTask then
 * posts the access token, coordinates and share flag to "stream/start" in the background, and its
 * result handler parses the returned server address, port and video id, starts the preview's
 * stream and switches the UI to live. Every stop (button, pause, or being hidden) goes through
 * stopStreaming, which resets the UI and opens a title dialog. A non-empty title from that dialog
 * is posted to "video/changeTitle" with the stored video id. The camera is released on pause and
 * reopened on resume.
 */
package fr.brivibex.camera;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;

import fr.brivibex.camera.dialog.StopStreamingDialogFragment;
import fr.brivibex.camera.dialog.ThanksStreamingDialogFragment;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CameraFragment extends Fragment implements PopupMenu.OnMenuItemClickListener,
		StopStreamingDialogFragment.StopStreamingDialogListener {

    private static final String TAG = "CameraActivity";

    private static final int REAUTH_ACTIVITY_CODE = 100;

    /** Helper managing the Facebook session lifecycle */
    private UiLifecycleHelper uiHelper;
    /**
     * Forwards every session status change to onSessionStateChange, which loads the user's data
     * once the session is open.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    private Camera mCamera; // The camera object interacting with the system camera
    private CameraPreview mPreview; // The custom preview view object
    private MenuItem logout;
    private Switch shareButton;
    /**
     * Mirrors the share switch. StartStreamingTask reads it on its background thread, so a start
     * request carries the value the switch has when that work runs.
     */
    private boolean shareEnabled = false;

    private ImageButton m_rec_stop_button;
    private Chronometer mchronometer;
    private TextView mLiveText;
    private ProgressBar mStartStreamingWait;
    private ProfilePictureView profilePictureView;

    /**
     * mIsStreaming becomes true only after a successful start in StartStreamingTask.onPostExecute,
     * and stopStreaming clears it. mStartStreamingClicked is set by a start press and cleared when
     * that request finishes or no location is available.
     */
    private boolean mIsStreaming, mStartStreamingClicked;
    private StartStreamingTask mStartStreamingTask;
    private ChangeVideoTitleTask mChangeVideoTitleTask;
    /**
     * Video id the server returned for the current or last stream. ChangeVideoTitleTask sends it,
     * so it stays 0 if no start has succeeded yet.
     */
    private int mVideoIdStreamed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// Set up the Facebook session helper
        uiHelper = new UiLifecycleHelper(getActivity(), callback);
        uiHelper.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_camera, container, false);

		m_rec_stop_button = (ImageButton) v.findViewById(R.id.rec_stop_button);
		mLiveText = (TextView) v.findViewById(R.id.livetext);
		mchronometer = (Chronometer) v.findViewById(R.id.chronometer);
		mStartStreamingWait = (ProgressBar) v.findViewById(R.id.start_streaming_wait);
		profilePictureView = (ProfilePictureView) v.findViewById(R.id.profile_pic);
		profilePictureView.setCropped(true);
		profilePictureView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View userView) {
				// The account menu opens only while not streaming, so the session cannot be closed
				// during a live stream.
				if(!isStreaming()) {
					PopupMenu popup = new PopupMenu(getActivity(), userView);
					popup.setOnMenuItemClickListener(CameraFragment.this);
					// A new logout item is created for each popup, and onMenuItemClick compares
					// against the most recent one.
					logout = popup.getMenu().add(R.string.logout);
					popup.show();
				}
			}
		});

		shareButton = (Switch) v.findViewById(R.id.shareSwitch);
		shareButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					shareEnabled = true;
				} else{
					shareEnabled = false;
				}
			}
		});

		// getCameraInstance exits the process if the camera cannot be opened, so the preview never
		// gets a camera from a failed open.
		mCamera = getCameraInstance();
		mPreview = (CameraPreview) v.findViewById(R.id.camera_view);
		mPreview.setCamera(mCamera, this);
		mIsStreaming = false;
		mStartStreamingClicked = false;

		m_rec_stop_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Do not allow to trigger streaming if not connected
				if(isOnline()) {

					// Presses while a start request is pending are ignored. While streaming, a
					// press stops the stream instead of starting one.
					if(!mStartStreamingClicked) {
						if(!mIsStreaming) {

							mStartStreamingClicked = true;
							mStartStreamingWait.setVisibility(View.VISIBLE);

							mStartStreamingTask = new StartStreamingTask();
							Location currentLocation = ((MainActivity)getActivity()).getCurrentLocation();
							// Without a location the start is abandoned and both the wait
							// indicator and the click guard are reset, so the button can be
							// pressed again.
							if(currentLocation != null) {
								mStartStreamingTask.execute(currentLocation);
							} else {
								Toast.makeText(getActivity(), R.string.error_location, Toast.LENGTH_LONG).show();
								mStartStreamingWait.setVisibility(View.GONE);
								mStartStreamingClicked = false;
							}

						} else {
							stopStreaming(false);
						}
					}

				} else {
					Toast.makeText(getActivity(), R.string.error_not_connected, Toast.LENGTH_LONG).show();
				}
			}
		});

		// A session that is already open when the view is built fetches the user's data right away
		// rather than waiting for a state change.
		Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
        	makeMeRequest(session);
        }

		return v;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if(item.equals(logout)) {
			// Closing the session also clears the stored token; onSessionStateChange makes no
			// request for a closed session.
			Session.getActiveSession().closeAndClearTokenInformation();

	        return true;

		} else {
			return false;
		}
	}

    /** Gets an instance of the Camera object, exiting the app on failure. */
    public Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
        	Log.e(TAG, "Error getting camera :"+e);
        	Toast.makeText(getActivity(), R.string.error_camera, Toast.LENGTH_LONG).show();
        	// Ends the whole process, so the return below is reached only when the open succeeded.
        	System.exit(-1);
        }
        return c;
    }

    public boolean isOnline() {
    	ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo netInfo = cm.getActiveNetworkInfo();
    	// A network that is still connecting also counts as online.
    	if (netInfo != null && netInfo.isConnectedOrConnecting()) {
    		return true;
    	}
    	return false;
    }

    /** Session change callback */
    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        if (session != null && session.isOpened()) {
            // Make an API call to get user data
        	makeMeRequest(session);
        }
    }

    @Override
    public void onPause() {
        // The stream is stopped before the camera is released, because the preview's stream works
        // on the camera that release gives up.
        if(mIsStreaming)
        	stopStreaming(false);

        // Release the camera immediately on pause event
        mPreview.release();
        // A null camera marks it as released, which tells onResume to open and attach a new one.
        mCamera = null;

        super.onPause();
        uiHelper.onPause();
    }

    @Override
	public void onHiddenChanged(boolean hidden) {
		if(mIsStreaming && hidden) {
			stopStreaming(false);
		}
		super.onHiddenChanged(hidden);
	}

	@Override
    public void onResume() {
        super.onResume();
    	// The first resume after onCreateView already has a camera, so it is opened again only
    	// after a pause released it.
    	if(mCamera == null) {
    		mCamera = getCameraInstance();
    		mPreview.setCamera(mCamera, this);
    	}
    	uiHelper.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the re-authentication request code are passed to the session helper.
        if (requestCode == REAUTH_ACTIVITY_CODE) {
            uiHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    public boolean isStreaming() {
		return mIsStreaming;
	}

    /** Stops the streaming and updates the UI */
    public void stopStreaming(boolean becauseSlowConnection) {

    	// Stop streaming from view and network
    	mPreview.stopStreaming();

        // Notify user
        if(becauseSlowConnection) {
        	// A slow-connection stop shows its message longer than a normal stop.
        	Toast.makeText(getActivity(), R.string.stop_recording_slow_connection, Toast.LENGTH_LONG).show();
        } else {
        	Toast.makeText(getActivity(), R.string.stop_recording, Toast.LENGTH_SHORT).show();
        }

        // Update UI
        mIsStreaming = false;
        // The chronometer and live label are hidden, and the button image goes back to record for
        // the next start.
        mchronometer.stop();
        mLiveText.setVisibility(View.GONE);
        mchronometer.setVisibility(View.GONE);
        m_rec_stop_button.setImageResource(R.drawable.rec_button_drawable);

        // Ask to change video title
		DialogFragment newFragment = new StopStreamingDialogFragment();
		// Shown on every stop, including those triggered by pause or hiding; the dialog's answer
		// comes back through onChangeTitleClick.
		newFragment.show(getActivity().getSupportFragmentManager(), "changeTitle");
    }

	@Override
	public void onChangeTitleClick(DialogFragment dialog, String videoTitle) {
		// An empty title skips the server call, but the thanks dialog is still shown.
		if(!videoTitle.isEmpty()) {
			// Asynchronously change the video title
			mChangeVideoTitleTask = new ChangeVideoTitleTask();
			mChangeVideoTitleTask.execute(videoTitle);
		}

		// Show thanks dialog
		DialogFragment newFragment = new ThanksStreamingDialogFragment();
		newFragment.show(getActivity().getSupportFragmentManager(), "thanksStreaming");
	}

	/** Makes a Facebook request with callback to get and show user's data */
    private void makeMeRequest(final Session session) {
        Request request = Request.newMeRequest(session,
    			new Request.GraphUserCallback() {
    			// callback after Graph API response with user object
    			@Override
    			public void onCompleted(GraphUser user, Response response) {
	    			// Responses for a session that has since been replaced are ignored, so an old
	    			// request cannot set another user's picture.
	    			if (session == Session.getActiveSession()) {
				        if (user != null) {
				        	// Set picture
				        	profilePictureView.setProfileId(user.getId());
				        	Toast.makeText(getActivity(), getString(R.string.greetings) + " " + user.getName() + "!", Toast.LENGTH_SHORT).show();
				        }
	    			}
			    }
		});
        // Runs asynchronously; the callback above updates the views when the response arrives.
        request.executeAsync();
    }

	/** Inner class allowing to change asynchronously the title of a streamed video */
	private class ChangeVideoTitleTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... videoTitle) {
			String relativeUrl = "video/changeTitle";
        	String jsonPostData = null;

        	// Get user access token
        	Session session = Session.getActiveSession();
			String accessToken = session.getAccessToken();

			try {

				// Building the post data string
				jsonPostData = "access_token=" + accessToken;
				// Read on the background thread; it holds the id from the most recent successful
				// start.
				jsonPostData += "&" + "videoId=" + mVideoIdStreamed;
				// The title is URL-encoded as UTF-8 form data, so "My video" is sent as
				// "My+video".
				jsonPostData += "&" + "videoTitle=" + URLEncoder.encode(videoTitle[0],"UTF-8");

				Log.d(TAG, "videoId=" + mVideoIdStreamed);

				// Post the data and get the JSON string returned by the server
				jsonPostData = ServerComm.getJsonWithPost(relativeUrl, jsonPostData);
			} catch (IOException e) {
				Log.e(TAG, "Error contacting server :" + e);
				jsonPostData = null;
			}

			// Returns the server's JSON text, or null after an I/O error. onPostExecute does
			// nothing with either.
			return jsonPostData;
		}

		@Override
		protected void onPostExecute(String jsonResult) {
		}

	}

	/** Inner class allowing to start a streaming */
	private class StartStreamingTask extends AsyncTask<Location, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Location... location) {

			String relativeUrl = "stream/start";
        	String jsonGetOrPostData = null;

        	// Get user access token
        	Session session = Session.getActiveSession();
			String accessToken = session.getAccessToken();

			// Building the post data string
			jsonGetOrPostData = "access_token=" + accessToken;
			jsonGetOrPostData += "&" + "longitude=" + location[0].getLongitude();
			jsonGetOrPostData += "&" + "latitude=" + location[0].getLatitude();
			// Java prints the boolean as "true" or "false" in the form data.
			jsonGetOrPostData += "&" + "share=" + shareEnabled;

			Log.d(TAG, "longitude=" + location[0].getLongitude() + "&latitude=" + location[0].getLatitude());

			try {

				// Post the data and get the JSON string returned by the server
				jsonGetOrPostData = ServerComm.getJsonWithPost(relativeUrl, jsonGetOrPostData);

			} catch (IOException e) {
				Log.e(TAG, "Error contacting server :" + e);
				// A null result makes onPostExecute report that the stream could not be started.
				jsonGetOrPostData = null;
			}

			return jsonGetOrPostData;
		}

		@Override
		protected void onPostExecute(String jsonResult) {

			if(jsonResult != null) {

				// JSON attributes for parsing the response from the server
				String resultState;
				JSONObject jsonObject;
				try {

					// The response is read as a JSON object. A missing "state", "serverIp",
					// "serverPort" or "videoId" key throws JSONException, which the handler below
					// turns into an error toast.
					jsonObject = (JSONObject) new JSONTokener(jsonResult).nextValue();

					resultState = jsonObject.getString("state");

					// Everything is ok, we continue
					if(resultState.equals("OK")) {
						// Init streaming and start streaming if nothing went wrong. A port above
						// 32767 is passed as a negative short, which the writer reads as unsigned.
						if(mPreview.startStreaming(jsonObject.getString("serverIp"), (short) Integer.parseInt(jsonObject.getString("serverPort")))) {

							// Setting the base to the current elapsed time makes the chronometer
							// count from zero at stream start.
							mchronometer.setBase(SystemClock.elapsedRealtime());
					        mchronometer.start();

					        Toast.makeText(getActivity(), R.string.start_recording, Toast.LENGTH_SHORT).show();

					        // The UI switches to live only after the preview's stream has started,
					        // so the next button press stops it.
					        mIsStreaming = true;
					        m_rec_stop_button.setImageResource(R.drawable.stop_button_drawable);
					        mLiveText.setVisibility(View.VISIBLE);
					        mchronometer.setVisibility(View.VISIBLE);

					        // Store the video id that will be streamed
					        mVideoIdStreamed = Integer.valueOf(jsonObject.getString("videoId"));

						} else {
							Toast.makeText(getActivity(), R.string.error_init_stream, Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getActivity(), R.string.error_init_stream, Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					Log.e(TAG, "Error parsing the JSON string returned from server :" + e);
					Toast.makeText(getActivity(), R.string.error_init_stream, Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(getActivity(), R.string.error_init_stream, Toast.LENGTH_LONG).show();
			}

			// Runs for every outcome, so the wait indicator always hides and the click guard
			// always clears, allowing another attempt.
			mStartStreamingWait.setVisibility(View.GONE);
			mStartStreamingClicked = false;
		}

	}

}
