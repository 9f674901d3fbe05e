/*
 * Holds one sign-in day as a clockTime string, unparsed and null until set.
 */
package cn.gartebex.yoga.entity;

/**
 * One sign-in day.
 */
public class PunchClockContinuity {

    private String clockTime;

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }
}
