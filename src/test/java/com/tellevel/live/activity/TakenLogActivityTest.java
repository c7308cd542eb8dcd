/*
 * Builds the two call lists of TakenLogActivity from records the server already holds. It then
 * reads the first item of each list's adapter to check the nick, price and video id of what was
 * watched and who watched.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.bean.CallBean;

import org.junit.Test;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

public class TakenLogActivityTest extends ServerTest {

    @SuppressWarnings("unchecked")
    private static CallBean first(TakenLogActivity log, int list) {
        // The cast is unchecked. getItem(0) fails if the list is empty, so callers wait for a
        // count of 1 first.
        return ((BGARecyclerViewAdapter<CallBean>) ((RecyclerView) log.findViewById(list)).getAdapter()).getItem(0);
    }

    private static int count(TakenLogActivity log, int list) {
        return ((RecyclerView) log.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void logsWhatIWatchedAndWhoWatchedMine() throws Exception {
        // Through MyTokenActivityTest.as, records 10002 calling /api/video/get with 103 and 10005
        // calling /api/video/deductBalance with 106. This gives 10002 one watched entry and one
        // viewer entry.
        MyTokenActivityTest.as(server, "10002", "/api/video/get", "103");
        MyTokenActivityTest.as(server, "10005", "/api/video/deductBalance", "106");
        loginAs("13800000002");
        TakenLogActivity log = start(TakenLogActivity.class);
        idleUntil(() -> count(log, R.id.layout_taken_play_view_list) == 1 && count(log, R.id.layout_taken_played_view_list) == 1);

        CallBean watched = first(log, R.id.layout_taken_play_view_list);
        assertEquals("小雨", watched.getNick());
        // The watched entry is priced 0 while the viewer entry is priced 10, as the server logged
        // them.
        assertEquals(Integer.valueOf(0), watched.getPrice());
        assertEquals(103, watched.getVideoId());
        CallBean viewer = first(log, R.id.layout_taken_played_view_list);
        assertEquals("阿杰", viewer.getNick());
        assertEquals(Integer.valueOf(10), viewer.getPrice());
    }
}
