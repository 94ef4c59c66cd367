/*
 * Downloads the body of a URL over HTTP GET: fetch runs the request and keeps the response,
 * getContent opens the response body as a stream, and release closes that stream and aborts the
 * request. Calls go in that order, and the request, response and stream stay in fields between
 * calls, so one instance handles one download at a time.
 */
package android.support.v4.image.b;

import android.support.v4.image.util.HttpClientFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpStreamFetcher {
	/**
	 * Holds the last response that fetch received; getContent reads its body from here.
	 */
	public HttpResponse response;
	private HttpGet request;
	private InputStream stream;

	/** 取得response的stream */
	public final InputStream getContent() {
		if (response != null) {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {
					// Kept in a field so that release can close it later.
					stream = entity.getContent();
					return stream;
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/** 获取response，返回是否成功 */
	public final boolean fetch(String url) {
		// A null or empty URL leaves request null, so fetch returns false without any network
		// call.
		if (TextUtils.isEmpty(url)) {
			request = null;
		} else {
			try {
				request = new HttpGet(url);
				HttpParams httpParameters = new BasicHttpParams();
				// Times are in milliseconds: 8 s to connect, then 15 s of waiting for data.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 8000);
		        HttpConnectionParams.setSoTimeout(httpParameters, 15000);
		        HttpProtocolParams.setUserAgent(httpParameters, "CARSON Android");
		        
				response = HttpClientFactory.create(httpParameters).execute(request);
				// Any status other than 200 counts as failure: the request is aborted and cleared,
				// so fetch returns false and release has nothing left to abort.
				if (response == null
						|| response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					request.abort();
					request = null;
				}
			} catch (Exception e) {
				request = null;
			}
		}
		return request != null;
	}

	/** 释放 */
	public final void release() {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		stream = null;
		
		if (request != null) {
			request.abort();
		}
		request = null;
	}
}
