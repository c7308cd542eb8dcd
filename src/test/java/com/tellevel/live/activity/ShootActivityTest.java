/*
 * Uploads a video through ShootActivity, reached from MyTokenActivity's more button as a
 * for-result request. It then hands result code 1 back to MyTokenActivity and checks that the list
 * reloads with the one uploaded entry.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ShootActivityTest extends ServerTest {

    @Test
    public void pickedVideoIsUploadedAndMyVideosReload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        loginAs("13800000005");
        MyTokenActivity mine = start(MyTokenActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.layout_my_taken_view_list);
        // An empty first load ends with the no-more-data toast. Waiting for it makes sure that
        // load finished before the upload starts.
        idleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        click(mine, R.id.more);
        ShadowActivity.IntentForResult toShoot = shadowOf(mine).getNextStartedActivityForResult();
        ShootActivity shoot = start(ShootActivity.class, toShoot.intent);
        click(shoot, R.id.layout_shoot_upload_box_iv);
        // Reuses VideoManageActivityTest's helpers to hand the shoot screen a picked video.
        VideoManageActivityTest.pick(shoot, VideoManageActivityTest.video(200000));
        idleUntil(() -> shadowOf(shoot).getResultCode() == 1);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The store's media query for user 10005 with 2 must return exactly one entry.
        assertEquals(1, server.store.media("10005", 2).size());

        // The result code is 1, not RESULT_OK. This is the code the shoot screen set and the one
        // MyTokenActivity reloads on.
        shadowOf(mine).receiveResult(toShoot.intent, 1, null);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
    }
}
