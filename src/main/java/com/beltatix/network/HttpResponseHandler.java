package com.beltatix.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Reads a successful response for Client. A subclass keeps what it reads, and the listener takes
 * it from there.
 */
public abstract class HttpResponseHandler {

	/**
	 * Called by Client off the main thread, for status 200 only.
	 */
	public abstract void processResponse(HttpResponse response);

	/**
	 * Returns the response body as a String, UTF-8 unless the response names its charset.
	 */
	public String getData(HttpResponse response) throws IOException {
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
