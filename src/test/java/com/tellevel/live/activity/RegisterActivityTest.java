/*
 * Exercises registration and password reset on RegisterActivity. The jump_flag extra picks the
 * mode: with 1 a known phone is refused, and with 2 an unknown one is refused. Codes are not
 * returned to the test directly; requestCode() reads them back from what the SMS service logged
 * under the SMSSDK tag. Each screen a test creates goes through track(), so the after-hook can
 * unregister its eh handler from SMSSDK. The registration and reset tests end by checking the
 * store (password, sex, imId, uploaded face bytes) or by logging in again with the new password.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.base.F;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.smssdk.SMSSDK;

public class RegisterActivityTest extends ServerTest {

    /**
     * Holds every RegisterActivity a test starts. The after-hook walks this list, so a screen not
     * passed through track() keeps its handler registered.
     */
    private final List<RegisterActivity> screens = new ArrayList<>();

    /** The SMS service is static: screens of a finished test must not hear the next one's codes. */
    @After
    public void stopListening() {
        for (RegisterActivity screen : screens) {
            SMSSDK.unregisterEventHandler(screen.eh);
        }
    }

    /**
     * Returns its argument so it can wrap start(...) inline.
     */
    private RegisterActivity track(RegisterActivity screen) {
        screens.add(screen);
        return screen;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code on the screen and reads it from the SMS the service sent to that phone. */
    private static String requestCode(RegisterActivity screen, String phone) throws Exception {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.bt_getcode);
        // The test waits until the code button is disabled before it reads the log, so the SMS
        // line is already there when the scan runs.
        idleUntil(() -> !screen.findViewById(R.id.bt_getcode).isEnabled());
        String code = null;
        // Scans every SMSSDK log line and keeps the last match for this phone, so a code sent
        // later wins over an earlier one. The pattern uses a full-width colon, so a line with an
        // ASCII colon would not match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            Matcher m = Pattern.compile(phone + "：您的验证码是 (\\d+)").matcher(item.msg);
            code = m.find() ? m.group(1) : code;
        }
        assertNotNull(code);
        return code;
    }

    @Test
    public void registerWithCodeSexAndAvatar() throws Exception {
        RegisterActivity reg = track(start(RegisterActivity.class, new Intent().putExtra("jump_flag", 1)));
        String code = requestCode(reg, "13900000009");
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_pwd, "abc123");
        // Choosing the sex opens a PopupWindow. Picking rl_famale must show 女, and the store later
        // records it as sex 0.
        click(reg, R.id.rl_sex);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rl_famale).performClick());
        assertEquals("女", ((TextView) reg.findViewById(R.id.tv_sex_reg)).getText().toString());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        byte[] bytes = "a picture".getBytes("UTF-8");
        // These exact bytes are written to a real file before update() gets its path, so the
        // upload has content that can be compared against store.files at the end.
        Files.write(picture.toPath(), bytes);
        reg.update(true, picture.getPath()); // where the photo dialog's crop ends
        click(reg, R.id.bt_reg);

        // Success moves on to LoginActivity with the upload toast shown. The stored user's imId is
        // "im" followed by its userId.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("图片上传成功！", toast());
        JSONObject user = server.store.userByPhone("13900000009");
        assertEquals("abc123", user.getString("password"));
        assertEquals(0, user.getIntValue("sex"));
        assertEquals("im" + user.getString("userId"), user.getString("imId"));
        assertEquals(user.getString("userId"), F.user.getUserId());
        String face = user.getString("face");
        // The last path segment of the face URL is the key into store.files, and the bytes stored
        // there must equal the ones written above.
        assertArrayEquals(bytes, server.store.files.get(face.substring(face.lastIndexOf('/') + 1)));
    }

    @Test
    public void blankOrMalformedPhoneGetsNoCode() throws Exception {
        RegisterActivity reg = track(start(RegisterActivity.class));
        click(reg, R.id.bt_getcode);
        assertEquals("请输入手机号", toast());
        type(reg, R.id.et_phone, "12345");
        click(reg, R.id.bt_getcode);
        assertEquals("请输入正确的手机号", toast());
        // settle() runs any queued work, so an SMS sent late would still appear in the log before
        // the log is checked to be empty.
        settle();
        assertTrue(ShadowLog.getLogsForTag("SMSSDK").isEmpty());
    }

    @Test
    public void onlyNewNumbersRegisterAndOnlyKnownOnesReset() throws Exception {
        // 13800000001 already exists in the store, so register mode refuses it. 13900000009 does
        // not exist, so reset mode refuses that one, and neither attempt may send an SMS.
        RegisterActivity reg = track(start(RegisterActivity.class, new Intent().putExtra("jump_flag", 1)));
        type(reg, R.id.et_phone, "13800000001");
        click(reg, R.id.bt_getcode);
        idleUntil(() -> "该手机号已注册".equals(toast()));
        RegisterActivity reset = track(start(RegisterActivity.class, new Intent().putExtra("jump_flag", 2)));
        type(reset, R.id.et_phone, "13900000009");
        click(reset, R.id.bt_getcode);
        idleUntil(() -> "该手机号还未注册，请先注册哦".equals(toast()));
        settle();
        assertTrue("no SMS sent", ShadowLog.getLogsForTag("SMSSDK").isEmpty());
    }

    @Test
    public void wrongCodeRegistersNothing() throws Exception {
        RegisterActivity reg = track(start(RegisterActivity.class));
        String code = requestCode(reg, "13900000009");
        // Picks a code that surely differs from the real one: 0000, or 1111 when the real code is
        // itself 0000.
        type(reg, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        type(reg, R.id.et_pwd, "abc123");
        click(reg, R.id.bt_reg);
        idleUntil(() -> "验证码错误".equals(toast()));
        settle();
        assertNull(server.store.userByPhone("13900000009"));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // tv_right on the login screen opens RegisterActivity in reset mode, which the 重置密码 title
        // confirms. follow() picks up that started screen.
        click(login, R.id.tv_right);
        RegisterActivity reset = track(follow(RegisterActivity.class));
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.reg_title)).getText().toString());
        type(reset, R.id.et_code, requestCode(reset, "13800000005"));
        type(reset, R.id.et_pwd, "newpw1");
        click(reset, R.id.bt_reg);
        idleUntil(reset::isFinishing);
        assertEquals("重置密码成功！", toast());

        LoginActivity again = start(LoginActivity.class);
        type(again, R.id.et_phone, "13800000005");
        type(again, R.id.et_pwd, "newpw1");
        // On the login screen the submit button also uses the id bt_reg, and logging in with the
        // new password must lead to MainActivity as user 10005.
        click(again, R.id.bt_reg);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("10005", F.user.getUserId());
    }
}
