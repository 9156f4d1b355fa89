/*
 * Sends one HTTP POST with form-encoded fields and reads the whole reply body as UTF-8 text. Any
 * IOException is printed and becomes null. That includes a refused connection, and an error
 * status, for which getInputStream throws.
 */
package com.cyvato.webservices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class JSONParser {

	/**
	 * Posts the params form-encoded (UTF-8) to url and returns the answer's body, or null when
	 * there is no answer.
	 */
	public String getJSONFromUrl(String url, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				// The '&' goes only between pairs, so one pair gives "a=1" and two give "a=1&b=2".
				// An empty list posts an empty body.
				if (form.length() > 0) {
					form.append('&');
				}
				// Names and values are encoded separately, so a value "m 1&2" is sent as "m+1%262"
				// and cannot split the form.
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1;) {
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
