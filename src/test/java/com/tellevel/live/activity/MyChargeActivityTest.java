/*
 * Checks the balance screen against the test server. Cash figures and records load from the
 * server, and the withdraw and recharge buttons open their pages. Withdrawal is refused once the
 * cashable amount, whole units of 100 income, drops to zero.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyChargeActivityTest extends ServerTest {

    static String text(MyChargeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsIncomeAndCashRecordsThenWithdrawAndRechargeOpenTheirPages() throws Exception {
        loginAs("13800000001");
        server.store.user("10001").put("income", 12550);
        final MyChargeActivity screen = start(MyChargeActivity.class);
        // Cashable is income divided by 100 with the remainder dropped: 12550 gives 125, while the
        // balance field shows the stored 12550 unchanged.
        idleUntil(() -> "125".equals(text(screen, R.id.tv_cashable)));
        assertEquals("12550", text(screen, R.id.tv_balance));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_list);
        // Rows are read by child index, so the test waits until both records are laid out.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("20.5元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        assertEquals("未到帐", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("已到帐", ((TextView) list.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());

        click(screen, R.id.rl_cash);
        Intent withdraw = nextStarted();
        assertEquals(AdvOpenActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("http://service.example/spview/getMoney.do", withdraw.getStringExtra("adv_url"));
        click(screen, R.id.rl_reCharge);
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withdrawIsRefusedOnceLessThanOneYuanIsLeft() throws Exception {
        loginAs("13800000001");
        server.store.user("10001").put("income", 250);
        // Built with a controller rather than started so the screen can be paused and resumed
        // after the stored income changes.
        ActivityController<MyChargeActivity> controller = Robolectric.buildActivity(MyChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyChargeActivity.class)).setup();
        final MyChargeActivity screen = controller.get();
        idleUntil(() -> "2".equals(text(screen, R.id.tv_cashable)));

        server.store.user("10001").put("income", 99);
        // Resuming makes the screen read the income again: 250 gave 2, and 99 now gives 0, so the
        // withdraw tap is refused with a toast and no page opens.
        controller.pause().resume();
        idleUntil(() -> "0".equals(text(screen, R.id.tv_cashable)));
        click(screen, R.id.rl_cash);
        assertEquals("无可提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
