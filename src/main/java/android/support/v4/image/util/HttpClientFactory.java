package android.support.v4.image.util;

import android.support.v4.image.b.RetryHandler;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * Gives HttpStreamFetcher its client: one on the given params that retries by RetryHandler's rules.
 */
public class HttpClientFactory {
	public static HttpClient create(HttpParams params) {
		DefaultHttpClient client = new DefaultHttpClient(params);
		client.setHttpRequestRetryHandler(new RetryHandler());
		return client;
	}
}
