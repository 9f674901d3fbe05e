/*
 * Shares one ShareContent to the ShareSDK platform given at construction and reports the outcome
 * as a toast. shareShow copies the content's four fields into ShareParams, sets a listener on the
 * platform that maps onComplete, onError and onCancel to three fixed messages, and only then calls
 * share. The listener is set on the platform object itself, so it stays in place there after this
 * call.
 */
package cn.gartebex.yoga.util.sharesdk.share;

import android.content.Context;

import java.util.HashMap;

import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.sharesdk.entity.ShareContent;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享: shares a ShareContent to one ShareSDK platform and tells the user how it ended.
 */
public class ShareTypeManager {
    private final Platform platform;

    public ShareTypeManager(Context context, Platform platform) {
        this.platform = platform;
    }

    /**
     * shareType is ShareSDK's share type, passed through: 2 an image, 4 a web page.
     */
    public void shareShow(int shareType, ShareContent content, Context context) {
        // Without a platform or content the call returns at once: nothing is shared and no toast
        // is shown.
        if (platform == null || content == null) {
            return;
        }
        // All four fields are passed for every share type, so an image share (type 2) may carry a
        // null title, text and url.
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(shareType);
        params.setTitle(content.getTitle());
        params.setText(content.getDesc());
        params.setImageUrl(content.getImgUrl());
        params.setUrl(content.getUrl());
        // This is set before share so that this share's outcome reaches these toasts.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                ToastUtil.showSafeToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtil.showSafeToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showSafeToast("取消分享");
            }
        });
        platform.share(params);
    }
}
