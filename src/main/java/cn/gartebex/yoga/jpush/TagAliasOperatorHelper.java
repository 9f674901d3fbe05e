package cn.gartebex.yoga.jpush;

import cn.gartebex.yoga.util.UIUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Tag and alias work with the push service. Each request carries its own sequence number, which
 * the push service echoes back in its callback.
 */
public class TagAliasOperatorHelper {
    private static int sequence = 100;

    /**
     * On sign-out: the push service forgets the alias this device was known by, so pushes meant for
     * the signed-out user stop.
     */
    public static void dealExitPush() {
        JPushInterface.deleteAlias(UIUtils.getContext(), nextSequence());
    }

    private static synchronized int nextSequence() {
        return ++sequence;
    }
}
