/*
 * Holds six training statistics: five int counters that default to 0, and exceedRate, which is
 * kept as a String that defaults to null. Nothing here derives exceedRate from the counters, and
 * every value is stored exactly as set. TrainLogUserData declares the same six fields with the
 * same names and types, so data can be copied between the two field by field.
 */
package cn.gartebex.yoga.entity;

public class PracticeRecordData {

    private int trainNum;
    private int totalTrainNum;
    private int totalTrainTime;
    private int totalUserNum;
    private int exceedNum;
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
