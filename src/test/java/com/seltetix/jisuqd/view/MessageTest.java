/*
 * Tests of the message tab run against the stub server's messages for a freshly logged-in account.
 * openTab sets the main, tab, rv and user fields that every helper reads, so it must run first in
 * each test. add, seeded and remove change the server's message list under the state lock. row
 * scrolls to a data index, shifted past the adapter's header views, and loaded waits until no OkGo
 * call runs and load-more has stopped loading.
 */
package com.seltetix.jisuqd.view;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.lzy.okgo.OkGo;
import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.OrderDetailActivity;
import com.seltetix.jisuqd.view.activity.WebViewActivity;
import com.seltetix.jisuqd.view.fragment.MessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Messages tab: messages by type, and opening one marks it read. */
public class MessageTest extends AppTest {

    private MainActivity main;
    private View tab;
    private RecyclerView rv;

    /**
     * add and seeded match messages by this account's id, so other accounts' messages never
     * interfere.
     */
    private State.User user;

    /** Logs in a new account (with the seed's four messages), opens MainActivity and its 消息 tab. */
    private void openTab(String mobile) {
        user = login(mobile, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the tab label found through CustomerTest.find directly, without laying the screen
        // out first.
        click(CustomerTest.find(main.findViewById(R.id.bottom_navigation), "消息"));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) tab = f.getView();
        }
        rv = tab.findViewById(R.id.messageRv);
        loaded();
    }

    private void loaded() {
        // Both conditions are required: no running OkGo call, and a load-more status other than
        // Loading.
        waitUntil(() -> OkGo.getClient().dispatcher().runningCallsCount() == 0
                && adapter().getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Loading);
    }

    private BaseQuickAdapter<?, ?> adapter() {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private View row(int position) {
        // Adapter positions count header views first, so the data index is shifted by
        // getHeaderLayoutCount(). Scrolling and idling first make the holder exist; otherwise
        // findViewHolderForAdapterPosition could return null.
        rv.scrollToPosition(position + adapter().getHeaderLayoutCount());
        idle();
        return rv.findViewHolderForAdapterPosition(position + adapter().getHeaderLayoutCount()).itemView;
    }

    private State.Message add(int type, String title, String action, String data) {
        synchronized (server.state()) {
            final State.Message m = new State.Message();
            // The message gets a fresh id and a created_at of the current time, and it is built
            // and added inside the state lock.
            m.id = server.state().nextId();
            m.user_id = user.id;
            m.type = type;
            m.title = title;
            m.action = action;
            m.action_data = data;
            m.created_at = State.plain(System.currentTimeMillis());
            server.state().messages.add(m);
            return m;
        }
    }

    private State.Message seeded(String title) {
        synchronized (server.state()) {
            for (State.Message m : server.state().messages) {
                // Returns the first of this user's messages with that title, or null if none
                // matches.
                if (m.user_id == user.id && m.title.equals(title)) return m;
            }
        }
        return null;
    }

    private void remove(State.Message m) {
        synchronized (server.state()) {
            server.state().messages.remove(m);
        }
    }

    private String badge() {
        // The badge is read as the second child of the bottom navigation's third child; a badge
        // that is not VISIBLE reads as "".
        final TextView b = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation))
                .getChildAt(2)).getChildAt(1);
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    private int unread(int position) {
        return row(position).findViewById(R.id.unread).getVisibility();
    }

    @Test
    public void messagesByTypeWithRefreshAndLoadMore() throws Exception {
        openTab("13900060101");
        // The 14 notices are added after the first load, so the list shown still has the first
        // type's 2 rows.
        for (int i = 0; i < 14; i++) add(1, "通知" + i, "", "");
        assertEquals(2, adapter().getData().size());
        assertEquals("优质客户推荐", text(row(0), R.id.title));
        assertEquals("新人专享100极豆已到账，点击查看活动详情。", text(row(1), R.id.content));
        assertEquals(View.VISIBLE, unread(1));

        click(tab.findViewById(R.id.type2));
        loaded();
        // 14 added notices plus one seeded message fill 15 rows. row(15) scrolls past the last
        // row, which fetches the 16th, after which load-more reports End.
        assertEquals(15, adapter().getData().size());
        assertEquals("系统维护通知", text(row(14), R.id.title));
        assertEquals(View.GONE, unread(14));
        row(15);
        loaded();
        assertEquals(16, adapter().getData().size());
        assertEquals("欢迎加入极速抢单", text(row(15), R.id.title));
        assertEquals(View.VISIBLE, unread(15));
        assertEquals(LoadMoreStatus.End, adapter().getLoadMoreModule().getLoadMoreStatus());

        add(1, "新通知", "", "");
        CustomerTest.pull(tab);
        loaded();
        // A pull refresh starts again from the first page: 15 rows, with the newest notice first.
        assertEquals(15, adapter().getData().size());
        assertEquals("新通知", text(row(0), R.id.title));

        remove(seeded("新人福利"));
        remove(seeded("优质客户推荐"));
        click(tab.findViewById(R.id.type1));
        loaded();
        // With both seeded messages of the first type removed on the server, reloading that type
        // leaves no data, and the header shows the empty text.
        assertEquals(0, adapter().getData().size());
        assertEquals("暂无消息数据！", text(adapter().getHeaderLayout(), R.id.title_text));
    }

    @Test
    public void openingMessagesMarksThemRead() {
        openTab("13900060102");
        // The badge starts at 3. Opening row 1 starts WebViewActivity with the stored token
        // appended to the url, and the badge falls to 2 once the server marks the message read.
        waitUntil(() -> badge().equals("3"));
        click(row(1));
        final Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新人福利", web.getStringExtra("extra_title"));
        assertEquals("http://m.app.example/activity/#/newcomer?token=" + SPreferencesUtil.getInstance().getToken(),
                web.getStringExtra("extra_url"));
        waitUntil(() -> badge().equals("2"));
        assertEquals(1, seeded("新人福利").status);
        assertEquals(View.GONE, unread(1));

        click(row(0));
        // Row 0 opens OrderDetailActivity instead, and the badge falls to 1.
        openNext(main, OrderDetailActivity.class);
        waitUntil(() -> badge().equals("1"));
        assertEquals(1, seeded("优质客户推荐").status);
        assertEquals(View.GONE, unread(0));
    }

    @Test
    public void openChecks() {
        openTab("13900060103");
        // The message's action data "{oops" is not valid JSON. Switching type and back reloads the
        // list so the new message is row 0. Opening it starts no screen, yet the server still
        // marks it read.
        final State.Message bad = add(0, "坏消息", "h5_detail", "{oops");
        click(tab.findViewById(R.id.type2));
        loaded();
        click(tab.findViewById(R.id.type1));
        loaded();
        click(row(0));
        loaded();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, bad.status);

        remove(seeded("新人福利"));
        // The row stays in the list after its message is removed from the server, so opening it
        // toasts "消息不存在" and leaves it unread.
        click(row(2));
        waitForToast("消息不存在");
        assertEquals(View.VISIBLE, unread(2));

        click(tab.findViewById(R.id.type2));
        loaded();
        remove(seeded("系统维护通知"));
        // Toasts are reset first, so a null latest toast shows that opening this removed message
        // in the second type raises no toast.
        ShadowToast.reset();
        click(row(0));
        loaded();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
