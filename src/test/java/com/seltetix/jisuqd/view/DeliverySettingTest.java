/*
 * Robolectric tests drive DeliverySettingActivity, the dispatch settings screen, against the stub
 * server's per-user Distribute record. The on/off switch writes its status to the server straight
 * away, while the city, amount and age ranges, daily count and tags are only sent when confirm
 * passes every input check. The city is picked by answering the screen's ProvinceActivity request
 * with a fake result instead of running that screen. Reopening the screen shows that saved values
 * load back, and reset or switching off clears the fields without saving them.
 */
package com.seltetix.jisuqd.view;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.City;
import com.seltetix.jisuqd.view.activity.DeliverySettingActivity;
import com.seltetix.jisuqd.view.activity.ProvinceActivity;
import com.seltetix.jisuqd.view.widget.SwitchButton;
import com.seltetix.jisuqd.view.widget.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import stubserver.State;

import static android.app.Activity.RESULT_OK;
import static com.seltetix.jisuqd.view.MineTest.t;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dispatch (派单) settings, reached from the Mine tab. */
public class DeliverySettingTest extends AppTest {

    /**
     * The screen shows a dialog while its first load runs, so waiting for it to close means the
     * settings have arrived or the load has failed.
     */
    private static DeliverySettingActivity open() {
        DeliverySettingActivity d = Robolectric.buildActivity(DeliverySettingActivity.class).setup().get();
        waitUntil(() -> !latestDialog().isShowing());
        return d;
    }

    private static boolean on(DeliverySettingActivity d) {
        return ((SwitchButton) d.findViewById(R.id.status)).isChecked();
    }

    private static void type(DeliverySettingActivity d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    /**
     * Checks that the city picker is started for a result with the whole-country option off, then
     * answers that request with a City that has only its name set.
     */
    private static void city(DeliverySettingActivity d, String name) {
        click(d, R.id.cityView);
        Intent i = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(ProvinceActivity.class.getName(), i.getComponent().getClassName());
        assertFalse(i.getBooleanExtra(ProvinceActivity.EXTRA_WHOLE_COUNTRY, true));
        City c = new Gson().fromJson("{\"name\":\"" + name + "\"}", City.class);
        shadowOf(d).receiveResult(i, RESULT_OK, new Intent().putExtra("extra_select_city", c));
    }

    /**
     * Tags are the flow layout's children, so pos is a child index starting at 0.
     */
    private static void tag(DeliverySettingActivity d, int flow, int pos) {
        click(((ViewGroup) d.findViewById(flow)).getChildAt(pos));
    }

    private static void save(DeliverySettingActivity d, String toast) {
        click(d, R.id.confirm);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchOnChooseSaveAndReopen() {
        State.User u = login("13900070301", 1);
        DeliverySettingActivity d = MineListsTest.openFromMine(R.id.deliverySetting, DeliverySettingActivity.class);
        waitUntil(() -> !latestDialog().isShowing());
        assertFalse(on(d));
        click(d, R.id.statusView);
        // The switch is saved before confirm, so the wait watches the server record rather than
        // the screen.
        waitUntil(() -> u.distribute.status == 1);
        assertTrue(on(d));
        city(d, "杭州市");
        assertEquals("杭州市", t(d, R.id.city_name));
        type(d, R.id.amount_scope_lower, "5");
        type(d, R.id.amount_scope_higher, "20");
        type(d, R.id.age_scope_lower, "22");
        type(d, R.id.age_scope_higher, "45");
        // The count starts at 0, so three adds and one less leave 2.
        click(d, R.id.add);
        click(d, R.id.add);
        click(d, R.id.add);
        click(d, R.id.less);
        assertEquals("2", t(d, R.id.deliveryCount));
        // Income tags at positions 0 and 2 are saved as "1,3", and condition tag 1 as "2": each
        // position plus one, joined with commas.
        tag(d, R.id.incomeTypeTfl, 0);
        tag(d, R.id.incomeTypeTfl, 2);
        tag(d, R.id.conditionTfl, 1);
        click(d, R.id.confirm);
        waitForToast("修改成功");
        assertTrue(d.isFinishing());
        State.Distribute s = u.distribute;
        assertEquals(Arrays.asList(1, "杭州市", 5, 20, 22, 45, 2, "1,3", "2"),
                Arrays.asList(s.status, s.city, s.min_amount, s.max_amount, s.min_age, s.max_age, s.max_count, s.income_type, s.label));

        DeliverySettingActivity again = open();
        assertTrue(on(again));
        assertEquals("杭州市", t(again, R.id.city_name));
        assertEquals(Arrays.asList("5", "20", "22", "45", "2"), Arrays.asList(t(again, R.id.amount_scope_lower),
                t(again, R.id.amount_scope_higher), t(again, R.id.age_scope_lower), t(again, R.id.age_scope_higher),
                t(again, R.id.deliveryCount)));
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), ((TagFlowLayout) again.findViewById(R.id.incomeTypeTfl)).getSelectedList());
        assertEquals(new HashSet<>(Arrays.asList(1)), ((TagFlowLayout) again.findViewById(R.id.conditionTfl)).getSelectedList());

        // Reset turns dispatch off on the server and clears the fields; confirming while off only
        // closes the screen, so the saved city is left untouched.
        click(again, R.id.reset);
        waitUntil(() -> u.distribute.status == 0);
        assertFalse(on(again));
        assertEquals("", t(again, R.id.city_name));
        assertEquals("0", t(again, R.id.deliveryCount));
        assertTrue(((TagFlowLayout) again.findViewById(R.id.conditionTfl)).getSelectedList().isEmpty());
        click(again, R.id.confirm);
        assertTrue(again.isFinishing());
        assertEquals("杭州市", u.distribute.city);
    }

    @Test
    public void switchAndCityWorkAfterAFailedLoad() {
        State.User u = login("13900070303", 1);
        // Nothing listens on port 1 of localhost, so the first load fails; the base URL is then
        // set back so the later switch and save calls reach the stub server.
        System.setProperty("jisuqd.api.base", "http://127.0.0.1:1");
        DeliverySettingActivity d = open();
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        System.setProperty("jisuqd.api.base", server.baseUrl());
        click(d, R.id.statusView);
        waitUntil(() -> u.distribute.status == 1);
        assertTrue(on(d));
        city(d, "杭州市");
        assertEquals("杭州市", t(d, R.id.city_name));
    }

    @Test
    public void checksRefuseBadInputAndNothingIsSaved() {
        State.User u = login("13900070302", 1);
        // Setting the status before opening makes the screen start switched on, so the checks
        // apply when confirming.
        u.distribute.status = 1;
        DeliverySettingActivity d = open();
        assertTrue(on(d));
        // Each save fails on the first input check left unmet, so the fields are filled one at a
        // time in the order the checks run.
        save(d, "请选择城市");
        city(d, "宁波市");
        save(d, "请输入最低金额");
        type(d, R.id.amount_scope_lower, "10");
        save(d, "请输入最高金额");
        type(d, R.id.amount_scope_higher, "10");
        // An upper amount of 10 (equal to the lower) or 51 is refused and 50 passes; for age, a
        // lower of 17 or an upper of 61 is refused, and 18 to 60 passes.
        save(d, "金额范围有误");
        type(d, R.id.amount_scope_higher, "51");
        save(d, "金额范围有误");
        type(d, R.id.amount_scope_higher, "50");
        save(d, "请输入最小年龄");
        type(d, R.id.age_scope_lower, "17");
        save(d, "请输入最大年龄");
        type(d, R.id.age_scope_higher, "40");
        save(d, "年龄范围有误");
        type(d, R.id.age_scope_lower, "18");
        type(d, R.id.age_scope_higher, "61");
        save(d, "年龄范围有误");
        type(d, R.id.age_scope_higher, "60");
        // less does not go below 0, and eleven adds stop at 10.
        click(d, R.id.less);
        assertEquals("0", t(d, R.id.deliveryCount));
        save(d, "请设置每日最大派单数量");
        for (int i = 0; i < 11; i++) click(d, R.id.add);
        assertEquals("10", t(d, R.id.deliveryCount));
        save(d, "请选择收入形式");
        tag(d, R.id.incomeTypeTfl, 1);
        // Tapping the same tag twice unselects it, so the income check fails again.
        tag(d, R.id.incomeTypeTfl, 1);
        save(d, "请选择收入形式");
        tag(d, R.id.incomeTypeTfl, 1);
        save(d, "请选择其他条件");
        // An id still at 0 shows that nothing reached the server.
        assertEquals(0, u.distribute.id);
        assertFalse(d.isFinishing());

        // Switching off clears the fields, and confirming then finishes without saving.
        click(d, R.id.statusView);
        waitUntil(() -> u.distribute.status == 0);
        assertEquals("", t(d, R.id.amount_scope_lower));
        click(d, R.id.confirm);
        assertTrue(d.isFinishing());
        assertEquals(0, u.distribute.id);

        click(d, R.id.menu_text);
        MineTest.openWeb(d, "派单说明", "http://m.app.example/activity/#/dispatch/instructions");
    }
}
