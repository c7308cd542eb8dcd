/*
 * Checks that user 10005 cannot change the description of video 103, which is not hers: the screen
 * toasts the failure and stays open, and the server's copy of the description is unchanged.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DesVideoActivityTest extends ServerTest {

    @Test
    public void refusedDescriptionIsNotReportedAsSaved() throws Exception {
        loginAs("13800000005");
        DesVideoActivity describe = start(DesVideoActivity.class, new Intent().putExtra("video_descip", "103"));
        type(describe, R.id.et_content, "不是我的视频");
        click(describe, R.id.more);
        idleUntil(() -> "修改失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save must not close the screen.
        assertFalse(describe.isFinishing());
        assertEquals("小雨的小视频", server.store.media("10001", 2).get(0).getString("description"));
    }
}
