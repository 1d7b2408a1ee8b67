/*
 * Starts the server and launches MainActivity the way the tests do. It then prints the visible
 * screen's class and each of its visible views: a TextView with its text, and any other leaf view
 * by its class name.
 */
package fr.brivibex.camera;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.brivibex.server.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): Robolectric plays the phone; prints the screen that MainActivity shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		new ServerStandIn().start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : new int[] { R.id.loginFragment, R.id.cameraFragment }) {
			Fragment screen = activity.getSupportFragmentManager().findFragmentById(id);
			// showScreenFor leaves exactly one of the two fragments shown.
			if (!screen.isHidden()) {
				System.out.println("Screen: " + screen.getClass().getSimpleName());
				print(screen.getView());
			}
		}
	}

	private static void print(View view) {
		// INVISIBLE and GONE views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons extend TextView, so they print with their text, and the ViewGroup branch is
		// never reached for them.
		if (view instanceof TextView) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else {
			System.out.println("  " + view.getClass().getSimpleName());
		}
	}
}
