package cn.gartebex.yoga.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台: opens a WeChat mini program through the WeChat SDK.
 */
public class WXApiUtils {

    /**
     * Opens the released mini program userName (its original id, gh_...) at path, on behalf of
     * the app registered as appId. Without WeChat installed only a toast is shown.
     */
    public static void startWXProgram(Context context, String appId, String userName, String path) {
        if (context == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showSafeToast("您还未安装微信客户端");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
