/*
 * Checks whether two client packages are installed by asking the package manager for each package
 * name; both public checks share one private lookup.
 */
package cn.gartebex.yoga.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断支付客户端是否安装. From Android 11 the packages must be listed under &lt;queries&gt; in the
 * manifest to be visible.
 */
public class IsInstallApp {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, ALIPAY_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        // A null context counts as not installed.
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent or not
            // visible, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
