/*
 * Drives the recharge screen against the test server's store. open() logs in and waits for the
 * tier list, and payWithWeChat() clicks the WeChat choice in the pay dialog and captures the pay
 * screen's for-result request. pay() then starts that screen, checks the order it loaded, can mark
 * the order paid, backs out and hands the result to the recharge screen. The helpers must run in
 * that order, because pay() needs the request captured from the dialog that a tier click or the
 * confirm button opened. Prices are stored in hundredths of a yuan: the 30-yuan tier is recorded
 * as 3000 and a 1.13 entry as 113.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.pay.Order;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RechargeActivityTest extends ServerTest {

    /**
     * Casts the view to TextView, so it throws ClassCastException if the id belongs to any other
     * kind of view.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs in as user 10005 and opens recharge with its four tiers listed. */
    private RechargeActivity open() throws Exception {
        loginAs("13800000005");
        RechargeActivity screen = start(RechargeActivity.class);
        // The tiers arrive asynchronously from the server. The helper idles until exactly four
        // rows are laid out, and the tests read child 1, which exists only after that.
        idleUntil(() -> ((RecyclerView) screen.findViewById(R.id.recharge_list)).getChildCount() == 4);
        return screen;
    }

    /** Picks WeChat in the pay dialog and returns the pay screen's intent, not yet started. */
    static ShadowActivity.IntentForResult payWithWeChat(RechargeActivity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_lahei must be hidden in this dialog. performClick on tv_lahei_jubao returns true only
        // if a click listener actually ran.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_lahei).getVisibility());
        assertTrue(dialog.findViewById(R.id.tv_lahei_jubao).performClick());
        // Robolectric records startActivityForResult instead of launching it, so the pay screen is
        // never created until pay() starts it from this captured intent.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Runs the pay screen until it hands its result back; a paid order is marked by the test. */
    JSONObject pay(RechargeActivity screen, ShadowActivity.IntentForResult request, boolean paid) throws Exception {
        final PayActivity pay = start(PayActivity.class, request.intent);
        // The order travels as a Serializable extra under pay_order. Its id keys both the expected
        // page URL and the order in the store.
        String orderId = ((Order) request.intent.getSerializableExtra("pay_order")).getOrderId();
        idleUntil(() -> shadowOf(pay.mWebView).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "/pay/page?orderId=" + orderId, shadowOf(pay.mWebView).getLastLoadedUrl());
        JSONObject order = server.store.orders.get(orderId);
        // The order must still be in state 1 when the page loads. When paid is true it is set to 2
        // before the back press, so the screen's check after going back sees the new state.
        assertEquals(1, order.getIntValue("state"));
        if (paid) {
            order.put("state", 2);
        }
        pay.onBackPressed();
        // The first wait ends when the screen is finishing or when pay.count reaches 3. The second
        // wait then requires finishing, so the screen must close however many rounds count
        // records.
        idleUntil(() -> pay.isFinishing() || pay.count >= 3);
        idleUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Robolectric does not route a result back by itself. receiveResult delivers it with the
        // same request intent to the recharge screen, and that delivery produces the toast and
        // balance checks that follow pay().
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        return order;
    }

    @Test
    public void tierPaidByWeChatStaysUnpaidAndTheBalanceKeeps() throws Exception {
        final RechargeActivity screen = open();
        final RecyclerView tiers = (RecyclerView) screen.findViewById(R.id.recharge_list);
        // Child 1 is the second tier: 300 coins for 30 yuan, which the store later records as
        // price 3000.
        assertEquals("300币", ((TextView) tiers.getChildAt(1).findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("￥30", ((TextView) tiers.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_recharge_wx_rl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_recharge_zfb_rl).getVisibility());
        assertEquals("100", text(screen, R.id.tv_balance));

        assertTrue(tiers.getChildAt(1).performClick());
        ShadowActivity.IntentForResult request = payWithWeChat(screen);
        assertEquals(1001, request.requestCode);
        JSONObject order = pay(screen, request, false);
        assertEquals(3000, order.getIntValue("price"));
        assertEquals(1, order.getIntValue("state"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The order stayed unpaid, so the balance of 100 is unchanged both in the store and on
        // screen.
        assertEquals(100, server.store.user("10005").getIntValue("balance"));
        assertEquals("100", text(screen, R.id.tv_balance));
    }

    @Test
    public void customAmountMarkedPaidByTheTestShowsTheNewBalance() throws Exception {
        final RechargeActivity screen = open();
        type(screen, R.id.et_other_money, "1.13");
        click(screen, R.id.tv_confirm);
        ShadowActivity.IntentForResult request = payWithWeChat(screen);
        // An amount of 1.13 yuan becomes price 113, the typed amount times 100.
        assertEquals(113, ((Order) request.intent.getSerializableExtra("pay_order")).getPrice());

        // billing never pays: the test marks the order paid and credits the coins itself
        server.store.user("10005").put("balance", 111);
        assertEquals(113, pay(screen, request, true).getIntValue("price"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The balance label refreshes asynchronously after the result, so the test waits for the
        // 111 it put in the store.
        idleUntil(() -> "111".equals(text(screen, R.id.tv_balance)));
    }

    @Test
    public void weChatAppLinkWithNoAppToOpenItKeepsThePayScreen() throws Exception {
        final RechargeActivity screen = open();
        final RecyclerView tiers = (RecyclerView) screen.findViewById(R.id.recharge_list);
        assertTrue(tiers.getChildAt(1).performClick());
        final PayActivity pay = start(PayActivity.class, payWithWeChat(screen).intent);
        idleUntil(() -> shadowOf(pay.mWebView).getLastLoadedUrl() != null);
        // the WeChat pay page sends the browser to the WeChat app, which is not installed
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(pay.mWebView).getWebViewClient().shouldOverrideUrlLoading(pay.mWebView, "weixin://wap/pay?prepayid=1"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void customAmountMustBeAtLeastOneYuanWithTwoDecimals() throws Exception {
        // No loginAs here, so both toasts must come from the amount checks on confirm. 0.99 is
        // below the minimum of one yuan, and 1.234 has three decimals.
        RechargeActivity screen = start(RechargeActivity.class);
        type(screen, R.id.et_other_money, "0.99");
        click(screen, R.id.tv_confirm);
        assertEquals("至少充值1元", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_other_money, "1.234");
        click(screen, R.id.tv_confirm);
        assertEquals("金额必须是正数，小数点后最多两位", ShadowToast.getTextOfLatestToast());
    }
}
