// Stand-in for the Facebook SDK's SessionState.
package com.facebook;

/** The states of a session of the Facebook SDK stand-in. */
public enum SessionState {
	/**
	 * Only three of the SDK's states; OPENING and the failure states never occur here.
	 */
	CREATED, OPENED, CLOSED
}
