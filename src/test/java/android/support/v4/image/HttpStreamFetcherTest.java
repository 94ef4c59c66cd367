/*
 * Runs HttpStreamFetcher against a local JDK HttpServer that answers 200 only for /ok and 404 for
 * anything else, with the same body each time. fetch returns true only for the 200. Its content
 * stream can be read until release(), and after that reads throw IOException. A 404, an empty URL
 * and a port with no listener all give false rather than an exception.
 */
package android.support.v4.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.support.v4.image.b.HttpStreamFetcher;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpStreamFetcherTest {

	@Test
	public void fetchesOnlyA200() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "meter 1001".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		int closedPort;
		// A ServerSocket on port 0 gets a free port and is closed at once, leaving a port with
		// nothing listening for the connection-failure case.
		try (ServerSocket socket = new ServerSocket(0, 1, server.getAddress().getAddress())) {
			closedPort = socket.getLocalPort();
		}
		try {
			HttpStreamFetcher fetcher = new HttpStreamFetcher();
			assertTrue(fetcher.fetch(base + "/ok"));
			InputStream content = fetcher.getContent();
			byte[] head = new byte[5];
			assertEquals(5, content.read(head));
			assertEquals("meter", new String(head, StandardCharsets.UTF_8));
			fetcher.release();
			assertThrows(IOException.class, () -> content.read());

			assertFalse(new HttpStreamFetcher().fetch(base + "/missing"));
			assertFalse(new HttpStreamFetcher().fetch(""));
			assertFalse(new HttpStreamFetcher().fetch("http://127.0.0.1:" + closedPort + "/ok"));
		} finally {
			// stop(0) shuts the server down without waiting, and runs even if an assert fails.
			server.stop(0);
		}
	}
}
