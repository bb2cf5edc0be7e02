// Stand-in for the app's web backend, which can't be had here: a small HTTP server on the JDK's
// com.sun.net.httpserver, answering the two paths the app calls from the files beside it.
// Start it from the project root: java stubs/backend/smscollection/Backend.java
package smscollection;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    static final Path HERE = Paths.get("stubs", "backend", "smscollection");

    public static void main(String[] args) throws IOException {
        start(80);
        System.out.println("Backend stand-in listening on 127.0.0.1:80");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/smscollection/getsmsbycatagorynew.php", Backend::messages);
        server.createContext("/smscollection/gnhn/", Backend::image);
        server.start();
        return server;
    }

    /** POST form fields cat and maxid: a JSON array of that cat's records above maxid, or NRF. */
    static void messages(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        int maxid = Integer.parseInt(form.getOrDefault("maxid", "0"));
        StringBuilder json = new StringBuilder();
        for (String line : Files.readAllLines(HERE.resolve("messages.txt"), StandardCharsets.UTF_8)) {
            String[] record = line.split("\t", 3);
            if (line.startsWith("#") || record.length < 3 || !record[1].equals(form.get("cat"))
                    || Integer.parseInt(record[0]) <= maxid)
                continue;
            String msg = Base64.getEncoder().encodeToString(record[2].getBytes(StandardCharsets.UTF_8));
            json.append(json.length() == 0 ? "[" : ",")
                    .append("{\"sms_id\":").append(record[0]).append(",\"sms_msg\":\"").append(msg).append("\"}");
        }
        send(exchange, 200, "text/html", (json.length() == 0 ? "NRF" : json + "]").getBytes(StandardCharsets.UTF_8));
    }

    /** GET /smscollection/gnhn/NAME: the file NAME of the gnhn folder, or 404. */
    static void image(HttpExchange exchange) throws IOException {
        Path folder = HERE.resolve("gnhn");
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring("/smscollection/gnhn/".length()));
        if (!Files.isRegularFile(file) || !folder.equals(file.getParent()))
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        else
            send(exchange, 200, URLConnection.guessContentTypeFromName(file.toString()), Files.readAllBytes(file));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
