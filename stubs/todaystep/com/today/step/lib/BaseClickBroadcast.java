// Stand-in for TodayStepCounter's BaseClickBroadcast: the receiver its step-count notification is
// tapped into. There is no step counter here, so nothing sends to it.
package com.today.step.lib;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
