// Stand-in for the Facebook SDK's Request: the "me" request answers with the session's account.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/** A request for the signed-in user, answered on the main thread. */
public class Request {

	/** Gets the user that a "me" request found. */
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Answers from the account set on Session with no Graph API call, where the SDK
				// fetches the user over the network.
				final String id = session.getUserId();
				if (id == null) {
					callback.onCompleted(null, new Response());
					return;
				}
				final String name = session.getUserName();
				callback.onCompleted(new GraphUser() {
					@Override
					public String getId() {
						return id;
					}

					@Override
					public String getName() {
						return name;
					}
				}, new Response());
			}
		});
	}
}
