/*
 * Holds a time string and a status string for one tracking step; both stay null until set, and no
 * format is checked.
 */
package cn.gartebex.yoga.entity;

/**
 * One step of a parcel's track.
 */
public class LogisticsData {

    private String time;
    private String status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
