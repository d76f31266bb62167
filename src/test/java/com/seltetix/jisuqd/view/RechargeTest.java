/*
 * Tests of the recharge screen reached from the Mine tab, against the stub server: the price list
 * and banner, creating pay orders, the coupon chooser, and a shadowed Alipay PayTask that reports
 * success. openRecharge opens Mine through MineTest and waits for the four price rows. pay picks a
 * price row and taps pay. chooser opens CouponRechargeActivity and waits for a given row count,
 * and back hands the chooser's result to the recharge screen. orders reads this user's pay orders
 * from server state under its lock.
 */
package com.seltetix.jisuqd.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.view.activity.CouponRechargeActivity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.RechargeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.State;

import static com.seltetix.jisuqd.view.MineListsTest.list;
import static com.seltetix.jisuqd.view.MineListsTest.row;
import static com.seltetix.jisuqd.view.MineTest.t;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge from the Mine tab: prices, banner, coupons offered with a recharge, pay orders. */
public class RechargeTest extends AppTest {

    /** Alipay answering paid: the payment goes through, so the server credits the order. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public Map<String, String> payV2(String order, boolean loading) {
            // The regex keeps the out_trade_no value from the order string, and the server marks
            // that pay order paid before the app hears back.
            server.completePayment(order.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
            Map<String, String> m = new HashMap<>();
            // "9000" is Alipay's success status; the test then expects the success toast, whereas
            // without this shadow the payment stays unfinished.
            m.put("resultStatus", "9000");
            return m;
        }
    }

    private MainActivity main;

    private RechargeActivity openRecharge() {
        main = MineTest.openMine();
        click(main, R.id.recharge);
        RechargeActivity r = openNext(main, RechargeActivity.class);
        // Waits for all four prices, then idles so pending main-thread work has run.
        waitUntil(() -> list(r, R.id.price_recycler_view).getAdapter().getItemCount() == 4);
        idle();
        return r;
    }

    private static List<State.PayOrder> orders(State.User u) {
        List<State.PayOrder> l = new ArrayList<>();
        synchronized (server.state()) {
            for (State.PayOrder o : server.state().payOrders) if (o.user_id == u.id) l.add(o);
        }
        return l;
    }

    private static void pay(RechargeActivity r, int price) {
        // Clears earlier toasts so the following check sees only those from this payment.
        ShadowToast.reset();
        // Rows are picked by position; position 1 creates a pay order with price_id 2 and position
        // 3 one with price_id 4.
        click(row(list(r, R.id.price_recycler_view), price));
        click(r, R.id.pay);
    }

    /** Opens the coupon chooser from the recharge screen, its first page loaded. */
    private static CouponRechargeActivity chooser(RechargeActivity r, int rows) {
        click(r, R.id.choose_coupon);
        CouponRechargeActivity c = openNext(r, CouponRechargeActivity.class);
        waitUntil(() -> list(c, R.id.coupon_recycler_view).getAdapter().getItemCount() == rows);
        idle();
        return c;
    }

    /** Hands the chooser's answer back to the recharge screen. */
    private static void back(RechargeActivity r, CouponRechargeActivity c) {
        // A new intent for the chooser class stands as the request that the result answers.
        shadowOf(r).receiveResult(new Intent(r, CouponRechargeActivity.class), shadowOf(c).getResultCode(),
                shadowOf(c).getResultIntent());
    }

    @Test
    public void infoBannerAndUnpaidOrders() {
        State.User u = login("13900070201", 1);
        RechargeActivity r = openRecharge();
        assertEquals("100极豆", t(r, R.id.balance));
        RecyclerView prices = list(r, R.id.price_recycler_view);
        assertEquals("300元", row(prices, 1, R.id.money));
        assertEquals("赠送30极豆", row(prices, 1, R.id.gift));
        waitUntil(() -> r.findViewById(R.id.xbanner).getVisibility() == View.VISIBLE);

        // Paying with no price chosen only shows a toast.
        click(r, R.id.pay);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        pay(r, 1);
        // Without the paid shadow the pay order is kept unpaid: status 0, no coupon id, balance
        // unchanged.
        waitForToast("支付未完成");
        State.PayOrder o = orders(u).get(0);
        assertEquals(2, o.price_id);
        assertEquals("alipay", o.pay_type);
        assertEquals("", o.coupon_id);
        assertEquals(0, o.status);

        click(r, R.id.wechat);
        pay(r, 3);
        waitForToast("支付未完成");
        assertEquals(2, orders(u).size());
        assertEquals("wechat", orders(u).get(1).pay_type);
        assertEquals(4, orders(u).get(1).price_id);
        assertEquals(100.0, u.balance, 0);
        assertEquals("100极豆", t(r, R.id.balance));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay")
    public void paidWithCouponCreditsBalance() throws Exception {
        State.User u = login("13900070202", 1);
        synchronized (server.state()) {
            // Adds ten type-3 coupons of 20 each; the newest, 充值券9, is listed first.
            for (int i = 0; i < 10; i++) server.state().addCoupon(u, "充值券" + i, "充值加送", "20", 3, 10);
        }
        RechargeActivity r = openRecharge();
        CouponRechargeActivity c = chooser(r, 11);
        RecyclerView rv = list(c, R.id.coupon_recycler_view);
        assertEquals("充值券9", row(rv, 0, R.id.coupon_name));
        assertEquals("20.00元", row(rv, 0, R.id.amount));
        click(c, R.id.use_immediately);
        assertEquals("请选择一张优惠券", ShadowToast.getTextOfLatestToast());
        // Loading more raises the count from 11 to 12; a pull refresh then brings it back to 11.
        MineListsTest.loadMore(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        click(row(rv, 10).findViewById(R.id.checkbox));
        MineTest.pull(c.getWindow().getDecorView());
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        click(c, R.id.use_immediately);
        // The checkbox ticked before the refresh is not kept, so using no coupon is refused again.
        assertEquals("请选择一张优惠券", ShadowToast.getTextOfLatestToast());
        idle();
        click(row(rv, 0).findViewById(R.id.checkbox));
        click(c, R.id.use_immediately);
        assertTrue(c.isFinishing());
        back(r, c);
        assertEquals("充值券9", t(r, R.id.coupon_text));

        pay(r, 1);
        waitForToast("支付成功");
        // 100 at start + 300 for price row 1 + its 30 gift + the 20 coupon = 450.
        waitUntil(() -> t(r, R.id.balance).equals("450极豆"));
        assertEquals(450.0, u.balance, 0);
        State.PayOrder o = orders(u).get(0);
        assertEquals(1, o.status);
        // Only the coupon that was used has status "2"; the other nine stay "1".
        for (State.Coupon k : server.state().coupons) if (k.user_id == u.id && k.type == 3) assertEquals(k.name.equals("充值券9") ? "2" : "1", k.status);
        // After the payment the chosen coupon is cleared, and the Mine tab shows the new balance
        // with its unit suffix.
        assertEquals("", t(r, R.id.coupon_text));
        waitUntil(() -> t(main, R.id.balance).equals("450极豆（个）"));
    }

    @Test
    public void couponNoLongerUsableIsRefused() {
        State.User u = login("13900070203", 1);
        RechargeActivity r = openRecharge();
        CouponRechargeActivity c = chooser(r, 2);
        click(row(list(c, R.id.coupon_recycler_view), 0).findViewById(R.id.checkbox));
        click(c, R.id.use_immediately);
        back(r, c);
        assertEquals("充值券", t(r, R.id.coupon_text));
        synchronized (server.state()) {
            // Marks the already chosen coupon used on the server, so paying is refused and no pay
            // order is created.
            for (State.Coupon k : server.state().coupons) if (k.user_id == u.id) k.status = "2";
        }
        pay(r, 0);
        waitForToast("优惠券不可用");
        assertTrue(orders(u).isEmpty());

        click(r, R.id.choose_coupon);
        CouponRechargeActivity none = openNext(r, CouponRechargeActivity.class);
        // With no usable coupon left the chooser shows its empty message; closing it without a
        // choice clears the coupon text.
        waitUntil(() -> MineTest.find(list(none, R.id.coupon_recycler_view), "没有可用的充值优惠券。") != null);
        none.finish();
        back(r, none);
        assertEquals("", t(r, R.id.coupon_text));
    }
}
