// Stand-in for the Alipay SDK's payment (a billing service, not rebuilt). It checks the signed
// order string, then hands it to the cashier, which by default answers unpaid: the buyer leaves
// without paying (resultStatus 6001). Only test code may put another cashier in place.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Where the buyer pays, or does not. */
    public interface Cashier {
        Map<String, String> pay(String orderInfo);
    }

    public static final Cashier UNPAID = orderInfo -> result("6001", "用户中途取消");
    public static volatile Cashier cashier = UNPAID;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (orderInfo == null || !orderInfo.contains("app_id=") || !orderInfo.contains("sign=")) {
            return result("4000", "订单参数错误");
        }
        return cashier.pay(orderInfo);
    }

    public static Map<String, String> result(String status, String memo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo);
        result.put("result", "");
        return result;
    }
}
