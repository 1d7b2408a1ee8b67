// Stand-in for the Facebook SDK's LoginButton.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

/** A click opens the active session for the account that the stand-in holds. */
public class LoginButton extends Button {

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Log in with Facebook");
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the session at once with no login dialog, unlike the SDK's button.
				Session.getActiveSession().open();
			}
		});
	}
}
