/*
 * A small HttpURLConnection helper. Every request goes through open to set its timeouts and
 * through read to check the status. read disconnects the connection in every case, whether the
 * call succeeds or fails. Text answers are always decoded as UTF-8, whatever charset the server
 * names. readAll is public and closes the stream it reads.
 */
package cn.quavotia.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls. Each gives the body of a 200 answer and throws IOException otherwise.
 */
public class HttpUtils {

	public static String httpGet(String url) throws IOException {
		return new String(httpGetBytes(url), "UTF-8");
	}

	public static byte[] httpGetBytes(String url) throws IOException {
		return read(open(url));
	}

	public static String httpPost(String url, String json) throws IOException {
		HttpURLConnection conn = open(url);
		// The method and output flag must be set before getOutputStream, which sends the body. The
		// answer is read only after the stream is closed.
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		OutputStream os = conn.getOutputStream();
		os.write(json.getBytes("UTF-8"));
		os.close();
		return new String(read(conn), "UTF-8");
	}

	public static boolean isNetworkConnected(Context context) {
		return NetworkUtils.isNetworkConnected(context);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 5 seconds to connect and 30 seconds of silence while reading.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(30000);
		return conn;
	}

	private static byte[] read(HttpURLConnection conn) throws IOException {
		try {
			// Any status other than 200, including other 2xx codes such as 201 or 204, becomes an
			// IOException that names the code and the URL.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + conn.getURL());
			}
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// read returns -1 only at end of stream. Copying just n bytes handles reads that return
		// fewer bytes than the buffer holds.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// This closes the caller's stream as well.
		in.close();
		return out.toByteArray();
	}

}
