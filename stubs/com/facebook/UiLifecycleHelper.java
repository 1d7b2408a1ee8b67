// Stand-in for the Facebook SDK's UiLifecycleHelper.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** While its screen is resumed, its callback hears the active session's state changes. */
public class UiLifecycleHelper {

	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		Session.getActiveSession().addCallback(callback);
	}

	public void onPause() {
		Session.getActiveSession().removeCallback(callback);
	}

	/**
	 * Empty in this stub, while the SDK hands the result to the active session to finish a login.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		Session.getActiveSession().removeCallback(callback);
	}
}
