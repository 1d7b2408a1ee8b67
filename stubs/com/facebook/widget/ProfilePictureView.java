// Stand-in for the Facebook SDK's ProfilePictureView: a plain placeholder square.
package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Shows a placeholder for the profile picture of the user whose id it holds. */
public class ProfilePictureView extends View {

	private String profileId;

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.GRAY);
	}

	public void setCropped(boolean cropped) {
	}

	/**
	 * Only stored here; the SDK's view downloads and draws this user's picture.
	 */
	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public String getProfileId() {
		return profileId;
	}
}
