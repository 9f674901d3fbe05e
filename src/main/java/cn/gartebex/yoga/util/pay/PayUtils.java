package cn.gartebex.yoga.util.pay;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import cn.gartebex.yoga.util.IsInstallApp;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

/**
 * Stand-in for the WeChat Pay / Alipay hand-off. Payment is an outside billing service this
 * build cannot reach, so every payment ends unpaid: the user is told why (the client is not
 * installed, or payment is unavailable) and the app's pay-failed broadcast is sent, as the
 * payment callback would after a failed or cancelled payment. No payment ever succeeds here.
 */
public class PayUtils {
    /** Broadcast the screens listen for after a payment that did not go through. */
    public static final String ACTION_PAY_FAILED = "cn.gartebex.yoga.action_pay_failed";

    /**
     * WeChat Pay with the server's payment request as JSON (聚合支付 appPayRequest).
     */
    public static void payWX(Context context, String payInfo) {
        failWX(context);
    }

    /**
     * Alipay with the server's payment request as JSON (聚合支付 appPayRequest).
     */
    public static void payAliPay(Context context, String payInfo) {
        failAliPay(context);
    }

    /**
     * Alipay app payment with the signed orderInfo string.
     */
    public static void payV2(Context context, String orderInfo) {
        failAliPay(context);
    }

    /**
     * WeChat app payment with the order fields (appId, partnerId, prepayId, nonceStr,
     * timeStamp, packageValue, sign).
     */
    public static void wxPay(Map<String, ?> params) {
        failWX(UIUtils.getContext());
    }

    private static void failWX(Context context) {
        fail(context, IsInstallApp.isWeixinAvilible(context) ? "微信支付暂不可用，订单未支付" : "请先安装微信");
    }

    private static void failAliPay(Context context) {
        fail(context, IsInstallApp.checkAliPayInstalled(context) ? "支付宝支付暂不可用，订单未支付" : "请先安装支付宝");
    }

    private static void fail(Context context, String msg) {
        ToastUtil.showSafeToast(msg);
        if (context == null) {
            context = UIUtils.getContext();
        }
        Intent intent = new Intent(ACTION_PAY_FAILED);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
