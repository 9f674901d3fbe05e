/*
 * Holds the same six training statistics as PracticeRecordData, with identical field names and
 * types, so the two can be converted field by field. Five are int counters defaulting to 0.
 * exceedRate is a String defaulting to null, and nothing here derives it from exceedNum or
 * totalUserNum. All values are stored exactly as set.
 */
package cn.gartebex.yoga.entity;

public class TrainLogUserData{

    private int totalTrainTime;
    private int totalUserNum;
    private int exceedNum;
    private int totalTrainNum;
    private int trainNum;
    private String exceedRate;

    public int getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(int trainNum) {
        this.trainNum = trainNum;
    }

    public int getTotalTrainNum() {
        return totalTrainNum;
    }

    public void setTotalTrainNum(int totalTrainNum) {
        this.totalTrainNum = totalTrainNum;
    }

    public int getTotalTrainTime() {
        return totalTrainTime;
    }

    public void setTotalTrainTime(int totalTrainTime) {
        this.totalTrainTime = totalTrainTime;
    }

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public void setTotalUserNum(int totalUserNum) {
        this.totalUserNum = totalUserNum;
    }

    public int getExceedNum() {
        return exceedNum;
    }

    public void setExceedNum(int exceedNum) {
        this.exceedNum = exceedNum;
    }

    public String getExceedRate() {
        return exceedRate;
    }

    public void setExceedRate(String exceedRate) {
        this.exceedRate = exceedRate;
    }

}
