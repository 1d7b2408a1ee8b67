// Stand-in for the Facebook SDK's Response.
package com.facebook;

/** The answer to a request of the Facebook SDK stand-in. */
public class Response {

	private final Exception error;

	Response(Exception error) {
		this.error = error;
	}

	public Exception getError() {
		return error;
	}
}
