/*
 * Sends one form-encoded POST to the server and reads the whole answer as UTF-8 text, opening and
 * dropping a new connection on each call.
 */
package fr.brivibex.camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts requests to the server and returns its answers. */
public class ServerComm {

	/** The server's address, to which the relative URLs of the requests are appended. */
	public static final String SERVER_URL = "http://127.0.0.1:8642/";

	/** Posts the form data to SERVER_URL + relativeUrl and returns the answer's body. */
	public static String getJsonWithPost(String relativeUrl, String postData) throws IOException {
		// relativeUrl is appended as it is, with no slash added or removed.
		HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL + relativeUrl).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			// postData is sent unchanged, so the caller must already have URL-encoded its fields.
			out.write(postData.getBytes("UTF-8"));
			out.close();

			// For an error status HttpURLConnection throws IOException here, and it reaches the
			// caller after disconnect.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the body, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
