/*
 * Stand-in for the app's backend HTTP JSON server (NetManager.BASE_URL .../chuzcapp/ and
 * UPDATE_URL .../updatesvr/), which cannot be had. Plain HTTP on 127.0.0.1, both paths on one port.
 * 后台服务替身：状态保存在内存中（从 seed.json 开始），发放链接码和签名密钥，按
 * NetworkHelper.generateMD5 的方式校验 sign，应答总是 HTTP 200 + {"status":..,"statMsg":..,...}。
 * Each endpoint of AppService is one method, registered in the constructor under its path.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer implements HttpHandler {

    private static final String BASE = "/chuzcapp/";
    private static final String UPDATE = "/updatesvr/";
    /** 每个签名接口都发送的字段（sign 除外） */
    private static final String[] COMMON = {"driverID", "linkCode", "time", "simNo"};
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private interface Action {
        JsonObject answer(Map<String, String> form);
    }

    private static class Endpoint {
        final Action action;
        final String[] fields;     // 签名接口自己的字段（AppService 中除 COMMON 和 sign 外），null = 不签名

        Endpoint(Action action, String[] fields) {
            this.action = action;
            this.fields = fields;
        }
    }

    public final State state = State.load("/seed.json");
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> linkCodes = new HashMap<>();   // linkCode -> simNo
    private final Map<String, String> secrets = new HashMap<>();     // simNo -> sign secret
    private HttpServer server;

    public BackendServer() {
        open(BASE + "common/link.json", this::link);
        open(BASE + "common/signsecret.json", this::signSecret);
        open(BASE + "common/guanggao.json", this::adverts);
        open(UPDATE + "versionmanage/getupdateinfo.json", this::updateInfo);
        signed(BASE + "drivermanage/login.json", this::login, "password");
        signed(BASE + "drivermanage/driverinfo.json", this::driverInfo);
        signed(BASE + "drivermanage/sysMsg.json", this::sysMsg, "curNo", "pageCapacity");
        signed(BASE + "driverordermanage/ordercurlist.json", this::currentOrders);
        signed(BASE + "driverordermanage/waitingorder.json", this::waitingOrders);
    }

    private void open(String path, Action action) {
        endpoints.put(path, new Endpoint(action, null));
    }

    private void signed(String path, Action action, String... fields) {
        endpoints.put(path, new Endpoint(action, fields));
    }

    // ---------------------------------------------------------------- 接口

    /** 链接码：任何手机号都可取，每次新发一个 */
    private JsonObject link(Map<String, String> form) {
        String code = randomHex(8);
        linkCodes.put(code, form.get("simNo"));
        JsonObject answer = ok();
        answer.addProperty("linkCode", code);
        return answer;
    }

    /** 签名密钥：持有该手机号的链接码才给；每个手机号第一次要时随机生成，以后不变 */
    private JsonObject signSecret(Map<String, String> form) {
        if (!linked(form)) return status(303, "链接码无效，请重新登录");
        String secret = secrets.get(form.get("simNo"));
        if (secret == null) {
            secret = randomHex(16);
            secrets.put(form.get("simNo"), secret);
        }
        JsonObject answer = ok();
        answer.addProperty("signSecret", secret);
        return answer;
    }

    private JsonObject adverts(Map<String, String> form) {
        JsonObject answer = ok();
        answer.add("guanggaoList", GSON.toJsonTree(state.adverts));
        return answer;
    }

    /** update：0 不需更新，1 可选更新，3 强制更新 */
    private JsonObject updateInfo(Map<String, String> form) {
        int sent = Integer.parseInt(form.get("versionCode"));
        State.Version latest = state.version;
        JsonObject answer = ok();
        answer.addProperty("update", sent < latest.minVersionCode ? "3" : sent < latest.versionCode ? "1" : "0");
        answer.addProperty("newVersion", latest.newVersion);
        answer.addProperty("targetSize", latest.targetSize);
        answer.addProperty("apkUrl", latest.apkUrl);
        return answer;
    }

    /** 登录：比较 MD5 密码，成功 result 1 */
    private JsonObject login(Map<String, String> form) {
        State.Driver driver = state.driver(form.get("driverID"));
        if (driver == null) return result(0, "账号不存在");
        if (!driver.password.equalsIgnoreCase(form.get("password"))) return result(0, "密码错误");
        return result(1, "登录成功");
    }

    /** 司机信息：orderNum 为接过的订单数 */
    private JsonObject driverInfo(Map<String, String> form) {
        State.Driver driver = state.driver(form.get("driverID"));
        if (driver == null) return status(303, "账号不存在，请重新登录");
        JsonObject answer = with(ok(), driver);
        answer.remove("password");
        answer.addProperty("orderNum", String.valueOf(orders(o -> driver.mobile.equals(o.driverID)).size()));
        return answer;
    }

    /** 系统消息，新的在前，分页 */
    private JsonObject sysMsg(Map<String, String> form) {
        List<State.Msg> messages = new ArrayList<>(state.messages);
        messages.sort((a, b) -> b.publishTime.compareTo(a.publishTime));
        JsonObject answer = ok();
        answer.add("msgList", GSON.toJsonTree(page(messages, form)));
        return answer;
    }

    /** 进行中的订单：已接单的实时单和已上车的单（未出发的预约单在 waitingorder 中） */
    private JsonObject currentOrders(Map<String, String> form) {
        String driverID = form.get("driverID");
        JsonObject answer = ok();
        answer.add("orderList", GSON.toJsonTree(orders(o -> driverID.equals(o.driverID)
                && (o.orderStatus == 2 || o.orderStatus == 1 && o.orderType != 2))));
        return answer;
    }

    /** 待出发的预约单：已抢到、未开始 */
    private JsonObject waitingOrders(Map<String, String> form) {
        String driverID = form.get("driverID");
        JsonObject answer = ok();
        answer.add("orderList", GSON.toJsonTree(orders(o -> driverID.equals(o.driverID)
                && o.orderType == 2 && o.orderStatus == 1)));
        return answer;
    }

    // ---------------------------------------------------------------- 公共部分

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        if (endpoint == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject answer;
        try {
            Map<String, String> form = readForm(exchange.getRequestBody());
            answer = endpoint.fields == null ? null : checkSign(form, endpoint.fields);
            if (answer == null) answer = endpoint.action.answer(form);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = status(500, e.toString());
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** 链接码是发给这个 simNo 的 */
    private boolean linked(Map<String, String> form) {
        String simNo = form.get("simNo");
        return simNo != null && simNo.equals(linkCodes.get(form.get("linkCode")));
    }

    /**
     * 按 NetworkHelper.generateMD5 重算签名：除 sign 外的字段按键排序，拼成 k=v&...&sign_secret=密钥 后取 MD5。
     * 客户端把 null 值签成 "null" 但不发送，所以接口中缺少的字段按 "null" 补上。
     * 通过返回 null，否则返回 303 应答（客户端重新登录）。
     */
    private JsonObject checkSign(Map<String, String> form, String[] fields) {
        if (!linked(form)) return status(303, "链接码无效，请重新登录");
        String secret = secrets.get(form.get("simNo"));
        TreeMap<String, String> args = new TreeMap<>(form);
        args.remove("sign");
        for (String key : COMMON) args.putIfAbsent(key, "null");
        for (String key : fields) args.putIfAbsent(key, "null");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> arg : args.entrySet()) {
            text.append(arg.getKey()).append('=').append(arg.getValue()).append('&');
        }
        text.append("sign_secret=").append(secret);
        if (secret == null || !md5(text.toString()).equalsIgnoreCase(form.get("sign"))) {
            return status(303, "签名错误，请重新登录");
        }
        return null;
    }

    private static JsonObject status(int status, String statMsg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("statMsg", statMsg);
        return answer;
    }

    private static JsonObject ok() {
        return status(200, "成功");
    }

    /** CommonResponse：result + msg */
    private static JsonObject result(int result, String msg) {
        JsonObject answer = ok();
        answer.addProperty("result", result);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** 把对象的字段加进应答 */
    private static JsonObject with(JsonObject answer, Object bean) {
        for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(bean).getAsJsonObject().entrySet()) {
            answer.add(field.getKey(), field.getValue());
        }
        return answer;
    }

    /** 符合条件的订单，新的在前，按 OrderListBean 的样子给出 */
    private List<JsonObject> orders(Predicate<State.Order> filter) {
        return state.orders.stream().filter(filter)
                .sorted((a, b) -> Integer.compare(b.orderTimeMin, a.orderTimeMin))
                .map(BackendServer::order).collect(Collectors.toList());
    }

    private static JsonObject order(State.Order order) {
        JsonObject bean = with(new JsonObject(), order);
        bean.remove("orderTimeMin");
        bean.remove("stimeMin");
        bean.remove("driverID");
        bean.addProperty("orderTime", minutesFromNow(order.orderTimeMin));
        if (order.stimeMin != null) bean.addProperty("stime", minutesFromNow(order.stimeMin));
        return bean;
    }

    private static String minutesFromNow(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /** 分页：curNo 从 1 开始，pageCapacity 为空时每页 10 条 */
    private static <T> List<T> page(List<T> all, Map<String, String> form) {
        String capacity = form.get("pageCapacity");
        int size = capacity == null || capacity.isEmpty() ? 10 : Integer.parseInt(capacity);
        int from = Math.min(all.size(), (Integer.parseInt(form.get("curNo")) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        return hex(random);
    }

    /** MD5，32 位小写十六进制（UTF-8） */
    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // ---------------------------------------------------------------- 启动

    /** 在 127.0.0.1 的 port 端口启动（0 = 任一空闲端口） */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** 代替 NetManager.BASE_URL */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    /** 代替 NetManager.UPDATE_URL */
    public String updateUrl() {
        return "http://127.0.0.1:" + port() + UPDATE;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BASE_URL   " + server.baseUrl());
        System.out.println("UPDATE_URL " + server.updateUrl());
    }
}
