// Stand-in for TodayStepCounter's ISportStepInterface (the step service's binder interface). The app
// only declares a field of this type; there is no step service here.
package com.today.step.lib;

public interface ISportStepInterface {
}
