/*
 * Holds the user's body measurements: weight, chest, waist, buttocks, height and BMI as doubles,
 * and resting and maximum heart rate as ints. Every value starts at 0 until it is set, so 0 can
 * mean missing as well as a measured zero.
 */
package cn.gartebex.yoga.entity;

/**
 * The user's body measurements.
 */
public class BodyData {

    private double weight;
    private double chest;
    private double waist;
    private double buttocks;
    /**
     * Stored as given and not derived here: setting weight 60 and height 1.7 leaves bmi unchanged.
     */
    private double bmi;
    private double height;
    /**
     * Heart rates are whole numbers, unlike the double measurements.
     */
    private int heartRate;
    private int maxHeartRate;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getChest() {
        return chest;
    }

    public void setChest(double chest) {
        this.chest = chest;
    }

    public double getWaist() {
        return waist;
    }

    public void setWaist(double waist) {
        this.waist = waist;
    }

    public double getButtocks() {
        return buttocks;
    }

    public void setButtocks(double buttocks) {
        this.buttocks = buttocks;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }
}
