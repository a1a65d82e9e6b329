// Stand-in for the app's server https://api.example/api/v2: a small working replacement on 127.0.0.1:443.
package com.lorneria.bbx.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    public final Properties slots = new Properties();
    public final List<String> events = new CopyOnWriteArrayList<>();
    private final Set<String> issuedTids = new HashSet<>();

    public static ApiServer start() throws Exception {
        ApiServer api = new ApiServer();
        try (Reader slots = new FileReader("stubs/server/slots.properties")) {
            api.slots.load(slots);
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File("stubs/server/api.p12"), password), password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/v2/ads/action/", api::handle);
        server.start();
        return api;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Properties q = new Properties(); // the query's name=value pairs, one a line
        q.load(new StringReader(String.valueOf(exchange.getRequestURI().getRawQuery()).replace('&', '\n')));
        String action = exchange.getRequestURI().getPath().replace("/api/v2/ads/action/", "");
        String reply = "{\"code\":40000,\"msg\":\"unknown\"}";
        if (action.equals("load")) {
            String aid = slots.getProperty(q.get("class") + "." + q.get("type"));
            reply = "{\"code\":40400,\"msg\":\"no ad slot\"}";
            if (aid != null) {
                String tid = String.valueOf(issuedTids.size() + 1);
                issuedTids.add(tid);
                reply = "{\"code\":200,\"aid\":\"" + aid + "\",\"tid\":\"" + tid + "\"}";
            }
        } else if ((action.equals("showed") || action.equals("clicked")) && issuedTids.contains(q.get("tid"))) {
            events.add(action + " " + q.get("tid") + " " + q.get("ecpm") + " " + q.get("platformname"));
            reply = "{\"code\":200}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
