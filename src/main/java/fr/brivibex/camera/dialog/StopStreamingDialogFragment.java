/*
 * Builds a one-field alert that asks for a video title and, on OK, hands the typed text to the
 * camera fragment through StopStreamingDialogListener.
 */
package fr.brivibex.camera.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import fr.brivibex.camera.R;

/** Asks for the title of the video just streamed, after a stop. */
public class StopStreamingDialogFragment extends DialogFragment {

	/** Gets the title typed in the dialog. */
	public interface StopStreamingDialogListener {
		public void onChangeTitleClick(DialogFragment dialog, String videoTitle);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final EditText titleText = new EditText(getActivity());
		// Single line, so the title cannot contain line breaks.
		titleText.setSingleLine();
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.change_title)
				.setView(titleText)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is shown on the activity's fragment manager, beside the camera screen.
						StopStreamingDialogListener listener = (StopStreamingDialogListener)
								getFragmentManager().findFragmentById(R.id.cameraFragment);
						// The fragment at R.id.cameraFragment must implement
						// StopStreamingDialogListener, or the cast above throws
						// ClassCastException. The text is passed even when it is empty, and the
						// dialog closes after this click either way.
						listener.onChangeTitleClick(StopStreamingDialogFragment.this,
								titleText.getText().toString());
					}
				})
				.create();
	}
}
