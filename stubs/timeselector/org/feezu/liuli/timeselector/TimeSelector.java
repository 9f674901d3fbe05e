// Stand-in for TimeSelector's TimeSelector: only its ResultHandler, which TimerPicker hands the chosen time to.
package org.feezu.liuli.timeselector;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private TimeSelector() {
    }
}
