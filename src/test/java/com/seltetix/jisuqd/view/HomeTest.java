/*
 * Robolectric tests drive the home tab of MainActivity against the stub server's goods pool. They
 * cover paging and refreshing, the order-type tabs, choosing a city through ProvinceActivity and
 * CityActivity, the filter drawer with its stored preferences, the banner and icon links, and the
 * verify footer for an unverified account. Expected row counts come from poolSize, which applies
 * the same filters to the server's goods, so the checks stay correct if the seed data changes.
 */
package com.seltetix.jisuqd.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.HomeLoan;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.CityActivity;
import com.seltetix.jisuqd.view.activity.IDCardVerify1Activity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.OrderDetailActivity;
import com.seltetix.jisuqd.view.activity.ProvinceActivity;
import com.seltetix.jisuqd.view.activity.RechargeActivity;
import com.seltetix.jisuqd.view.activity.WebViewActivity;
import com.seltetix.jisuqd.view.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13-J18: the Home tab's order list, tabs, city, filters, links and verify footer. */
public class HomeTest extends MainBase {

    /**
     * Counts stub goods that pass every filter: navType 0 means any tab, a null city any city, the
     * amount and age bounds are inclusive, and car requires g.car > 1. For example, poolSize(2,
     * null, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE, false) counts every goods item whose
     * nav_type is 2.
     */
    private static int poolSize(int navType, String city, int minAmount, int maxAmount, int minAge, int maxAge, boolean car) {
        int n = 0;
        synchronized (server.state()) {
            for (State.Goods g : server.state().goods) {
                if ((navType == 0 || g.nav_type == navType) && (city == null || city.equals(g.city))
                        && g.amount >= minAmount && g.amount <= maxAmount && g.age >= minAge && g.age <= maxAge
                        && (!car || g.car > 1)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * A verified user (status 1) gets the list, and ten rows mean the first page has loaded.
     */
    private MainActivity verifiedHome(String mobile) {
        final MainActivity main = openMain(mobile, 1);
        waitRows(main, 10);
        return main;
    }

    @Test
    public void verifiedAccountBrowsesPagesAndRefreshes() {
        final MainActivity main = verifiedHome("13900050201");
        final View root = main.getWindow().getDecorView();
        layout(root);
        final HomeLoan first = rows(main).get(0);
        assertNotNull(find(root, first.getNickname() + " | " + first.getCity()));
        // The tall screen shows the list's end, which loads the next pages.
        waitUntil(() -> rows(main).size() >= 20 && !pending());
        // Rows follow the server's goods order: the first row is unchanged, and row 10 is goods
        // item 10.
        assertEquals(first.getId(), rows(main).get(0).getId());
        assertEquals(String.valueOf(server.state().goods.get(10).id), rows(main).get(10).getId());
        // Calling onRefresh directly brings the list back to a single page of ten rows.
        fragment(main, HomeFragment.class).onRefresh();
        waitRows(main, 10);

        tap(root, first.getNickname() + " | " + first.getCity());
        final Intent detail = started(main, OrderDetailActivity.class);
        assertEquals(first.getId(), detail.getStringExtra("extra_home_loan_id"));
        // The default passed here is true, so the check only passes if the screen explicitly sends
        // false.
        assertFalse(detail.getBooleanExtra("extra_is_snatch_order", true));
    }

    @Test
    public void unreachableServerLeavesHomeWithoutTabs() {
        System.setProperty("jisuqd.api.base", "http://127.0.0.1:1");
        final MainActivity main = openMain("13900050208", 1);
        // Three rounds of waiting and idling are needed because the banner, icon and tab requests
        // each fail one after the other.
        for (int step = 0; step < 3; step++) { // banner, icons, then the tabs fail in turn
            waitUntil(() -> !pending());
            idle();
        }
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tableLayout)).getTabCount());
    }

    @Test
    public void unverifiedAccountSeesVerifyFooter() {
        // Status 0 is an unverified account, which gets no rows and only the verify footer.
        final MainActivity main = openMain("13900050202", 0);
        waitUntil(() -> main.findViewById(R.id.go_verify) != null);
        assertTrue(rows(main).isEmpty());
        click(main.findViewById(R.id.go_verify));
        started(main, IDCardVerify1Activity.class);
    }

    @Test
    public void orderTabReloadsForItsType() {
        final MainActivity main = verifiedHome("13900050203");
        final TabLayout tabs = main.findViewById(R.id.tableLayout);
        assertEquals("秒杀单", tabs.getTabAt(2).getText().toString());
        click(tabs.getTabAt(2).view);
        // Every row after switching tabs must belong to nav type 2, and the count must match the
        // pool for that type.
        waitRows(main, poolSize(2, null, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE, false));
        for (HomeLoan row : rows(main)) {
            assertEquals(2, server.state().goods(Integer.parseInt(row.getId())).nav_type);
        }
    }

    @Test
    public void cityPickedThroughProvinceAndCityReloadsList() {
        final MainActivity main = verifiedHome("13900050204");
        click(main, R.id.address_view);
        final ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProvinceActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Results are passed back by hand with receiveResult, from CityActivity to
        // ProvinceActivity and then to MainActivity, each using the intent that started the
        // screen.
        final ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class, pick.intent).setup().get();
        waitUntil(() -> !pending());
        tap(province, "全国");
        tap(province, "浙江省");
        final Intent cityIntent = shadowOf(province).getNextStartedActivityForResult().intent;
        final CityActivity city = Robolectric.buildActivity(CityActivity.class, cityIntent).setup().get();
        waitUntil(() -> !pending());
        tap(city, "宁波市");
        assertTrue(city.isFinishing());
        shadowOf(province).receiveResult(cityIntent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertTrue(province.isFinishing());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(province).getResultIntent());
        assertEquals("宁波市", text(main.getWindow().getDecorView(), R.id.city_name));
        // The chosen city is also kept in preferences, and the list reloads with only that city's
        // goods.
        assertEquals("宁波市", SPreferencesUtil.getInstance().getVerifyCity());
        waitRows(main, poolSize(0, "宁波市", 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE, false));
        for (HomeLoan row : rows(main)) {
            assertEquals("宁波市", row.getCity());
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void fill(Activity a, String amountMin, String amountMax, String ageMin, String ageMax) {
        type(a, R.id.amount_scope_lower, amountMin);
        type(a, R.id.amount_scope_higher, amountMax);
        type(a, R.id.age_scope_lower, ageMin);
        type(a, R.id.age_scope_higher, ageMax);
    }

    @Test
    public void filterDrawerChecksRangesAppliesAndResets() {
        final MainActivity main = verifiedHome("13900050205");
        click(main, R.id.filter);
        // The bad amount range is refused first, then the bad age range, and amount_max staying 0
        // shows that no filter was stored.
        fill(main, "20", "10", "", "");
        click(main, R.id.confirm);
        waitForToast("金额范围有误");
        fill(main, "10", "20", "40", "30");
        click(main, R.id.confirm);
        waitForToast("年龄范围有误");
        assertEquals(0, SPreferencesUtil.getInstance().getInt("amount_max", 0));

        fill(main, "10", "20", "20", "40");
        tap(main.findViewById(R.id.customer_state_grid_view), "有车产");
        click(main, R.id.confirm);
        // The amounts are typed in units of ten thousand, so "10" to "20" filter 100000 to 200000,
        // while preferences keep the typed 20 and the age 40 as entered.
        waitRows(main, poolSize(0, null, 100000, 200000, 20, 40, true));
        for (HomeLoan row : rows(main)) {
            assertTrue(row.getAmount() >= 100000 && row.getAmount() <= 200000);
        }
        assertEquals(20, SPreferencesUtil.getInstance().getInt("amount_max", 0));
        assertEquals(40, SPreferencesUtil.getInstance().getInt("age_max", 0));
        assertEquals("有车产", SPreferencesUtil.getInstance().getString("qualifications", ""));

        // Reset reloads the plain first page and clears both the drawer fields and the stored
        // filters.
        click(main, R.id.reset);
        waitRows(main, 10);
        assertEquals("", text(main.getWindow().getDecorView(), R.id.amount_scope_higher));
        assertEquals(0, SPreferencesUtil.getInstance().getInt("amount_max", -1));
        assertEquals("", SPreferencesUtil.getInstance().getString("qualifications", null));
    }

    @Test
    public void bannerCarouselAndIconsOpenTheirLinks() {
        final MainActivity main = verifiedHome("13900050206");
        final View root = main.getWindow().getDecorView();
        final List<String> opened = new ArrayList<>();
        final View banner = main.findViewById(R.id.home_banner);
        layout(root);
        // The first link comes from the home_banner image and the second from the first page in
        // the carousel's pager.
        click(banner.findViewById(R.id.iv));
        opened.add(started(main, WebViewActivity.class).getStringExtra("extra_url"));
        final android.view.ViewGroup pager = (android.view.ViewGroup) ((android.view.ViewGroup)
                main.findViewById(R.id.xbanner)).getChildAt(0);
        click(pager.getChildAt(0));
        opened.add(started(main, WebViewActivity.class).getStringExtra("extra_url"));
        assertEquals(java.util.Arrays.asList("http://m.app.example/activity/#/newcomer",
                "http://m.app.example/activity/#/invite"), opened);

        assertEquals("充值", text(root, R.id.tv_title_one));
        // The first two icons open in-app screens, and the third opens a web page.
        click(main, R.id.menu_one);
        started(main, RechargeActivity.class);
        click(main, R.id.menu_two);
        started(main, IDCardVerify1Activity.class);
        click(main, R.id.menu_thr);
        assertEquals("http://m.app.example/activity/#/guide",
                started(main, WebViewActivity.class).getStringExtra("extra_url"));
    }
}
