package com.beltatix.network;

/**
 * Gets the outcome of a Client request, on the main thread.
 */
public interface HttpResponseListener {

	public void onHttpResponse(HttpResponseHandler responseHandler);

	/**
	 * @param errorCode the HTTP status, or Client.NO_RESPONSE when no answer came
	 */
	public void onHttpError(int errorCode);
}
