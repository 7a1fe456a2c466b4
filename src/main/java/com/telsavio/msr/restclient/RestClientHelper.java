/*
 * Wraps AsyncHttpRestClient behind a two-method listener. get and post build a response handler
 * that passes the body to onSuccess or an error text to onError. One shared instance is created
 * lazily by getInstance; it holds no state, so every call goes through the same static client.
 */
package com.telsavio.msr.restclient;

import android.support.v4.util.ArrayMap;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Calls the store's REST API through AsyncHttpRestClient. Paths are relative to the API base,
 * POST fields are sent form-encoded, and the listener is called back on the thread that made the
 * call (the main thread for the screens).
 */
public class RestClientHelper {

	private static RestClientHelper instance;

	public interface RestClientListener {
		void onSuccess(String response);

		void onError(String error);
	}

	/**
	 * Synchronized so two threads calling it first at the same time cannot create two instances.
	 */
	public static synchronized RestClientHelper getInstance() {
		if (instance == null) {
			instance = new RestClientHelper();
		}
		return instance;
	}

	public void get(String url, RestClientListener listener) {
		AsyncHttpRestClient.get(url, handler(listener));
	}

	public void post(String url, ArrayMap<String, Object> params, RestClientListener listener) {
		RequestParams requestParams = new RequestParams();
		for (int i = 0; i < params.size(); i++) {
			// A null value is left out rather than sent as "null".
			if (params.valueAt(i) != null) {
				// Values go through String.valueOf, so an Integer 3 is sent as "3" and a Boolean
				// as "true".
				requestParams.put(params.keyAt(i), String.valueOf(params.valueAt(i)));
			}
		}
		AsyncHttpRestClient.post(url, requestParams, handler(listener));
	}

	/**
	 * A 2xx answer hands on its body; anything else, or no answer, is an error.
	 */
	private static TextHttpResponseHandler handler(final RestClientListener listener) {
		return new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				listener.onSuccess(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// When no throwable is given only the status remains, so a 404 reads "HTTP 404".
				listener.onError(throwable != null ? throwable.toString() : "HTTP " + statusCode);
			}
		};
	}
}
