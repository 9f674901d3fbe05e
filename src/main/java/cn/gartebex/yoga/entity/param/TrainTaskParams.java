/*
 * Carries one user's training figures and wake-up time as a plain bean.
 */
package cn.gartebex.yoga.entity.param;

public class TrainTaskParams {
    private String userId;
    /**
     * The counters are plain ints that default to 0 and are stored without range checks, so
     * negative values pass through.
     */
    private int trainDays;
    private int trainTimes;
    private int videoTimes;
    /**
     * Kept as a whole number, so any fractional amount has to be rounded before it is set.
     */
    private int heightReduce;
    private int runTimes;
    /**
     * A String, so the time format is not checked. Because the field is named getUpTime, its
     * getter becomes getGetUpTime() and bean tools expose the property as "getUpTime".
     */
    private String getUpTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTrainDays() {
        return trainDays;
    }

    public void setTrainDays(int trainDays) {
        this.trainDays = trainDays;
    }

    public int getTrainTimes() {
        return trainTimes;
    }

    public void setTrainTimes(int trainTimes) {
        this.trainTimes = trainTimes;
    }

    public int getVideoTimes() {
        return videoTimes;
    }

    public void setVideoTimes(int videoTimes) {
        this.videoTimes = videoTimes;
    }

    public int getHeightReduce() {
        return heightReduce;
    }

    public void setHeightReduce(int heightReduce) {
        this.heightReduce = heightReduce;
    }

    public int getRunTimes() {
        return runTimes;
    }

    public void setRunTimes(int runTimes) {
        this.runTimes = runTimes;
    }

    public String getGetUpTime() {
        return getUpTime;
    }

    public void setGetUpTime(String getUpTime) {
        this.getUpTime = getUpTime;
    }
}
