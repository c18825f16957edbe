/*
 * Stand-in for the app's backend HTTP JSON server (NetManager.BASE_URL .../chuzcapp/ and
 * UPDATE_URL .../updatesvr/), which cannot be had. Plain HTTP on 127.0.0.1, both paths on one port.
 * 后台服务替身：状态保存在内存中（从 seed.json 开始），发放链接码和签名密钥，按
 * NetworkHelper.generateMD5 的方式校验 sign，应答 HTTP 200 + {"status":..,"statMsg":..,...}（failing 所指的接口为 404）。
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Serves the app's JSON endpoints from one HttpServer context: handle matches the path in
 * endpoints, parses a URL-encoded or multipart body, runs checkSign for endpoints registered with
 * signed, then calls the endpoint's Action and replies HTTP 200 with its JSON. Data lives in state
 * and the maps beside it, and handle and the public hooks sentCode, endTrip, grabbedFirstBy and
 * passengerCancels are synchronized on this object, so they never interleave. A client gets a
 * linkCode from link, then a secret from signSecret, before signed calls pass. start must come
 * before port, baseUrl, updateUrl or stop.
 */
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

    /**
     * Built by State.load when the server is constructed; it is public, so callers outside read
     * and change the same drivers, orders and records the endpoints use.
     */
    public final State state = State.load("/seed.json");
    /**
     * Maps the exact request path to its endpoint; it is filled only in the constructor, and
     * handle only reads it afterwards.
     */
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /**
     * A code passes only while it maps to the simNo sent with it; link adds one per call, so one
     * phone can hold several, and logout drops every code of that driver's mobile.
     */
    private final Map<String, String> linkCodes = new HashMap<>();   // linkCode -> simNo
    /**
     * A secret is created on the first signSecret for a simNo and never replaced, so signatures
     * made with it keep passing across new link codes.
     */
    private final Map<String, String> secrets = new HashMap<>();     // simNo -> sign secret
    /**
     * contest appends at the tail and grabbedFirstBy inserts at the head; contestStatus hands the
     * order only to the driver at index 0.
     */
    private final Map<String, List<String>> bids = new HashMap<>();  // orderNum -> 抢单队列（driverID，先到在前）
    /**
     * Each vcode call overwrites the previous code, so only the latest one passes vcodeOk; codes
     * are not removed after use.
     */
    private final Map<String, String> vcodes = new HashMap<>();      // driverID -> 最近发出的验证码
    /**
     * Keys are built by readFiles from the map's size and the file name, so two uploads with the
     * same file name get different keys.
     */
    private final Map<String, byte[]> files = new HashMap<>();       // 上传的文件：存放名 -> 内容
    /** 路径以此结尾的请求应答 HTTP 404，如服务器出错时（null = 都照常应答） */
    public volatile String failing;
    /**
     * Null until start runs; stop, port and the URL methods depend on it.
     */
    private HttpServer server;

    /**
     * Open endpoints skip the signature check; signed ones list the fields beyond COMMON that the
     * client signs, so checkSign can fill the absent ones with "null".
     */
    public BackendServer() {
        open(BASE + "common/link.json", this::link);
        open(BASE + "common/signsecret.json", this::signSecret);
        open(BASE + "common/guanggao.json", this::adverts);
        open(BASE + "common/fileupload.json", this::fileUpload);
        signed(BASE + "common/vcode.json", this::vcode);
        signed(BASE + "drivermanage/driversimno.json", this::driverSimNo);
        signed(BASE + "drivermanage/drivercompany.json", this::driverCompany);
        signed(BASE + "drivermanage/register.json", this::register, "vcode", "areaID", "password", "realName",
                "taxiNo", "taxiComp", "id", "jiazhao", "jiazhaoPicUrl", "zigezheng", "zigezhengPicUrl", "xingshizhengPicUrl");
        // Resetting the password, setting the money password and changing the taxi number all go
        // through vcoded; each lambda only picks the driver field that takes the form's value.
        signed(BASE + "drivermanage/resetpwd.json",
                f -> vcoded(f, d -> d.password = f.get("password"), "密码已重置"), "password", "vcode");
        // The version check sits under the update prefix and is not signed.
        open(UPDATE + "versionmanage/getupdateinfo.json", this::updateInfo);
        signed(BASE + "drivermanage/login.json", this::login, "password");
        signed(BASE + "drivermanage/driverinfo.json", this::driverInfo);
        signed(BASE + "drivermanage/sysMsg.json", this::sysMsg, "curNo", "pageCapacity");
        signed(BASE + "driverordermanage/ordercurlist.json", this::currentOrders);
        signed(BASE + "driverordermanage/waitingorder.json", this::waitingOrders);
        signed(BASE + "driverwork/contest.json", this::contest, "orderNum");
        signed(BASE + "driverwork/conteststatus.json", this::contestStatus, "orderNum");
        signed(BASE + "driverwork/cancelcontest.json", this::cancelContest, "orderNum");
        signed(BASE + "driverordermanage/curorderdetail.json", this::orderDetail, "orderNum");
        signed(BASE + "driverordermanage/startorder.json", this::startOrder, "orderNum", "startTime");
        signed(BASE + "driverordermanage/cancelorder.json", this::cancelOrder, "orderNum", "reason");
        signed(BASE + "driverordermanage/orderlist.json", this::historyOrders, "curNo", "pageCapacity");
        signed(BASE + "driverordermanage/hisorderdetail.json", this::historyOrder, "orderNum");
        signed(BASE + "drivermanage/account.json", this::account);
        signed(BASE + "drivermanage/tixian.json", this::withdraw, "amount", "account", "accountType", "name", "bank", "desc");
        signed(BASE + "drivermanage/tixiandetail.json", this::withdrawals, "curNo", "pageCapacity");
        signed(BASE + "drivermanage/shourudetail.json", this::income, "curNo", "pageCapacity");
        signed(BASE + "drivermanage/jifenlist.json", this::points, "curNo", "pageCapacity");
        signed(BASE + "drivermanage/creditview.json", this::credit);
        signed(BASE + "drivermanage/setmoneypwd.json",
                f -> vcoded(f, d -> d.moneyPwd = f.get("password"), "提现密码已设置"), "password", "vcode");
        signed(BASE + "drivermanage/changemobile.json", this::changeMobile, "newMobile", "password", "vcode");
        signed(BASE + "drivermanage/changetaxino.json",
                f -> vcoded(f, d -> d.taxiNo = f.get("taxiNo"), "已提交，等待审核"), "taxiNo", "vcode");
        // The three photo endpoints share photo and differ only in which URL field they store.
        signed(BASE + "drivermanage/setjiazhaoPicUrl.json",
                f -> photo(f, d -> d.jiazhaoUrl = f.get("jiazhaoPicUrl")), "jiazhaoPicUrl");
        signed(BASE + "drivermanage/setzigezhengPicUrl.json",
                f -> photo(f, d -> d.zigezhengUrl = f.get("zigezhengPicUrl")), "zigezhengPicUrl");
        signed(BASE + "drivermanage/setxingshizhengPicUrl.json",
                f -> photo(f, d -> d.xingshizhengUrl = f.get("xingshizhengPicUrl")), "xingshizhengPicUrl");
        signed(BASE + "driverwork/startwork.json", this::startWork, "code", "imei1", "imei2");
        signed(BASE + "driverwork/stopwork.json", this::stopWork);
        signed(BASE + "driverwork/orderList.json", this::newOrders, "orderType");
        signed(BASE + "driverwork/gpsreport.json", this::gpsReport, "longitude", "latitude", "speed", "rotation");
        signed(BASE + "drivermanage/logout.json", this::logout);
        signed(BASE + "drivermanage/suggest.json", this::suggest, "suggest");
    }

    /**
     * The null field list is what tells handle to skip checkSign.
     */
    private void open(String path, Action action) {
        endpoints.put(path, new Endpoint(action, null));
    }

    /**
     * With no extra fields the varargs array is empty, not null, so the endpoint is still signed
     * over COMMON alone.
     */
    private void signed(String path, Action action, String... fields) {
        endpoints.put(path, new Endpoint(action, fields));
    }

    // ---------------------------------------------------------------- 接口

    /** 链接码：任何手机号都可取，每次新发一个 */
    private JsonObject link(Map<String, String> form) {
        // Eight random bytes give a 16-character hex code; if simNo is absent the code maps to
        // null and can never pass linked.
        String code = randomHex(8);
        linkCodes.put(code, form.get("simNo"));
        JsonObject answer = ok();
        answer.addProperty("linkCode", code);
        return answer;
    }

    /** 签名密钥：持有该手机号的链接码才给；每个手机号第一次要时随机生成，以后不变 */
    private JsonObject signSecret(Map<String, String> form) {
        // Requires a link code that was issued to this same simNo.
        if (!linked(form)) return status(303, "链接码无效，请重新登录");
        String secret = secrets.get(form.get("simNo"));
        if (secret == null) {
            // Sixteen random bytes give a 32-character hex secret.
            secret = randomHex(16);
            secrets.put(form.get("simNo"), secret);
        }
        JsonObject answer = ok();
        answer.addProperty("signSecret", secret);
        return answer;
    }

    private JsonObject adverts(Map<String, String> form) {
        JsonObject answer = ok();
        // Serialized straight from state, so the adverts' field names become the JSON keys.
        answer.add("guanggaoList", GSON.toJsonTree(state.adverts));
        return answer;
    }

    /** 上传文件（multipart 的 picture 部分）：留在内存中，应答它在替身上的地址 url */
    private JsonObject fileUpload(Map<String, String> form) {
        JsonObject answer = ok();
        // By now readFiles has replaced the picture part with its stored key, so this URL leads
        // back to handle's upload branch; with no picture part the key, and so the URL's end, is
        // null.
        answer.addProperty("url", baseUrl() + "upload/" + form.get("picture"));
        return answer;
    }

    /** 验证码：每次给该手机号“发短信”一个新的 6 位码，只由服务端核对，不随应答返回 */
    private JsonObject vcode(Map<String, String> form) {
        // %06d keeps leading zeros, so 4821 becomes 004821.
        vcodes.put(form.get("driverID"), String.format("%06d", RANDOM.nextInt(1000000)));
        return result(1, "验证码已发送");
    }

    /** 司机手机收到的短信：最近发给该手机号的验证码（测试用它代替读短信） */
    public synchronized String sentCode(String phone) {
        // Synchronized like handle, so it sees the code the latest vcode request stored.
        return vcodes.get(phone);
    }

    /** 验证码与最近发给该手机号的一致 */
    private boolean vcodeOk(Map<String, String> form) {
        String code = vcodes.get(form.get("driverID"));
        // Fails when no code was sent to this driverID, so an absent vcode field can never match a
        // missing code.
        return code != null && code.equals(form.get("vcode"));
    }

    /** 手机号是否已注册：已注册 result 0，可用 1 */
    private JsonObject driverSimNo(Map<String, String> form) {
        return state.driver(form.get("driverID")) != null ? result(0, "手机号已注册") : result(1, "手机号可用");
    }

    private JsonObject driverCompany(Map<String, String> form) {
        JsonObject answer = ok();
        answer.add("driverList", GSON.toJsonTree(state.companies));
        return answer;
    }

    /** 注册：校验验证码，存下司机（MD5 密码），待审核 driverstatus 3 */
    private JsonObject register(Map<String, String> form) {
        // The code is checked before the duplicate number, so a wrong code answers 验证码错误 even for
        // a number already taken.
        if (!vcodeOk(form)) return result(0, "验证码错误");
        if (state.driver(form.get("driverID")) != null) return result(0, "手机号已注册");
        State.Driver driver = new State.Driver();
        driver.mobile = form.get("driverID");
        // Stored as sent; login and changeMobile compare against it ignoring case.
        driver.password = form.get("password");
        driver.name = form.get("realName");
        driver.taxiNo = form.get("taxiNo");
        driver.company = form.get("taxiComp");
        driver.jiashizheng = form.get("jiazhao");
        driver.zigezheng = form.get("zigezheng");
        driver.jiazhaoUrl = form.get("jiazhaoPicUrl");
        driver.zigezhengUrl = form.get("zigezhengPicUrl");
        driver.xingshizhengUrl = form.get("xingshizhengPicUrl");
        // Status 3 keeps the new driver out of startWork, which needs 1, until the status is
        // changed in state.
        driver.driverstatus = 3;
        state.drivers.add(driver);
        return result(1, "注册成功，等待审核");
    }

    /** update：0 不需更新，1 可选更新，3 强制更新 */
    private JsonObject updateInfo(Map<String, String> form) {
        // A missing or non-numeric versionCode makes parseInt throw, which handle answers with
        // status 500.
        int sent = Integer.parseInt(form.get("versionCode"));
        State.Version latest = state.version;
        JsonObject answer = ok();
        // The minimum wins first: with minVersionCode 5 and versionCode 8, sent 4 gives "3", sent
        // 6 gives "1" and sent 8 gives "0".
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
        // Case is ignored, so an upper-case hex digest matches the stored lower-case one.
        if (!driver.password.equalsIgnoreCase(form.get("password"))) return result(0, "密码错误");
        return result(1, "登录成功");
    }

    /** 司机信息：orderNum 为接过的订单数 */
    private JsonObject driverInfo(Map<String, String> form) {
        State.Driver driver = state.driver(form.get("driverID"));
        if (driver == null) return status(303, "账号不存在，请重新登录");
        // with copies every driver field into the answer, so both passwords are removed before it
        // goes out.
        JsonObject answer = with(ok(), driver);
        answer.remove("password");
        answer.remove("moneyPwd");
        // Counts every order assigned to this mobile whatever its status, cancelled and finished
        // ones included.
        answer.addProperty("orderNum", String.valueOf(orders(o -> driver.mobile.equals(o.driverID)).size()));
        return answer;
    }

    /** 系统消息，新的在前，分页 */
    private JsonObject sysMsg(Map<String, String> form) {
        List<State.Msg> messages = new ArrayList<>(state.messages);
        // Sorts a copy in descending publishTime order, leaving state.messages as it was.
        messages.sort((a, b) -> b.publishTime.compareTo(a.publishTime));
        JsonObject answer = ok();
        answer.add("msgList", GSON.toJsonTree(page(messages, form)));
        return answer;
    }

    /** 进行中的订单：已接单的实时单和已上车的单（未出发的预约单在 waitingorder 中） */
    private JsonObject currentOrders(Map<String, String> form) {
        String driverID = form.get("driverID");
        // && binds tighter than ||, so status 2 orders of any type pass, and status 1 orders pass
        // only when their type is not 2.
        return orderList(orders(o -> driverID.equals(o.driverID)
                && (o.orderStatus == 2 || o.orderStatus == 1 && o.orderType != 2)));
    }

    /** 待出发的预约单：已抢到、未开始 */
    private JsonObject waitingOrders(Map<String, String> form) {
        String driverID = form.get("driverID");
        // With currentOrders this splits the driver's status 1 orders by type, so no order appears
        // in both lists.
        return orderList(orders(o -> driverID.equals(o.driverID)
                && o.orderType == 2 && o.orderStatus == 1));
    }

    /** 上班：审核通过（driverstatus 1）的司机才可以 */
    private JsonObject startWork(Map<String, String> form) {
        State.Driver driver = state.driver(form.get("driverID"));
        if (driver == null) return status(303, "账号不存在，请重新登录");
        // Any status other than 1, such as 3 after register, is refused with result 0.
        if (driver.driverstatus != 1) return result(0, "资料未通过审核");
        // onDuty is only stored; newOrders lists open orders without looking at it.
        driver.onDuty = true;
        return result(1, "上班成功");
    }

    private JsonObject stopWork(Map<String, String> form) {
        State.Driver driver = state.driver(form.get("driverID"));
        if (driver == null) return status(303, "账号不存在，请重新登录");
        driver.onDuty = false;
        return result(1, "下班成功");
    }

    /** 新订单：待抢的乘客订单，orderType 0 全部、1 实时、2 预约（下单超过两分钟的由客户端丢弃） */
    private JsonObject newOrders(Map<String, String> form) {
        // orderType must be present and numeric, or parseInt throws and handle answers 500.
        int type = Integer.parseInt(form.get("orderType"));
        // Every order still at status 0 is listed to any signed caller, with no filter on the
        // driver.
        return orderList(orders(o -> o.orderStatus == 0 && (type == 0 || o.orderType == type)));
    }

    /** GPS 上报：保存司机最后的位置 */
    private JsonObject gpsReport(Map<String, String> form) {
        State.Driver driver = state.driver(form.get("driverID"));
        if (driver == null) return status(303, "账号不存在，请重新登录");
        // The whole form, common fields and sign included, is turned into JSON and read as a
        // Position, so only keys matching Position's field names fill it.
        driver.position = GSON.fromJson(GSON.toJsonTree(form), State.Position.class);
        return result(1, "上报成功");
    }

    /** 注销：下班，并收回发给这个手机号的链接码 */
    private JsonObject logout(Map<String, String> form) {
        State.Driver driver = state.driver(form.get("driverID"));
        if (driver == null) return status(303, "账号不存在，请重新登录");
        driver.onDuty = false;
        // Removes every link code whose simNo equals this mobile, so signed calls from that phone
        // answer 303 until link is called again; the sign secret is kept.
        linkCodes.values().removeIf(driver.mobile::equals);
        return result(1, "注销成功");
    }

    /** 抢单：订单待抢（状态 0）时把司机排进该单的抢单队列 */
    private JsonObject contest(Map<String, String> form) {
        State.Order order = state.order(form.get("orderNum"));
        // A missing order and one no longer open get the same answer.
        if (order == null || order.orderStatus != 0) return result(0, "订单已被抢或已取消");
        List<String> queue = bids.computeIfAbsent(order.orderNum, k -> new ArrayList<>());
        // Bidding again keeps the driver's first place in the queue.
        if (!queue.contains(form.get("driverID"))) queue.add(form.get("driverID"));
        return result(1, "抢单请求已提交");
    }

    /**
     * 抢单结果，先到先得：排在队首的司机来查询时，订单仍待抢就归他（2）；排在后面的等待（0）；
     * 订单已归别的司机或已不在（取消、找不到）时为 3
     */
    private JsonObject contestStatus(Map<String, String> form) {
        String driverID = form.get("driverID");
        State.Order order = state.order(form.get("orderNum"));
        // When nobody has bid, a fresh empty list is used and not stored, so the removal below
        // changes nothing.
        List<String> queue = bids.getOrDefault(form.get("orderNum"), new ArrayList<>());
        // Only the head of the queue can win, and only when it polls: with queue [B, A], A gets 0
        // on each poll until B polls and takes the order.
        if (order != null && order.orderStatus == 0 && !queue.isEmpty() && queue.get(0).equals(driverID)) {
            queue.remove(0);
            order.driverID = driverID;
            order.orderStatus = 1;
        }
        // After a win the winner keeps getting 2 on later polls, since the order names them and
        // stays at status 1.
        if (order != null && driverID.equals(order.driverID) && order.orderStatus == 1) return result(2, "抢单成功");
        // Drivers still queued wait while the order stays open.
        if (order != null && order.orderStatus == 0 && queue.contains(driverID)) return result(0, "等待结果");
        // Anyone else leaves the queue, so a later poll cannot hand them the order.
        queue.remove(driverID);
        return result(3, "订单已被其他司机抢走或已取消");
    }

    /** 撤回还没有结果的抢单请求 */
    private JsonObject cancelContest(Map<String, String> form) {
        List<String> queue = bids.get(form.get("orderNum"));
        // remove(Object) returns false when the driver was not queued, which gives result 0.
        if (queue == null || !queue.remove(form.get("driverID"))) return result(0, "没有待定的抢单");
        return result(1, "已取消抢单");
    }

    /** 订单详情（OrderListBean 的字段放在应答顶层）：待抢的单或这个司机的单 */
    private JsonObject orderDetail(Map<String, String> form) {
        State.Order order = state.order(form.get("orderNum"));
        // An open order with no driverID is visible to every driver; an assigned one only to its
        // own driver.
        if (order == null || order.driverID != null && !order.driverID.equals(form.get("driverID"))) {
            return status(404, "订单不存在");
        }
        // The trimmed view from order, not the raw State.Order, is merged into the top level of
        // the answer.
        return with(ok(), order(order));
    }

    /** 这个司机已接（状态 1）的单，否则 null */
    private State.Order taken(Map<String, String> form) {
        State.Order order = state.order(form.get("orderNum"));
        // Only an order this driver won and has not started qualifies; startOrder and cancelOrder
        // both rely on it.
        return order != null && form.get("driverID").equals(order.driverID) && order.orderStatus == 1 ? order : null;
    }

    /** 乘客上车：1 → 2 */
    private JsonObject startOrder(Map<String, String> form) {
        State.Order order = taken(form);
        if (order == null) return result(0, "订单不在接客中");
        // Once at 2 the order is no longer accepted by cancelOrder, since taken requires 1.
        order.orderStatus = 2;
        return result(1, "乘客已上车");
    }

    /** 司机取消已接的单：1 → 4，扣 20 积分 */
    private JsonObject cancelOrder(Map<String, String> form) {
        State.Order order = taken(form);
        if (order == null) return result(0, "订单不在接客中");
        order.orderStatus = 4;
        // A -20 entry in state.jifen lowers the total that points reports for this driver.
        State.Jifen deduction = new State.Jifen();
        deduction.driverID = order.driverID;
        deduction.actionDesc = "司机取消订单";
        // points sorts by otime, so this entry is listed first there.
        deduction.otime = System.currentTimeMillis();
        deduction.amount = "-20";
        state.jifen.add(deduction);
        return result(1, "订单已取消，积分扣除");
    }

    /** 行程结束（由计价和乘客一侧决定，不经 app）：3 */
    public synchronized void endTrip(String orderNum) {
        // Expects an existing order number; status 3 puts the order into finished, and so into
        // income, the balance and the credit count.
        state.order(orderNum).orderStatus = 3;
    }

    /** 别的司机先抢了这张单（他的 app，不经本 app）：排在抢单队列最前，结果未定 */
    public synchronized void grabbedFirstBy(String driverID, String orderNum) {
        // Inserted at index 0 even if that driver is already queued; while that driver stays at
        // the head and the order is open, the app's driver gets 0 on each poll.
        bids.computeIfAbsent(orderNum, k -> new ArrayList<>()).add(0, driverID);
    }

    /** 乘客取消订单（乘客一侧，不经 app）：5 */
    public synchronized void passengerCancels(String orderNum) {
        // After this, queued drivers get 3 from contestStatus and taken refuses the order.
        state.order(orderNum).orderStatus = 5;
    }

    /** 意见反馈：记在司机名下 */
    private JsonObject suggest(Map<String, String> form) {
        if (state.driver(form.get("driverID")) == null) return status(303, "账号不存在，请重新登录");
        // Suggestions collect per driverID in arrival order; no endpoint here reads them back.
        state.suggestions.computeIfAbsent(form.get("driverID"), k -> new ArrayList<>()).add(form.get("suggest"));
        return result(1, "反馈已收到");
    }

    /** 历史订单：司机已完成或已取消的订单，新的在前，分页 */
    private JsonObject historyOrders(Map<String, String> form) {
        String driverID = form.get("driverID");
        // Status 3 or above covers 3, 4 and 5; orders already sorts newest first before page cuts
        // out the requested page.
        return orderList(page(orders(o -> driverID.equals(o.driverID) && o.orderStatus >= 3), form));
    }

    /** 历史订单详情：订单字段加金额、评价和合乘说明 */
    private JsonObject historyOrder(Map<String, String> form) {
        String driverID = form.get("driverID");
        // The number is matched only among this driver's orders of any status, so another driver's
        // order answers result 0.
        List<JsonObject> found = orders(o -> driverID.equals(o.driverID) && o.orderNum.equals(form.get("orderNum")));
        if (found.isEmpty()) return result(0, "订单不存在");
        JsonObject answer = with(ok(), found.get(0));
        // hecheng 0 reads as sharing allowed and any other number as not.
        answer.addProperty("hechengDesc", answer.get("hecheng").getAsInt() == 0 ? "允许合乘" : "不合乘");
        return answer;
    }

    /** 已完成的订单，新的在前 */
    private List<State.Order> finished(String driverID) {
        // Only status 3 counts; cancelled orders earn nothing.
        return state.orders.stream().filter(o -> driverID.equals(o.driverID) && o.orderStatus == 3)
                .sorted(NEWEST_FIRST).collect(Collectors.toList());
    }

    /** 累计收入：已完成订单的实收金额之和 */
    private BigDecimal shouru(String driverID) {
        BigDecimal sum = BigDecimal.ZERO;
        // BigDecimal keeps the money strings exact: 12.5 plus 7.35 sums to 19.85 with no float
        // rounding.
        for (State.Order o : finished(driverID)) sum = sum.add(new BigDecimal(o.money));
        return sum;
    }

    /** 余额：累计收入减去提现（提现金额为负） */
    private BigDecimal yue(String driverID) {
        BigDecimal sum = shouru(driverID);
        // Withdrawal amounts are stored negative, so adding them subtracts: income 100.00 with one
        // withdrawal of -30.00 leaves 70.00.
        for (State.Tixian t : state.withdrawals) if (t.driverID.equals(driverID)) sum = sum.add(new BigDecimal(t.amount));
        return sum;
    }

    private static String yuan(BigDecimal amount) {
        // Rounds HALF_UP to two places, so 19.855 gives 19.86 and 7 gives 7.00.
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 分页列表的应答：totalRecNum 为总条数，key 下为本页 */
    private static JsonObject paged(String key, List<?> all, Map<String, String> form) {
        JsonObject answer = ok();
        // totalRecNum counts every matching row, not just those on the page.
        answer.addProperty("totalRecNum", all.size());
        answer.add(key, GSON.toJsonTree(page(all, form)));
        return answer;
    }

    private JsonObject account(Map<String, String> form) {
        JsonObject answer = ok();
        answer.addProperty("yue", yuan(yue(form.get("driverID"))));
        answer.addProperty("shouru", yuan(shouru(form.get("driverID"))));
        return answer;
    }

    /** 提现：金额须大于 0 且不超过余额，记一笔负数的提现记录 */
    private JsonObject withdraw(Map<String, String> form) {
        String driverID = form.get("driverID");
        BigDecimal amount;
        try {
            // Parsing as BigDecimal rejects text such as 12a with result 0.
            amount = new BigDecimal(form.get("amount"));
        } catch (NumberFormatException e) {
            return result(0, "提现金额无效");
        }
        if (amount.signum() <= 0) return result(0, "提现金额无效");
        // compareTo ignores scale, so asking for 70 or 70.00 against a balance of 70.00 both pass.
        if (amount.compareTo(yue(driverID)) > 0) return result(0, "提现金额超过余额");
        String type = form.get("accountType");
        State.Tixian tixian = new State.Tixian();
        tixian.driverID = driverID;
        // Stored negative with two decimals, so 30 becomes -30.00, which yue then adds.
        tixian.amount = yuan(amount.negate());
        tixian.account = form.get("account");
        tixian.addtime = String.valueOf(System.currentTimeMillis());
        // accountType "1" and "2" pick the first two descriptions; any other value, or none, gets
        // the third.
        tixian.statusDesc = ("1".equals(type) ? "银行卡" : "2".equals(type) ? "支付宝" : "微信") + "提现处理中";
        // Inserted at the front, so state.withdrawals stays newest first and withdrawals needs no
        // sort.
        state.withdrawals.add(0, tixian);
        return result(1, "提现申请已提交");
    }

    /** 提现记录，新的在前 */
    private JsonObject withdrawals(Map<String, String> form) {
        String driverID = form.get("driverID");
        return paged("tixianList", state.withdrawals.stream().filter(t -> t.driverID.equals(driverID))
                .collect(Collectors.toList()), form);
    }

    /** 收入明细：每张完成的订单一条 */
    private JsonObject income(Map<String, String> form) {
        List<JsonObject> rows = new ArrayList<>();
        for (State.Order o : finished(form.get("driverID"))) {
            JsonObject row = new JsonObject();
            row.addProperty("amount", o.money);
            // otime uses the same minute offset and format as the order's orderTime.
            row.addProperty("otime", minutesFromNow(o.orderTimeMin));
            row.addProperty("orderNum", o.orderNum);
            rows.add(row);
        }
        return paged("shouruList", rows, form);
    }

    /** 积分记录，新的在前；amount 为积分合计 */
    private JsonObject points(Map<String, String> form) {
        String driverID = form.get("driverID");
        // Sorted by otime in descending order, so the newest entry comes first.
        List<State.Jifen> entries = state.jifen.stream().filter(j -> j.driverID.equals(driverID))
                .sorted((a, b) -> Long.compare(b.otime, a.otime)).collect(Collectors.toList());
        JsonObject answer = paged("jifenList", entries, form);
        // The total covers all of the driver's entries, not just the page: entries "10" and "-20"
        // give "-10".
        answer.addProperty("amount", String.valueOf(entries.stream().mapToInt(j -> Integer.parseInt(j.amount)).sum()));
        return answer;
    }

    /** 信用：星级文字和完成的订单数 */
    private JsonObject credit(Map<String, String> form) {
        State.Driver driver = state.driver(form.get("driverID"));
        if (driver == null) return status(303, "账号不存在，请重新登录");
        JsonObject answer = ok();
        // The stored credit is joined with the star suffix, so 5 gives 5星司机.
        answer.addProperty("credit", driver.credit + "星司机");
        // Counts only status 3 orders, unlike the orderNum in driverInfo.
        answer.addProperty("finishNum", String.valueOf(finished(driver.mobile).size()));
        return answer;
    }

    /** 换手机号：校验验证码和（MD5）密码，司机及其订单、积分、提现改记在新手机号下 */
    private JsonObject changeMobile(Map<String, String> form) {
        String old = form.get("driverID"), mobile = form.get("newMobile");
        State.Driver driver = state.driver(old);
        if (driver == null) return result(0, "账号不存在");
        if (!vcodeOk(form)) return result(0, "验证码错误");
        // Checks run in order, account, code, password, then that the new number is free, each
        // with its own result 0 message.
        if (!driver.password.equalsIgnoreCase(form.get("password"))) return result(0, "密码错误");
        if (state.driver(mobile) != null) return result(0, "新手机号已注册");
        // vcodes and suggestions stay keyed by the old number; only the driver, their orders,
        // points and withdrawals move.
        driver.mobile = mobile;
        for (State.Order o : state.orders) if (old.equals(o.driverID)) o.driverID = mobile;
        for (State.Jifen j : state.jifen) if (old.equals(j.driverID)) j.driverID = mobile;
        for (State.Tixian t : state.withdrawals) if (old.equals(t.driverID)) t.driverID = mobile;
        JsonObject answer = result(1, "手机号已修改");
        // The new driverID goes back in the answer, since later calls must use it.
        answer.addProperty("driverID", mobile);
        return answer;
    }

    /** 重置密码、提现密码、换车牌号：校验发给该手机号的验证码，记下新值（密码为 MD5） */
    private JsonObject vcoded(Map<String, String> form, Consumer<State.Driver> set, String done) {
        State.Driver driver = state.driver(form.get("driverID"));
        if (driver == null) return result(0, "账号不存在");
        if (!vcodeOk(form)) return result(0, "验证码错误");
        // The setter runs only after both checks pass.
        set.accept(driver);
        return result(1, done);
    }

    /** 补交证件照片：记下新地址，未通过审核的司机转为待审核 */
    private JsonObject photo(Map<String, String> form, Consumer<State.Driver> set) {
        State.Driver driver = state.driver(form.get("driverID"));
        if (driver == null) return status(303, "账号不存在，请重新登录");
        set.accept(driver);
        // Status 2 becomes 3; an approved driver (1) stays approved and a pending one (3) stays
        // pending.
        if (driver.driverstatus == 2) driver.driverstatus = 3;
        return result(1, "已提交，等待审核");
    }

    // ---------------------------------------------------------------- 公共部分

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        // Only the path is matched, so a query string makes no difference.
        String path = exchange.getRequestURI().getPath();
        // Stored uploads are served before the endpoint table and before failing is checked, so
        // they answer even while failing is set.
        if (path.startsWith(BASE + "upload/")) {   // fileupload 应答的地址：给出存下的文件
            byte[] file = files.get(path.substring((BASE + "upload/").length()));
            // -1 sends no body for 404; for 200 the length is the stored byte count.
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) exchange.getResponseBody().write(file);
            exchange.close();
            return;
        }
        // failing matches by suffix: "login.json" makes only the login path answer 404 while every
        // other path answers normally.
        Endpoint endpoint = failing != null && path.endsWith(failing) ? null : endpoints.get(path);
        if (endpoint == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject answer;
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // Multipart bodies go to readFiles, which stores the file parts; any other body is
            // read as URL-encoded pairs.
            Map<String, String> form = type != null && type.startsWith("multipart/form-data")
                    ? readFiles(exchange.getRequestBody(), type) : readForm(exchange.getRequestBody());
            // A non-null answer from checkSign replaces the action, so a failed signature changes
            // no state.
            answer = endpoint.fields == null ? null : checkSign(form, endpoint.fields);
            if (answer == null) answer = endpoint.action.answer(form);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = status(500, e.toString());
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // Every JSON answer goes out as HTTP 200; failures travel in the status field.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Loops until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        // An empty body splits into one empty string, which the isEmpty check skips, giving an
        // empty form.
        for (String pair : new String(readAll(in), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // A pair without = maps to an empty value, so a=1&b gives a to 1 and b to ""; a
            // repeated key keeps its last value.
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** multipart/form-data：每个文件部分存入 files，表单中该部分的名字对应文件的存放名 */
    private Map<String, String> readFiles(InputStream in, String type) throws IOException {
        String body = new String(readAll(in), StandardCharsets.ISO_8859_1);   // 一字节一字符，内容原样
        // Parts are split on two dashes plus the text after boundary= in the header.
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        Map<String, String> form = new HashMap<>();
        // The preamble and the closing piece have no headers or names and are skipped.
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            // The leading ; or space keeps this from matching the name inside filename=.
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            // Only file parts are kept; plain text fields of a multipart body do not reach the
            // form.
            if (head < 0 || !name.find() || !file.find()) continue;
            // The count prefix keeps keys unique: with two files already stored, a.jpg is kept as
            // 2_a.jpg.
            String stored = files.size() + "_" + file.group(1);
            // The content runs from after the blank line to before the CRLF ahead of the next
            // boundary, hence length - 2; ISO-8859-1 turns each char back into its byte.
            files.put(stored, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            form.put(name.group(1), stored);
        }
        return form;
    }

    /** 链接码是发给这个 simNo 的 */
    private boolean linked(Map<String, String> form) {
        String simNo = form.get("simNo");
        // A null or unknown linkCode gets null from the map, which never equals a non-null simNo.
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
        // TreeMap sorts the keys in natural String order, the order the signature text is built
        // in.
        TreeMap<String, String> args = new TreeMap<>(form);
        args.remove("sign");
        // Absent fields are filled with "null"; a field that was sent keeps its own value.
        for (String key : COMMON) args.putIfAbsent(key, "null");
        for (String key : fields) args.putIfAbsent(key, "null");
        // For login with driverID 138, linkCode ab, simNo s, time t and no password sent, the text
        // is driverID=138&linkCode=ab&password=null&simNo=s&time=t&sign_secret= followed by the
        // secret.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> arg : args.entrySet()) {
            text.append(arg.getKey()).append('=').append(arg.getValue()).append('&');
        }
        text.append("sign_secret=").append(secret);
        // A simNo with no secret yet always fails, so signSecret must come before signed calls;
        // the digest comparison ignores case.
        if (secret == null || !md5(text.toString()).equalsIgnoreCase(form.get("sign"))) {
            return status(303, "签名错误，请重新登录");
        }
        return null;
    }

    /**
     * Every answer starts from this envelope of status and statMsg.
     */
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
        // Adds result and msg on top of a 200 envelope, so business failures still report status
        // 200.
        JsonObject answer = ok();
        answer.addProperty("result", result);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** 把对象的字段加进应答 */
    private static JsonObject with(JsonObject answer, Object bean) {
        // Gson leaves null fields out by default, so unset bean fields do not appear; a field
        // named like an existing key replaces its value.
        for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(bean).getAsJsonObject().entrySet()) {
            answer.add(field.getKey(), field.getValue());
        }
        return answer;
    }

    private static JsonObject orderList(List<?> orders) {
        JsonObject answer = ok();
        answer.add("orderList", GSON.toJsonTree(orders));
        return answer;
    }

    /** 符合条件的订单，新的在前，按 OrderListBean 的样子给出 */
    private List<JsonObject> orders(Predicate<State.Order> filter) {
        // Sorting happens before mapping, so the JSON list keeps the newest-first order.
        return state.orders.stream().filter(filter)
                .sorted(NEWEST_FIRST)
                .map(BackendServer::order).collect(Collectors.toList());
    }

    /**
     * Compares orderTimeMin descending; the values are minute offsets from now, so -5 sorts ahead
     * of -60.
     */
    private static final Comparator<State.Order> NEWEST_FIRST = (a, b) -> Integer.compare(b.orderTimeMin, a.orderTimeMin);

    private static JsonObject order(State.Order order) {
        JsonObject bean = with(new JsonObject(), order);
        // The raw minute offsets and driverID are dropped, and formatted times take the offsets'
        // place, so order JSON never carries the assigned driver.
        bean.remove("orderTimeMin");
        bean.remove("stimeMin");
        bean.remove("driverID");
        bean.addProperty("orderTime", minutesFromNow(order.orderTimeMin));
        // stimeMin may be null, and then stime is left out.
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
        // An absent or empty pageCapacity means 10 rows per page.
        int size = capacity == null || capacity.isEmpty() ? 10 : Integer.parseInt(capacity);
        // curNo is required; with 25 rows and size 10, curNo 3 starts at 20 and gives rows 20 to
        // 24, while curNo 4 starts at 25 and gives an empty page.
        int from = Math.min(all.size(), (Integer.parseInt(form.get("curNo")) - 1) * size);
        // subList is a view of all; every caller serializes it straight away.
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
            // MD5 is one of the algorithms every Java platform must provide, so this is not
            // expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        // %02x pads each byte to two lower-case digits and formats a negative byte as unsigned, so
        // -1 gives ff.
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // ---------------------------------------------------------------- 启动

    /** 在 127.0.0.1 的 port 端口启动（0 = 任一空闲端口） */
    public BackendServer start(int port) throws IOException {
        // Bound to the loopback address only; a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context at / sends every path to handle, which does its own routing.
        server.createContext("/", this);
        // With no executor set, requests run on the thread the server starts.
        server.start();
        return this;
    }

    public void stop() {
        // Stops at once, with no wait for exchanges still running.
        server.stop(0);
    }

    public int port() {
        // Gives the real port even when start was given 0.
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
        // An optional first argument sets the port; otherwise 8080 is used.
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BASE_URL   " + server.baseUrl());
        System.out.println("UPDATE_URL " + server.updateUrl());
    }
}
