package com.beltatix.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts form fields to a URL off the main thread and reports back on the main thread.
 */
public class Client {

	/**
	 * Error code for a request that got no answer at all.
	 */
	public static final int NO_RESPONSE = -1;

	private List<NameValuePair> pairs = new ArrayList<NameValuePair>();

	public void addPair(String name, String value) {
		pairs.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Posts the collected pairs form-encoded. On status 200 the handler reads the response first,
	 * then the listener gets onHttpResponse; any other status, or none, gives onHttpError. The
	 * system's proxy settings (http.proxyHost, http.proxyPort) are honoured.
	 */
	public void executePost(final String url, final HttpResponseListener listener,
			final HttpResponseHandler handler) {
		final Handler mainThread = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				int status = NO_RESPONSE;
				try {
					// Plain http only: HttpClient's SSL factory clashes with the older
					// org.apache.http.conn.ssl classes that Android itself carries.
					Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
					CloseableHttpClient httpClient = HttpClients.custom().useSystemProperties()
							.setConnectionManager(new BasicHttpClientConnectionManager(schemes)).build();
					try {
						HttpPost post = new HttpPost(url);
						post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
						HttpResponse response = httpClient.execute(post);
						status = response.getStatusLine().getStatusCode();
						if (status == HttpStatus.SC_OK) {
							handler.processResponse(response);
						}
					} finally {
						httpClient.close();
					}
				} catch (IOException e) {
					Log.w("Client", "No answer from " + url, e);
				}
				final int code = status;
				mainThread.post(new Runnable() {
					public void run() {
						if (code == HttpStatus.SC_OK) {
							listener.onHttpResponse(handler);
						} else {
							listener.onHttpError(code);
						}
					}
				});
			}
		}.start();
	}
}
