package com.telsavio.msr.restclient;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpRestClient {

	/**
	 * One client is shared by every call in the app, so any settings changed on it apply to all
	 * requests.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void get(String url,
			AsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), responseHandler);
	}
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	/**
	 * Adds no slash, so relative paths must not start with one.
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		return storeAddress("https://store.example/api/" + relativeUrl);
	}

	/**
	 * The store's address is one setting, the system property "store.address" (scheme, host and
	 * port, e.g. "http://127.0.0.1:8080"): it takes the place of the store origin in a URL that the
	 * code names. Unset, the URL stays as it is.
	 */
	public static String storeAddress(String url) {
		String address = System.getProperty("store.address");
		return address == null ? url : url.replaceFirst("^https?://store\\.example", address);
	}
	
	/**
	 * Takes a full URL, not a relative path. The timeout is in milliseconds and applies to the
	 * connect and to the read separately. A malformed URL also ends up returning false.
	 */
	public static boolean pingURL(final String url, final int timeout) {
        try {
            final URL server = new URL(url);
            final HttpURLConnection connection = (HttpURLConnection) server
                    .openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("HEAD");
            final int responseCode = connection.getResponseCode();

            // Reachable when the server answers with a 2xx or 3xx status
            return (200 <= responseCode && responseCode <= 399);
        } catch (final IOException exception) {
            return false;
        }
    }

}
