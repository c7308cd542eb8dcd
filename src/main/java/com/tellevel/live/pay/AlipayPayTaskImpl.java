/*
 * Starts a recharge through PayActivity. execute builds an Order of type TYPE_ALIPAY for the given
 * price and launches the activity for a result under request code 1002.
 */
package com.tellevel.live.pay;

import android.app.Activity;
import android.content.Intent;

import com.tellevel.live.activity.PayActivity;

/**
 * 支付宝充值：生成订单，打开 PayActivity，结果以 requestCode 1002 回到 activity
 */
public class AlipayPayTaskImpl {
    private static final int REQUEST_CODE = 1002;
    private final Activity activity;
    private final int price;

    /**
     * @param price 金额（分）
     */
    public AlipayPayTaskImpl(Activity activity, int price) {
        this.activity = activity;
        this.price = price;
    }

    public void execute() {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("pay_order", new Order(Order.TYPE_ALIPAY, price));
        // Each call creates a new Order with its own id, so calling execute twice launches
        // PayActivity twice with different orders.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
