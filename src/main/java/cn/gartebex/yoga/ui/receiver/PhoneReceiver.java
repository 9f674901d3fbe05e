/*
 * Turns system call broadcasts into app broadcasts. An outgoing-call broadcast is re-sent at once
 * under an app action. The first phone-state broadcast registers a call-state listener, which
 * sends app broadcasts when the phone rings or goes idle. The last received action sits in a
 * static field that the receiver writes and the listener reads.
 */
package cn.gartebex.yoga.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneReceiver extends BroadcastReceiver {
    /**
     * The listener sends its broadcasts through this context.
     */
    private Context context;
    private static String action;
    private static TelephonyManager tm;
    private static MyPhoneStateListener myPhoneStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        System.out.println("action" + intent.getAction());
        // Stored before branching so the listener can tell whether the latest event was an
        // outgoing call.
        action = intent.getAction();
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            Intent intent1 = new Intent();
            intent1.setAction("cn.gartebex.yoga.NEW_OUTGOING_CALL");
            context.sendBroadcast(intent1);
        } else if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        } else {
            // tm and the listener are static, so the listener is registered only once per process,
            // however many receiver instances run.
            if (tm == null) {
                tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                //创建手机状态监听
                myPhoneStateListener = new MyPhoneStateListener();
                //监听电话状态
                tm.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

        }

    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // A null action means no broadcast has arrived since the last idle, so the state
            // change is ignored.
            if (action == null) {
                return;
            }
            //获取广播接收者传递的动作 如果为播出去电则直接return
            if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                return;
            }
            //根据不同的手机状态进行不同的操作
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://挂断
                    System.out.println("挂断");
                    Intent intent1 = new Intent();
                    intent1.setAction("cn.gartebex.yoga.CALL_STATE_IDLE");
                    context.sendBroadcast(intent1);
                    // Clearing the action makes later callbacks be ignored until a new broadcast
                    // arrives.
                    action = null;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://接听
                    System.out.println("接听");
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃
                    System.out.println("响铃:来电号码" + incomingNumber);
                    Intent intent = new Intent();
                    intent.setAction("cn.gartebex.yoga.CALL_STATE_RINGING");
                    context.sendBroadcast(intent);
                    break;
            }
        }
    }
}
