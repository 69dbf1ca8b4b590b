package licenseserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the licence server, which can't be reached from here. It runs on this machine's
 * loopback address and refuses every request: each one is answered HTTP 403 with a JSON error, and
 * noted as "METHOD path" in requests(). Its url() is what the code's server-URL settings take.
 */
public final class LicenseServer implements AutoCloseable {

    static final String REFUSAL = "{\"error\":\"LICENSE_REFUSED\",\"message\":\"This server issues no licence\"}";

    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public LicenseServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                body.readAllBytes();
            }
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] answer = REFUSAL.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(403, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public List<String> requests() {
        return requests;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
