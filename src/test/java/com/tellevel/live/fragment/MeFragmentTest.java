/*
 * Tests the profile tab of MainActivity, found by its fragment tag "MeFragment". It covers the
 * profile's counts and photo and video strips, the screen each menu entry opens, and reloading the
 * photo strip when the album screen returns. Strips and counters fill asynchronously, so tests
 * wait on the view text and adapter counts read through the small helpers.
 */
package com.tellevel.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.activity.AlbumActivity;
import com.tellevel.live.activity.AllEvaluateActivity;
import com.tellevel.live.activity.AuthActivity;
import com.tellevel.live.activity.ChargeSettingActivity;
import com.tellevel.live.activity.FansOrAttentionActivity;
import com.tellevel.live.activity.InviteFriendsActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.MyChargeActivity;
import com.tellevel.live.activity.PersonalInfoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.SettingActivity;
import com.tellevel.live.activity.VideoManageActivity;

import org.junit.Test;

public class MeFragmentTest extends ServerTest {

    private static View meView(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("MeFragment").getView();
    }

    private static int count(View me, int list) {
        return ((RecyclerView) me.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(View me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    /**
     * Adds a type-1 photo with status 2 for the user; its URL points at the test server's base
     * address.
     */
    private void addPhoto(String userId, String id) {
        JSONObject photo = new JSONObject();
        photo.put("id", id);
        photo.put("userId", userId);
        photo.put("type", 1);
        photo.put("url", server.baseUrl() + "/files/p101.png");
        photo.put("status", 2);
        server.store.media.add(photo);
    }

    @Test
    public void showsOwnProfileWithAtMostThreePhotosAndVideos() throws Exception {
        // User 10005 following 10001 gives 10001 one fan. The wait covers all three async loads:
        // the fans counter, a photo strip of three and a video strip of one.
        server.store.follows("10005").add("10001");
        addPhoto("10001", "901");
        addPhoto("10001", "902");
        final View me = meView(loginAs("13800000001"));
        idleUntil(() -> "1".equals(text(me, R.id.tv_fans)) && count(me, R.id.rv_photo_list) == 3 && count(me, R.id.rv_video_list) == 1);
        assertEquals("10001", text(me, R.id.tv_ID));
        assertEquals("from its two ratings", "100%", text(me, R.id.tv_praise));
        // 10001 follows nobody, so the attention count is zero.
        assertEquals("0", text(me, R.id.tv_attention));
    }

    @Test
    public void everyMenuEntryOpensItsScreen() throws Exception {
        View me = meView(loginAs("13800000005"));
        // entries and screens are parallel arrays: entries[i] must open screens[i]. Both must keep
        // the same length and order.
        int[] entries = {R.id.rl_reCharge, R.id.rl_charge, R.id.rl_myCharge, R.id.rl_invite, R.id.rl_auth, R.id.rl_commentaries,
                R.id.rl_attention, R.id.rl_fans, R.id.rl_setting, R.id.me_info_top, R.id.add_photo, R.id.add_video};
        Class<?>[] screens = {RechargeActivity.class, ChargeSettingActivity.class, MyChargeActivity.class, InviteFriendsActivity.class,
                AuthActivity.class, AllEvaluateActivity.class, FansOrAttentionActivity.class, FansOrAttentionActivity.class,
                SettingActivity.class, PersonalInfoActivity.class, AlbumActivity.class, VideoManageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // performClick returns true only when a click listener ran.
            assertTrue(me.findViewById(entries[i]).performClick());
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Attention and fans open the same activity, told apart only by the type extra.
            if (entries[i] == R.id.rl_attention || entries[i] == R.id.rl_fans) {
                assertEquals(entries[i] == R.id.rl_fans ? "fans" : "attention", next.getStringExtra("type"));
            }
        }
    }

    @Test
    public void photoStripReloadsWhenTheAlbumReturns() throws Exception {
        MainActivity main = loginAs("13800000005");
        final View me = meView(main);
        assertTrue(me.findViewById(R.id.add_photo).performClick());
        Intent album = nextStarted();
        // After settling, the strip is still empty because user 10005 has no photos yet.
        settle();
        assertEquals(0, count(me, R.id.rv_photo_list));
        // The photo is added on the server while the album screen is open. It appears only if the
        // tab reloads on the returned result, which is delivered by hand with RESULT_OK and no
        // data.
        addPhoto("10005", "903");
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, null);
        idleUntil(() -> count(me, R.id.rv_photo_list) == 1);
    }
}
