// Stand-in for TodayStepCounter's BaseClickBroadcast: the receiver its notification tap is sent to; the app
// subclasses it.
package com.today.step.lib;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
