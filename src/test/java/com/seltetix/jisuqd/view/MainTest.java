/*
 * Each test logs in through openMain with its own mobile number and drives MainActivity against
 * the stub server. The tests cover the bottom tabs, the unread badge on the message tab, the
 * update dialog, the start-up advert dialogs, city detection and the double back press. Tests
 * change server.state() only inside synchronized blocks. The test that edits the seeded version
 * object puts the default flags back in finally, so later tests start from the same values.
 */
package com.seltetix.jisuqd.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.constant.Constant;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.fragment.CustomerFragment;
import com.seltetix.jisuqd.view.fragment.HomeFragment;
import com.seltetix.jisuqd.view.fragment.MessageFragment;
import com.seltetix.jisuqd.view.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7-J12: the main shell: tabs, unread badge, update, advert, current city, double back. */
public class MainTest extends MainBase {

    @Test
    public void tabsSwitchFragments() {
        final MainActivity main = openMain("13900050101", 1);
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        // tabs and shown are paired by index: tapping tabs[i] must leave only a fragment of
        // shown[i] visible, and the last pair returns to Home.
        final String[] tabs = {"客户", "消息", "我的", "首页"};
        final Class<?>[] shown = {CustomerFragment.class, MessageFragment.class, MineFragment.class,
                HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(R.id.bottom_navigation), tabs[i]);
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Every attached fragment is checked, not only the expected one, so a tab that
                // leaves an earlier fragment visible also fails the test.
                assertEquals(tabs[i] + " " + f, shown[i].isInstance(f), f.isVisible());
            }
        }
    }

    @Test
    public void messageTabShowsServerUnreadCount() {
        final MainActivity main = openMain("13900050102", 1);
        // A new account's badge starts at "3"; the wait is needed because the count arrives from
        // the server.
        waitUntil(() -> find(main.findViewById(R.id.bottom_navigation), "3") != null);
        assertTrue(find(main.findViewById(R.id.bottom_navigation), "3").isShown());
        final State.User user = server.user("13900050102");
        // Setting status 1 on each of this user's messages on the server, then posting the refresh
        // event, makes the next fetched count 0. The badge holds "0" but is not shown.
        synchronized (server.state()) {
            for (State.Message m : server.state().messages) {
                if (m.user_id == user.id) {
                    m.status = 1;
                }
            }
        }
        EventBus.getDefault().post("event_refresh_message_unread_count");
        waitUntil(() -> find(main.findViewById(R.id.bottom_navigation), "0") != null);
        assertFalse(find(main.findViewById(R.id.bottom_navigation), "0").isShown());
    }

    @Test
    public void updateDialogStartsDownloadFromServer() throws Exception {
        openMain("13900050103", 1);
        // The dialog's title, text and cancelable flag come from the server's version data.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("应用升级", shadowOf(dialog).getTitle().toString());
        assertEquals("1. 抢单流程更顺畅\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        // The positive button closes the dialog and starts the download. The test then waits for
        // the install intent and reads update.apk from the cache directory, whose first two bytes
        // must be "PK", the zip signature that starts every APK.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        final Context app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        final byte[] apk = Files.readAllBytes(new File(app.getCacheDir(), "update.apk").toPath());
        assertEquals("PK", new String(apk, 0, 2, "ISO-8859-1"));
    }

    @Test
    public void updateDialogFollowsForceAndNoUpdateFlags() {
        // version is the seeded object itself, so each change here reaches later requests until
        // finally sets force_update back to 0 and is_update back to 1.
        final com.google.gson.JsonObject version = server.state().seed.version;
        try {
            synchronized (server.state()) {
                version.addProperty("force_update", 1);
            }
            openMain("13900050104", 1);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // With force_update set to 1, the dialog must not be cancelable.
            assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
            // Clearing the recorded dialog means the null check below sees only dialogs from the
            // second openMain.
            ShadowAlertDialog.reset();
            synchronized (server.state()) {
                version.addProperty("is_update", 0);
            }
            openMain("13900050104", 1);
            // With is_update set to 0, no dialog is expected, so the test waits for the network to
            // settle rather than for a dialog.
            waitUntil(() -> !pending());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            synchronized (server.state()) {
                version.addProperty("force_update", 0);
                version.addProperty("is_update", 1);
            }
        }
    }

    @Test
    public void startUpAdvertsOpenTheirLinks() {
        final MainActivity main = openMain("13900050105", 1);
        waitUntil(() -> adverts().size() == 2);
        final Set<String> opened = new HashSet<>();
        for (Dialog d : adverts()) {
            click(d.findViewById(R.id.image));
            assertFalse(d.isShowing());
            final Intent next = shadowOf(main).getNextStartedActivity();
            // Each entry pairs the short class name with extra_url, and a screen started without a
            // url gives "null". The set makes the check independent of the order in which the
            // dialogs were shown.
            opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("extra_url"));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(
                ".view.activity.WebViewActivity http://m.app.example/activity/#/newcomer",
                ".view.activity.RechargeActivity null")), opened);
    }

    /**
     * A dialog counts as an advert only while it is showing and holds an R.id.image view, which
     * leaves out dialogs without that view, such as the update dialog.
     */
    private static List<Dialog> adverts() {
        final List<Dialog> list = new java.util.ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.image) != null) {
                list.add(d);
            }
        }
        return list;
    }

    /** Android's geocoder answering one city for any place. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            final Address address = new Address(Locale.CHINA);
            address.setLocality("宁波市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void currentCityIsDetectedAndShownOnHome() {
        final Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(29.87);
        fix.setLongitude(121.54);
        final LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager holds this network fix as the last known location before
        // MainActivity starts.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        final MainActivity main = openMain("13900050106", 1);
        // The city first appears in Constant.currentCity; idle() then lets the preferences and the
        // Home city_name view catch up before both are checked.
        waitUntil(() -> "宁波市".equals(Constant.currentCity));
        idle();
        assertEquals("宁波市", SPreferencesUtil.getInstance().getVerifyCity());
        assertEquals("宁波市", text(main.getWindow().getDecorView(), R.id.city_name));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        final MainActivity main = openMain("13900050107", 1);
        final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms exceeds the two-second window, so the next press counts as a new first press and
        // must not finish. A press 1000 ms after that falls inside the window and does finish.
        idleFor(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        idleFor(1000);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
