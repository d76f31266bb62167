/*
 * Tests of the coupon, transaction-record and invitation screens, each reached from the Mine tab.
 * Each test first seeds extra rows for a fresh account inside the state lock. openFromMine reuses
 * MineTest.openMine, so MineTest.mainCtl still holds that MainActivity when the coupon test sends
 * it an intent. The expected numbers are adapter item counts, not data sizes. loadMore scrolls to
 * the last adapter position to fetch the next page.
 */
package com.seltetix.jisuqd.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.view.activity.CouponActivity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.MyFriendsActivity;
import com.seltetix.jisuqd.view.activity.TransitionRecordActivity;
import com.seltetix.jisuqd.view.fragment.HomeFragment;
import com.seltetix.jisuqd.view.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons, transaction records and invitations, reached from the Mine tab. */
public class MineListsTest extends AppTest {

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * The holder must already exist, which is why callers scroll first when a position may be off
     * screen.
     */
    static View row(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String row(RecyclerView rv, int pos, int id) {
        return text(row(rv, pos), id);
    }

    /** Scrolls to the end, where the adapter asks for the next page. */
    static void loadMore(RecyclerView rv) {
        // getItemCount() - 1 is the last adapter position, which may be a footer rather than a
        // data row.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
    }

    /**
     * Clicks the view with id row in the Mine tab, then uses openNext to create the activity of
     * cls that the click started.
     */
    static <T extends Activity> T openFromMine(int row, Class<T> cls) {
        MainActivity main = MineTest.openMine();
        click(main, row);
        return openNext(main, cls);
    }

    @Test
    public void couponsByStatusWithLoadMoreAndUse() {
        State.User u = login("13900070101", 1);
        synchronized (server.state()) {
            // Eight extra coupons, each with value "6"; the newest, 券7, comes first and its value
            // shows as "6.00元".
            for (int i = 0; i < 8; i++) server.state().addCoupon(u, "券" + i, "满减", "6", 1, 10);
        }
        CouponActivity c = openFromMine(R.id.ll_coupon, CouponActivity.class);
        RecyclerView rv = list(c, R.id.coupon_recycler_view);
        // The first page gives 11 items, and loadMore brings the count to 13.
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("券7", row(rv, 0, R.id.coupon_name));
        assertEquals("6.00元", row(rv, 0, R.id.amount));
        assertEquals("满减", row(rv, 0, R.id.coupon_desc));
        assertTrue(row(rv, 0, R.id.coupon_date).startsWith("有效期:"));
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.status).getVisibility());
        loadMore(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 13);

        // type2 shows the empty text, and type3 lists the expired coupon, whose status view is
        // visible and whose tap starts nothing.
        click(c, R.id.type2);
        waitUntil(() -> MineTest.find(rv, "暂无优惠券数据！") != null);
        click(c, R.id.type3);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("过期抢单券", row(rv, 0, R.id.coupon_name));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.status).getVisibility());
        click(row(rv, 0));
        assertNull(shadowOf(c).getNextStartedActivity());

        click(c, R.id.type1);
        // Tapping a usable coupon starts MainActivity. Delivering that intent to mainCtl must
        // leave Home visible and Mine hidden.
        waitUntil(() -> rv.getAdapter().getItemCount() == 11 && rv.findViewHolderForAdapterPosition(0) != null);
        click(row(rv, 0));
        Intent home = shadowOf(c).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MineTest.mainCtl.newIntent(home);
        idle();
        for (Fragment f : MineTest.mainCtl.get().getSupportFragmentManager().getFragments()) {
            // Only the Home and Mine fragments are checked: isHidden() must be true exactly for
            // Mine.
            if (f instanceof HomeFragment || f instanceof MineFragment) assertEquals(f instanceof MineFragment, f.isHidden());
        }
    }

    @Test
    public void recordsByTypeWithLoadMore() {
        State.User u = login("13900070102", 1);
        synchronized (server.state()) {
            // The 22 recharges carry amounts +100 to +121, and one trade of type 0 is added. The
            // list puts 充值21 with +121 first.
            for (int i = 0; i < 22; i++) server.state().addTrade(u, 1, "充值" + i, "+" + (i + 100));
            server.state().addTrade(u, 0, "抢单", "-30");
        }
        TransitionRecordActivity r = openFromMine(R.id.transition_record, TransitionRecordActivity.class);
        RecyclerView rv = list(r, R.id.transition_record_recycler_view);
        waitUntil(() -> rv.getAdapter().getItemCount() == 21);
        assertEquals("充值21", row(rv, 0, R.id.title));
        assertEquals("+121", row(rv, 0, R.id.amount));
        assertTrue(row(rv, 0, R.id.created_at).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        loadMore(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 23);
        // right_view switches to the other record type. There, the 抢单 trade shows first and the
        // tab markers swap visibility.
        click(r, R.id.right_view);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("抢单", row(rv, 0, R.id.title));
        assertEquals("-30", row(rv, 0, R.id.amount));
        assertEquals(View.VISIBLE, r.findViewById(R.id.right_tab).getVisibility());
        assertEquals(View.INVISIBLE, r.findViewById(R.id.left_tab).getVisibility());

        // A second fresh account with no added trades must show the empty-record text.
        login("13900070103", 1);
        TransitionRecordActivity empty = Robolectric.buildActivity(TransitionRecordActivity.class).setup().get();
        waitUntil(() -> MineTest.find(list(empty, R.id.transition_record_recycler_view), "暂无交易记录！") != null);
    }

    @Test
    public void invitationsWithLoadMore() {
        State.User u = login("13900070104", 1);
        synchronized (server.state()) {
            for (int i = 0; i < 14; i++) {
                State.Invite inv = new State.Invite();
                // The masked numbers run from 150****0010 to 150****0023, so the last invite added
                // (i = 13) ends in 0023.
                inv.register_mobile = "150****00" + (10 + i);
                u.invites.add(inv);
            }
        }
        MyFriendsActivity f = openFromMine(R.id.inviteRecord, MyFriendsActivity.class);
        assertEquals("邀请记录", MineTest.t(f, R.id.title_text));
        RecyclerView rv = list(f, R.id.customer_recycler_view);
        waitUntil(() -> rv.getAdapter().getItemCount() == 16);
        // Row 0 comes from the seed data, with index 1, kyc and count shown as 是. Row 1 shows 否
        // for both.
        assertEquals("1", row(rv, 0, R.id.tv_index));
        assertEquals("139****1234", row(rv, 0, R.id.tv_invite_mobile));
        assertEquals("2024-05-01 10:00:00", row(rv, 0, R.id.tv_created_at));
        assertEquals("是", row(rv, 0, R.id.tv_advanced_kyc_status));
        assertEquals("是", row(rv, 0, R.id.tv_count));
        assertEquals("否", row(rv, 1, R.id.tv_advanced_kyc_status));
        assertEquals("否", row(rv, 1, R.id.tv_count));
        loadMore(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 18);
        rv.scrollToPosition(16);
        idle();
        // Position 16 holds the 17th invitation, the last one added, which is only reached after
        // load-more.
        assertEquals("17", row(rv, 16, R.id.tv_index));
        assertEquals("150****0023", row(rv, 16, R.id.tv_invite_mobile));
    }
}
