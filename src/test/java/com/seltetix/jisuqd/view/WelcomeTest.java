/*
 * Checks the welcome screen's privacy consent. On a first launch a dialog shows: confirming saves
 * consent and, after the launch delay, opens login, while cancelling finishes the screen with
 * nothing saved or started. With consent already saved, no dialog shows and login follows the
 * delay.
 */
package com.seltetix.jisuqd.view;

import android.app.Dialog;

import com.seltetix.jisuqd.AppTest;
import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.utils.SPreferencesUtil;
import com.seltetix.jisuqd.view.activity.LoginActivity;
import com.seltetix.jisuqd.view.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch: privacy consent on a first launch, then the login screen. */
public class WelcomeTest extends AppTest {

    @Test
    public void firstLaunchAsksConsentAndConfirmOpensLogin() {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.confirm));
        assertTrue(SPreferencesUtil.getInstance().isAgree());
        // Idling 1500 ms lets the welcome screen's delayed move to login run.
        idleFor(1500);
        openNext(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void cancelClosesTheAppAndSavesNothing() {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(latestDialog().findViewById(R.id.cancel));
        assertTrue(welcome.isFinishing());
        assertFalse(SPreferencesUtil.getInstance().isAgree());
        // The same wait as on the confirm path, so a late start of another screen would still be
        // caught.
        idleFor(1500);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        SPreferencesUtil.getInstance().setIsAgree(true);
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(latestDialog());
        idleFor(1500);
        openNext(welcome, LoginActivity.class);
    }
}
