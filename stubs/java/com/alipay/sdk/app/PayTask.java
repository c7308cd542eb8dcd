// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing, which is not rebuilt. An Alipay H5
// cashier page is taken over as the real SDK does, but the payment always ends unpaid, with no return page.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * The order in an Alipay cashier URL, "" for any other page (the web view then loads it).
     */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.endsWith("alipay.com") ? url : "";
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel("");
    }
}
