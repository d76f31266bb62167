package com.seltetix.jisuqd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.jisuqd.utils.SPreferencesUtil;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lzy.okgo.OkGo;
import com.seltetix.jisuqd.constant.Constant;
import com.seltetix.jisuqd.utils.ActivityController;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.State;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one API server replacement for the run, the app pointed at it, and helpers
 * that let the main looper run while the app waits for the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("jisuqd.api.base", server.baseUrl());
        // Image loads (Glide) go to their own hosts: the JVM's proxy sends them to the server too.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Statics outlive a test: the screens, subscribers and values of the one before.
        ActivityController.finishAll();
        for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            final Field field = EventBus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(EventBus.getDefault())).clear();
        }
        Constant.deviceToken = null;
        Constant.uriType = null;
        Constant.currentCity = null;
    }

    /** Lets the requests still running finish, so that none answers into the next test. */
    @After
    public void finishRequests() {
        waitUntil(() -> OkGo.getClient().dispatcher().runningCallsCount() == 0);
    }

    /** Saves a login for a new account of the given phone, as LoginActivity would. */
    protected State.User login(String mobile, int verifyStatus) {
        final String token = server.issueToken(mobile);
        final State.User user = server.user(mobile);
        user.advanced_kyc_status = verifyStatus;
        SPreferencesUtil.getInstance().setToken(token);
        SPreferencesUtil.getInstance().setUid(user.id);
        SPreferencesUtil.getInstance().setTelephone(mobile);
        SPreferencesUtil.getInstance().setVerifyStatus(verifyStatus);
        return user;
    }

    /** Calls the server's API as the logged-in account (for setting up a test, not for the job). */
    protected static String api(String path, String json) {
        final Request request = new Request.Builder().url(server.baseUrl() + "/jisu/mobile/" + path)
                .header("Json-Web-Token", SPreferencesUtil.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = OkGo.getClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (server answers arrive from other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The TextView below root that shows exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            final TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Pulls root's refresh_layout down, as the gesture would. */
    protected static void pull(View root) throws Exception {
        final SwipeRefreshLayout layout = root.findViewById(R.id.refresh_layout);
        final Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the screen the app started next, of the expected class (the start queue is the app's). */
    protected static <T extends Activity> T openNext(Activity from, Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(cls.getSimpleName() + " was not started", intent);
        } while (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
