// Stand-in for ShareSDK's ShareSDK entry point: the configured platforms, in a fixed order. The app
// reads them by index (1 WeChat, 2 WeChat Moments, 4 QQ, 5 Weibo; 0 and 3 are the share dialog's
// other two buttons).
package cn.sharesdk.framework;

public class ShareSDK {

    private static final String[] NAMES = {"QZone", "Wechat", "WechatMoments", "WechatFavorite", "QQ", "SinaWeibo"};
    private static Platform[] platforms;

    public static synchronized Platform[] getPlatformList() {
        if (platforms == null) {
            platforms = new Platform[NAMES.length];
            for (int i = 0; i < NAMES.length; i++) {
                platforms[i] = new Platform(NAMES[i]);
            }
        }
        return platforms.clone();
    }

    /** The platform of that name, or null if none is configured. */
    public static Platform getPlatform(String name) {
        for (Platform p : getPlatformList()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }
}
