/*
 * Stand-in for the config server behind lib.net.http.api.HttpApi: a small HTTP server on this
 * machine's loopback address that answers /adList and /shieldCountries with the JSON files it is
 * given (an unknown path gets 404).
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {

    private final HttpServer server;

    /** Serves dir/adList.json and dir/shieldCountries.json on a free port of 127.0.0.1. */
    public ConfigServer(Path dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (String name : new String[]{"adList", "shieldCountries"}) {
            server.createContext("/" + name, exchange -> {
                Path file = dir.resolve(name + ".json");
                byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(Files.exists(file) ? 200 : 404, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
    }

    /** The address to give HttpApi. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
