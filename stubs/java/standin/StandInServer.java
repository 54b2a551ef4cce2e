/*
 * Stand-in for the servers the code names, none of which can be had here: the game gateway
 * (gateway.game.example/verify.php), the FX API (fxapi.sample.example: oauth/token, pay/order,
 * role/upload), the game CDN (cdn.game.example) and the APK host (cdn.updates.example).
 * One JDK HttpServer pair on this machine: HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80 (another
 * loopback address with -Dstandin.address, for runs side by side with their own hosts file); the
 * host names reach it through -Djdk.net.hosts.file=stubs/hosts and the trust store in stubs/.
 * It checks authorize codes and signs, and serves files from a folder the run prepares.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.torritor.sy.channel.ChannelSdk;

public final class StandInServer {

    /** The CDN root the gateway hands out; the CDN serves it from the folder given to start. */
    public static final String CDN_ROOT = "https://cdn.game.example/newszwxgv1/resource/";

    private static StandInServer running;

    /** The files the CDN and the APK host serve: the URL path under this folder. */
    public volatile File files;
    /** The game secret the FX API checks signs with. */
    public volatile String gameSecret;
    /** The last form each path received, keyed by path, e.g. "/pay/order". */
    public final Map<String, Map<String, String>> received = Collections.synchronizedMap(new HashMap<>());
    /** The last answer each path gave, keyed by path. */
    public final Map<String, String> answered = Collections.synchronizedMap(new HashMap<>());
    /** The sign of the last pre-order answered. */
    public volatile String lastPaySign;
    /** While set, every request is answered 503, as by a server that is down. */
    public volatile boolean down;

    private StandInServer() {
    }

    /** Starts the server once per JVM; a later call only changes the folder and the secret. */
    public static synchronized StandInServer start(File files, String gameSecret) throws Exception {
        if (running == null) {
            StandInServer server = new StandInServer();
            String address = System.getProperty("standin.address", "127.0.0.1");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 16);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 16);
            for (HttpServer s : new HttpServer[]{https, http}) {
                s.createContext("/", server::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
            running = server;
        }
        running.files = files;
        running.gameSecret = gameSecret;
        return running;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            if (down) {
                send(exchange, 503, "down".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                received.put(path, form);
                String answer;
                if (host.equals("gateway.game.example") && path.equals("/verify.php")) {
                    answer = verify(form);
                } else if (host.equals("fxapi.sample.example") && path.equals("/oauth/token")) {
                    answer = token(form);
                } else if (host.equals("fxapi.sample.example") && path.equals("/pay/order")) {
                    answer = preOrder(form);
                } else if (host.equals("fxapi.sample.example") && path.equals("/role/upload")) {
                    answer = roleUpload(form);
                } else {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                    return;
                }
                answered.put(path, answer);
                send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            } else {
                File file = new File(files, path);
                if (files != null && file.isFile() && file.getCanonicalPath().startsWith(files.getCanonicalPath())) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
                } else {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        } finally {
            exchange.close();
        }
    }

    /** Game gateway: login data for an authorize code the channel SDK issued. */
    private String verify(Map<String, String> form) throws Exception {
        String account = ChannelSdk.accountOf(form.get("authorize_code"));
        if (account == null) {
            return new JSONObject().put("errcode", 1).put("msg", "authorize_code 无效").toString();
        }
        return new JSONObject().put("errcode", 0)
                .put("user_id", account)
                .put("user_name", account)
                .put("access_token", md5("token:" + form.get("authorize_code")))
                .put("cdnroot", CDN_ROOT).toString();
    }

    /** FX API second verification: the sign over the sorted fields and the game secret. */
    private String token(Map<String, String> form) throws Exception {
        String sign = md5("authorize_code=" + form.get("authorize_code") + "&channel=" + form.get("channel")
                + "&ext_info=" + form.get("ext_info") + "&ip=" + form.get("ip") + "&time=" + form.get("time")
                + "&xx_game_id=" + form.get("xx_game_id") + "&xx_game_secret=" + gameSecret);
        String account = ChannelSdk.accountOf(form.get("authorize_code"));
        if (!sign.equals(form.get("sign")) || account == null) {
            return new JSONObject().put("ret", 0).put("msg", account == null ? "authorize_code 无效" : "sign 错误").toString();
        }
        return new JSONObject().put("ret", 1).put("content", new JSONObject()
                .put("access_token", md5("token:" + form.get("authorize_code")))
                .put("user_id", account)
                .put("user_name", account)).toString();
    }

    /** FX API pay pre-order: checks the user and the order, answers a signed order. */
    private String preOrder(Map<String, String> form) throws Exception {
        for (String key : new String[]{"user_id", "channel", "game_id", "notify_url", "product_id", "total_fee", "cp_trade_no"}) {
            if (isEmpty(form.get(key))) {
                return new JSONObject().put("ret", 0).put("msg", key + " 不能为空").toString();
            }
        }
        if (!form.get("total_fee").matches("[1-9]\\d*")) {
            return new JSONObject().put("ret", 0).put("msg", "total_fee 错误").toString();
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String sign = md5("cp_trade_no=" + form.get("cp_trade_no") + "&nonce_str=" + nonce + "&total_fee="
                + form.get("total_fee") + "&user_id=" + form.get("user_id") + "&xx_game_secret=" + gameSecret);
        lastPaySign = sign;
        return new JSONObject().put("ret", 1).put("content", new JSONObject()
                .put("notify_url", form.get("notify_url"))
                .put("nonce_str", nonce)
                .put("sign", sign)).toString();
    }

    /** FX API role upload: the sign AbstractFxSdkController.initUserInfo computes. */
    private String roleUpload(Map<String, String> form) throws Exception {
        String sign = "channel=" + form.get("channel") + "&device_id=" + form.get("device_id") + "&";
        if (!isEmpty(form.get("user_id"))) {
            sign += "user_id=" + form.get("user_id") + "&";
        }
        sign += "xx_game_id=" + form.get("xx_game_id") + "&xx_game_secret=" + gameSecret;
        if (!md5(sign).equals(form.get("sign"))) {
            return new JSONObject().put("ret", 0).put("msg", "sign 错误").toString();
        }
        return new JSONObject().put("ret", 1).put("content", "ok").toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
