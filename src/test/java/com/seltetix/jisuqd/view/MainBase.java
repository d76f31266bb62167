/*
 * Helpers for the main-screen tests, built on AppTest. openMain logs an account in, grants both
 * location permissions and sets up MainActivity, and the static helpers then read that activity.
 * fragment and rows look up a fragment and the Home list's data. waitRows polls until the list
 * size matches and no OkGo call is running. tap lays the tree out before searching it for text,
 * and started checks the next screen the activity launched.
 */
package com.seltetix.jisuqd.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.HomeLoan;
import com.seltetix.jisuqd.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the main-screen tests: a logged-in MainActivity, its Home list, taps by text. */
public abstract class MainBase extends AppTest {

    /**
     * The permissions are granted before setup(), so they already hold when MainActivity is
     * created and resumed.
     */
    protected MainActivity openMain(String mobile, int verifyStatus) {
        login(mobile, verifyStatus);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first attached fragment that is an instance of cls, a subclass included, or null
     * if none matches.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static List<HomeLoan> rows(Activity main) {
        final RecyclerView rv = main.findViewById(R.id.snatch_order_recycler_view);
        return ((BaseQuickAdapter<HomeLoan, ?>) rv.getAdapter()).getData();
    }

    /**
     * Checking pending() as well as the count keeps a test from reading the list while a later
     * page or refresh is still running.
     */
    protected static void waitRows(Activity main, int count) {
        waitUntil(() -> rows(main).size() == count && !pending());
    }

    protected static boolean pending() {
        return com.lzy.okgo.OkGo.getClient().dispatcher().runningCallsCount() > 0;
    }

    /** Lays the screen out as a tall device would, so list rows exist. */
    protected static void layout(View root) {
        // An exact 1080 by 6000 px size gives the list a tall viewport, so many rows get views;
        // idle() then runs whatever the layout posted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        idle();
    }

    /** Taps the text shown in root (laid out first), through its nearest clickable parent. */
    protected static void tap(View root, String text) {
        layout(root);
        View v = find(root, text);
        assertNotNull("no " + text, v);
        // Climbs from the matched view to the first view or ancestor with a click listener, so
        // tapping a label inside a row or tab clicks that row or tab.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /**
     * Consumes the next started intent, so a second call sees the one after it.
     */
    protected static Intent started(Activity a, Class<?> cls) {
        final Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
