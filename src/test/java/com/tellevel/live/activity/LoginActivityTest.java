/*
 * Drives the login screen both from the visitor start and directly. Phone login must save the user
 * locally and sign in to the IM service, and a blank phone is refused on the client with no
 * request sent. Wrong credentials show the server's error texts as toasts. Third-party login
 * creates a server user on first use and finds the same one afterwards.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTest {

    /**
     * Consumes the next started intent without launching it and asserts it targets the given
     * screen, for cases where the screen itself is not needed.
     */
    private static void opens(Class<?> screen) throws Exception {
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Kept so a test can later check that the visitor's main screen is closed once a login
     * succeeds.
     */
    private MainActivity guest;

    /** The visitor start (StartActivity, the visitor's IM session), then 消息 → 马上登录. */
    private LoginActivity loginFromTheVisitorStart() throws Exception {
        // Granted before the start screen runs, so its phone state permission check passes without
        // a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start(StartActivity.class);
        guest = follow(MainActivity.class);
        // Waits for the visitor's IM session to exist before tapping the message tab, so the tap
        // happens in the signed-in visitor state.
        idleUntil(() -> EMClient.getInstance().getCurrentUser() != null);
        click(guest, R.id.re_message);
        // performClick returns true only when the view has a click listener, so this also asserts
        // that the dialog's button is wired.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick());
        return follow(LoginActivity.class);
    }

    @Test
    public void phoneLoginFromTheVisitorStartSavesTheUserSignsTheAccountInToImAndOpensMain() throws Exception {
        LoginActivity login = loginFromTheVisitorStart();
        assertEquals("账号登录", ((TextView) login.findViewById(R.id.reg_title)).getText().toString());
        type(login, R.id.et_phone, "13800000005");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_reg);
        follow(MainActivity.class);

        assertTrue(login.isFinishing());
        assertTrue(F.LoginState);
        assertEquals("10005", MyApplication.getMyUserId());
        UserDo saved = new UserDao(login).getUser("10005");
        // The token saved locally is the one the test server issues: "t" followed by the user id.
        assertEquals("t10005", saved.getToken());
        assertEquals("阿杰", F.user.getNick());
        assertEquals("im10005", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void blankPhoneSendsNothing() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_reg);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The null check comes after settling, so a screen started late would still be caught.
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndUnknownPhoneShowTheServersError() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13800000005");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.bt_reg);
        idleUntil(() -> "登录失败 密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_phone, "13900000000");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_reg);
        idleUntil(() -> "登录失败 该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure may leave a user in the local database.
        assertNull(new UserDao(login).getUser("10005"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weChatLoginMakesTheUserOnceThenFindsItAgain() throws Exception {
        LoginActivity login = loginFromTheVisitorStart();
        // The server's user count shows whether login created a user; it must grow by exactly one
        // on the first login and not at all on the second.
        int before = server.store.users.size();
        click(login, R.id.tv_wechat_login);
        follow(MainActivity.class);
        assertEquals(before + 1, server.store.users.size());
        String id = MyApplication.getMyUserId();
        JSONObject user = server.store.user(id);
        // Waits until the IM current user equals the server user's IM id, because the IM sign-in
        // may finish after the main screen opens.
        idleUntil(() -> user.getString("imId").equals(EMClient.getInstance().getCurrentUser()));
        assertEquals("2:sso-wechat", user.getString("platformId"));
        assertEquals("Wechat用户", F.user.getNick());
        assertEquals(user.getString("token"), F.user.getToken());
        assertTrue("a logged-in user", F.LoginState);
        assertTrue("the guest's main screen is closed", guest.isFinishing());

        // A fresh login screen, not reached from the visitor flow, repeats the same third-party
        // login and must reuse the user.
        click(start(LoginActivity.class), R.id.tv_wechat_login);
        opens(MainActivity.class);
        assertEquals(before + 1, server.store.users.size());
        assertEquals(id, MyApplication.getMyUserId());
    }
}
