/*
 * Serializable recharge order carried in an Intent extra. The constructor fixes type and price,
 * stamps the current user id from MyApplication and builds an order id. After that, fields are
 * only read through getters.
 */
package com.tellevel.live.pay;

import com.tellevel.live.base.MyApplication;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 充值订单，经 "pay_order" 传给 PayActivity 并随结果带回
 */
public class Order implements Serializable {
    /**
     * A fixed version id keeps serialized orders readable across builds that do not change the
     * fields.
     */
    private static final long serialVersionUID = 1L;
    /** 支付方式：微信 */
    public static final String TYPE_WECHAT = "1";
    /** 支付方式：支付宝 */
    public static final String TYPE_ALIPAY = "2";

    private String orderId;
    private String type;
    /** 金额（分） */
    private int price;
    private String userId;

    public Order(String type, int price) {
        this.type = type;
        this.price = price;
        this.userId = MyApplication.getMyUserId();
        // The id is the local time to the millisecond as 17 digits, plus a random number below
        // 10000 padded to four digits, so 42 becomes 0042 and the id is always 21 characters.
        this.orderId = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                + String.format("%04d", new Random().nextInt(10000));
    }

    public String getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "Order{orderId=" + orderId + ", type=" + type + ", price=" + price + ", userId=" + userId + "}";
    }
}
