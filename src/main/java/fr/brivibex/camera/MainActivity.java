/*
 * Switches between the login and camera fragments according to the Facebook session's state. It
 * forwards each lifecycle call to a UiLifecycleHelper, which tracks the session and calls back on
 * every change. The screen is chosen both on each session change and on each resume, so it matches
 * a session that was opened or closed while the activity was away.
 */
package fr.brivibex.camera;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

/**
 * The launcher: it shows the login screen while no Facebook session is open, and the camera
 * screen once one is.
 */
public class MainActivity extends FragmentActivity {

	/** Helper managing the Facebook session lifecycle */
	private UiLifecycleHelper uiHelper;
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Runs on every session state change, so a login or a logout swaps the visible screen.
			showScreenFor(session);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
		// A session that is already open at launch may bring no state change, so the screen is
		// also chosen here.
		showScreenFor(Session.getActiveSession());
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	/** Hides the screen that does not fit the session, so that CameraFragment.onHiddenChanged runs. */
	private void showScreenFor(Session session) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// A null session counts as closed, so without a session the login screen shows.
		if (session != null && session.isOpened()) {
			transaction.hide(fm.findFragmentById(R.id.loginFragment));
			transaction.show(fm.findFragmentById(R.id.cameraFragment));
		} else {
			transaction.hide(fm.findFragmentById(R.id.cameraFragment));
			transaction.show(fm.findFragmentById(R.id.loginFragment));
		}
		// commit only schedules the transaction, which is applied later on the main thread; this
		// is why the tests wait for the screens to change.
		transaction.commit();
	}

	/** The last known location, from GPS or else from the network, or null when there is none. */
	public Location getCurrentLocation() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			// GPS is preferred, and the network fix is used only when GPS has none; both may be
			// missing, and then the result is null.
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location;
	}
}
