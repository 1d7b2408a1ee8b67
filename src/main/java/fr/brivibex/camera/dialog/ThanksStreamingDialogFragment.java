/*
 * Builds a plain alert with the thanks title and the where-to-watch message; its close button has
 * no listener, so tapping it only dismisses the dialog.
 */
package fr.brivibex.camera.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import fr.brivibex.camera.R;

/** Thanks the user for a stream and tells where to watch it. */
public class ThanksStreamingDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.thanks)
				.setMessage(R.string.where_to_watch)
				.setPositiveButton(R.string.close, null)
				.create();
	}
}
