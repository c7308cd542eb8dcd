/*
 * Checks that SearchActivity finds users by id or nickname, opens a result's profile through
 * HostActivity with host_user_id, and leaves out users the searcher has blacklisted. search() uses
 * screen.list as a completion flag, so each query waits for its own reply.
 */
package com.tellevel.live.activity;

import static com.tellevel.live.fragment.FindMainFragmentTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;

import org.junit.Test;

public class SearchActivityTest extends ServerTest {

    private static void search(SearchActivity screen, String text) throws Exception {
        // Clearing list first means the wait below ends only once a new reply has replaced it, not
        // on the results of the previous search.
        screen.list = null;
        type(screen, R.id.search_msg, text);
        click(screen, R.id.search_btn_go);
        idleUntil(() -> screen.list != null);
    }

    @Test
    public void findsUsersByNickOrIdAndOpensTheirProfile() throws Exception {
        loginAs("13800000005");
        SearchActivity screen = start(SearchActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.search_recyclerview_list);

        search(screen, "10003");
        assertEquals("夏沫", screen.list.get(0).getNick());
        search(screen, "晴");
        assertEquals(1, screen.list.size());
        assertEquals("ID:10002", ((TextView) row(list, 0).findViewById(R.id.search_item_id)).getText().toString());
        row(list, 0).performClick();
        Intent open = nextStarted();
        assertEquals(HostActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10002", open.getStringExtra("host_user_id"));

        // Adding 10002 to 10005's blacklist in the store makes the same search come back empty.
        // That switches the screen to the notice view and hides the list.
        server.store.blacklist("10005").add("10002");
        search(screen, "晴");
        assertEquals("black-listed users left out", 0, screen.list.size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_recyclerview_notice).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
