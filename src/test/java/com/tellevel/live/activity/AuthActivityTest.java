/*
 * Exercises the identity-card upload screen. submit() taps each side and passes a cached file path
 * straight to AuthActivity.update, as the crop step would, then confirms and waits for the screen
 * to finish. The test checks the uploaded bytes in the server's file store, looking them up by the
 * name at the end of the stored URL. Tests cover a full upload followed by the pending state that
 * blocks a second submit, a front upload that fails, and a host who is already verified.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class AuthActivityTest extends ServerTest {

    @Before
    public void startedApp() {
        // what the start screen sets up before any photo dialog opens
        MyApplication.getInstance().setSystemInfo(Utils.getSystemInfo(RuntimeEnvironment.getApplication()));
    }

    /**
     * Writes the given text into a file in the app cache so the upload sends known bytes; empty
     * content gives a zero-length file, which the failure test passes as the front side.
     */
    private static String photo(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes());
        return file.getPath();
    }

    /** Picks both sides (as the crop step hands them on) and submits. */
    private static AuthActivity submit(String front, String back) throws Exception {
        AuthActivity auth = start(AuthActivity.class);
        // Lets the screen's startup work finish before the first tap.
        settle();
        // Each side is tapped just before its own update call, so each path goes to the side that
        // was picked.
        click(auth, R.id.rl_positive_id);
        auth.update(true, front);
        click(auth, R.id.rl_negative_id);
        auth.update(true, back);
        click(auth, R.id.tv_confirm);
        idleUntil(auth::isFinishing);
        return auth;
    }

    /**
     * Keeps only what follows the last slash, e.g. a URL ending in /files/abc.jpg gives abc.jpg,
     * the key the server's file map is read with.
     */
    private static String stored(JSONObject auth, String key) {
        String url = auth.getString(key);
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Test
    public void bothSidesAreUploadedAndShownPending() throws Exception {
        loginAs("13800000005");
        submit(photo("front.jpg", "front side"), photo("back.jpg", "back side"));
        assertEquals("身份证上传成功！", ShadowToast.getTextOfLatestToast());
        JSONObject auth = server.store.auth.get("10005");
        assertArrayEquals("front side".getBytes(), server.store.files.get(stored(auth, "font_img")));
        assertArrayEquals("back side".getBytes(), server.store.files.get(stored(auth, "back_img")));

        // A fresh screen reads the status from the server again, so the pending label shows the
        // submission was stored; confirm then only toasts.
        AuthActivity again = start(AuthActivity.class);
        idleUntil(() -> "审核中".equals(((TextView) again.findViewById(R.id.tv_positive_id)).getText().toString()));
        click(again, R.id.tv_confirm);
        assertEquals("亲，审核过程中不能重复提交哦!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFrontUploadStillEndsAndReportsFailure() throws Exception {
        loginAs("13800000005");
        submit(photo("empty.jpg", ""), photo("back.jpg", "back side"));
        assertEquals("身份证上传失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        // The front upload failed, so no URL was recorded under font_img even though the back side
        // was readable.
        assertNull(server.store.auth.get("10005").get("font_img"));
    }

    @Test
    public void verifiedHostSeesSuccess() throws Exception {
        // Host 10001 is already verified in the server's data, so the success image shows and the
        // normal upload layout is hidden.
        loginAs("13800000001");
        AuthActivity auth = start(AuthActivity.class);
        idleUntil(() -> auth.findViewById(R.id.iv_auth_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, auth.findViewById(R.id.ll_auth_normal).getVisibility());
    }
}
