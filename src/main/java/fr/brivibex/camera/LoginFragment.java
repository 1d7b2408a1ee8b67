/*
 * Inflates the login layout as the fragment's view; false leaves attaching it to the container to
 * the fragment manager.
 */
package fr.brivibex.camera;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Login screen: its Facebook login button opens the session. */
public class LoginFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login, container, false);
	}
}
