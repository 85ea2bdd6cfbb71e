/*
 * Stand-in for the fusion server (the game's sign-in and billing service, which can't be had here):
 * a small HTTP server on loopback that answers the SDK's form posts with JSON made from what it is
 * sent. Its order page shows an order and never takes money. Settings are system properties:
 * fusion.port, fusion.appid, fusion.appkey, fusion.route (payself: "0" game-center pay, else its
 * web page), fusion.version (its newest version code), fusion.updatetype ("2" optional, else forced).
 */
package fusion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FusionServer {
    public String appId = System.getProperty("fusion.appid", "1001");
    public String appKey = System.getProperty("fusion.appkey", "sytx1001key");
    public String route = System.getProperty("fusion.route", "0");
    public int newest = Integer.getInteger("fusion.version", 2);
    public String updatetype = System.getProperty("fusion.updatetype", "2");
    private final Set<String> users = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final HttpServer http;

    public FusionServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        FusionServer server = new FusionServer(Integer.getInteger("fusion.port", 8765));
        System.out.println("fusion server on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> p = parse(form + "&" + (query == null ? "" : query));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String path = exchange.getRequestURI().getPath();
        String body;
        if (path.equals("/order")) {
            body = page(p);
        } else if (path.equals("/version")) {
            body = "<html><body><p>新版本 " + newest + "，测试服务器没有安装包</p></body></html>";
        } else if (!appId.equals(p.get("appid")) || !appKey.equals(p.get("appkey"))) {
            body = json("result", false, "msg", "appId或appKey错误");
        } else if (path.equals("/init")) {
            body = json("result", true, "sessid", UUID.randomUUID().toString(), "token", UUID.randomUUID().toString(),
                    "qq", "800001" + appId, "phone", "400-800-" + appId, "dscret", UUID.randomUUID().toString());
        } else if (path.equals("/login")) {
            String uid = field(p.get("json"), "uid");
            if (uid.isEmpty() || field(p.get("json"), "session").isEmpty()) {
                body = json("result", false, "msg", "登录信息为空");
            } else {
                users.add(uid);
                body = json("result", true, "msg", "登录成功", "uid", uid, "uname", "sy" + uid,
                        "gametoken", UUID.randomUUID().toString(), "time", String.valueOf(System.currentTimeMillis() / 1000),
                        "userurl", base + "order?uid=" + uid, "orderurl", base + "order?uid=" + uid);
            }
        } else if (path.equals("/pay")) {
            String uid = field(p.get("json"), "uid");
            if (!users.contains(uid)) {
                body = json("result", false, "msg", "请先登录");
            } else if (p.get("billno").isEmpty() || p.get("amount").isEmpty()) {
                body = json("result", false, "msg", "订单号或金额为空");
            } else {
                String orderid = UUID.randomUUID().toString().replace("-", "");
                p.put("uid", uid);
                orders.put(orderid, p);
                body = json("result", true, "payself", route, "uid", uid, "orderid", orderid, "purl", base + "order?id=" + orderid);
            }
        } else if (path.equals("/update")) {
            body = json("result", true, "newversion", Integer.parseInt(p.get("version")) < newest, "updatetype", updatetype,
                    "versionurl", base + "version", "updatecontent", "新版本 " + newest + " 可以更新");
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<html>") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The order page: the order of that id, or every order of that uid; nothing on it takes money. */
    private String page(Map<String, String> p) {
        StringBuilder out = new StringBuilder("<html><body><p>测试服务器，不收费</p>");
        for (Map.Entry<String, Map<String, String>> order : orders.entrySet()) {
            Map<String, String> o = order.getValue();
            if (order.getKey().equals(p.get("id")) || o.get("uid").equals(p.get("uid"))) {
                out.append("<p>订单 ").append(order.getKey()).append(": ").append(o.get("billno")).append(" / ")
                        .append(o.get("amount")).append(" / ").append(o.get("rolename")).append("</p>");
            }
        }
        return out.append("</body></html>").toString();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** A string field of a flat JSON object, "" when it is missing. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json == null ? "" : json);
        return m.find() ? m.group(1) : "";
    }

    private static String json(Object... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            out.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":")
                    .append(value instanceof Boolean ? value : "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return out.append('}').toString();
    }
}
