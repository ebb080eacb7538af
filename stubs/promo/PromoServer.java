// Stand-in for the promo server that Main's startGatherProcess reads: an HTTP server on
// 127.0.0.1, port 80, that answers GET /android.php with the text of the file it is given.
// The hosts file beside this folder points promo-server.example at it.
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class PromoServer {
	private final HttpServer server;

	public PromoServer(final Path promo) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			if ("GET".equals(exchange.getRequestMethod()) && "/android.php".equals(exchange.getRequestURI().getPath())) {
				byte[] body = Files.readAllBytes(promo);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
