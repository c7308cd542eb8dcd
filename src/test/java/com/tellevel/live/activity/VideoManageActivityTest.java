/*
 * Tests the video-management screen against the test server: uploading a picked file with a
 * progress dialog and cancel, deleting or describing a video by long press, and retrying a failed
 * load-more. Each test logs in, starts the screen, acts through its views and dialogs, and waits
 * until the UI shows the server's answer. It then checks both the views and the server's stored
 * media. The helpers video and pick answer the screen's own pick request, so a click on upload has
 * to come before pick.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.view.UploadProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class VideoManageActivityTest extends ServerTest {

    /** A picked video file of the given size. */
    static Uri video(int size) throws Exception {
        // Seeding Random with the size makes the same size give the same bytes on every run.
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = File.createTempFile("clip", ".mp4");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        return Uri.fromFile(file);
    }

    /** Answers the screen's pick request with a file. */
    static void pick(Activity screen, Uri file) {
        // Takes the most recent for-result intent off the shadow's queue, so each pick consumes
        // one request. If the screen started none, the call returns null and reading .intent
        // fails.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(file));
    }

    private static RecyclerView grid(VideoManageActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.reView_video);
    }

    @Test
    public void uploadsAPickedVideoWithProgress() throws Exception {
        loginAs("13800000005");
        VideoManageActivity screen = start(VideoManageActivity.class);
        click(screen, R.id.upload);
        // 4,500,000 bytes is more than 4 × 1024 × 1024 = 4,194,304, so the chunked path is taken.
        Uri file = video(4500000);   // over the SDK's 4 MB threshold: block upload
        pick(screen, file);
        // The grid reaching one item means the upload finished and the list was reloaded from the
        // server.
        idleUntil(() -> grid(screen).getAdapter().getItemCount() == 1);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        // Type 2 selects the user's videos; the new one must have status 1.
        JSONObject item = server.store.media("10005", 2).get(0);
        assertEquals(1, item.getIntValue("status"));
        // The stored file's key is the URL's last path segment. Comparing bytes shows that the
        // chunks were put back together intact and in order.
        String name = item.getString("url").substring(item.getString("url").lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(new File(file.getPath()).toPath()), server.store.files.get(name));
    }

    @Test
    public void cancelledUploadAddsNothingAndHoldsOffTheNext() throws Exception {
        loginAs("13800000005");
        VideoManageActivity screen = start(VideoManageActivity.class);
        click(screen, R.id.upload);
        pick(screen, video(4500000));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UploadProgressDialog);
        // block upload checks the cancel between chunks: cancelled once the first chunk is in
        TextView progress = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress);
        // Cancelling only after the text leaves 0% puts the cancel in the middle of a chunked
        // upload rather than before it starts.
        idleUntil(() -> !"0%".equals(progress.getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.media("10005", 2).isEmpty());

        // A second upload straight after the failed one is refused with a toast. The loop then
        // drains every for-result intent and checks that none of them is a pick, which means no
        // picker was opened.
        click(screen, R.id.upload);
        assertEquals("上传太频繁请间隔5秒再试", ShadowToast.getTextOfLatestToast());
        for (ShadowActivity.IntentForResult started; (started = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.intent.getAction());
        }
    }

    /** Logs in as 10001 (one video, 103), opens the screen and long-presses the video. */
    private VideoManageActivity longPressTheVideo() throws Exception {
        loginAs("13800000001");
        VideoManageActivity screen = start(VideoManageActivity.class);
        idleUntil(() -> grid(screen).getChildCount() == 1);
        // The return value is true only if a long-click listener consumed the press, which is what
        // puts up the dialog the callers use.
        assertTrue("the long press is consumed", grid(screen).getChildAt(0).performLongClick());
        return screen;
    }

    @Test
    public void longPressDeletesTheVideo() throws Exception {
        VideoManageActivity screen = longPressTheVideo();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        idleUntil(() -> grid(screen).getAdapter().getItemCount() == 0);
        assertTrue(server.store.media("10001", 2).isEmpty());
    }

    @Test
    public void longPressAddsADescription() throws Exception {
        longPressTheVideo();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_describe).performClick();
        // The description screen is reached through the dialog's option, typed into, and submitted
        // with its more button. Waiting for it to finish ensures the server call has returned.
        DesVideoActivity describe = follow(DesVideoActivity.class);
        type(describe, R.id.et_content, "新的描述");
        click(describe, R.id.more);
        idleUntil(describe::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新的描述", server.store.media("10001", 2).get(0).getString("description"));
    }

    @Test
    public void failedLoadMoreEndsItsViewAndAsksForTheSamePageAgain() throws Exception {
        // Adds ten more type-2 videos, ids 400 to 409, to user 10001's single one, for 11 in all.
        // The first page shows 10 of them.
        for (int i = 0; i < 10; i++) {
            JSONObject video = JSONObject.parseObject("{\"userId\":\"10001\",\"type\":2,\"url\":\"/files/v103.mp4\",\"cover\":\"/files/c103.png\",\"price\":0,\"status\":2,\"views\":0}");
            video.put("id", "40" + i);
            server.store.media.add(video);
        }
        loginAs("13800000001");
        VideoManageActivity screen = start(VideoManageActivity.class);
        idleUntil(() -> grid(screen).getAdapter().getItemCount() == 10);
        BGARefreshLayout refresh = (BGARefreshLayout) screen.findViewById(R.id.layout_refresh);
        // failNext makes the next call to that path fail and sets the returned flag once it has.
        AtomicBoolean failed = failNext("/api/user/getPhotoVideoList");
        refresh.beginLoadingMore();
        idleUntil(failed::get);
        settle();
        // After the failure the load-more spinner must have stopped rather than hanging.
        assertFalse(refresh.isLoadingMore());

        // Retrying must ask for page 2 again. If the failed attempt had advanced the page counter,
        // this call would ask for page 3, get nothing and leave 10 items instead of 11.
        refresh.beginLoadingMore();
        idleUntil(() -> !refresh.isLoadingMore());
        assertEquals(11, grid(screen).getAdapter().getItemCount());
    }
}
