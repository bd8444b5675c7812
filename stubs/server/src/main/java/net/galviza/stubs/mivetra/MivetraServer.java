/*
 * Stand-in for the Mivetra in-app messaging server (not the real service), written from what the
 * vendored client mivetra.android_wis sends and parses. It serves HTTPS on 127.0.0.1 with the
 * self-signed certificate in mivetra/localhost.p12 (for localhost and 127.0.0.1); call
 * trustLocalCertificate() in the JVM that talks to it.
 *
 *   d.php                 the campaigns held for the site code "s" and the page "p" (plus the one
 *                         whose zbid is "wistest", for a preview), as the JSON array of
 *                         {function, params} that CustomRequest parses
 *   t.php, pn/u.php,      tracking, token registration and push preview: kept, see received()
 *   platform/sendnot.php
 *   pn/gm.php             the push message stored under "wisqid", as a JSON object
 *   img/NAME.png          a generated campaign image
 *
 * Campaigns and messages come from mivetra/campaigns.json; "{base}" in them stands for this
 * server's site address. Every request is kept with its query parameters.
 */
package net.galviza.stubs.mivetra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class MivetraServer {

    private static final String KEYSTORE = "/mivetra/localhost.p12";
    private static final char[] PASSWORD = "mivetra".toCharArray();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpsServer server;
    private final List<JsonObject> campaigns = new ArrayList<>();
    private final Map<String, JsonObject> messages = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    private MivetraServer(HttpsServer server, JsonObject data) {
        this.server = server;
        for (JsonElement campaign : data.getAsJsonArray("campaigns"))
            campaigns.add(campaign.getAsJsonObject());
        for (Map.Entry<String, JsonElement> message : data.getAsJsonObject("messages").entrySet())
            messages.put(message.getKey(), message.getValue().getAsJsonObject());
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static MivetraServer start(int port) throws IOException {
        JsonObject data;
        try (InputStream in = MivetraServer.class.getResourceAsStream("/mivetra/campaigns.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try {
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore(), PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        MivetraServer mivetra = new MivetraServer(https, data);
        https.createContext("/", mivetra::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        return mivetra;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** https://127.0.0.1:PORT/ */
    public String baseAddress() {
        return "https:" + siteAddress();
    }

    /** //127.0.0.1:PORT/ : the site address the app takes (system property mivetra.host). */
    public String siteAddress() {
        return "//127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves the campaign on the page of the site (params as CustomRequest reads them). */
    public synchronized void addCampaign(String site, String page, String function, JsonObject params) {
        JsonObject campaign = new JsonObject();
        campaign.addProperty("site", site);
        campaign.addProperty("page", page);
        campaign.addProperty("function", function);
        campaign.add("params", params);
        campaigns.add(campaign);
    }

    /** Serves no campaign on any page from now on. */
    public synchronized void clearCampaigns() {
        campaigns.clear();
    }

    /** Stores the push message that pn/gm.php answers for the wisqid. */
    public synchronized void putMessage(String wisqid, JsonObject message) {
        messages.put(wisqid, message);
    }

    /** The query parameters of every request to the path ("t.php", "pn/u.php", ...), oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> query : received.getOrDefault(path, List.of()))
            list.add(new LinkedHashMap<>(query));
        return list;
    }

    /** Waits up to timeoutMillis for a request to the path that matches; null if none came. */
    public Map<String, String> await(String path, Predicate<Map<String, String>> match, long timeoutMillis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (this) {
            while (true) {
                for (Map<String, String> query : received(path))
                    if (match.test(query))
                        return query;
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    return null;
                wait(left);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(query);
                notifyAll();
            }
            if (path.equals("d.php")) {
                reply(exchange, 200, "application/json", campaignsFor(query).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("pn/gm.php")) {
                JsonObject message;
                synchronized (this) {
                    message = messages.get(query.get("wisqid"));
                }
                if (message == null)
                    reply(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                else
                    reply(exchange, 200, "application/json", GSON.toJson(message).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                reply(exchange, 200, "image/png", image());
            } else if (path.equals("t.php") || path.equals("pn/u.php") || path.equals("platform/sendnot.php")) {
                reply(exchange, 200, "text/plain", "1".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    private synchronized String campaignsFor(Map<String, String> query) {
        String site = query.getOrDefault("s", "");
        String page = query.getOrDefault("p", "");
        String test = query.get("wistest");
        JsonArray answer = new JsonArray();
        for (JsonObject campaign : campaigns) {
            if (!campaign.get("site").getAsString().equals(site))
                continue;
            boolean preview = test != null && test.equals(campaign.getAsJsonObject("params").get("zbid").getAsString());
            if (preview || campaign.get("page").getAsString().equals(page)) {
                JsonObject call = new JsonObject();
                call.add("function", campaign.get("function"));
                call.add("params", campaign.get("params"));
                answer.add(call);
            }
        }
        return GSON.toJson(answer).replace("{base}", siteAddress());
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null)
            return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(300, 250, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1565C0));
        g.fillRect(0, 0, 300, 250);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static KeyStore keyStore() throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = MivetraServer.class.getResourceAsStream(KEYSTORE)) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    /**
     * Makes this JVM trust the stand-in's certificate besides the usual ones (default SSLContext and
     * HttpsURLConnection's socket factory), and accept it for localhost and 127.0.0.1.
     */
    public static void trustLocalCertificate() {
        try {
            X509TrustManager local = trustManager(keyStore());
            X509TrustManager system = trustManager(null);
            X509TrustManager both = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    system.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    try {
                        local.checkServerTrusted(chain, authType);
                    } catch (CertificateException e) {
                        system.checkServerTrusted(chain, authType);
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    List<X509Certificate> issuers = new ArrayList<>(List.of(system.getAcceptedIssuers()));
                    issuers.addAll(List.of(local.getAcceptedIssuers()));
                    return issuers.toArray(new X509Certificate[0]);
                }
            };
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{both}, null);
            SSLContext.setDefault(ssl);
            HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
            HostnameVerifier previous = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier((host, session) ->
                    host.equals("127.0.0.1") || host.equals("localhost") || previous.verify(host, session));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static X509TrustManager trustManager(KeyStore store) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        for (TrustManager manager : factory.getTrustManagers())
            if (manager instanceof X509TrustManager)
                return (X509TrustManager) manager;
        throw new GeneralSecurityException("no X509TrustManager");
    }

    /** Start command: java ... MivetraServer [port]; prints the value for -Dmivetra.host. */
    public static void main(String[] args) throws IOException {
        MivetraServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("mivetra.host=" + server.siteAddress());
    }
}
