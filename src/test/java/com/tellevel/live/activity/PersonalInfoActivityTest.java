/*
 * Exercises the profile editing screen against the test server. The nick is edited and validated
 * through the fill screen, and the birthday is picked in a date picker and shown as an age. Height
 * and type are chosen in picker dialogs, and a photo is uploaded as the new face. Each change is
 * checked in the server's stored user and in the app's logged-in user, most also on the screen.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

public class PersonalInfoActivityTest extends ServerTest {

    /**
     * The server's stored record for user 10005, read by the tests after each change.
     */
    private JSONObject me;

    @Before
    public void startedApp() {
        // what the start screen sets up before any photo dialog opens
        MyApplication.getInstance().setSystemInfo(Utils.getSystemInfo(RuntimeEnvironment.getApplication()));
        me = server.store.user("10005");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ActivityController<PersonalInfoActivity> open() throws Exception {
        loginAs("13800000005");
        // Uses a controller rather than start so a test can pause and resume the screen to make it
        // show the user again.
        return Robolectric.buildActivity(PersonalInfoActivity.class).setup();
    }

    /** Picks the positive button of the latest picker dialog. */
    private static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Also asserts that the positive button has a click listener, since performClick returns
        // false otherwise.
        assertTrue(dialog.findViewById(R.id.chose_item_positive).performClick());
    }

    @Test
    public void nickIsSavedThroughFillAndShownAgain() throws Exception {
        ActivityController<PersonalInfoActivity> screen = open();
        PersonalInfoActivity info = screen.get();
        click(info, R.id.rl_nick);
        final FillActivity fill = follow(FillActivity.class);
        assertEquals("阿杰", text(fill, R.id.et_content));
        type(fill, R.id.et_content, "小杰");
        click(fill, R.id.more);
        // Waits for the fill screen to close before reading the store.
        idleUntil(fill::isFinishing);
        assertEquals("小杰", me.getString("nick"));
        assertEquals("小杰", F.user.getNick());
        // Pausing and resuming makes the profile screen show the new nick without recreating it.
        screen.pause().resume();
        assertEquals("小杰", text(info, R.id.tv_nick));
    }

    @Test
    public void fillRefusesEmptyOrIllegalNickAndPrefillsNoNull() throws Exception {
        // With the stored sign removed, the later fill screen must prefill an empty field, not
        // text built from a null.
        me.remove("sign");
        loginAs("13800000005");
        FillActivity fill = start(FillActivity.class, new Intent().putExtra("jump_flag", 3));
        type(fill, R.id.et_content, "   ");
        click(fill, R.id.more);
        assertEquals("不能提交空内容", ShadowToast.getTextOfLatestToast());
        type(fill, R.id.et_content, "小杰@#");
        click(fill, R.id.more);
        assertEquals("昵称含有非法字符@#，请重新输入", ShadowToast.getTextOfLatestToast());
        // Settling first makes sure no late save changed the stored nick.
        settle();
        assertEquals("阿杰", me.getString("nick"));

        FillActivity sign = start(FillActivity.class, new Intent().putExtra("jump_flag", 4));
        assertEquals("", text(sign, R.id.et_content));
    }

    @Test
    public void birthdayIsSavedAndShownAsAge() throws Exception {
        PersonalInfoActivity info = open().get();
        click(info, R.id.rl_birth);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(1995, Calendar.MARCH, 8);
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        Calendar birthday = Calendar.getInstance();
        // clear() zeroes the time fields, so the millis match a date with no time of day; set
        // alone would keep the current time.
        birthday.clear();
        birthday.set(1995, Calendar.MARCH, 8);
        // Waits for both the server store and the app's user, since the save and its reply are
        // asynchronous.
        idleUntil(() -> me.getLongValue("birthday") == birthday.getTimeInMillis() && F.user.getBirthday() != null);
        assertEquals(me.getString("age"), text(info, R.id.tv_birth));
        // The expected age comes from the app's own helper applied to the same millis, so the test
        // does not hard-code an age that would change with today's date.
        assertEquals(Utils.getAgeByBirth(birthday.getTimeInMillis()), me.getIntValue("age"));
    }

    @Test
    public void heightIsChosenAndSaved() throws Exception {
        PersonalInfoActivity info = open().get();
        click(info, R.id.rl_height);
        // Confirms the picker without moving it, so the saved value is whatever the picker starts
        // on; the test expects 160.
        confirmPicker();
        idleUntil(() -> me.getIntValue("height") == 160 && F.user.getHeight() == 160);
        assertEquals("160cm", text(info, R.id.tv_height));
    }

    @Test
    public void typeIsChosenFromTheServersTagsAndSaved() throws Exception {
        PersonalInfoActivity info = open().get();
        // Settling lets the tag options arrive from the server before the picker opens.
        settle();
        click(info, R.id.rl_type);
        confirmPicker();
        idleUntil(() -> "阳光".equals(me.getString("tag")) && "阳光".equals(F.user.getTag()));
        assertEquals("阳光", text(info, R.id.tv_type));
    }

    @Test
    public void avatarIsUploadedAndBecomesTheFace() throws Exception {
        PersonalInfoActivity info = open().get();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Files.write(photo.toPath(), "my new face".getBytes());
        String seeded = me.getString("face");
        click(info, R.id.rl_face);
        // After the face row is tapped, the photo path is handed straight to the screen's update
        // callback, as a picked image would be.
        info.update(true, photo.getPath());
        idleUntil(() -> !seeded.equals(me.getString("face")) && me.getString("face").equals(F.user.getFace()));
        // The stored face ends with the uploaded file's name, e.g. ".../abc.png" gives "abc.png",
        // which keys the bytes the server kept.
        String name = me.getString("face").substring(me.getString("face").lastIndexOf('/') + 1);
        assertArrayEquals("my new face".getBytes(), server.store.files.get(name));
    }
}
