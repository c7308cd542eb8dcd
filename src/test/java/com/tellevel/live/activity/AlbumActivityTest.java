/*
 * Tests the album screen through the in-app server of ServerTest. Each test logs in as one
 * account, opens the activity and waits for the grid to list two photos. It then drives the grid
 * with taps, long-presses, a picker result or a failed request, and checks the grid, the toasts
 * and server.store. The helper menu reads the grid field that open sets, so open must run first.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.base.F;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class AlbumActivityTest extends ServerTest {

    /**
     * Set by open(); null until then, so menu and the tests may only use it afterwards.
     */
    private RecyclerView grid;

    /** Host 10001's album, with her two seeded photos p101 and p102 listed. */
    private AlbumActivity open() throws Exception {
        loginAs("13800000001");
        AlbumActivity album = start(AlbumActivity.class);
        grid = (RecyclerView) album.findViewById(R.id.reView_album);
        // Later counts build on this baseline of two: three after an upload, one after a delete.
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        return album;
    }

    /** Long-presses a photo and taps an entry of the menu that opens. */
    private void menu(int position, int entry) throws Exception {
        idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The most recent dialog, which is the menu shown by the long-press just above.
        Dialog menu = ShadowDialog.getLatestDialog();
        // performClick returns false when the entry has no click listener, so this also checks
        // that the entry is wired.
        assertTrue(menu.findViewById(entry).performClick());
    }

    @Test
    public void photoOpensFullScreenAndBackReturnsToTheGrid() throws Exception {
        AlbumActivity album = open();
        idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is tapped so that the pager's current item can be told apart from its default
        // of 0.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ViewPager pager = (ViewPager) album.findViewById(R.id.view_pager);
        assertNotNull(pager);
        assertEquals(1, pager.getCurrentItem());
        // The first back closes the pager and leaves the grid; the second back finishes the
        // activity with RESULT_OK.
        album.onBackPressed();
        assertNotNull(album.findViewById(R.id.reView_album));
        album.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
    }

    @Test
    public void pickedPhotoIsUploadedAndListed() throws Exception {
        AlbumActivity album = open();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new.jpg");
        Files.write(photo.toPath(), "a photo".getBytes());
        click(album, R.id.upload);
        // The intent the upload button launched, answered next as if the user had picked the new
        // file.
        Intent pick = nextStarted();
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, server.store.media("10001", 1).size());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletedPhotoLeavesListAndServer() throws Exception {
        open();
        menu(0, R.id.tv_delete);
        idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(1, server.store.media("10001", 1).size());
        // Deleting position 0 removes the first seeded photo, so only id "102" is left.
        assertEquals("102", server.store.media("10001", 1).get(0).getString("id"));
    }

    @Test
    public void photoSetAsCoverCannotBeDeleted() throws Exception {
        open();
        menu(1, R.id.album_menu_dialog_sc_rl);
        final String url = server.store.media("10001", 1).get(1).getString("url");
        // Waits until both the server's user record and the app's own user hold the new cover URL.
        idleUntil(() -> url.equals(server.store.user("10001").getString("cover")) && url.equals(F.user.getCover()));
        menu(1, R.id.tv_delete);
        assertEquals("不能删除封面,请重新设置封面", ShadowToast.getTextOfLatestToast());
        // Lets any pending request finish, so the size check shows that no delete reached the
        // server.
        settle();
        assertEquals(2, server.store.media("10001", 1).size());
    }

    @Test
    public void longPressOpensTheMenuAndNotThePager() throws Exception {
        AlbumActivity album = open();
        idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        View photo = grid.findViewHolderForAdapterPosition(0).itemView;
        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A second on the main looper is longer than the platform's default long-press timeout, so
        // the long-press fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photo.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).isShown());
        assertNull("the pager stays closed", album.findViewById(R.id.view_pager));
    }

    @Test
    public void failedLoadMoreEndsTheLoadingView() throws Exception {
        AlbumActivity album = open();
        BGARefreshLayout refresh = (BGARefreshLayout) album.findViewById(R.id.layout_refresh);
        // The flag turns true once the next request to this path has been failed, and the test
        // waits on it.
        AtomicBoolean failed = failNext("/api/user/getPhotoVideoList");
        refresh.beginLoadingMore();
        assertTrue(refresh.isLoadingMore());
        idleUntil(failed::get);
        settle();
        assertFalse(refresh.isLoadingMore());
        // The failed page adds nothing, so the grid keeps its two photos.
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
