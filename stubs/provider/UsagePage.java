/*
 * Stand-in for the broadband provider's usage page, which can't be had here: a small HTTP server
 * on a loopback port that serves an account page built from the figures it is given.
 */
package provider;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UsagePage {

    private final HttpServer server;

    /**
     * Starts serving the account's figures. An id of null leaves out the description div, as a
     * changed page would.
     */
    public UsagePage(String plan, String additional, String balance, String days, String throttle,
                     String id) throws IOException {
        String html = "<html><body><form>"
                + input("currentQuotaInGB", plan)
                + input("gbtQuotaInGB", additional)
                + input("balanceQuotaInGB", balance)
                + input("remainingDays", days)
                + input("throttle", throttle)
                + "</form>"
                + (id == null ? "" : "<div class=\"description\">" + id + "</div>")
                + "</body></html>";
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static String input(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\">";
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gbod/gb_on_demand.do";
    }

    public void stop() {
        server.stop(0);
    }
}
