/*
 * Covers SettingActivity against the test server: sending feedback, checking for and downloading
 * an update, saving the invite and ring switches, and clearing the cache. Update and cache actions
 * report only after a delay, so the tests advance the main looper clock with idleFor rather than
 * waiting in real time. The update tests shape the server's reply before the screen opens, by
 * editing the seed's update entry or routing its URL to a failing handler.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.suke.widget.SwitchButton;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.base.F;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class SettingActivityTest extends ServerTest {

    private static SettingActivity open() throws Exception {
        loginAs("13800000005");
        return start(SettingActivity.class);
    }

    /** The check waits three seconds before it asks the server. */
    private static void checkForUpdate(SettingActivity setting) {
        click(setting, R.id.rl_check_update);
        // idleFor advances the main looper's virtual clock, so the delayed request runs without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void feedbackIsSentAndTheFieldCleared() throws Exception {
        SettingActivity setting = open();
        click(setting, R.id.bt_feedback);
        assertEquals("请填写反馈内容！", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.et_desc, "视频有点卡");
        click(setting, R.id.bt_feedback);
        idleUntil(() -> "感谢您的反馈，我们会及时处理！".equals(ShadowToast.getTextOfLatestToast()));
        // The first entry in the store's feedback array is read as the one just sent, carrying the
        // user id and the typed text.
        JSONObject feedback = server.store.array("feedback").getJSONObject(0);
        assertEquals("10005", feedback.getString("userId"));
        assertEquals("视频有点卡", feedback.getString("content"));
        assertEquals("", ((TextView) setting.findViewById(R.id.et_desc)).getText().toString());
    }

    @Test
    public void newerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        // The package is written to storage, so the write permission is granted before the screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity setting = open();
        checkForUpdate(setting);
        // Waits until the latest dialog has an ok button, which the offer dialog has. The check
        // also saves the offered version 1.1 under APP_Version.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        assertEquals("1.1", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.APP_Version, ""));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题", ((TextView) offer.findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(offer.findViewById(R.id.ok).performClick());
        idleUntil(() -> "下载完成".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // The file name is livingapp plus the offered version, 1.1 here, under the cache's
        // Downloader/apk directory. Its bytes must match the store's live-1.1.apk.
        File apk = new File(FileUtil.getCachePath() + "/Downloader/apk/livingapp1.1.apk");
        assertArrayEquals(server.store.files.get("live-1.1.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void failedDownloadClosesItsProgress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The route throws on every request, and the seed's update url points at it, so the
        // offered package can never download.
        server.route("/broken.apk", request -> {
            throw new IllegalStateException("server error");
        });
        server.store.seed.getJSONObject("update").put("url", "/broken.apk");
        SettingActivity setting = open();
        checkForUpdate(setting);
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick());
        // The dialog shown right after ok is the progress dialog. It must be dismissed when the
        // download fails, followed by the no-apk toast.
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        assertEquals("未找到对应的Apk文件！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNewerVersionSaysUpToDate() throws Exception {
        // With the seed's version set to 1.0, the check must report that the app is up to date
        // instead of offering an update.
        server.store.seed.getJSONObject("update").put("version", "1.0");
        SettingActivity setting = open();
        checkForUpdate(setting);
        idleUntil(() -> "目前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteAndRingSwitchesAreSavedOnLeaving() throws Exception {
        loginAs("13800000005");
        // Uses the controller instead of start() so the test can drive pause, stop and destroy.
        // The switches are saved only as the screen goes away.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SwitchButton invite = (SwitchButton) screen.get().findViewById(R.id.sb_acceptInvite);
        SwitchButton ring = (SwitchButton) screen.get().findViewById(R.id.sb_ring);
        assertTrue(invite.isChecked() && ring.isChecked());
        invite.setChecked(false);
        ring.setChecked(false);
        settle();
        screen.pause().stop().destroy();
        // The server save is asynchronous, so the test waits until F.user reports invite off
        // before checking the store.
        idleUntil(() -> !F.user.getInvite());
        assertFalse(server.store.user("10005").getBooleanValue("invite"));
        // getBoolean defaults to true here, so these asserts pass only if false was actually
        // written for both keys.
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, true));
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.RING_BELL, true));
    }

    @Test
    public void clearingTheCacheReportsDone() throws Exception {
        SettingActivity setting = open();
        click(setting, R.id.rl_clean);
        // Clearing reports after a delay, and three seconds of looper time lets the toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("已清空缓存", ShadowToast.getTextOfLatestToast());
    }
}
