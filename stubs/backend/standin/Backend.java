// Stand-in for the SDK's back end (the sign-in/account service, package config, start check and images):
// not the real servers, a plain in-process replacement written from the SDK's callers, with its own state.
// It listens on 127.0.0.1 at the ports the SDK's URLs name (8668 for the account API, 80 for the start
// check, 443 with TLS for the package config and images); the test JVM's hosts file (stubs/hosts) points
// the URLs' names here, and its trustStore (stubs/backend.p12) is this server's key.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    public static final class Account {
        public String id;
        public String password;
        public String pnumber = "";
        public String sessionid;
        public int coins;
        public String webPayUrl;
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, Map<String, String>> orders = new HashMap<>();
    public final Map<String, Map<String, Object>> configs = new HashMap<>();
    public final Set<String> allowedPackages = new HashSet<>();
    /** Every account API request received, in order, as its decoded parameters. */
    public final List<Map<String, String>> requests = new ArrayList<>();
    /** Start check requests received. */
    public int startChecks;
    /**
     * When set, the account API and the start check do nothing and answer this text, as a failing server
     * would: "" an empty body, other text (an error page) in each one's form.
     */
    public volatile String errorPage;

    private final Random random = new Random();
    private final List<HttpServer> servers = new ArrayList<>();
    private int nextId = 1000;

    public static Backend start() throws Exception {
        Backend backend = new Backend();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        HttpServer api = HttpServer.create(new InetSocketAddress(local, 8668), 0);
        api.createContext("/", backend::account);
        HttpServer check = HttpServer.create(new InetSocketAddress(local, 80), 0);
        check.createContext("/", backend::startCheck);
        HttpsServer web = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        web.setHttpsConfigurator(new HttpsConfigurator(tls()));
        web.createContext("/", backend::web);
        backend.servers.add(api);
        backend.servers.add(check);
        backend.servers.add(web);
        for (HttpServer server : backend.servers) {
            server.start();
        }
        return backend;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** The params of the last account API request with this protocol, or null. */
    public synchronized Map<String, String> last(String protocol) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (protocol.equals(requests.get(i).get("protocol"))) {
                return requests.get(i);
            }
        }
        return null;
    }

    // ---- the account API, in its wire form both ways ----

    private void account(HttpExchange exchange) throws IOException {
        String body = read(exchange);
        Map<String, String> params = new Gson().fromJson(decode(body.substring("data=".length())), Map.class);
        String page = errorPage;
        Map<String, Object> answer;
        synchronized (this) {
            requests.add(params);
            answer = page == null ? answer(params) : null;
        }
        reply(exchange, page == null ? encode(new Gson().toJson(answer)) : page.isEmpty() ? "" : encode(page));
    }

    private Map<String, Object> answer(Map<String, String> p) {
        String protocol = p.get("protocol");
        String name = p.get("loginname");
        Account account = name == null ? null : accounts.get(name);
        switch (protocol) {
            case "30000": // AC_GAME: the request is the record
                return result(1);
            case "30002": // REG
                if (account != null) {
                    return failure("账号已存在");
                }
                Account created = new Account();
                created.id = String.valueOf(nextId++);
                created.password = p.get("password");
                accounts.put(name, created);
                return result(1);
            case "30003": { // LOGIN
                if (account == null || !account.password.equals(p.get("password"))) {
                    return failure("账号或密码错误");
                }
                account.sessionid = Long.toHexString(random.nextLong());
                Map<String, Object> datas = new LinkedHashMap<>();
                datas.put("id", account.id);
                datas.put("sessionid", account.sessionid);
                datas.put("loginname", name);
                datas.put("pnumber", account.pnumber);
                datas.put("lasttime", String.valueOf(System.currentTimeMillis() / 1000));
                datas.put("status", "1");
                Map<String, Object> answer = result(1);
                answer.put("datas", datas);
                return answer;
            }
            case "30004": // MOD_PWD
                if (account == null || !account.password.equals(p.get("password"))) {
                    return failure("原密码错误");
                }
                account.password = p.get("newpassword");
                return result(1);
            case "30005": // BIND_MOBILE_VCODE
                sendCode(p.get("pnumber"));
                return result(2);
            case "30006": // BIND_MOBILE_SUBMIT
                if (account == null || !account.password.equals(p.get("password"))
                        || !p.get("random").equals(codes.get(p.get("pnumber")))) {
                    return failure("验证码或密码错误");
                }
                account.pnumber = p.get("pnumber");
                codes.remove(account.pnumber);
                return result(1);
            case "30007": { // FORGOT_PWD_SEND_VCODE
                List<Map<String, String>> lists = new ArrayList<>();
                for (Map.Entry<String, Account> e : accounts.entrySet()) {
                    if (e.getValue().pnumber.equals(p.get("pnumber"))) {
                        Map<String, String> item = new HashMap<>();
                        item.put("loginname", e.getKey());
                        lists.add(item);
                    }
                }
                if (lists.isEmpty()) {
                    return failure("该手机号未绑定账号");
                }
                sendCode(p.get("pnumber"));
                Map<String, Object> answer = result(1);
                answer.put("lists", lists);
                return answer;
            }
            case "30008": // FORGOT_PWD_MOD
                if (account == null || !account.pnumber.equals(p.get("pnumber"))
                        || !p.get("random").equals(codes.get(p.get("pnumber")))) {
                    return failure("验证码错误");
                }
                account.password = p.get("newpassword");
                codes.remove(account.pnumber);
                return result(1);
            case "30001": { // PAY
                if (account == null) {
                    Map<String, Object> answer = result(1);
                    answer.put("datas", Map.of("msg", "账号不存在"));
                    return answer;
                }
                int amount = Integer.parseInt(p.get("amount"));
                String orderid = "O" + nextId++;
                Map<String, String> order = new HashMap<>();
                order.put("loginname", name);
                order.put("amount", p.get("amount"));
                orders.put(orderid, order);
                Map<String, Object> datas = new LinkedHashMap<>();
                datas.put("orderid", orderid);
                datas.put("cporderid", p.get("cporderid"));
                datas.put("productIdentifier", p.get("productIdentifier"));
                datas.put("vip", account.coins >= amount ? 1 : 0);
                datas.put("vip_coin", String.valueOf(account.coins));
                datas.put("qnum", "10000");
                datas.put("ysno", account.webPayUrl == null ? "" : account.webPayUrl);
                Map<String, Object> answer = result(0);
                answer.put("datas", datas);
                return answer;
            }
            case "10018": { // VIP_COST
                Map<String, String> order = orders.get(p.get("orderid"));
                Account payer = order == null ? null : accounts.get(order.get("loginname"));
                int amount = order == null ? 0 : Integer.parseInt(order.get("amount"));
                if (payer == null || order.containsKey("paid") || payer.coins < amount) {
                    return failure("喵币不足");
                }
                payer.coins -= amount;
                order.put("paid", "coins");
                return result(1);
            }
            case "80009": // GPPAY_VAL
            case "30010": // ROLE_INFO: the request is the record
                return result(1);
            default:
                return failure("未知接口");
        }
    }

    private void sendCode(String pnumber) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(pnumber, code);
        System.out.println("[backend] code " + code + " sent to " + pnumber);
    }

    private static Map<String, Object> result(int result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        return answer;
    }

    private static Map<String, Object> failure(String msg) {
        Map<String, Object> answer = result(0);
        answer.put("msg", msg);
        return answer;
    }

    /** The SDK's request form: digit n, Base64 of [m hex + Base64(JSON) + digit m], n hex; '=' written '|'. */
    static String decode(String data) {
        int n = data.charAt(0) - '0';
        String outer = new String(Base64.getMimeDecoder().decode(data.substring(1, data.length() - n).replace('|', '=')),
                StandardCharsets.UTF_8);
        int m = outer.charAt(outer.length() - 1) - '0';
        String inner = outer.substring(m, outer.length() - 1).replace('|', '=');
        return new String(Base64.getMimeDecoder().decode(inner), StandardCharsets.UTF_8);
    }

    String encode(String json) {
        int m = random.nextInt(8) + 1;
        String outer = hex(m) + mime(json) + m;
        int n = random.nextInt(8) + 1;
        return n + mime(outer) + hex(n);
    }

    private static String mime(String text) {
        return Base64.getMimeEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)).replace('=', '|');
    }

    private String hex(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(Integer.toHexString(random.nextInt(16)));
        }
        return builder.toString();
    }

    // ---- start check, package config, images ----

    private void startCheck(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(read(exchange));
        boolean allowed;
        synchronized (this) {
            startChecks++;
            allowed = allowedPackages.contains(form.get("pk"));
        }
        String page = errorPage;
        reply(exchange, page != null ? page : "{\"status\":\"" + (allowed ? 1 : 0) + "\"}");
    }

    private void web(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().endsWith("/packagelist/getPackageConfigs")) {
            Map<String, Object> config;
            synchronized (this) {
                config = configs.get(form(read(exchange)).get("cid"));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", config == null ? 1 : 0);
            if (config != null) {
                answer.put("content", config);
            }
            reply(exchange, new Gson().toJson(answer));
            return;
        }
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, 0x3366CC);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return form;
    }

    private static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
