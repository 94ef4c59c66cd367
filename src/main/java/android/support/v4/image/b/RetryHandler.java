/*
 * Decides whether the HTTP client should run a request again after it failed with an I/O error. It
 * rejects null arguments and stops after the second execution. It refuses errors that a retry
 * cannot cure, and requests that were aborted. A request that carries a body is retried only if it
 * was not fully sent.
 */
package android.support.v4.image.b;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public final class RetryHandler implements HttpRequestRetryHandler {
	public RetryHandler() {
	}

	@Override
	public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		boolean retry = true;
		if (exception == null) {
			throw new IllegalArgumentException("Exception parameter may not be null");
		}
		if (context == null) {
			throw new IllegalArgumentException("HTTP context may not be null");
		}

		// Execution counts start at 1, so a request runs at most three times; a count of 3 ends
		// it.
		if (executionCount > 2) {
			retry = false;
		} else {
			// Interrupted I/O includes socket timeouts, so timeouts, unknown hosts, refused
			// connections and SSL failures are never retried.
			if (exception instanceof InterruptedIOException) {
				retry = false;
			} else {
				if (exception instanceof UnknownHostException) {
					retry = false;
				} else {
					if (exception instanceof ConnectException) {
						retry = false;
					} else {
						if (exception instanceof SSLException) {
							retry = false;
						} else {
							HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
							HttpRequest original = request;
							// The client wraps the caller's request, so the abort flag has to be
							// read from the original request.
							if (request instanceof RequestWrapper) {
								original = ((RequestWrapper) request).getOriginal();
							}

							if ((original instanceof HttpUriRequest)
									&& (((HttpUriRequest) original).isAborted())) {
								retry = false;
							} else {
								if (!(request instanceof HttpEntityEnclosingRequest)) {
									retry = true;
								} else {
									// The request is retried only if the context does not mark it
									// as fully sent, so its body is not sent twice.
									Boolean b = (Boolean)context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
									retry = (b == null) || (!b.booleanValue());
								}
							}
						}
					}
				}
			}
		}
		return retry;
	}
}
