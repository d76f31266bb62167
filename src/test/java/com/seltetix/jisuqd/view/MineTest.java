/*
 * Each test logs in a fresh account on the stub server and opens MainActivity on the Mine tab
 * through openMine, then checks the profile views. openMine keeps its controller in the static
 * mainCtl, which MineListsTest also uses. assertWeb only peeks at the next started intent, so
 * openWeb can still consume it and create the WebViewActivity. The tests cover profile numbers and
 * the banner, unverified, disabled and expired accounts, avatar upload, and the help rows.
 */
package com.seltetix.jisuqd.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;


import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.LoginActivity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.WebViewActivity;
import com.seltetix.jisuqd.view.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: profile, banner, avatar and its H5 rows. */
public class MineTest extends AppTest {

    /**
     * Holds the controller from the latest openMine call, so other tests can deliver a new intent
     * to that MainActivity.
     */
    static ActivityController<MainActivity> mainCtl;

    static String t(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** MainActivity (location already allowed), Mine tab tapped, profile loaded. */
    static MainActivity openMine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        click(find(main.getWindow().getDecorView(), "我的"));
        // A non-empty balance text marks the profile as loaded.
        waitUntil(() -> t(main, R.id.balance).length() > 0);
        return main;
    }

    /**
     * Returns the root view of the first attached MineFragment, or null if none is attached.
     */
    static View mine(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        return null;
    }

    static void assertWeb(Activity from, String title, String url) {
        // peek leaves the intent queued, so callers still need to clear it or open it.
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(title, i.getStringExtra("extra_title"));
        assertEquals(url, i.getStringExtra("extra_url"));
    }

    /** Opens the WebViewActivity started last and checks its title bar and the page it loads. */
    static void openWeb(Activity from, String title, String url) {
        assertWeb(from, title, url);
        WebViewActivity web = openNext(from, WebViewActivity.class);
        assertEquals(title, t(web, R.id.title_text));
        // The WebView shadow records the url that was last loaded, which must equal the url passed
        // in the extra.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void profileBalanceStatisticsAndBanner() {
        State.User u = login("13900070001", 1);
        synchronized (server.state()) {
            u.fullname = "王七";
            // The balance of 88.5 shows as "88.5极豆（个）", and the one order's payment "30" appears
            // as the consumed amount. The gift and coupon numbers (100, 4, 1) come from the seed.
            u.balance = 88.5;
            u.recharge_amount = 300;
            State.Order o = new State.Order();
            o.user_id = u.id;
            o.payment = "30";
            server.state().orders.add(o);
        }
        MainActivity main = openMine();
        assertEquals("王七", t(main, R.id.name));
        assertEquals("88.5极豆（个）", t(main, R.id.balance));
        assertEquals("300", t(main, R.id.rechargeNumber));
        assertEquals("100", t(main, R.id.giftNumber));
        assertEquals("30", t(main, R.id.consumeNumber));
        assertEquals("4", t(main, R.id.couponNumber));
        assertEquals("1", t(main, R.id.couponExpire));
        // An account logged in with status 1 hides the verify entry.
        assertEquals(View.GONE, main.findViewById(R.id.toVerify).getVisibility());
        waitUntil(() -> main.findViewById(R.id.bannerView).getVisibility() == View.VISIBLE);
        // The banner's first child is used as its pager, and the pager's first page is clicked.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        click(pager.getChildAt(0));
        openWeb(main, "邀请好友得极豆", "http://m.app.example/activity/#/invite");
    }

    @Test
    public void unverifiedDisabledAndRefusedProfiles() throws Exception {
        // Logging in with 0 gives an unverified account: the name falls back to the mobile number,
        // and the verify entry is visible.
        State.User u = login("13900070002", 0);
        MainActivity main = openMine();
        assertEquals("13900070002", t(main, R.id.name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.toVerify).getVisibility());
        synchronized (server.state()) {
            // Setting status 2 on the server makes the next pull refresh toast "用户被禁用".
            u.status = 2;
        }
        pull(mine(main));
        waitForToast("用户被禁用");
        synchronized (server.state()) {
            // With every token cleared, the refresh event's request toasts that the login expired.
            // MainActivity then starts LoginActivity, finishes, and the stored token becomes "".
            server.state().tokens.clear();
        }
        EventBus.getDefault().post("event_refresh_userinfo");
        waitForToast("登录已失效，请重新登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SPreferencesUtil.getInstance().getToken());
    }

    @Test
    public void avatarPickedUploadedAndStored() throws Exception {
        State.User u = login("13900070003", 1);
        MainActivity main = openMine();
        tapAvatar(main);
        // The avatar tap must request CAMERA among its permissions, and Robolectric records the
        // request as a started REQUEST_PERMISSIONS intent.
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(req.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every permission
        // is reported granted.
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
        idle();
        // An 8x8 green PNG; the server must store exactly these bytes under the user's new avatar
        // key.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        pick(main, png);
        waitForToast("头像设置成功");
        assertArrayEquals(png, server.state().files.get(u.avatar));
        String avatar = u.avatar;
        tapAvatar(main);
        // Empty bytes make the upload fail, and u.avatar keeps its previous key.
        pick(main, new byte[0]);
        waitForToast("上传图片失败");
        assertEquals(avatar, u.avatar);
        pull(mine(main));
        ImageView avatarIv = main.findViewById(R.id.avatar);
        // The reload shows the uploaded picture from the server, not the default one.
        waitUntil(() -> avatarIv.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatarIv.getDrawable()).getBitmap().getPixel(4, 4) == Color.GREEN);
    }

    /** The picker ignores a second opening within 800 ms (real time). */
    private static void tapAvatar(MainActivity main) throws InterruptedException {
        // Sleeps 850 ms of real time, past the 800 ms window, so this tap is not ignored.
        Thread.sleep(850);
        click(main, R.id.avatar);
    }

    /** Answers the picker the app started with one compressed picture holding these bytes. */
    private static void pick(MainActivity main, byte[] bytes) throws Exception {
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        // The temporary file serves as both the path and the compress path, and it is marked
        // compressed.
        File f = File.createTempFile("pick", ".png", main.getCacheDir());
        Files.write(f.toPath(), bytes);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressed(true);
        m.setCompressPath(f.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        // Returns RESULT_OK to the picker intent, carrying PictureSelector's result built from the
        // one-item list.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    @Test
    public void helpRowsOpenTheirPages() {
        login("13900070004", 1);
        MainActivity main = openMine();
        // Clearing the started activities between rows makes each assertWeb peek at the intent
        // from its own row.
        String base = "http://m.shop.example/activity/#/";
        click(main, R.id.customerService);
        assertWeb(main, "咨询客服", base + "hotline/counseling");
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.common_problem);
        assertWeb(main, "常见问题", base + "common/problem");
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.about_us);
        assertWeb(main, "关于我们", base + "aboutUs");
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.useAgreement);
        openWeb(main, "用户服务协议", base + "user/service/agreement");
    }
}
