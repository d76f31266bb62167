package com.seltetix.jisuqd.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;

import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.constant.Constant;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.utils.UserUtil;
import com.seltetix.jisuqd.view.activity.IDCardVerify1Activity;
import com.seltetix.jisuqd.view.activity.LoginActivity;
import com.seltetix.jisuqd.view.activity.MainActivity;
import com.seltetix.jisuqd.view.activity.RechargeActivity;
import com.seltetix.jisuqd.view.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J6: the logged-in launch, opening links, the SMS code and the login. */
public class LaunchLoginTest extends AppTest {

    /**
     * The two permissions that push registration needs; granting them lets the device token be
     * filled in.
     */
    private static final String[] PUSH_PERMS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static void grantPush() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PUSH_PERMS);
    }

    private WelcomeActivity launch(String link) {
        // With the agreement flag already set, the welcome screen goes straight on to push
        // registration and the main screen.
        SPreferencesUtil.getInstance().setIsAgree(true);
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    @Test
    public void loggedInLaunchRegistersPushThenOpensMain() {
        login("13900050001", 1);
        grantPush();
        final WelcomeActivity welcome = launch(null);
        idle();
        // A 32-character token shows that push registration has finished.
        assertEquals(32, Constant.deviceToken.length());
        idleFor(1500);
        openNext(welcome, MainActivity.class);
    }

    @Test
    public void deniedPermissionsStillOpenMainWithoutPush() {
        login("13900050002", 1);
        final WelcomeActivity welcome = launch(null);
        // Denying both permissions with request code 1 leaves the token null, but the main screen
        // still opens.
        welcome.onRequestPermissionsResult(1, PUSH_PERMS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idleFor(1500);
        assertNull(Constant.deviceToken);
        openNext(welcome, MainActivity.class);
    }

    @Test
    public void openingLinkOpensItsScreenOnce() {
        login("13900050003", 1);
        grantPush();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Link type 2 opens identity verification from the main screen, and type 3 opens recharge.
        WelcomeActivity welcome = launch("jisuqd://app?type=2");
        idleFor(1500);
        MainActivity main = openNext(welcome, MainActivity.class);
        assertEquals(IDCardVerify1Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A later MainActivity (e.g. after a new login) does not open it again.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second MainActivity with no new link starts nothing, so a link is acted on only once.
        assertNull(shadowOf(main).getNextStartedActivity());

        welcome = launch("jisuqd://app?type=3");
        idleFor(1500);
        main = openNext(welcome, MainActivity.class);
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeChecksNumberThenCountsDown() {
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.get_code);
        waitForToast("请输入手机号");
        type(a, R.id.telephone, "1390005000");
        click(a, R.id.get_code);
        waitForToast("请检查手机号格式是否正确");
        // A ten-digit number is refused on the device, so the server never issues a code for it.
        assertNull(server.smsCode("1390005000"));

        type(a, R.id.telephone, "13900050004");
        click(a, R.id.get_code);
        waitForToast("验证码已发送");
        assertEquals(6, server.smsCode("13900050004").length());
        assertFalse(a.findViewById(R.id.get_code).isEnabled());
        idleFor(1000);
        // After one second the countdown shows 50 to 59 seconds left; the regex allows any value
        // in that range.
        assertTrue(text(a.getWindow().getDecorView(), R.id.get_code).matches("5\\ds后重新获取"));
        // After the full minute the button is enabled again and shows its original label.
        idleFor(60000);
        assertTrue(a.findViewById(R.id.get_code).isEnabled());
        assertEquals("获取验证码", text(a.getWindow().getDecorView(), R.id.get_code));
    }

    /** Asks the server for a code and types number and code into a new login screen. */
    private LoginActivity loginScreen(String mobile) {
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.telephone, mobile);
        click(a, R.id.get_code);
        waitForToast("验证码已发送");
        type(a, R.id.auth_code, server.smsCode(mobile));
        return a;
    }

    @Test
    public void loginChecksInputThenOpensMainAndBindsDevice() {
        grantPush();
        final String mobile = "13900050005";
        final LoginActivity a = loginScreen(mobile);
        final String code = server.smsCode(mobile);
        type(a, R.id.telephone, "1390005000");
        click(a, R.id.login);
        waitForToast("请检查手机号格式是否正确");
        type(a, R.id.telephone, mobile);
        type(a, R.id.auth_code, "");
        click(a, R.id.login);
        waitForToast("请输入验证码");
        type(a, R.id.auth_code, "12345");
        click(a, R.id.login);
        waitForToast("请输入正确的验证码");
        type(a, R.id.auth_code, code);
        click(a, R.id.login);
        waitForToast("阅读并同意《用户隐私协议》");
        click(a, R.id.agreement_checkbox);
        // A wrong six-digit code that differs from the real one passes every local check and is
        // refused by the server.
        type(a, R.id.auth_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.login);
        waitForToast("验证码未发送或已过期");
        assertFalse(UserUtil.isLogin());

        type(a, R.id.auth_code, code);
        click(a, R.id.login);
        waitUntil(a::isFinishing);
        openNext(a, MainActivity.class);
        final State.User user = server.user(mobile);
        assertEquals(user.id, SPreferencesUtil.getInstance().getUid());
        // After login the server user's device token must match the one from push registration.
        waitUntil(() -> Constant.deviceToken.equals(user.device_token));
    }

    @Test
    public void lockedAccountIsToldAndStaysLoggedOut() {
        grantPush();
        final String mobile = "13900050006";
        // The user is created first so that their status can be set to 0 (locked) before logging
        // in.
        server.issueToken(mobile);
        server.user(mobile).status = 0;
        final LoginActivity a = loginScreen(mobile);
        click(a, R.id.agreement_checkbox);
        click(a, R.id.login);
        waitForToast("您的账号已锁定");
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(UserUtil.isLogin());
    }
}
