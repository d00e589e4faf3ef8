/*
 * Stand-in for the apps host (http://apps-host.example) that Utils.getOurApps asks: serves the files
 * beside this source (AppsData/MobileApps/apps_list_telrilix.json and its icons/*.png) by the request
 * path, also for proxy-form requests carrying the whole URL.
 * Run: java stubs/apps-host/AppsHost.java [port] [root]   (port 0 or absent = a free port,
 * root defaults to stubs/apps-host). Prints "AppsHost listening on port <N>", then serves until killed.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppsHost {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/apps-host");
        HttpServer server = start(port, root);
        System.out.println("AppsHost listening on port " + server.getAddress().getPort());
        System.out.flush();
    }

    public static HttpServer start(int port, Path root) throws IOException {
        final Path base = root.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = base.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (!file.startsWith(base) || !Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                String name = file.getFileName().toString();
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json")
                        ? "application/json; charset=utf-8"
                        : name.endsWith(".png") ? "image/png" : "application/octet-stream");
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
