// Stand-in for the Facebook SDK's Session: one session on the account that a run or a test gives it.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/** The active session of the Facebook SDK stand-in. */
public class Session {

	/** Hears the state changes of a session. */
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;
	private static String accountToken, accountUserId, accountName;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;
	private String accessToken;

	/** Sets the account that the login button signs in with; only a run or a test calls this. */
	public static void setAccount(String token, String userId, String name) {
		accountToken = token;
		accountUserId = userId;
		accountName = name;
	}

	/**
	 * Never null in this stub: the first call creates a session, whereas the SDK's
	 * getActiveSession can return null.
	 */
	public static synchronized Session getActiveSession() {
		if (activeSession == null) {
			activeSession = new Session();
		}
		return activeSession;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** Opens the session for the account given by setAccount; without one it stays closed. */
	public void open() {
		if (accountToken != null) {
			accessToken = accountToken;
			changeState(SessionState.OPENED);
		}
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		changeState(SessionState.CLOSED);
	}

	String getUserId() {
		return isOpened() ? accountUserId : null;
	}

	String getUserName() {
		return accountName;
	}

	void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	private void changeState(SessionState newState) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, null);
		}
	}
}
