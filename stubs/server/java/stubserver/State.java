// Stands in for the app's API server, which can't be had: the server's data (seeded catalogue and
// every account's state) as plain classes with public fields that tests may read and change.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** An account. status: 1 enabled, 0 locked (app shows "已锁定"), 2 disabled (customer/info answers 3004). */
    public static class User {
        public int id;
        public String mobile = "";
        public int status = 1;
        /** 0 none, 1 verified, 2 in review (turns 1 on the read after the first one), 3 rejected. */
        public int advanced_kyc_status;
        public boolean kyc_review_seen;
        public String fullname = "", card_num = "", kyc_city = "", kyc_organization = "", kyc_address = "";
        public String avatar = "";
        public String card_photo1 = "", card_photo2 = "", card_photo3 = "", card_photo4 = "", card_photo5 = "",
                card_photo7 = "";
        public String sign_protocol = "false";
        public int is_sign;
        /** Id of the e-sign flow handed out by get/sign/flows/protocol ("" = none pending). */
        public String sign_flow = "";
        public double balance, recharge_amount, gift_amount;
        public String device_token = "";
        public boolean closed;
        public Distribute distribute = new Distribute();
        public List<Invite> invites = new ArrayList<>();
    }

    /** An order in the pool (HomeLoan / OrderDetail). nav_type matches the nav tab type. */
    public static class Goods {
        public int id;
        public int nav_type, good_type;
        public int gender;
        public String nickname = "", city = "", apply_time = "", mobile = "", channel_source = "APP";
        public int amount, loan_length, occupation, income_type, income, house, social_insurance, housing_fund, car,
                zhima, weilidai, weilidai_amount, insurance_information, credit_situation, good_price, is_rush, age,
                is_realname;
        /** User id of the buyer, 0 while free. */
        public transient int buyer_id;
    }

    /** A bought goods (Customer / CustomerDetail). status 11 active, 20 return in review, 21 returned. */
    public static class Order {
        public int id, user_id, goods_id;
        public int status = 11, mode, is_lend;
        public String payment = "0", payment_time = "", cancel_flag = "true", coupon_id = "", reason_id = "";
    }

    /** status "1" usable, "2" used, "3" expired; type 1 normal orders, 2 seckill, 3 recharge. */
    public static class Coupon {
        public String coupon_id = "", name = "", remarks = "", coupon_money = "0", status = "1";
        public int type = 1;
        public String create_time = "", end_time = "";
        public transient int user_id;
    }

    /** type 0 activity (may carry an action), 1 system; status 1 = read. */
    public static class Message {
        public int id, type, status;
        public String title = "", content = "", action = "", action_data = "", created_at = "";
        public transient int user_id;
    }

    /** type 1 income/recharge, 0 spending. */
    public static class Trade {
        public int id, type;
        public String title = "", amount = "", created_at = "";
        public transient int user_id;
    }

    /** A recharge order; status 0 unpaid, 1 paid (only through ApiServer.completePayment). */
    public static class PayOrder {
        public int id, user_id, price_id, status;
        public String order_no = "", pay_type = "", coupon_id = "", money = "0", gift = "0", created_at = "";
    }

    public static class Invite {
        public String register_mobile = "", created_at = "";
        public int advanced_kyc_status, count;
    }

    /** Dispatch (派单) settings; id 0 until first saved. */
    public static class Distribute {
        public int id, status;
        public String city = "";
        public int min_amount, max_amount, min_age, max_age, max_count;
        public String income_type = "", label = "";
    }

    public static class Province {
        public String province_id = "", name = "";
        public boolean whole_country;
        public List<String> cities = new ArrayList<>();
    }

    public static class CouponSeed {
        public String name = "", remarks = "", coupon_money = "0";
        public int type = 1, valid_days = 7;
    }

    public static class NewAccount {
        public double balance, recharge_amount, gift_amount;
        public String sign_protocol = "false";
        public int is_sign;
        public List<CouponSeed> coupons = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        public List<Invite> invites = new ArrayList<>();
    }

    /** The shape of seed.json. */
    public static class Seed {
        public List<Province> provinces = new ArrayList<>();
        public JsonArray nav_list = new JsonArray();
        public int nav_all_type;
        public List<Goods> goods = new ArrayList<>();
        public JsonObject banners = new JsonObject();
        public JsonArray function_bar = new JsonArray();
        public JsonElement index_info;
        public JsonObject version = new JsonObject();
        public JsonArray recharge_prices = new JsonArray();
        public JsonObject cancel_rules = new JsonObject();
        public NewAccount new_account = new NewAccount();
    }

    private static final Gson GSON = new Gson();

    public final Seed seed;
    public final List<Goods> goods;
    /** Active accounts by mobile. */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<User> closedUsers = new ArrayList<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Trade> trades = new ArrayList<>();
    public final List<PayOrder> payOrders = new ArrayList<>();
    /** Uploaded files by the name served under /static/. */
    public final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1;
    private int nextUserId = 10001;

    public State(String seedJson) {
        seed = GSON.fromJson(seedJson, Seed.class);
        goods = seed.goods;
        long now = System.currentTimeMillis();
        for (int i = 0; i < goods.size(); i++) {
            Goods g = goods.get(i);
            if (g.apply_time == null || g.apply_time.isEmpty()) g.apply_time = iso(now - (3 + 23L * i) * 60000L);
        }
    }

    public int nextId() {
        return nextId++;
    }

    public Goods goods(int id) {
        for (Goods g : goods) if (g.id == id) return g;
        return null;
    }

    /** Opens a fresh account for a mobile from the seed's new-account data. */
    public User newUser(String mobile) {
        NewAccount na = seed.new_account;
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.balance = na.balance;
        u.recharge_amount = na.recharge_amount;
        u.gift_amount = na.gift_amount;
        u.sign_protocol = na.sign_protocol;
        u.is_sign = na.is_sign;
        for (CouponSeed cs : na.coupons) addCoupon(u, cs.name, cs.remarks, cs.coupon_money, cs.type, cs.valid_days);
        long now = System.currentTimeMillis();
        for (int i = 0; i < na.messages.size(); i++) {
            Message m = GSON.fromJson(GSON.toJson(na.messages.get(i)), Message.class);
            m.id = nextId();
            m.user_id = u.id;
            m.created_at = plain(now - (na.messages.size() - i) * 60000L);
            messages.add(m);
        }
        for (Invite inv : na.invites) u.invites.add(GSON.fromJson(GSON.toJson(inv), Invite.class));
        users.put(mobile, u);
        return u;
    }

    /** Adds a coupon valid from now for validDays days (a negative count gives an expired one). */
    public Coupon addCoupon(User u, String name, String remarks, String money, int type, int validDays) {
        long now = System.currentTimeMillis(), day = 86400000L;
        Coupon c = new Coupon();
        c.coupon_id = String.valueOf(nextId());
        c.user_id = u.id;
        c.name = name;
        c.remarks = remarks;
        c.coupon_money = money;
        c.type = type;
        c.create_time = plain(validDays < 0 ? now + (validDays - 30) * day : now);
        c.end_time = plain(now + validDays * day);
        coupons.add(c);
        expireCoupons(u);
        return c;
    }

    /** Marks the user's usable coupons whose end_time has passed as expired ("3"). */
    public void expireCoupons(User u) {
        long now = System.currentTimeMillis();
        for (Coupon c : coupons) {
            if (c.user_id == u.id && "1".equals(c.status) && parsePlain(c.end_time) < now) c.status = "3";
        }
    }

    public Trade addTrade(User u, int type, String title, String amount) {
        Trade t = new Trade();
        t.id = nextId();
        t.user_id = u.id;
        t.type = type;
        t.title = title;
        t.amount = amount;
        t.created_at = plain(System.currentTimeMillis());
        trades.add(t);
        return t;
    }

    public static String iso(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(ms);
    }

    public static String plain(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ms);
    }

    public static long parsePlain(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException | NullPointerException e) {
            return Long.MAX_VALUE;
        }
    }

    /** Money as the app shows it: at most two decimals, no trailing zeros ("20", "20.5"). */
    public static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
