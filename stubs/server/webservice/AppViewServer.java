/*
 * Stand-in for the app's web service at appview.example and adstats.example (not reachable here),
 * over HTTPS on 127.0.0.1:443; stubs/hosts points both names at it, and stubs/appview.p12 holds its
 * self-signed certificate, which the test JVM trusts. The house-ad list is stubs/appview.json,
 * read on each request; the click and ad-load reports are counted per package and printed.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppViewServer {
    /** Reports so far: "clicks P" or "B P" / "I P" for the ad loads. */
    public static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    static HttpsServer server;

    public static synchronized void start() throws IOException, GeneralSecurityException {
        if (server != null)
            return;
        char[] password = "appview".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/appview.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/webservice_files/appview_for_ads.php", exchange -> answer(exchange,
                ("{\"json\":" + new String(Files.readAllBytes(Paths.get("stubs/appview.json")), StandardCharsets.UTF_8) + "}")
                        .getBytes(StandardCharsets.UTF_8)));
        server.createContext("/webservice_files/appview_clicks.php",
                exchange -> count(exchange, "clicks"));
        server.createContext("/webservice_files/appview_fb_ad_load_new.php",
                exchange -> count(exchange, null));
        server.createContext("/promo.png",
                exchange -> answer(exchange, Files.readAllBytes(Paths.get("stubs/promo.png"))));
        server.start();
    }

    static void count(HttpExchange exchange, String what) throws IOException {
        Map<String, String> form = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String key = (what != null ? what : form.get("BORI")) + " " + form.get("P");
        System.out.println("report " + key + ": " + counts.merge(key, 1, Integer::sum));
        answer(exchange, "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
