/*
 * Launches StartActivity and follows it to MainActivity in three cases: a fresh visitor with the
 * server's tab tags, a visitor whose reply carries no tags, and a stored login. The first case
 * checks that exactly one visitor account is created and its init flag saved. The last checks that
 * the stored user is logged in again without creating one.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartActivityTest extends ServerTest {

    @Before
    public void grantPhoneState() {
        // Runs before each test, so StartActivity can read the phone state on every path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void visitorReachesMainScreenWithTabsFromTheServer() throws Exception {
        int before = server.store.users.size();
        start(StartActivity.class);
        final MainActivity main = follow(MainActivity.class);
        // The tab labels come from the server's reply, so waiting for 私拍 ensures the tags were
        // applied before the other labels are checked.
        idleUntil(() -> "私拍".equals(((TextView) main.findViewById(R.id.tv_sipai)).getText().toString()));

        // A visitor start must add exactly one account: the user count grows from before to before
        // + 1.
        assertEquals("one visitor account", before + 1, server.store.users.size());
        assertTrue("the init reply is remembered", PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HAVEINIT, false));
        assertEquals(F.user.getUserId(), MyApplication.getMyUserId());
        assertFalse(F.LoginState);
        assertEquals("发现", ((TextView) main.findViewById(R.id.tv_find)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.re_message).getVisibility());
        assertEquals("关注", ((TextView) main.findViewById(R.id.find_gz_tv_1)).getText().toString());
    }

    @Test
    public void visitorReplyWithoutTabTagsKeepsTheGivenTabs() throws Exception {
        // With topTag and bottomTag removed from the seed, the main screen must keep its own tabs,
        // with re_message visible and re_find selected.
        server.store.seed.remove("topTag");
        server.store.seed.remove("bottomTag");
        start(StartActivity.class);
        final MainActivity main = follow(MainActivity.class);
        idleUntil(() -> F.user != null);
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.re_message).getVisibility());
        assertTrue(main.findViewById(R.id.re_find).isSelected());
    }

    @Test
    public void storedUserGoesStraightToMainScreenAndLogsInAgain() throws Exception {
        loginAs("13800000005");
        // Nulling F.user and F.LoginState after loginAs checks that the start path restores the
        // login itself. The wait ends once LoginState is true again.
        F.user = null;
        F.LoginState = false;
        int before = server.store.users.size();
        start(StartActivity.class);
        follow(MainActivity.class);
        idleUntil(() -> F.LoginState);
        assertEquals("no visitor account made", before, server.store.users.size());
        assertEquals("10005", MyApplication.getMyUserId());
        assertEquals("阿杰", F.user.getNick());
    }
}
