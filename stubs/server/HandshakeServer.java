// Stand-in for the app's backend (not to be had): answers the splash screen's handshake.
// Run: java stubs/server/HandshakeServer.java [port] [type] [url]
// GET /handshake?token=...&android_id=... answers {"type": type, "url": "url"} (no url when none
// is given), and 400 when the token is missing. Port 8089 and type 0 by default.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class HandshakeServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        int type = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        String url = args.length > 2 ? args[2] : null;
        String body = "{\"type\": " + type
                + (url == null ? "" : ", \"url\": \"" + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\"")
                + "}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/handshake", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            boolean hasToken = query != null && ("&" + query).matches(".*&token=[^&]+.*");
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (!"GET".equals(exchange.getRequestMethod()) || !hasToken) {
                send(exchange, 400, "{\"error\": \"token required\"}");
            } else {
                send(exchange, 200, body);
            }
        });
        server.start();
        System.out.println("Handshake stand-in on http://127.0.0.1:" + port + "/handshake answering " + body);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
