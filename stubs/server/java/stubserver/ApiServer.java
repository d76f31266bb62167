// Stands in for the app's API server (https://api.app.example/jisu/mobile/...), which can't be had:
// a small stateful replacement on the JDK's HttpServer, seeded from stubs/server/seed.json.
// Paths are matched whatever the host; every answer is HTTP 200 with the envelope
// {succeed, error_code, error_message, data}; unknown paths get a plain 404.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {
    private static final String API = "/jisu/mobile/";
    private static final String APK = "jisuqd-latest.apk";

    interface Handler {
        Object handle(Req r, State.User u) throws Fail;
    }

    /** A refusal: answered as succeed=false with this code and message. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private final State state;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-api");
        t.setDaemon(true);
        return t;
    });
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> open = new HashMap<>(), authed = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Print one line per API call. */
    public volatile boolean log;

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the default seed.json. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port, loadSeed());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.log = true;
        System.out.println("ApiServer listening on port " + s.port());
        System.out.println("base address: " + s.baseUrl());
    }

    private ApiServer(int port, String seedJson) throws IOException {
        state = new State(seedJson);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        routes();
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** All server state; lock on it when changing it while requests may run. */
    public State state() {
        return state;
    }

    /** The last code issued to that mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (state) {
            return state.smsCodes.get(mobile);
        }
    }

    /** The active account of that mobile, or null. */
    public State.User user(String mobile) {
        synchronized (state) {
            return state.users.get(mobile);
        }
    }

    /** Logs a mobile in without SMS (opening the account if new) and returns a fresh token. */
    public String issueToken(String mobile) {
        synchronized (state) {
            State.User u = state.users.get(mobile);
            if (u == null) u = state.newUser(mobile);
            String jwt = newToken();
            state.tokens.put(jwt, u);
            return jwt;
        }
    }

    /** Marks a recharge order paid (no real payment can happen) and credits the account. */
    public boolean completePayment(String orderNo) {
        synchronized (state) {
            for (State.PayOrder po : state.payOrders) {
                if (!po.order_no.equals(orderNo) || po.status != 0) continue;
                State.User u = userById(po.user_id);
                if (u == null) return false;
                double extra = 0;
                State.Coupon c = coupon(u, po.coupon_id);
                if (c != null && "1".equals(c.status)) {
                    c.status = "2";
                    extra = num(c.coupon_money);
                }
                double money = num(po.money), gift = num(po.gift) + extra;
                u.balance = State.round2(u.balance + money + gift);
                u.recharge_amount = State.round2(u.recharge_amount + money);
                u.gift_amount = State.round2(u.gift_amount + gift);
                po.status = 1;
                state.addTrade(u, 1, "充值", "+" + State.money(money + gift));
                return true;
            }
            return false;
        }
    }

    private void routes() {
        open.put("vcode/sms", this::sms);
        open.put("customer/login", this::login);
        authed.put("customer/info", this::info);
        authed.put("customer/bind/device", (r, u) -> {
            need(r, "device_token");
            u.device_token = r.s("device_token");
            return null;
        });
        authed.put("v1/banner/list", (r, u) -> banners());
        authed.put("new/function/bar/list", (r, u) -> obj("data", state.seed.function_bar));
        authed.put("new/order/nav/list", (r, u) -> obj("data", state.seed.nav_list));
        authed.put("index/info", (r, u) -> obj("info", state.seed.index_info));
        authed.put("check/version", (r, u) -> version());
        authed.put("goods/list", this::goodsList);
        authed.put("goods/detail", (r, u) -> goodsJson(goodsOf(r), u));
        authed.put("v3/customer/coupon/list", this::couponList);
        authed.put("customer/goods/buy", this::buy);
        authed.put("customer/goods/list", this::orderList);
        authed.put("customer/goods/detail", this::orderDetail);
        authed.put("customer/goods/cancel", this::cancel);
        authed.put("v2/customer/message/list", this::messageList);
        authed.put("customer/message/read", this::messageRead);
        authed.put("customer/message/info", (r, u) -> {
            int n = 0;
            for (State.Message m : state.messages) if (m.user_id == u.id && m.status != 1) n++;
            return obj("count", n);
        });
        authed.put("v2/deposit/info", (r, u) -> obj("balance", State.money(u.balance), "price_list",
                state.seed.recharge_prices));
        authed.put("v2/deposit/add", this::depositAdd);
        authed.put("customer/trade/list", this::tradeList);
        authed.put("invite/info/list", (r, u) -> obj("data", obj("invite_list", page(u.invites, r, 15))));
        authed.put("customer/distribute/info", (r, u) -> obj("config", u.distribute));
        authed.put("customer/distribute/update", (r, u) -> {
            need(r, "status");
            u.distribute.status = r.i("status", 0);
            return null;
        });
        authed.put("customer/distribute/save", this::distributeSave);
        authed.put("province/list", (r, u) -> provinces(true));
        authed.put("v2/province/list", (r, u) -> provinces(false));
        authed.put("city/list", this::cities);
        authed.put("v2/city/list", this::cities);
        authed.put("v2/upload", this::upload);
        authed.put("v1/customer/idcard/verify", this::idcardVerify);
        authed.put("get/sign/flows/protocol", this::signProtocol);
        authed.put("customer/auth/add", this::authAdd);
        authed.put("v2/customer/auth/add", this::authAdd);
        authed.put("v1/cacnel/account", this::closeAccount);
    }

    // ---- account ----

    private Object sms(Req r, State.User none) throws Fail {
        need(r, "mobile");
        String m = r.s("mobile");
        if (!m.matches("\\d{11}")) throw new Fail(1001, "请检查手机号格式是否正确");
        String code = String.format("%06d", random.nextInt(1000000));
        state.smsCodes.put(m, code);
        System.out.println("SMS code for " + m + ": " + code);
        return null;
    }

    private Object login(Req r, State.User none) throws Fail {
        need(r, "account");
        need(r, "vcode");
        String m = r.s("account");
        if (!r.s("vcode").equals(state.smsCodes.get(m))) throw new Fail(1001, "验证码未发送或已过期");
        State.User u = state.users.get(m);
        if (u == null) u = state.newUser(m);
        if (r.has("device_token")) u.device_token = r.s("device_token");
        String jwt = newToken();
        state.tokens.put(jwt, u);
        return obj("result", true, "jwt", jwt, "user_id", u.id, "mobile", u.mobile);
    }

    private Object info(Req r, State.User u) throws Fail {
        if (u.status == 2) throw new Fail(3004, "用户被禁用");
        if (u.advanced_kyc_status == 2) {
            if (u.kyc_review_seen) u.advanced_kyc_status = 1;
            else u.kyc_review_seen = true;
        }
        state.expireCoupons(u);
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        for (String k : new String[]{"id", "kyc_review_seen", "sign_flow", "device_token", "closed", "distribute", "invites"}) {
            o.remove(k);
        }
        o.addProperty("user_id", u.id);
        o.addProperty("balance", State.money(u.balance));
        o.addProperty("recharge_amount", State.money(u.recharge_amount));
        o.addProperty("gift_amount", State.money(u.gift_amount));
        double total = 0;
        for (State.Order od : state.orders) if (od.user_id == u.id) total += num(od.payment);
        o.addProperty("order_total_money", State.money(total));
        int unused = 0, expired = 0;
        for (State.Coupon c : state.coupons) {
            if (c.user_id != u.id) continue;
            if ("1".equals(c.status)) unused++;
            if ("3".equals(c.status)) expired++;
        }
        o.addProperty("coupon_nouse_num", String.valueOf(unused));
        o.addProperty("coupon_expired_num", String.valueOf(expired));
        return o;
    }

    private Object closeAccount(Req r, State.User u) {
        u.closed = true;
        state.users.remove(u.mobile);
        state.closedUsers.add(u);
        state.tokens.values().removeIf(x -> x == u);
        return null;
    }

    // ---- catalogue ----

    private Object banners() {
        JsonObject b = state.seed.banners.deepCopy();
        for (String k : new String[]{"list", "home_list", "customer_list", "recharge_list"}) {
            if (!b.has(k)) b.add(k, new JsonArray());
        }
        if (!b.has("adinfo")) b.add("adinfo", null);
        return b;
    }

    private Object version() {
        JsonObject v = state.seed.version.deepCopy();
        String url = v.has("apk_url") ? v.get("apk_url").getAsString() : "";
        if (url.startsWith("/")) v.addProperty("apk_url", baseUrl() + url);
        return v;
    }

    private Object provinces(boolean wholeCountry) {
        JsonArray a = new JsonArray();
        for (State.Province p : state.seed.provinces) {
            if (wholeCountry || !p.whole_country) a.add(obj("province_id", p.province_id, "name", p.name));
        }
        return a;
    }

    private Object cities(Req r, State.User u) throws Fail {
        need(r, "province_id");
        JsonArray a = new JsonArray();
        for (State.Province p : state.seed.provinces) {
            if (!p.province_id.equals(r.s("province_id")) || p.whole_country && r.path.contains("/v2/")) continue;
            for (String c : p.cities) a.add(obj("name", c, "province_id", p.province_id));
        }
        return a;
    }

    // ---- order pool ----

    private Object goodsList(Req r, State.User u) {
        int all = state.seed.nav_all_type, type = r.i("type", all);
        String city = r.s("city");
        double[] amount = range(r.s("amount"), 10000), age = range(r.s("age"), 1);
        String[] resource = r.has("resource") ? r.s("resource").split(",") : new String[0];
        List<State.Goods> hits = new ArrayList<>();
        for (State.Goods g : state.goods) {
            if (type != all && g.nav_type != type) continue;
            if (!city.isEmpty() && !city.equals("全国") && !sameCity(g.city, city)) continue;
            if (g.amount < amount[0] || g.amount > amount[1] || g.age < age[0] || g.age > age[1]) continue;
            boolean ok = true;
            for (String c : resource) ok &= hasResource(g, c.trim());
            if (ok) hits.add(g);
        }
        JsonArray list = new JsonArray();
        for (State.Goods g : page(hits, r, 10)) list.add(goodsJson(g, u));
        return obj("list", list);
    }

    /** A "lo_hi" filter times scale; a missing or unreadable one filters nothing. */
    private static double[] range(String value, double scale) {
        String[] parts = value.split("_");
        if (parts.length == 2) {
            try {
                return new double[]{Double.parseDouble(parts[0]) * scale, Double.parseDouble(parts[1]) * scale};
            } catch (NumberFormatException ignored) {
                // an unreadable range filters nothing
            }
        }
        return new double[]{0, Double.MAX_VALUE};
    }

    private static boolean sameCity(String a, String b) {
        return a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    /** Qualification codes of the Home filter (MainOption types). */
    static boolean hasResource(State.Goods g, String code) {
        switch (code) {
            case "1": return g.credit_situation == 1 || g.credit_situation == 2 || g.credit_situation == 4;
            case "2": return g.weilidai == 1;
            case "3": return g.social_insurance > 1;
            case "4": return g.house > 1;
            case "5": return g.insurance_information == 1;
            case "6": return g.housing_fund > 1;
            case "7": return g.car > 1;
            case "9": return g.zhima >= 1 && g.zhima <= 3;
            default: return true;
        }
    }

    private JsonObject goodsJson(State.Goods g, State.User u) {
        JsonObject o = gson.toJsonTree(g).getAsJsonObject();
        o.addProperty("id", String.valueOf(g.id));
        if (g.buyer_id != u.id) o.addProperty("mobile", mask(g.mobile));
        return o;
    }

    private State.Goods goodsOf(Req r) throws Fail {
        need(r, "goods_id");
        State.Goods g = state.goods(r.i("goods_id", -1));
        if (g == null) throw new Fail(1001, "查询订单详情失败");
        return g;
    }

    /** Coupon type a goods accepts: 1 normal, 2 seckill, 0 none. */
    private static int couponType(State.Goods g) {
        return g.good_type == 0 ? 1 : g.good_type == 1 ? 2 : 0;
    }

    private Object couponList(Req r, State.User u) {
        state.expireCoupons(u);
        int status = r.i("status", 0), type = r.i("type", 0);
        State.Goods target = r.has("value_id") ? state.goods(r.i("value_id", -1)) : null;
        List<State.Coupon> hits = new ArrayList<>();
        for (State.Coupon c : newestFirst(state.coupons)) {
            if (c.user_id != u.id) continue;
            if (status != 0 && !c.status.equals(String.valueOf(status))) continue;
            if (type != 0 && c.type != type) continue;
            if (target != null && c.type != couponType(target)) continue;
            hits.add(c);
        }
        return obj("list", page(hits, r, 10));
    }

    private Object buy(Req r, State.User u) throws Fail {
        State.Goods g = goodsOf(r);
        if (u.status != 1) throw new Fail(2000, "账户被禁用，请联系客服");
        if (u.advanced_kyc_status != 1) throw new Fail(2003, "未完成认证");
        if (g.is_rush != 0) throw new Fail(2001, g.is_rush == 2 ? "订单已锁定" : g.is_rush == 3 ? "订单已下架" : "订单已被抢");
        State.Coupon c = null;
        if (r.has("coupon_id")) {
            state.expireCoupons(u);
            c = coupon(u, r.s("coupon_id"));
            if (c == null || !"1".equals(c.status) || c.type != couponType(g)) throw new Fail(2004, "优惠券不可用");
        }
        double pay = Math.max(0, State.round2(g.good_price - (c == null ? 0 : num(c.coupon_money))));
        if (u.balance < pay) throw new Fail(2002, "余额不足");
        u.balance = State.round2(u.balance - pay);
        if (c != null) c.status = "2";
        g.is_rush = 1;
        g.buyer_id = u.id;
        State.Order o = new State.Order();
        o.id = state.nextId();
        o.user_id = u.id;
        o.goods_id = g.id;
        o.payment = State.money(pay);
        o.payment_time = State.iso(System.currentTimeMillis());
        o.coupon_id = c == null ? "" : c.coupon_id;
        state.orders.add(o);
        state.addTrade(u, 0, "抢单消费", "-" + o.payment);
        return obj("order_id", o.id);
    }

    // ---- my customers ----

    private JsonObject customerJson(State.Order o) {
        State.Goods g = state.goods(o.goods_id);
        JsonObject j = g == null ? new JsonObject() : gson.toJsonTree(g).getAsJsonObject();
        j.remove("is_rush");
        j.addProperty("id", o.id);
        j.addProperty("goods_id", o.goods_id);
        j.addProperty("status", o.status);
        j.addProperty("mode", o.mode);
        j.addProperty("is_lend", o.is_lend);
        j.addProperty("cancel_flag", o.cancel_flag);
        j.addProperty("payment", o.payment);
        j.addProperty("payment_time", o.payment_time);
        return j;
    }

    private State.Order orderOf(Req r, State.User u, String notFound) throws Fail {
        need(r, "order_id");
        int id = r.i("order_id", -1);
        for (State.Order o : state.orders) if (o.id == id && o.user_id == u.id) return o;
        throw new Fail(1001, notFound);
    }

    private Object orderList(Req r, State.User u) {
        int st = r.i("order_status", 1), want = st == 2 ? 11 : st == 3 ? 20 : st == 4 ? 21 : 0;
        List<State.Order> hits = new ArrayList<>();
        for (State.Order o : newestFirst(state.orders)) {
            if (o.user_id == u.id && (want == 0 || o.status == want)) hits.add(o);
        }
        JsonArray list = new JsonArray();
        for (State.Order o : page(hits, r, 10)) list.add(customerJson(o));
        return obj("list", list);
    }

    private Object orderDetail(Req r, State.User u) throws Fail {
        JsonObject d = state.seed.cancel_rules.deepCopy();
        d.add("data", customerJson(orderOf(r, u, "查询客户详情失败")));
        return d;
    }

    private Object cancel(Req r, State.User u) throws Fail {
        State.Order o = orderOf(r, u, "订单不存在");
        if (o.is_lend == 1) throw new Fail(2005, "已放款不能退单");
        if (o.status != 11 || !"true".equals(o.cancel_flag)) throw new Fail(2005, "订单不允许退单");
        o.status = 20;
        o.cancel_flag = "false";
        o.reason_id = r.s("reason_id");
        return null;
    }

    // ---- messages ----

    private Object messageList(Req r, State.User u) {
        List<State.Message> hits = new ArrayList<>();
        for (State.Message m : newestFirst(state.messages)) {
            if (m.user_id == u.id && (!r.has("type") || m.type == r.i("type", -1))) hits.add(m);
        }
        return obj("list", page(hits, r, 15));
    }

    private Object messageRead(Req r, State.User u) throws Fail {
        need(r, "message_id");
        int id = r.i("message_id", -1);
        for (State.Message m : state.messages) {
            if (m.id == id && m.user_id == u.id) {
                m.status = 1;
                return null;
            }
        }
        throw new Fail(1001, "消息不存在");
    }

    // ---- wallet ----

    private Object depositAdd(Req r, State.User u) throws Fail {
        need(r, "price_id");
        need(r, "pay_type");
        JsonObject price = null;
        for (JsonElement e : state.seed.recharge_prices) {
            if (e.getAsJsonObject().get("id").getAsInt() == r.i("price_id", -1)) price = e.getAsJsonObject();
        }
        if (price == null) throw new Fail(2006, "充值金额不存在");
        String payType = r.s("pay_type");
        if (!payType.equals("alipay") && !payType.equals("wechat")) throw new Fail(2006, "不支持的支付方式");
        if (r.has("coupon_id")) {
            state.expireCoupons(u);
            State.Coupon c = coupon(u, r.s("coupon_id"));
            if (c == null || !"1".equals(c.status) || c.type != 3) throw new Fail(2004, "优惠券不可用");
        }
        State.PayOrder po = new State.PayOrder();
        po.id = state.nextId();
        po.order_no = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + po.id;
        po.user_id = u.id;
        po.price_id = r.i("price_id", -1);
        po.pay_type = payType;
        po.coupon_id = r.s("coupon_id");
        po.money = price.get("money").getAsString();
        po.gift = price.get("gift").getAsString();
        po.created_at = State.plain(System.currentTimeMillis());
        state.payOrders.add(po);
        if (payType.equals("alipay")) {
            String subject;
            try {
                subject = URLEncoder.encode("极豆充值", "UTF-8");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return obj("payParam", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no="
                    + po.order_no + "&total_amount=" + po.money + "&subject=" + subject + "&sign=" + md5(po.order_no));
        }
        String nonce = hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000);
        String appid = "wx0000000000000000", partner = "1900000000", prepay = "wx" + po.order_no;
        String sign = md5("appid=" + appid + "&noncestr=" + nonce + "&partnerid=" + partner + "&prepayid=" + prepay
                + "&timestamp=" + ts).toUpperCase();
        return obj("appid", appid, "partnerid", partner, "prepayid", prepay, "noncestr", nonce, "timestamp", ts,
                "sign", sign);
    }

    private Object tradeList(Req r, State.User u) {
        List<State.Trade> hits = new ArrayList<>();
        for (State.Trade t : newestFirst(state.trades)) {
            if (t.user_id == u.id && (!r.has("type") || t.type == r.i("type", -1))) hits.add(t);
        }
        return obj("list", page(hits, r, 20));
    }

    private Object distributeSave(Req r, State.User u) {
        State.Distribute d = u.distribute;
        if (d.id == 0) d.id = state.nextId();
        d.status = r.i("status", d.status);
        if (r.p.containsKey("city")) d.city = r.s("city");
        d.min_amount = r.i("min_amount", d.min_amount);
        d.max_amount = r.i("max_amount", d.max_amount);
        d.min_age = r.i("min_age", d.min_age);
        d.max_age = r.i("max_age", d.max_age);
        d.max_count = r.i("max_count", d.max_count);
        if (r.p.containsKey("income_type")) d.income_type = r.s("income_type");
        if (r.p.containsKey("label")) d.label = r.s("label");
        return null;
    }

    // ---- verification ----

    private Object upload(Req r, State.User u) throws Fail {
        Req.Part f = r.files.get("file");
        if (f == null || !r.has("type")) throw new Fail(1003, "缺少访问参数");
        if (f.data.length == 0) throw new Fail(2007, "上传图片失败");
        String fn = f.filename == null ? "" : f.filename;
        int dot = fn.lastIndexOf('.');
        String ext = dot >= 0 && fn.length() - dot <= 6 ? fn.substring(dot).toLowerCase() : ".png";
        String name = "u" + u.id + "_" + state.nextId() + "_" + hex(4) + ext;
        state.files.put(name, f.data);
        if (r.i("type", 0) == 8) u.avatar = name;
        return obj("filename", name);
    }

    private Object idcardVerify(Req r, State.User u) throws Fail {
        if (!r.p.containsKey("name") || !r.p.containsKey("idcard")) throw new Fail(1003, "缺少访问参数");
        if (r.s("name").isEmpty()) return obj("code", 4002, "message", "姓名不能为空");
        if (!validIdNumber(r.s("idcard"))) return obj("code", 4001, "message", "身份证号码有误");
        return obj("code", 200, "message", "认证通过");
    }

    /** GB 11643: 17 digits + check digit (0-9/X), a real birth date, the ISO 7064 MOD 11-2 check. */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            Date birth = f.parse(id.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) return false;
        } catch (ParseException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Object signProtocol(Req r, State.User u) throws Fail {
        if (!r.has("name") || !r.has("idNo")) throw new Fail(1003, "缺少访问参数");
        u.sign_flow = "F" + state.nextId() + hex(4);
        return obj("code", 200, "message", "", "data", obj("url", baseUrl() + "/esign/flow?flow=" + u.sign_flow));
    }

    private Object authAdd(Req r, State.User u) throws Fail {
        need(r, "fullname");
        need(r, "card_num");
        u.fullname = r.s("fullname");
        u.card_num = r.s("card_num");
        u.kyc_city = r.s("kyc_city");
        u.kyc_organization = r.s("kyc_organization");
        u.kyc_address = r.s("kyc_address");
        u.card_photo1 = r.s("card_photo1");
        u.card_photo2 = r.s("card_photo2");
        u.card_photo3 = r.s("card_photo3");
        u.card_photo4 = r.s("card_photo4");
        u.card_photo5 = r.s("card_photo5");
        u.card_photo7 = r.s("card_photo7");
        u.advanced_kyc_status = 2;
        u.kyc_review_seen = false;
        return null;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith(API)) {
                String name = path.substring(API.length());
                boolean isOpen = open.containsKey(name);
                Handler h = isOpen ? open.get(name) : authed.get(name);
                if (h != null) {
                    api(ex, path, h, !isOpen);
                    return;
                }
            } else if (path.startsWith("/static/") && path.length() > 8) {
                staticFile(ex, path.substring(8));
                return;
            } else if (path.equals("/esign/flow")) {
                esign(ex);
                return;
            }
            Req.readAll(ex.getRequestBody());
            send(ex, 404, "text/plain; charset=utf-8", "404 not found\n".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Handler h, boolean auth) throws IOException {
        Req r = new Req(ex);
        JsonObject env = new JsonObject();
        synchronized (state) {
            try {
                State.User u = null;
                if (auth) {
                    u = state.tokens.get(r.token);
                    if (u == null || u.closed) throw new Fail(1002, "登录已失效，请重新登录");
                }
                Object data = h.handle(r, u);
                env.addProperty("succeed", true);
                env.addProperty("error_code", 0);
                env.addProperty("error_message", "");
                env.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (Fail f) {
                failure(env, f.code, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                failure(env, 5000, "服务器内部错误");
            }
        }
        if (log) System.out.println(r.method + " " + path + " -> " + env.get("error_code"));
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void failure(JsonObject env, int code, String message) {
        env.addProperty("succeed", false);
        env.addProperty("error_code", code);
        env.addProperty("error_message", message);
        env.add("data", null);
    }

    private void staticFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (state) {
            data = state.files.get(name);
        }
        if (data != null) send(ex, 200, mime(name), data);
        else if (name.equals(APK)) send(ex, 200, "application/vnd.android.package-archive", apk());
        else send(ex, 200, "image/png", png(name));
    }

    /** The signing flow: opening its address signs the protocol and answers the flow's result. */
    private void esign(HttpExchange ex) throws IOException {
        String flow = new Req(ex).s("flow"), res = "fail";
        synchronized (state) {
            for (State.User u : state.users.values()) {
                if (flow.isEmpty() || !flow.equals(u.sign_flow)) continue;
                u.is_sign = 1;
                u.sign_flow = "";
                res = "success";
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(obj("res", res)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    /** A solid 8x8 RGB PNG whose colour follows the name. */
    static byte[] png(String name) throws IOException {
        int rgb = 0x303030 + (name.hashCode() & 0x9f9f9f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 8; y++) {
                z.write(0);
                for (int x = 0; x < 8; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write("jisuqd update package from the stub server (the real APK can't be had)\n"
                    .getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---- helpers ----

    /** stubs/server/seed.json, looked up from the working folder upwards. */
    private static String loadSeed() {
        try {
            for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
                Path f = dir.resolve("stubs/server/seed.json");
                if (Files.exists(f)) return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalStateException("stubs/server/seed.json not found");
    }

    /** A JSON object from key/value pairs. */
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static void need(Req r, String key) throws Fail {
        if (!r.has(key)) throw new Fail(1003, "缺少访问参数");
    }

    private static <T> List<T> page(List<T> all, Req r, int defSize) {
        int size = Math.max(1, Math.min(1000, r.i("size", defSize))), page = Math.max(1, r.i("page", 1));
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private State.User userById(int id) {
        for (State.User u : state.users.values()) if (u.id == id) return u;
        return null;
    }

    private State.Coupon coupon(State.User u, String id) {
        for (State.Coupon c : state.coupons) if (c.user_id == u.id && c.coupon_id.equals(id)) return c;
        return null;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static String mask(String mobile) {
        return mobile == null ? "" : mobile.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }

    private String newToken() {
        return "eyJ" + hex(24);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
