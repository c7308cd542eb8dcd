/*
 * Adds one call answered by user 10005 to the seeded ones, waits until CallLogActivity has filled
 * both of its lists from the server, checks each list's order and the new call's fields, then
 * checks that tapping the answered tab moves the pager.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.bean.CallBean;

import org.junit.Test;

/**
 * The call log: the calls one made and the calls one answered, newest first, each with the other
 * party, what it cost or earned, its length and time.
 */
public class CallLogActivityTest extends ServerTest {

    @Test
    public void madeAndAnsweredCallsAreListedOnTheirPages() throws Exception {
        loginAs("13800000005");
        JSONObject call = new JSONObject();
        call.put("caller", "10003");
        call.put("callee", "10005");
        call.put("price", 40);
        call.put("talkTime", 2);
        // Stamping the call with the current time makes it the newest answered call, which is why
        // it sits at index 0.
        call.put("createTime", System.currentTimeMillis());
        server.store.calls.add(call);

        CallLogActivity log = start(CallLogActivity.class);
        // Both lists are read from the activity's fields; waiting for both sizes covers either
        // list arriving last.
        idleUntil(() -> log.callBeanArrayList.size() == 2 && log.ansCallBeanArrayList.size() == 2);
        assertEquals("晴天", log.callBeanArrayList.get(0).getNick());
        assertEquals("小雨", log.callBeanArrayList.get(1).getNick());
        CallBean answered = log.ansCallBeanArrayList.get(0);
        assertEquals("10003", answered.getUserId());
        assertEquals("夏沫", answered.getNick());
        // The casts unbox the bean's values; 40 and 2 are exactly the price and talkTime the call
        // was given.
        assertEquals(40, (int) answered.getPrice());
        assertEquals(2, (int) answered.getTalkTime());
        assertEquals("小雨", log.ansCallBeanArrayList.get(1).getNick());

        // Page 1 is the answered-calls page, after the made-calls page at 0.
        click(log, R.id.layout_call_log_anscall);
        assertEquals(1, ((ViewPager) log.findViewById(R.id.layout_call_log_viewpage)).getCurrentItem());
    }
}
