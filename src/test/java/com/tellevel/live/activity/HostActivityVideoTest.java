/*
 * Checks that a logged-in viewer can buy another user's video from that user's profile screen. The
 * first video row is tapped and the confirmation dialog's positive button pays. The play screen
 * then opens with the video's id, and the buyer's stored balance reads 90.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HostActivityVideoTest extends ServerTest {

    @Test
    public void paysForAHostsVideoFromHerProfile() throws Exception {
        loginAs("13800000005");
        HostActivity host = start(HostActivity.class, new Intent().putExtra("host_user_id", "10002"));
        RecyclerView videos = (RecyclerView) host.findViewById(R.id.layout_host_video_view_list);
        // The list fills from an asynchronous server reply, so the test idles until row 0 has a
        // view holder; clicking earlier would throw on a null holder.
        idleUntil(() -> videos.findViewHolderForAdapterPosition(0) != null);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();

        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent play = nextStarted();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("106", play.getStringExtra("host_play_url"));
        assertEquals(90, server.store.user("10005").getIntValue("balance"));
    }
}
