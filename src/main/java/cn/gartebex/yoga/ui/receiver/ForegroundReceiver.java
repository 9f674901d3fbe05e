/*
 * Brings MainActivity to the front on a broadcast, but only when the application reports it is not
 * in the foreground; otherwise it does nothing.
 */
package cn.gartebex.yoga.ui.receiver;

import android.content.Context;
import android.content.Intent;

import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.application.BaseApplication;

import com.today.step.lib.BaseClickBroadcast;

public class ForegroundReceiver extends BaseClickBroadcast {
    private static final String TAG = "ForegroundReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast requires the app's Application class to be BaseApplication.
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        if (!baseApplication.isForeground()) {
            Intent intentMain = new Intent(context, MainActivity.class);
            // NEW_TASK lets an activity start from a receiver context. CLEAR_TOP finishes any
            // activities above an existing MainActivity in its task.
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intentMain);
        }
    }

}
