/*
 * Checks how the main screen's bottom tabs follow the visibility flags in the server's bottom
 * tags. A visitor tapping the message tab is asked to log in, and the find tab stays shown. A
 * hidden first tab hands selection to the first visible one. A tab chosen before the tags arrive
 * falls back to the first tab once they hide a tab. Back must be pressed twice to close.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

/** The main screen's tab bar, as the server's bottom tags shape it, and its keys. */
public class MainActivityTest extends ServerTest {

    @Before
    public void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** The bottom tags the server sends: 0 发现, 1 私拍, 2 消息. */
    private void hideBottomTab(int position) {
        // Flags the tag at the given position as hidden in the server store, so the next reply
        // carrying the tags hides that tab; it must run before the screen starts.
        server.store.array("bottomTag").getJSONObject(position).put("isVisible", false);
    }

    /**
     * A visitor's main screen, reached from the start screen with no login.
     */
    private MainActivity visitor() throws Exception {
        start(StartActivity.class);
        return follow(MainActivity.class);
    }

    @Test
    public void visitorTappingTheMessageTabIsAskedToLogInWhereverTheTabSits() throws Exception {
        // Hiding the middle tab shifts where the message tab sits in the bar; the login prompt
        // must still follow it.
        hideBottomTab(1);
        MainActivity main = visitor();
        idleUntil(() -> main.findViewById(R.id.re_sipai).getVisibility() == View.GONE);
        click(main, R.id.re_message);
        assertEquals("要登录才可以哦", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
        settle();
        assertTrue(main.messageFragment.isHidden());
        assertFalse(main.findMainFragment.isHidden());
    }

    @Test
    public void hiddenFindTabGivesWayToTheFirstVisibleTab() throws Exception {
        hideBottomTab(0);
        MainActivity main = visitor();
        idleUntil(() -> main.findViewById(R.id.re_find).getVisibility() == View.GONE);
        settle();
        assertTrue(main.findMainFragment.isHidden());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("SipaiFragment").isHidden());
        assertTrue(main.findViewById(R.id.re_sipai).isSelected());
    }

    @Test
    public void tabTappedBeforeTheLoginReplyThatHidesATabGivesWayToTheFirstTab() throws Exception {
        hideBottomTab(1);
        // the auto-login reply (with the tags) is held until the message tab has been tapped
        ApiServer.Endpoint autoLogin = served("/api/user/autoLogin");
        CountDownLatch tapped = new CountDownLatch(1);
        server.route("/api/user/autoLogin", request -> {
            try {
                // Holds this request's reply, tags included, until the test counts the latch down
                // after its tap; an interrupt turns into a runtime failure.
                tapped.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return autoLogin.handle(request);
        });
        MainActivity main = loginAs("13800000005");
        click(main, R.id.re_message);
        settle();
        assertFalse(main.messageFragment.isHidden());
        // Releasing the reply now lets the tags hide a tab, and the screen must then leave the
        // message tab for the find tab.
        tapped.countDown();
        idleUntil(() -> main.findViewById(R.id.re_sipai).getVisibility() == View.GONE);
        settle();
        assertTrue(main.messageFragment.isHidden());
        assertFalse(main.findMainFragment.isHidden());
        assertTrue(main.findViewById(R.id.re_find).isSelected());
    }

    @Test
    public void backTwiceClosesAndOtherKeysAreLeftToTheSystem() throws Exception {
        MainActivity main = visitor();
        settle();
        // Volume is not handled, so dispatch returns false and the key is left to the system.
        assertFalse("volume", main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first back is consumed without finishing; the second, right after it, finishes the
        // screen.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }
}
