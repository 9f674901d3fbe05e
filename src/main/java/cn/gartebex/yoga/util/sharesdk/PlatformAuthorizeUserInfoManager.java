package cn.gartebex.yoga.util.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * 第三方授权: authorizes with a ShareSDK platform and fetches the user's profile. The result
 * goes to the PlatformActionListener the caller set on the platform beforehand (onComplete with
 * the profile map, onError or onCancel).
 */
public class PlatformAuthorizeUserInfoManager {
    public PlatformAuthorizeUserInfoManager(Context context) {
    }

    public void doUserInfo(Platform platform, Context context) {
        if (platform == null) {
            return;
        }
        // null: the signed-in user's own profile
        platform.showUser(null);
    }
}
