/*
 * Replacement for the channel server (orders, signs) and the analytics events server, which are
 * not part of this project: a small HTTP server on 127.0.0.1, on a port it picks. Point the app
 * at it with the system properties ganga.server = url() and wappier.events.url = url() +
 * "/sdk/events".
 */
package replacement;

import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalServer {
    private final HttpServer server;
    private final AtomicInteger orders = new AtomicInteger();
    /** The JSON bodies POSTed to the events endpoint, in the order they came. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Order request, codes 450 and 451: state 0 and a new order id.
        server.createContext("/450/451", exchange -> {
            read(exchange);
            IPW reply = new IPW();
            reply.write(new byte[] {0}, 0, 1);
            reply.writeUTF8WithLength("SF" + System.currentTimeMillis() + "-" + orders.incrementAndGet(), 2);
            answer(exchange, reply.toByteArray());
        });
        // Sign request, codes 452 and 453: order id, order id, amount, role id, user id.
        server.createContext("/452/453", exchange -> {
            IPR fields = new IPR(read(exchange));
            StringBuilder all = new StringBuilder();
            boolean complete = true;
            for (int i = 0; i < 5; i++) {
                String field = fields.readUTF8AsStringWithLength(2);
                complete &= !field.isEmpty();
                all.append(field).append('&');
            }
            IPW reply = new IPW();
            reply.write(new byte[] {(byte) (complete ? 0 : 1)}, 0, 1);
            if (complete) {
                reply.writeUTF8WithLength(md5(all.toString()), 2);
            }
            answer(exchange, reply.toByteArray());
        });
        server.createContext("/sdk/events", exchange -> {
            events.add(new String(read(exchange), StandardCharsets.UTF_8));
            answer(exchange, new byte[0]);
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(out);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
