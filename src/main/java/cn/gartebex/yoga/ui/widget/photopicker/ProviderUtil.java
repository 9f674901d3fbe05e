package cn.gartebex.yoga.ui.widget.photopicker;

import android.content.Context;

/**
 * The authority of the app's FileProvider (declared in AndroidManifest.xml), through which the
 * camera is given the file to write a picture to.
 */
public class ProviderUtil {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
