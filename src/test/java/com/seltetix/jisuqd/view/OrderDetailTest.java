/*
 * Tests of the order detail screen, run against the stub server state that MainBase provides:
 * showing an order's fields, snatching (buying) it, choosing a coupon, and the dialogs and toasts
 * that refuse a purchase. Tests that buy something first add their own copy of a seed order in a
 * separate city with addGoods, and removeGoods deletes every such copy after each test, so the
 * seed orders stay as they were. detail() launches the screen with the order id and the snatch
 * flag, then waits for its requests to finish. Several dialogs can be open at once, so dialogWith
 * picks one by a view id it contains. pickCoupon drives the coupon chooser and hands its result
 * back to the detail screen.
 */
package com.seltetix.jisuqd.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.CouponEnableActivity;
import com.seltetix.jisuqd.view.activity.IDCardVerify1Activity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.OrderDetailActivity;
import com.seltetix.jisuqd.view.activity.RechargeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19-J23: an order's detail, snatching it, its coupon, and the refusals. */
public class OrderDetailTest extends MainBase {

    /**
     * Marker city given to every added order; removeGoods deletes by it, and the list test sets it
     * as the verify city so the main list shows the added order.
     */
    private static final String CITY = "测五市";

    /** A free order of 30 极豆 (a copy of seed order 1001) of its own, so other tests keep theirs. */
    private static State.Goods addGoods(int id) {
        // Holds the state object's monitor while reading and changing the goods list, as
        // removeGoods and the later helpers do.
        synchronized (server.state()) {
            final Gson gson = new Gson();
            // A Gson round trip builds a new object from seed order 1001, so setting id, city and
            // is_rush below leaves the seed order unchanged.
            final State.Goods g = gson.fromJson(gson.toJson(server.state().goods(1001)), State.Goods.class);
            g.id = id;
            g.city = CITY;
            g.nickname = "测" + id;
            // 0 means not yet taken; a buy sets it to 1, and takenMeanwhile sets it by hand to
            // make the server refuse.
            g.is_rush = 0;
            server.state().goods.add(g);
            // The returned object is the one held in the server state, so a test can read or
            // change is_rush on it directly.
            return g;
        }
    }

    @After
    public void removeGoods() {
        synchronized (server.state()) {
            // Removes every added copy, including copies bought during the test.
            server.state().goods.removeIf(g -> CITY.equals(g.city));
        }
    }

    private static OrderDetailActivity detail(String id, boolean snatch) {
        // With the snatch flag true, the confirm dialog opens without a tap; tests that pass true
        // wait for the dialog, while tests that pass false must click snatch_order.
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("extra_home_loan_id", id).putExtra("extra_is_snatch_order", snatch);
        final OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Waits until no request is pending, so the fields are filled before anything is asserted.
        waitUntil(() -> !pending());
        return a;
    }

    /** The last dialog still showing that holds the given view. */
    private static Dialog dialogWith(int id) {
        // Shown dialogs stay in Robolectric's list after they close, so only those still showing
        // count; the last match wins, and null means none, which callers use as a wait condition.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                found = d;
            }
        }
        return found;
    }

    private static String dialogText(int id) {
        // The dialog must already be open; otherwise dialogWith returns null and this call throws.
        return text(dialogWith(id).getWindow().getDecorView(), id);
    }

    @Test
    public void detailShowsServerFieldsAndContactWaitsForPurchase() {
        login("13900050301", 1);
        final OrderDetailActivity a = detail("1002", false);
        final View root = a.getWindow().getDecorView();
        assertEquals("李先生", text(root, R.id.name));
        assertEquals("杭州市", text(root, R.id.city));
        assertEquals("5.00万", text(root, R.id.loan_amount));
        assertEquals("12月", text(root, R.id.time_length));
        // Before purchase the number is masked, and calling the customer only shows a toast and
        // starts no activity.
        assertEquals("138****1589", text(root, R.id.telephone));
        assertEquals("29岁", text(root, R.id.age));
        assertEquals("有", text(root, R.id.social_security));
        assertEquals("现金发放", text(root, R.id.income_type));
        assertEquals("无房产", text(root, R.id.have_house));
        assertEquals("1年逾期少于3次且少于90天", text(root, R.id.credit_card));
        click(a, R.id.call_phone);
        waitForToast("抢单成功后可联系客户!");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void snatchFromListBuysOrderIntoCustomers() {
        final State.Goods g = addGoods(5001);
        // With the verify city set to CITY the order list shows only the added order, which is why
        // waitRows expects one row.
        SPreferencesUtil.getInstance().setVerifyCity(CITY);
        final MainActivity main = openMain("13900050302", 1);
        waitRows(main, 1);
        tap(main.findViewById(R.id.snatch_order_recycler_view), "抢单");
        // started() returns the intent the list sent; Robolectric does not start activities on its
        // own, so the screen is built from that intent.
        final Intent intent = started(main, OrderDetailActivity.class);
        assertTrue(intent.getBooleanExtra("extra_is_snatch_order", false));
        final OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil(() -> dialogWith(R.id.order_price) != null);
        assertEquals("30极豆", dialogText(R.id.order_price));
        assertEquals("2张可用", dialogText(R.id.coupon_number));
        // With no coupon chosen the price paid equals the order price of 30, while the dialog
        // still reports two usable coupons.
        assertEquals("30", dialogText(R.id.pay_amount));
        click(dialogWith(R.id.order_price).findViewById(R.id.snatch_order));
        waitForToast("抢单成功，请去客户列表查看");
        assertTrue(a.isFinishing());
        final State.User user = server.user("13900050302");
        // The account starts at 100 (see takenMeanwhile), so a 30 purchase leaves 100 - 30 = 70.
        assertEquals(70, user.balance, 0);
        assertEquals(1, g.is_rush);
        // After the list reloads it still holds one row, now marked as taken.
        waitUntil(() -> !pending() && rows(main).size() == 1);
        // Lays out the views so the recycler binds the updated rows before isShown() is checked.
        layout(main.getWindow().getDecorView());
        assertTrue(find(main.findViewById(R.id.snatch_order_recycler_view), "已被抢").isShown());
        tap(main.findViewById(R.id.bottom_navigation), "客户");
        waitUntil(() -> !pending());
        final RecyclerView customers = main.findViewById(R.id.customer_recycler_view);
        layout(main.getWindow().getDecorView());
        assertTrue(find(customers, g.nickname + " | " + CITY).isShown());
    }

    @Test
    public void unverifiedAccountsGetTheirDialogs() {
        login("13900050303", 0);
        OrderDetailActivity a = detail("1002", false);
        // An unverified account gets a tip dialog instead of the confirm dialog, and confirming it
        // opens the ID-card verification screen.
        click(a, R.id.snatch_order);
        waitUntil(() -> dialogWith(R.id.tip_text) != null);
        assertEquals("您未完成信贷经理认证!", dialogText(R.id.tip_text));
        click(dialogWith(R.id.tip_text).findViewById(R.id.confirm));
        started(a, IDCardVerify1Activity.class);

        // Status 3 gives the failed-review message and status 2 the under-review one; confirming
        // the latter starts no activity.
        server.user("13900050303").advanced_kyc_status = 3;
        a = detail("1002", true);
        waitUntil(() -> dialogWith(R.id.tip_text) != null);
        assertEquals("您的信贷经理资格认证审核失败了，请重新认证!", dialogText(R.id.tip_text));
        dialogWith(R.id.tip_text).dismiss();

        server.user("13900050303").advanced_kyc_status = 2;
        a = detail("1002", true);
        waitUntil(() -> dialogWith(R.id.tip_text) != null);
        assertEquals("您的信贷经理资格认证正在审核中，请耐心等待!", dialogText(R.id.tip_text));
        click(dialogWith(R.id.tip_text).findViewById(R.id.confirm));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void lockedAndRemovedOrdersAreRefused() {
        login("13900050304", 1);
        // Seed order 1029 is refused as locked after a tap, and 1030 is refused as removed as soon
        // as it opens, with no confirm dialog.
        click(detail("1029", false), R.id.snatch_order);
        waitForToast("订单已锁定");
        detail("1030", true);
        waitForToast("订单已下架");
        assertNull(dialogWith(R.id.order_price));
    }

    /** Opens the coupon chooser from the confirm dialog and picks the coupon of that name. */
    private static void pickCoupon(OrderDetailActivity a, String name) {
        click(dialogWith(R.id.order_price).findViewById(R.id.choose_coupon));
        // The chooser was started for a result, so the request intent is kept to route the answer
        // back.
        final ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        final CouponEnableActivity c = Robolectric.buildActivity(CouponEnableActivity.class, pick.intent).setup().get();
        waitUntil(() -> !pending());
        // Using no coupon is refused with a toast, and the chooser stays open.
        click(c, R.id.use_immediately);
        waitForToast("请选择一张优惠券");
        layout(c.getWindow().getDecorView());
        View row = find(c.getWindow().getDecorView(), name);
        // Climbs from the matched text view to the row that is a direct child of the recycler,
        // where the row's checkbox lives.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.checkbox));
        click(c, R.id.use_immediately);
        assertTrue(c.isFinishing());
        // Delivers the chooser's result code and intent to the detail screen as its activity
        // result.
        shadowOf(a).receiveResult(pick.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /**
     * Returns the first coupon of this user with the given name, or null if there is none.
     */
    private static State.Coupon coupon(State.User user, String name) {
        for (State.Coupon c : server.state().coupons) {
            if (c.user_id == user.id && c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void pickedCouponLowersThePricePaid() {
        addGoods(5002);
        login("13900050305", 1);
        final OrderDetailActivity a = detail("5002", true);
        pickCoupon(a, "新人抢单券");
        assertEquals("-10极豆", dialogText(R.id.coupon_number));
        // A 10 coupon off a 30 order: 30 - 10 = 20.00, and the balance goes from 100 to 80.
        assertEquals("20.00", dialogText(R.id.pay_amount));
        click(dialogWith(R.id.order_price).findViewById(R.id.snatch_order));
        waitForToast("抢单成功，请去客户列表查看");
        final State.User user = server.user("13900050305");
        assertEquals(80, user.balance, 0);
        // A used coupon's status is "2"; in the cancelled test the coupon remains "1".
        assertEquals("2", coupon(user, "新人抢单券").status);
    }

    @Test
    public void cancelledSnatchForgetsThePickedCoupon() {
        addGoods(5003);
        login("13900050306", 1);
        final OrderDetailActivity a = detail("5003", true);
        pickCoupon(a, "新人抢单券");
        final Dialog confirm = dialogWith(R.id.order_price);
        // Closing the confirm dialog asks again; confirm on that prompt keeps the confirm dialog
        // open, and ignore closes both dialogs.
        click(confirm.findViewById(R.id.close));
        assertEquals("便宜不等人，请三思而行", dialogText(R.id.tip_text));
        click(dialogWith(R.id.tip_text).findViewById(R.id.confirm));
        assertTrue(confirm.isShowing());
        click(confirm.findViewById(R.id.close));
        click(dialogWith(R.id.tip_text).findViewById(R.id.ignore));
        assertFalse(confirm.isShowing());
        assertNull(dialogWith(R.id.tip_text));

        click(a, R.id.snatch_order);
        waitUntil(() -> dialogWith(R.id.order_price) != null);
        // Reopening shows the coupon count and the full price of 30 again, so the coupon picked
        // before the cancel is not applied.
        assertEquals("2张可用", dialogText(R.id.coupon_number));
        assertEquals("30", dialogText(R.id.pay_amount));
        click(dialogWith(R.id.order_price).findViewById(R.id.snatch_order));
        waitForToast("抢单成功，请去客户列表查看");
        final State.User user = server.user("13900050306");
        assertEquals(70, user.balance, 0);
        assertEquals("1", coupon(user, "新人抢单券").status);
    }

    @Test
    public void takenMeanwhileAndLowBalanceGetTheirDialogs() {
        final State.Goods taken = addGoods(5004);
        addGoods(5005);
        login("13900050307", 1);
        final OrderDetailActivity a = detail("5004", true);
        // Taking the order on the server after the dialog is open makes the buy fail at payment
        // time, and the balance stays at 100.
        taken.is_rush = 1;
        click(dialogWith(R.id.order_price).findViewById(R.id.snatch_order));
        waitForToast("订单已被抢");
        waitUntil(() -> !pending());
        assertEquals(100, server.user("13900050307").balance, 0);

        // A balance of 5 is below the order price of 30, so the buy is refused without charging,
        // and confirming opens the recharge screen.
        server.user("13900050307").balance = 5;
        final OrderDetailActivity b = detail("5005", true);
        click(dialogWith(R.id.order_price).findViewById(R.id.snatch_order));
        waitUntil(() -> dialogWith(R.id.tip_text) != null);
        assertEquals("糟糕，余额不足了，不能抢单!", dialogText(R.id.tip_text));
        assertEquals(5, server.user("13900050307").balance, 0);
        click(dialogWith(R.id.tip_text).findViewById(R.id.confirm));
        started(b, RechargeActivity.class);
    }
}
