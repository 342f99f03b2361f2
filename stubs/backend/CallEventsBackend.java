// Stand-in for the call-events backend: an HTTP server on 127.0.0.1 that accepts POST /api/call/events, keeps and prints each JSON event.
package backend;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallEventsBackend {
    /** The JSON bodies received, in order. */
    public final List<String> events = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Starts on 127.0.0.1:port (0 picks a free one) and points the app's posts here (system property talvenex.events.url). */
    public CallEventsBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/call/events", ex -> {
            boolean post = ex.getRequestMethod().equals("POST");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (post) {
                events.add(body);
                System.out.println("backend received: " + body);
            }
            ex.sendResponseHeaders(post ? 200 : 405, -1);
            ex.close();
        });
        server.start();
        System.setProperty("talvenex.events.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/call/events");
    }

    public void stop() {
        server.stop(0);
    }
}
