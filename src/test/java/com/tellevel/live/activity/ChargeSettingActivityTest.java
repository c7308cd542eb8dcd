/*
 * Checks the price setting screen for host 10001. The four prices come from the server, and only
 * her current price of 30 carries the chosen mark. Tapping the fourth row saves 50 both on the
 * server and in F.user, and the mark moves to the tapped row.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.base.F;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChargeSettingActivityTest extends ServerTest {

    @Test
    public void priceIsChosenFromTheServersListAndSaved() throws Exception {
        loginAs("13800000001");
        ChargeSettingActivity charge = start(ChargeSettingActivity.class);
        RecyclerView list = (RecyclerView) charge.findViewById(R.id.rv_price_list);
        // Waiting for the view holder at position 3 as well as the count makes sure the row to be
        // tapped is laid out; the count alone can be reached before the rows are bound.
        idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null);
        // Position 1 holds 30, the host's current price, so its choose mark is visible.
        View current = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("30钻石/分钟", ((TextView) current.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, current.findViewById(R.id.tv_choose).getVisibility());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, server.store.user("10001").getIntValue("price"));
        assertEquals(50, (int) F.user.getPrice());
        // The mark moves only after the save reply, so this waits instead of asserting at once;
        // after that, the old row's mark must be gone.
        idleUntil(() -> list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_choose).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_choose).getVisibility());
    }
}
