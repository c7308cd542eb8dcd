package com.tellevel.live.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Income and recharge: what a user can withdraw (the `income` others paid them, in fen) with the
 * seeded withdrawal records, the recharge tiers, and payment. Payment is billing and is not
 * rebuilt: an order is recorded unpaid, its pay page (served here) takes no money, and its state
 * stays unpaid; nothing here credits a balance. Only a test may mark an order paid in the store.
 */
class MoneyApi {

    static void register(final ApiServer server) {
        server.route("/api/user/myIncome", request -> {
            JSONObject me = request.store.me(request);
            List<Object> cash = new ArrayList<>();
            for (Object o : request.store.array("cash")) {
                if (me.getString("userId").equals(((JSONObject) o).getString("userId"))) {
                    cash.add(o);
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("cashable", me.getIntValue("income"));
            result.put("cash_list", cash);
            return result;
        });
        server.route("/api/pay/item/list", request -> request.store.seed.getJSONObject("payItems"));
        server.route("/pay/order", request -> {
            JSONObject me = request.store.me(request);
            JSONObject order = new JSONObject(true);
            order.put("orderId", request.require("orderId"));
            order.put("userId", me.getString("userId"));
            order.put("price", request.getInt("price", 0));
            order.put("type", request.require("type"));
            order.put("state", 1);
            request.store.orders.put(order.getString("orderId"), order);
            if ("2".equals(order.getString("type"))) {
                return page(order);
            }
            JSONObject result = new JSONObject();
            result.put("pay_info", server.baseUrl() + "/pay/page?orderId=" + order.getString("orderId"));
            return result;
        });
        server.route("/pay/payResult", request -> {
            JSONObject me = request.store.me(request);
            JSONObject order = request.store.orders.get(request.require("orderId"));
            if (order == null || !order.getString("userId").equals(me.getString("userId"))) {
                return 3;
            }
            return order.getIntValue("state");
        });
        server.raw("/pay/", exchange -> {
            String orderId = ApiServer.parseForm(exchange.getRequestURI().getRawQuery()).get("orderId");
            JSONObject order;
            synchronized (server.store) {
                order = orderId == null ? null : server.store.orders.get(orderId);
            }
            if (order == null) {
                ApiServer.send(exchange, 404, "text/plain", "no such order".getBytes(StandardCharsets.UTF_8));
            } else {
                ApiServer.send(exchange, 200, "text/html;charset=utf-8", page(order).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** The pay page: the order and its state; "完成" asks the app to query the result. */
    static String page(JSONObject order) {
        return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                + "<p>订单号：" + order.getString("orderId") + "</p>"
                + "<p>金额：￥" + String.format("%.2f", order.getIntValue("price") / 100.0) + "</p>"
                + "<p>" + (order.getIntValue("state") == 2 ? "已支付" : "未支付：此处不能付款") + "</p>"
                + "<button onclick=\"android.payEnd()\">完成</button></body></html>";
    }
}
