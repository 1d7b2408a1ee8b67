// Stand-in for the Facebook SDK's GraphUser.
package com.facebook.model;

/** A user as the Facebook SDK stand-in gives it. */
public interface GraphUser {
	/**
	 * Only id and name, where the SDK's GraphUser is a GraphObject with many more fields.
	 */
	String getId();

	String getName();
}
