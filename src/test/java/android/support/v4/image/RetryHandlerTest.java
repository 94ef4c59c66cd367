/*
 * Tests the retry rules of the handler that HttpClientFactory installs. It calls retryRequest
 * directly with hand-built contexts instead of sending requests. It checks the execution-count
 * limit, exception types that are never retried, aborted requests, POSTs that were already sent,
 * and null arguments.
 */
package android.support.v4.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.support.v4.image.b.RetryHandler;
import android.support.v4.image.util.HttpClientFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetryHandlerTest {

	/**
	 * Builds the context that retryRequest reads: the request under HTTP_REQUEST, and under
	 * HTTP_REQ_SENT whether it was fully sent. Passing null reads back as no flag.
	 */
	private static HttpContext sent(Object request, Boolean requestSent) {
		HttpContext context = new BasicHttpContext();
		context.setAttribute(ExecutionContext.HTTP_REQUEST, request);
		context.setAttribute(ExecutionContext.HTTP_REQ_SENT, requestSent);
		return context;
	}

	@Test
	public void retryRules() throws Exception {
		HttpRequestRetryHandler handler = ((DefaultHttpClient) HttpClientFactory.create(new BasicHttpParams())).getHttpRequestRetryHandler();
		assertTrue(handler instanceof RetryHandler);
		IOException dropped = new NoHttpResponseException("dropped");
		HttpContext get = sent(new RequestWrapper(new HttpGet("http://127.0.0.1/")), true);

		// A dropped response is retried at execution count 2 but not at 3, so a request gets at
		// most three tries.
		assertTrue(handler.retryRequest(dropped, 2, get));
		assertFalse(handler.retryRequest(dropped, 3, get));
		// Timeouts, unknown hosts, refused connections and SSL errors are never retried, even
		// after the first try.
		for (IOException never : new IOException[] { new SocketTimeoutException(), new UnknownHostException(),
				new ConnectException(), new SSLException("handshake") }) {
			assertFalse(handler.retryRequest(never, 1, get));
		}

		// An aborted GET, wrapped in a RequestWrapper as the client does, is not retried.
		HttpGet aborted = new HttpGet("http://127.0.0.1/");
		aborted.abort();
		assertFalse(handler.retryRequest(dropped, 1, sent(new RequestWrapper(aborted), false)));

		// Unlike the GET above, a POST that was fully sent is not retried. An unsent POST, or one
		// with no flag, still is.
		HttpPost post = new HttpPost("http://127.0.0.1/");
		assertTrue(handler.retryRequest(dropped, 1, sent(post, null)));
		assertTrue(handler.retryRequest(dropped, 1, sent(post, false)));
		assertFalse(handler.retryRequest(dropped, 1, sent(post, true)));

		// A null exception or a null context is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> handler.retryRequest(null, 1, get));
		assertThrows(IllegalArgumentException.class, () -> handler.retryRequest(dropped, 1, null));
	}
}
