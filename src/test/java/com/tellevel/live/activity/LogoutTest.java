/*
 * Covers two ways out of a session: the user confirming logout in settings, and the IM service
 * reporting a login on another device. Each must land on the login screen and finish the earlier
 * screens. The app's user, login flag, user id and IM session must all be cleared.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LogoutTest extends ServerTest {

    @Test
    public void logoutFromSettingsReturnsToLoginSignedOut() throws Exception {
        MainActivity main = loginAs("13800000005");
        click(main, R.id.rl_setting);
        SettingActivity setting = follow(SettingActivity.class);
        click(setting, R.id.bt_logout);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick());

        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With a default of true, this passes only when the extra is present and false, which
        // tells the settings logout apart from a forced one.
        assertFalse(next.getBooleanExtra("force_logout", true));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        assertNull(F.user);
        assertFalse(F.LoginState);
        assertEquals("", MyApplication.getMyUserId());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void imLoginElsewhereForcesLogoutWithItsTip() throws Exception {
        MainActivity main = loginAs("13800000005");
        // Simulates the IM service dropping the connection with the another-device error code.
        EMClient.getInstance().disconnectFromService(EMError.USER_LOGIN_ANOTHER_DEVICE);
        follow(LoginActivity.class);
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertNull(F.user);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }
}
