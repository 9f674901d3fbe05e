// Stand-in for TodayStepCounter's ISportStepInterface (the step service's binder interface). The app only
// keeps a field of this type and calls nothing on it.
package com.today.step.lib;

public interface ISportStepInterface {
}
