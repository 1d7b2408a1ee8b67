// Stand-in for the Facebook SDK's Response.
package com.facebook;

/** The answer to a request of the Facebook SDK stand-in. */
public class Response {
}
