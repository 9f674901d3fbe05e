/*
 * Holds one user's training task figures in three layers: int counters and int targets on the
 * outer object, a FinishRateMapBean whose values are all strings, and a TrainTaskMapBean whose
 * values are also all strings. Nothing here computes a rate from a counter and its target, or
 * keeps the string values in step with the int fields; every value is stored as set. The two
 * nested objects are null until their setters run, so reading through getFinishRateMap() or
 * getTrainTaskMap() needs a null check first.
 */
package cn.gartebex.yoga.entity;

public class TrainTaskData {

    /**
     * Counters are ints defaulting to 0, so an unset value cannot be told apart from a real zero.
     */
    private int trainDay;
    private int trainTimes;
    private int videoTimes;
    private int totalVideoTime;
    /**
     * Stored as a String and accessed through getUser_id and setUser_id, which bean introspection
     * maps to the property name user_id, underscore included.
     */
    private String user_id;
    /**
     * Targets sit beside the counters but are not compared with them here. A trainDay of 3 against
     * a trainDayAim of 5 stays just two stored numbers, and any rate must come from finishRateMap
     * or be computed by the caller.
     */
    private int trainDayAim;
    private int trainTimesAim;
    private int videoTimesAim;
    private int heightReduceAim;
    private int runTimesAim;
    /**
     * The only target kept as a String rather than an int. Its getter is getGetUpTimeAim, so the
     * bean property is getUpTimeAim.
     */
    private String getUpTimeAim;
    /**
     * An int here, while FinishRateMapBean has its own getupCount of type String. Both classes
     * expose getGetupCount but with different return types, so code moving the value between them
     * must convert it, for example with Integer.parseInt on the string.
     */
    private int getupCount;
    private FinishRateMapBean finishRateMap;
    private TrainTaskMapBean trainTaskMap;

    public int getTrainDay() {
        return trainDay;
    }

    public void setTrainDay(int trainDay) {
        this.trainDay = trainDay;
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

    public int getTotalVideoTime() {
        return totalVideoTime;
    }

    public void setTotalVideoTime(int totalVideoTime) {
        this.totalVideoTime = totalVideoTime;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getTrainDayAim() {
        return trainDayAim;
    }

    public void setTrainDayAim(int trainDayAim) {
        this.trainDayAim = trainDayAim;
    }

    public int getTrainTimesAim() {
        return trainTimesAim;
    }

    public void setTrainTimesAim(int trainTimesAim) {
        this.trainTimesAim = trainTimesAim;
    }

    public int getVideoTimesAim() {
        return videoTimesAim;
    }

    public void setVideoTimesAim(int videoTimesAim) {
        this.videoTimesAim = videoTimesAim;
    }

    public int getHeightReduceAim() {
        return heightReduceAim;
    }

    public void setHeightReduceAim(int heightReduceAim) {
        this.heightReduceAim = heightReduceAim;
    }

    public int getRunTimesAim() {
        return runTimesAim;
    }

    public void setRunTimesAim(int runTimesAim) {
        this.runTimesAim = runTimesAim;
    }

    public String getGetUpTimeAim() {
        return getUpTimeAim;
    }

    public void setGetUpTimeAim(String getUpTimeAim) {
        this.getUpTimeAim = getUpTimeAim;
    }

    public int getGetupCount() {
        return getupCount;
    }

    public void setGetupCount(int getupCount) {
        this.getupCount = getupCount;
    }

    public FinishRateMapBean getFinishRateMap() {
        return finishRateMap;
    }

    public void setFinishRateMap(FinishRateMapBean finishRateMap) {
        this.finishRateMap = finishRateMap;
    }

    public TrainTaskMapBean getTrainTaskMap() {
        return trainTaskMap;
    }

    public void setTrainTaskMap(TrainTaskMapBean trainTaskMap) {
        this.trainTaskMap = trainTaskMap;
    }

    /**
     * Every one of the eleven fields is a String, rates and counts alike, and none is parsed or
     * validated here. Callers must parse a value before comparing or sorting numerically, because
     * string order differs from numeric order: "9".compareTo("10") is positive.
     */
    public static class FinishRateMapBean {

        private String videoTimesRate;
        private String runTimes;
        /**
         * The value and its unit are held in two separate strings, totalVideoTimeNew and
         * totalVideoTimeNewUnit. Nothing here joins them, so a caller that needs both reads and
         * combines the two fields itself.
         */
        private String totalVideoTimeNewUnit;
        private String reduceWeight;
        private String trainTimeRate;
        private String trainDayRate;
        private String getupCount;
        private String getUpRate;
        private String totalVideoTimeNew;
        private String runTimesRate;
        private String reduceWeightRate;

        public String getVideoTimesRate() {
            return videoTimesRate;
        }

        public void setVideoTimesRate(String videoTimesRate) {
            this.videoTimesRate = videoTimesRate;
        }

        public String getRunTimes() {
            return runTimes;
        }

        public void setRunTimes(String runTimes) {
            this.runTimes = runTimes;
        }

        public String getTotalVideoTimeNewUnit() {
            return totalVideoTimeNewUnit;
        }

        public void setTotalVideoTimeNewUnit(String totalVideoTimeNewUnit) {
            this.totalVideoTimeNewUnit = totalVideoTimeNewUnit;
        }

        public String getReduceWeight() {
            return reduceWeight;
        }

        public void setReduceWeight(String reduceWeight) {
            this.reduceWeight = reduceWeight;
        }

        public String getTrainTimeRate() {
            return trainTimeRate;
        }

        public void setTrainTimeRate(String trainTimeRate) {
            this.trainTimeRate = trainTimeRate;
        }

        public String getTrainDayRate() {
            return trainDayRate;
        }

        public void setTrainDayRate(String trainDayRate) {
            this.trainDayRate = trainDayRate;
        }

        public String getGetupCount() {
            return getupCount;
        }

        public void setGetupCount(String getupCount) {
            this.getupCount = getupCount;
        }

        public String getGetUpRate() {
            return getUpRate;
        }

        public void setGetUpRate(String getUpRate) {
            this.getUpRate = getUpRate;
        }

        public String getTotalVideoTimeNew() {
            return totalVideoTimeNew;
        }

        public void setTotalVideoTimeNew(String totalVideoTimeNew) {
            this.totalVideoTimeNew = totalVideoTimeNew;
        }

        public String getRunTimesRate() {
            return runTimesRate;
        }

        public void setRunTimesRate(String runTimesRate) {
            this.runTimesRate = runTimesRate;
        }

        public String getReduceWeightRate() {
            return reduceWeightRate;
        }

        public void setReduceWeightRate(String reduceWeightRate) {
            this.reduceWeightRate = reduceWeightRate;
        }
    }

    /**
     * Six string values whose names end in New. None is filled from or checked against the outer
     * class's int counters such as trainDay or videoTimes, so the two can disagree unless whoever
     * sets them keeps them aligned.
     */
    public static class TrainTaskMapBean {

        private String getupCountNew;
        private String trainDayNew;
        private String reduceWeightNew;
        private String trainTimesNew;
        private String runTimesNew;
        private String videoTimesNew;

        public String getGetupCountNew() {
            return getupCountNew;
        }

        public void setGetupCountNew(String getupCountNew) {
            this.getupCountNew = getupCountNew;
        }

        public String getTrainDayNew() {
            return trainDayNew;
        }

        public void setTrainDayNew(String trainDayNew) {
            this.trainDayNew = trainDayNew;
        }

        public String getReduceWeightNew() {
            return reduceWeightNew;
        }

        public void setReduceWeightNew(String reduceWeightNew) {
            this.reduceWeightNew = reduceWeightNew;
        }

        public String getTrainTimesNew() {
            return trainTimesNew;
        }

        public void setTrainTimesNew(String trainTimesNew) {
            this.trainTimesNew = trainTimesNew;
        }

        public String getRunTimesNew() {
            return runTimesNew;
        }

        public void setRunTimesNew(String runTimesNew) {
            this.runTimesNew = runTimesNew;
        }

        public String getVideoTimesNew() {
            return videoTimesNew;
        }

        public void setVideoTimesNew(String videoTimesNew) {
            this.videoTimesNew = videoTimesNew;
        }
    }
}
