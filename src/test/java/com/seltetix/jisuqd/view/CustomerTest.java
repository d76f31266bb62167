/*
 * Robolectric tests drive the customer tab of MainActivity and CustomerDetailActivity against a
 * stub server whose State each test seeds with orders. A test logs in a user, adds orders with a
 * goods id, a status and a payment time some milliseconds in the past, then opens the tab or a
 * detail screen. It waits until refreshing, load-more and OkGo calls have all settled, and only
 * then checks rows, toasts, dialogs and started intents. Every read or change of server state here
 * is made while holding the server.state() lock.
 */
package com.seltetix.jisuqd.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.lzy.okgo.OkGo;
import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.view.activity.CustomerDetailActivity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.WebViewActivity;
import com.seltetix.jisuqd.view.fragment.CustomerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Customers tab: bought customers by status, calling them, their detail and returns. */
public class CustomerTest extends AppTest {

    /**
     * Both fields are set by openTab; loaded() and pull(tab) read tab, so openTab must run before
     * them in each test.
     */
    private MainActivity main;
    private View tab;

    /**
     * Takes the id from nextId() and appends the order while holding the state lock, so creating
     * the id and adding the order happen as one step; the payment is always "20", which is what
     * the return dialog later shows as its amount.
     */
    private State.Order order(State.User u, int goods, int status, long agoMs) {
        synchronized (server.state()) {
            final State.Order o = new State.Order();
            o.id = server.state().nextId();
            o.user_id = u.id;
            o.goods_id = goods;
            o.status = status;
            o.payment = "20";
            // The payment time is now minus agoMs: 3600000 gives one hour ago, 0 gives just now,
            // and 2 * 86400000L gives two days ago, which the return-rule checks rely on.
            o.payment_time = State.iso(System.currentTimeMillis() - agoMs);
            server.state().orders.add(o);
            return o;
        }
    }

    /** Opens MainActivity and taps the 客户 tab; its first page has loaded on return. */
    private RecyclerView openTab() {
        // Both location permissions are granted before MainActivity is built, so its setup already
        // runs with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(find(main.findViewById(R.id.bottom_navigation), "客户"));
        // If no CustomerFragment is attached, tab keeps its old value, null in a fresh test, and
        // loaded() then fails on tab.findViewById.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerFragment) tab = f.getView();
        }
        return loaded();
    }

    private RecyclerView loaded() {
        final RecyclerView rv = tab.findViewById(R.id.customer_recycler_view);
        // All three conditions are needed because a page can come from pull-to-refresh or from
        // load-more, and the adapter can look idle while the response is still in flight.
        waitUntil(() -> !((SwipeRefreshLayout) tab.findViewById(R.id.refresh_layout)).isRefreshing()
                && adapter(rv).getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Loading && idleNet());
        return rv;
    }

    private static boolean idleNet() {
        // OkHttp counts only running calls here, not queued ones; zero means no request is
        // currently executing on OkGo's client.
        return OkGo.getClient().dispatcher().runningCallsCount() == 0;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /**
     * Scrolling and then idling lets the RecyclerView bind the holder; for a position that is not
     * laid out, findViewHolderForAdapterPosition returns null and the call fails.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsByStatusWithRefreshAndLoadMore() throws Exception {
        final State.User u = login("13900060001", 1);
        // Ten status-11 orders fill exactly one first page, and the status-20 order after them
        // forces a second page.
        for (int i = 0; i < 10; i++) order(u, 1001 + i, 11, 3600000);
        order(u, 1011, 20, 3600000);
        final RecyclerView rv = openTab();
        assertEquals(10, adapter(rv).getData().size());
        // Position 10 is one past the ten loaded rows, so it is the load-more item; showing it
        // requests the second page, and the returned view is discarded.
        row(rv, 10);
        loaded();
        assertEquals(11, adapter(rv).getData().size());
        assertEquals("王女士 | 杭州市", text(row(rv, 10), R.id.name_and_city));
        assertEquals(LoadMoreStatus.End, adapter(rv).getLoadMoreModule().getLoadMoreStatus());

        // The type2 filter lists only the ten status-11 orders, type3 only the status-20 one, and
        // type4 neither.
        click(tab.findViewById(R.id.type2));
        loaded();
        assertEquals(10, adapter(rv).getData().size());
        assertEquals("王女士 | 杭州市", text(row(rv, 9), R.id.name_and_city));

        click(tab.findViewById(R.id.type3));
        loaded();
        assertEquals(1, adapter(rv).getData().size());
        assertEquals(R.drawable.ic_customer_refund_verify, shadowOf(((ImageView) row(rv, 0)
                .findViewById(R.id.order_status)).getDrawable()).getCreatedFromResId());

        click(tab.findViewById(R.id.type4));
        loaded();
        assertEquals(0, adapter(rv).getData().size());
        // An empty list shows its message through the adapter's footer rather than as a row.
        assertEquals("客户有回应，订单有成交~", text(adapter(rv).getFooterLayout(), R.id.title_text));

        // An order added after the list has loaded appears only after a pull-to-refresh, which
        // also removes the empty footer.
        order(u, 1012, 21, 3600000);
        pull(tab);
        loaded();
        assertEquals(1, adapter(rv).getData().size());
        assertEquals(0, adapter(rv).getFooterLayoutCount());
    }

    /**
     * Builds the screen from the bundle made by setBundle but does not wait; callers wait through
     * loadedDetail or their own condition.
     */
    private static CustomerDetailActivity detail(int orderId) {
        return Robolectric.buildActivity(CustomerDetailActivity.class,
                new Intent().putExtras(CustomerDetailActivity.setBundle(orderId))).setup().get();
    }

    private static CustomerDetailActivity loadedDetail(CustomerDetailActivity d) {
        // A non-empty name is the sign that the detail response has been applied to the views.
        waitUntil(() -> idleNet() && !text(d.getWindow().getDecorView(), R.id.name).isEmpty());
        return d;
    }

    /**
     * Checks the whole dial flow: the confirm dialog shows the number, confirming closes it, and
     * the activity starts ACTION_DIAL with a "tel:" URI of that number.
     */
    private static void assertDials(android.app.Activity from, String mobile) {
        final Dialog dialog = latestDialog();
        assertEquals(mobile, text(dialog.getWindow().getDecorView(), R.id.tip_text));
        click(dialog.findViewById(R.id.confirm));
        assertFalse(dialog.isShowing());
        final Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + mobile, dial.getDataString());
    }

    @Test
    public void callsFromListAndDetail() {
        order(login("13900060002", 1), 1001, 11, 3600000);
        final RecyclerView rv = openTab();
        click(row(rv, 0).findViewById(R.id.contact_customer));
        // The expected number is the stub data for goods 1001, and the list and the detail must
        // show the same one.
        assertDials(main, "13809375836");
        click(row(rv, 0));
        final CustomerDetailActivity d = loadedDetail(openNext(main, CustomerDetailActivity.class));
        click(d, R.id.call_phone);
        assertDials(d, "13809375836");
    }

    @Test
    public void callChecks() {
        final State.User u = login("13900060003", 1);
        final State.Order inReview = order(u, 1001, 20, 3600000);
        // Goods id 0 gives an order with no phone, while the status-20 order stands for one that
        // is under review.
        final State.Order noPhone = order(u, 0, 11, 3600000);
        // Row 0 here is the order whose contact button gives the empty-phone toast, and no dialer
        // is started.
        click(row(openTab(), 0).findViewById(R.id.contact_customer));
        assertEquals("电话信息为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        final CustomerDetailActivity n = detail(noPhone.id);
        // loadedDetail waits on a non-empty name, which this order's detail need not fill, so the
        // wait uses the age field's suffix instead.
        waitUntil(() -> idleNet() && text(n.getWindow().getDecorView(), R.id.age).endsWith("岁"));
        // Clearing the list's toast makes sure the next assertion sees only the toast from the
        // detail click.
        ShadowToast.reset();
        click(n, R.id.call_phone);
        assertEquals("电话信息为空", ShadowToast.getTextOfLatestToast());
        final CustomerDetailActivity d = loadedDetail(detail(inReview.id));
        click(d, R.id.call_phone);
        assertEquals("客户状态异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void detailShowsServerFields() {
        final State.Order o = order(login("13900060004", 1), 1002, 11, 3600000);
        click(row(openTab(), 0));
        final View v = loadedDetail(openNext(main, CustomerDetailActivity.class)).getWindow().getDecorView();
        assertEquals("李先生", text(v, R.id.name));
        assertEquals(View.VISIBLE, v.findViewById(R.id.is_realname).getVisibility());
        // The apply time is the server's ISO payment time with "T" turned into a space and the "Z"
        // dropped.
        assertEquals("抢单时间:" + o.payment_time.replace("T", " ").replace("Z", ""), text(v, R.id.apply_time));
        assertEquals("5.00万", text(v, R.id.loan_amount));
        // Only the first three and last four digits of the phone are shown.
        assertEquals("138****1589", text(v, R.id.telephone));
        assertEquals("29岁", text(v, R.id.age));
        assertEquals("杭州市", text(v, R.id.city));
        assertEquals("有", text(v, R.id.social_security));
        assertEquals("连续缴费1年以上", text(v, R.id.provident_fund));
        assertEquals("20000", text(v, R.id.month_income));
        assertEquals("现金发放", text(v, R.id.income_type));
        assertEquals("1年逾期少于3次且少于90天", text(v, R.id.credit_card));
        assertEquals("无房产", text(v, R.id.have_house));
        assertEquals("全款车", text(v, R.id.have_cart));
        assertEquals("—", text(v, R.id.zhima));
        assertEquals("H5", text(v, R.id.source));
        assertTrue(v.findViewById(R.id.return_order).isEnabled());
    }

    @Test
    public void returnPutsOrderInReview() throws Exception {
        final State.Order o = order(login("13900060005", 1), 1003, 11, 3600000);
        final RecyclerView rv = openTab();
        // The row's refund button opens the detail screen, the same as tapping the row.
        click(row(rv, 0).findViewById(R.id.refund));
        final CustomerDetailActivity d = loadedDetail(openNext(main, CustomerDetailActivity.class));
        click(d, R.id.return_order);
        final Dialog dialog = latestDialog();
        final View dv = dialog.getWindow().getDecorView();
        // "20元" comes from the payment "20" that order() always sets.
        assertEquals("20元", text(dv, R.id.amount));
        assertEquals("退单审核通过后开始计时，7天有效期", text(dv, R.id.coupon_date));
        click(dv.findViewById(R.id.agreement));
        final Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("退单协议", web.getStringExtra("extra_title"));
        assertEquals("http://m.app.example/activity/#/chargeback/agreement", web.getStringExtra("extra_url"));

        // The checks run in a fixed order: first the agreement box, then a reason, and only when
        // both pass does the dialog close.
        click(dv.findViewById(R.id.return_order));
        assertEquals("是否同意退单协议", ShadowToast.getTextOfLatestToast());
        click(dv.findViewById(R.id.agreement_checkbox));
        click(dv.findViewById(R.id.return_order));
        assertEquals("请选择一个退单原因", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        click(find(dv, "客户无贷款需求"));
        click(dv.findViewById(R.id.return_order));
        assertFalse(dialog.isShowing());
        // A disabled return button is the sign that the server accepted the return.
        waitUntil(() -> idleNet() && !d.findViewById(R.id.return_order).isEnabled());
        synchronized (server.state()) {
            assertEquals(20, o.status);
            // Choosing the reason shown here stores reason_id "2" on the order.
            assertEquals("2", o.reason_id);
        }
        // No pull here: the icon check only passes if the tab reloaded by itself after the return.
        loaded();
        assertEquals(R.drawable.ic_customer_refund_verify, shadowOf(((ImageView) row(rv, 0)
                .findViewById(R.id.order_status)).getDrawable()).getCreatedFromResId());
        synchronized (server.state()) {
            // Moving the order to status 22 straight in the state and refreshing leaves the row
            // with no status drawable.
            o.status = 22;
        }
        pull(tab);
        loaded();
        assertNull(((ImageView) row(rv, 0).findViewById(R.id.order_status)).getDrawable());
    }

    /**
     * Both values are written as strings into the seeded cancel rules; going by the toasts they
     * are seconds, so "7200" is two hours and "86400" is 24 hours.
     */
    private void rules(String gt, String lt) {
        synchronized (server.state()) {
            server.state().seed.cancel_rules.addProperty("cancel_gt_time", gt);
            server.state().seed.cancel_rules.addProperty("cancel_lt_time", lt);
        }
    }

    private static void refused(CustomerDetailActivity d, String toast) {
        click(d, R.id.return_order);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnChecks() {
        final State.User u = login("13900060006", 1);
        // The four orders differ in one property each: lent is marked as lent, fresh is paid just
        // now, old two days ago, and locked carries cancel_flag "false".
        final State.Order lent = order(u, 1004, 11, 3600000), fresh = order(u, 1005, 11, 0),
                old = order(u, 1006, 11, 2 * 86400000L), locked = order(u, 1007, 11, 3600000);
        lent.is_lend = 1;
        locked.cancel_flag = "false";
        // Row 3 is the lent order, which was added first, and it is refused from the list before
        // any detail opens.
        click(row(openTab(), 3).findViewById(R.id.refund));
        assertEquals("已放款不能退单", ShadowToast.getTextOfLatestToast());
        refused(loadedDetail(detail(lent.id)), "已放款不能退单");
        refused(loadedDetail(detail(old.id)), "抢单超过24个小时后不能退单");
        // An order with no payment time is refused with the same over-24-hours message.
        final State.Order noTime = order(u, 1008, 11, 0);
        synchronized (server.state()) {
            noTime.payment_time = null;
        }
        refused(loadedDetail(detail(noTime.id)), "抢单超过24个小时后不能退单");
        final CustomerDetailActivity l = loadedDetail(detail(locked.id));
        // The locked order's button is disabled, yet clicking it still produces the refusal toast.
        assertFalse(l.findViewById(R.id.return_order).isEnabled());
        refused(l, "订单不允许退单");
        try {
            // With a 7200-second minimum, fresh (0 seconds old) is too young; with "0" and
            // "2592000" (30 days), old at 172800 seconds passes and the dialog opens with no
            // toast.
            rules("7200", "86400");
            refused(loadedDetail(detail(fresh.id)), "抢单后2个小时内不能退单");
            rules("0", "2592000");
            final CustomerDetailActivity d = loadedDetail(detail(old.id));
            ShadowToast.reset();
            click(d, R.id.return_order);
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals("20元", text(latestDialog().getWindow().getDecorView(), R.id.amount));
        } finally {
            // The finally block puts back "0" and "86400" even when an assertion fails, so the
            // checks after it run under the 24-hour rule.
            rules("0", "86400");
        }
        final CustomerDetailActivity d = loadedDetail(detail(fresh.id));
        click(d, R.id.return_order);
        final View dv = latestDialog().getWindow().getDecorView();
        click(dv.findViewById(R.id.agreement_checkbox));
        click(find(dv, "其他"));
        synchronized (server.state()) {
            // The order is marked as lent only after the dialog is filled in, so the refusal can
            // only come from the server at submit time, and the status stays 11.
            fresh.is_lend = 1;
        }
        click(dv.findViewById(R.id.return_order));
        waitForToast("已放款不能退单");
        assertEquals(11, fresh.status);

        // Order id 0 is refused right away with the parameter-error toast, and the screen
        // finishes.
        final CustomerDetailActivity none = detail(0);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
