/*
 * Tests of the settings screen reached from the Mine tab: cache size and clearing, the version
 * label, logging out, account deletion, the system-settings rows and the H5 pages, plus the
 * welcome consent dialog and WebViewActivity's handling of its extras. Push is a Robolectric
 * shadow of the Umeng PushAgent that counts enable and disable calls and answers disable after a
 * set delay, with success or failure. openSettings opens Mine, taps settings and waits for the
 * latest dialog to close; next checks the class of the activity started next.
 */
package com.seltetix.jisuqd.view;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.DeleteAccountActivity;
import com.seltetix.jisuqd.view.activity.LoginActivity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.SettingsActivity;
import com.seltetix.jisuqd.view.activity.WebViewActivity;
import com.seltetix.jisuqd.view.activity.WelcomeActivity;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.State;

import static com.seltetix.jisuqd.view.MineTest.assertWeb;
import static com.seltetix.jisuqd.view.MineTest.t;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, reached from the Mine tab: cache, version, log out, account deletion, system and H5 rows. */
public class SettingsTest extends AppTest {

    /** Umeng push, counting disable and enable calls and answering disable as told, after a delay. */
    @Implements(PushAgent.class)
    public static class Push {
        /**
         * Static, so the counts outlive shadow instances and tests; the logout test resets them
         * before use.
         */
        static int disabled, enabled;
        static boolean fail;
        static long delay;

        @Implementation
        public void enable(IUmengCallback cb) {
            enabled++;
        }

        @Implementation
        public void disable(IUmengCallback cb) {
            disabled++;
            // The answer is posted to the main looper after the delay, so a test can keep a logout
            // waiting while it taps again.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (fail) cb.onFailure("", "");
                else cb.onSuccess();
            }, delay);
        }
    }

    private MainActivity main;

    private SettingsActivity openSettings() {
        main = MineTest.openMine();
        click(main, R.id.settings);
        SettingsActivity s = openNext(main, SettingsActivity.class);
        // Waits until the most recent dialog is no longer showing before the test starts tapping.
        waitUntil(() -> !latestDialog().isShowing());
        return s;
    }

    private static void next(SettingsActivity s, Class<?> cls) {
        assertEquals(cls.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cacheSizeVersionAndClearing() throws Exception {
        login("13900070401", 1);
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "img");
        dir.mkdirs();
        // 1 MB in a subdirectory plus 0.5 MB at the top of the cache gives the 1.5MB shown.
        Files.write(new File(dir, "a").toPath(), new byte[1024 * 1024]);
        Files.write(new File(app.getCacheDir(), "b").toPath(), new byte[512 * 1024]);
        SettingsActivity s = openSettings();
        assertEquals("版本：v1.0.0", t(s, R.id.version));
        assertEquals("1.5MB", t(s, R.id.cache_size));
        click(s, R.id.clear_cache);
        // After clearing, the size reads 0.0KB and the cache directory has no entries left.
        waitUntil(() -> t(s, R.id.cache_size).equals("0.0KB"));
        assertEquals(0, app.getCacheDir().list().length);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    @Config(shadows = Push.class, instrumentedPackages = "com.umeng")
    public void logOutAfterPushIsDisabled() {
        login("13900070402", 1);
        SettingsActivity s = openSettings();
        Push.disabled = 0;
        Push.enabled = 0;
        Push.delay = 0;
        // A failed disable shows a failure toast after one disable call, and the user stays logged
        // in.
        Push.fail = true;
        click(s, R.id.logout);
        waitForToast("操作失败");
        assertEquals(1, Push.disabled);
        Push.fail = false;
        Push.delay = 1000;
        final int before = ShadowDialog.getShownDialogs().size();
        // Two quick taps while the 1000 ms answer is pending; after idling, the confirmation
        // dialog is the latest one.
        click(s, R.id.logout);
        click(s, R.id.logout);
        idleFor(1000);
        Push.delay = 0;
        Dialog d = latestDialog();
        assertEquals("确认退出登录？退出后将清除您的登录信息。", text(d.getWindow().getDecorView(), R.id.tip_text));
        click(d.findViewById(R.id.ignore));
        List<Dialog> logoutDialogs = ShadowDialog.getShownDialogs();
        // Ignoring closes every dialog shown since the count was taken, keeps the token, and turns
        // push back on once.
        assertFalse(logoutDialogs.subList(before, logoutDialogs.size()).stream().anyMatch(Dialog::isShowing));
        assertFalse(SPreferencesUtil.getInstance().getToken().isEmpty());
        assertEquals(1, Push.enabled);
        click(s, R.id.logout);
        idle();
        click(latestDialog().findViewById(R.id.confirm));
        // 1 disable from the failed attempt + 2 from the double tap + 1 now = 4.
        assertEquals(4, Push.disabled);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        next(s, LoginActivity.class);
        assertTrue(s.isFinishing());
        assertTrue(main.isFinishing());
        SPreferencesUtil p = SPreferencesUtil.getInstance();
        // After logout the token, telephone and city are empty and uid and verify status are 0,
        // which gives "|0|0|".
        assertEquals("|0|0|", p.getToken() + p.getTelephone() + "|" + p.getUid() + "|" + p.getVerifyStatus() + "|" + p.getVerifyCity());
    }

    @Test
    public void deleteAccountEndsItOnTheServer() {
        State.User u = login("13900070403", 1);
        String token = SPreferencesUtil.getInstance().getToken();
        SettingsActivity s = openSettings();
        click(s, R.id.delete_account);
        DeleteAccountActivity d = openNext(s, DeleteAccountActivity.class);
        click(d, R.id.delete_account);
        click(latestDialog().findViewById(R.id.ignore));
        click(d, R.id.delete_account);
        // Ignoring the first prompt left the server user in place.
        assertSame(u, server.user("13900070403"));
        click(latestDialog().findViewById(R.id.confirm));
        waitForToast("账号已注销");
        assertNull(server.user("13900070403"));
        assertTrue(u.closed);
        assertEquals("", SPreferencesUtil.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing() && s.isFinishing() && main.isFinishing());

        // Restores the old token to act as a stale session; the server's answer makes the app show
        // the expired-login toast and clear the token again.
        SPreferencesUtil.getInstance().setToken(token);
        DeleteAccountActivity old = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        click(old, R.id.delete_account);
        click(latestDialog().findViewById(R.id.confirm));
        waitForToast("登录已失效，请重新登录");
        assertEquals("", SPreferencesUtil.getInstance().getToken());
    }

    @Test
    public void notificationAndPermissionRowsOpenSystemSettings() {
        login("13900070404", 1);
        SettingsActivity s = openSettings();
        assertEquals("已打开", t(s, R.id.pushStatus));
        // Both system-settings intents carry this package URI as their data.
        Uri pkg = Uri.parse("package:com.seltetix.jisuqd");
        click(s, R.id.pushSetting);
        Intent push = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, push.getAction());
        assertEquals(pkg, push.getData());
        // With notifications turned off, returning from the settings screen refreshes the status
        // to closed.
        shadowOf((NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        shadowOf(s).receiveResult(push, 0, null);
        assertEquals("已关闭", t(s, R.id.pushStatus));
        click(s, R.id.permissions);
        Intent perms = shadowOf(s).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, perms.getAction());
        assertEquals(pkg, perms.getData());
    }

    @Test
    public void legalRowsOpenTheirPages() {
        login("13900070405", 1);
        SettingsActivity s = openSettings();
        // The settings pages share this base, while the welcome consent dialog uses a different
        // host.
        String base = "http://m.lending.example/activity/#/";
        click(s, R.id.about_us);
        assertWeb(s, "关于我们", base + "aboutUs");
        shadowOf(s).clearNextStartedActivities();
        click(s, R.id.agreement);
        assertWeb(s, "用户服务协议", base + "user/service/agreement");
        shadowOf(s).clearNextStartedActivities();
        click(s, R.id.privacy_protocol);
        MineTest.openWeb(s, "隐私协议", base + "privacy/agreement");

        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = latestDialog();
        click(consent.findViewById(R.id.agreement_1));
        assertWeb(w, "隐私协议", "http://m.lender.example/activity/#/privacy/agreement");
        shadowOf(w).clearNextStartedActivities();
        click(consent.findViewById(R.id.agreement_2));
        MineTest.openWeb(w, "用户服务协议", "http://m.lender.example/activity/#/user/service/agreement");
        // Opening either agreement link leaves the consent dialog showing.
        assertTrue(consent.isShowing());

        // With no title extra, the URL itself becomes the title; with no URL, the screen shows a
        // parameter-error toast and finishes.
        Intent noTitle = new Intent(w, WebViewActivity.class).putExtra("extra_url", "http://m.app.example/x");
        assertEquals("http://m.app.example/x", t(Robolectric.buildActivity(WebViewActivity.class, noTitle).setup().get(), R.id.title_text));
        WebViewActivity noUrl = Robolectric.buildActivity(WebViewActivity.class, new Intent(w, WebViewActivity.class)).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(noUrl.isFinishing());
    }
}
