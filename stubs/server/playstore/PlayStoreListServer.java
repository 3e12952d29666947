/*
 * Replacement for the Play Store list server, which can't be had here. Run it with
 *   java stubs/server/playstore/PlayStoreListServer.java [port] [catalogue file]
 * (defaults: 8765 and stubs/server/catalogue.tsv). The catalogue has one app a line: name, image
 * file (beside the catalogue) and Play Store link, tab-separated. GET /playstorelist?link=PACKAGE
 * answers {"playstorelist":[{"name":…,"image":…,"link":…}]} without the asking app's own entry;
 * GET /images/FILE serves the images; any other path answers 404.
 */
package playstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Answers every path from one handler on a loopback HttpServer, reading the catalogue file again
 * on each list request, so edits to it show without a restart. listJson skips lines with fewer
 * than three tab-separated fields, builds each image URL from the request's Host header, and puts
 * a comma before an entry only when the JSON so far doesn't end in '['. Every image is sent as
 * image/png, whatever its file type.
 */
public class PlayStoreListServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File catalogue = new File(args.length > 1 ? args[1] : "stubs/server/catalogue.tsv");
        HttpServer server = start(port, catalogue);
        System.out.println("Play Store list stub on port " + server.getAddress().getPort());
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, final File catalogue) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File image = new File(catalogue.getParentFile(), path.replaceFirst("^/images/", ""));
            if (path.equals("/playstorelist")) {
                String asking = queryParameter(exchange.getRequestURI().getRawQuery(), "link");
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
                send(exchange, 200, "application/json", listJson(catalogue, asking, host));
            } else if (path.startsWith("/images/") && image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    static byte[] listJson(File catalogue, String askingPackage, String imageBase) throws IOException {
        List<String> lines = Files.readAllLines(catalogue.toPath(), StandardCharsets.UTF_8);
        StringBuilder json = new StringBuilder("{\"playstorelist\":[");
        for (String line : lines) {
            String[] entry = line.split("\t");
            if (entry.length < 3 || entry[2].endsWith("id=" + askingPackage)) {
                continue;
            }
            if (json.charAt(json.length() - 1) != '[') {
                json.append(',');
            }
            json.append("{\"name\":").append(quote(entry[0]))
                    .append(",\"image\":").append(quote(imageBase + entry[1]))
                    .append(",\"link\":").append(quote(entry[2])).append('}');
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static String queryParameter(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
