// Stand-in for the real-name (anti-addiction) service, a sign-in service that can't be had here.
// It listens on 127.0.0.1 and answers the real-name query in the service's JSON shape
// {"data":{...},"public_response":{...},"sign":"..."}. Like a licence server it always refuses:
// it holds none of the service's signing key and signs with a key of its own, so the SDK's
// signature check rejects every answer.
package com.game.realname.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RealNameService {

    public static final String QUERY_PATH = "/sdk/realname/query";

    private final HttpServer server;
    private final KeyPair ownKey;

    public RealNameService() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        ownKey = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(QUERY_PATH, this::query);
        server.start();
    }

    /** The base address to put in the setting rnsdk.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String data;
        String publicResponse;
        if (params.get("package_name") == null || params.get("device_id") == null || params.get("sign") == null) {
            data = "{\"code\":40001,\"sub_msg\":\"缺少参数\"}";
            publicResponse = "{\"code\":40001,\"sub_msg\":\"缺少参数\"}";
        } else {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            String today = day.format(new Date());
            data = "{\"token\":\"" + UUID.randomUUID() + "\",\"web\":\"" + baseUrl() + "/sdk/realname/page?package="
                    + params.get("package_name") + "\",\"is_skip\":0,\"is_anti_addiction\":1,"
                    + "\"play_text\":\"当前为可游戏时间\",\"not_play_text\":\"当前为非游戏时间，请合理安排游戏时间\","
                    + "\"now\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\","
                    + "\"play_time_start\":\"" + today + " 20:00:00\",\"play_time_end\":\"" + today + " 21:00:00\"}";
            publicResponse = "{\"code\":20000,\"sub_msg\":\"success\"}";
        }
        String body = "{\"data\":" + data + ",\"public_response\":" + publicResponse + ",\"sign\":\"" + sign(data + publicResponse) + "\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String sign(String content) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(ownKey.getPrivate());
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
