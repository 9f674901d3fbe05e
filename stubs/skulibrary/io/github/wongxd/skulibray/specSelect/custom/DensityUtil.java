// Stand-in for the SKU-selection library's DensityUtil: dp to pixels with the system display metrics.
package io.github.wongxd.skulibray.specSelect.custom;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
