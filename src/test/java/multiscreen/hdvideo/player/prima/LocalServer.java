package multiscreen.hdvideo.player.prima;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import unnamed.AppConfig;

/**
 * Test helper: an HTTP server on 127.0.0.1 that answers every request with one reply and counts
 * the requests per path. AppConfig.serverUrl points at it (and, once closed, at its dead port).
 */
public class LocalServer implements AutoCloseable {

	private final HttpServer server;
	private final Map<String, Integer> hits = new ConcurrentHashMap<>();

	public LocalServer(String reply) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		AppConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public int hits(String path) {
		return hits.getOrDefault(path, 0);
	}

	/** Waits for the AsyncTasks started so far, then runs what they posted to the main thread. */
	public static void finishTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
