package cn.gartebex.yoga.ui.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import cn.gartebex.yoga.ui.receiver.PhoneReceiver;

/**
 * Started by MainActivity for the life of the app. While it runs, PhoneReceiver hears the phone's
 * call states and passes them on (cn.gartebex.yoga.CALL_STATE_* broadcasts) so that audio playback
 * pauses during a call.
 */
public class MyService extends Service {
    private PhoneReceiver phoneReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        phoneReceiver = new PhoneReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(phoneReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (phoneReceiver != null) {
            unregisterReceiver(phoneReceiver);
            phoneReceiver = null;
        }
        super.onDestroy();
    }
}
