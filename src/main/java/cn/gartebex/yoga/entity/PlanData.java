/*
 * Holds the full detail of one plan: descriptive text and image, an int level and counts of days,
 * minutes, sections, learners and collections, int flags for charge, purchase and study status,
 * and two double prices.
 */
package cn.gartebex.yoga.entity;

/**
 * Detail of one plan.
 */
public class PlanData {

    private int id;
    private String title;
    /**
     * content holds the plan's long description as one string, kept apart from title.
     */
    private String content;
    private String image;
    /**
     * level is an int whose values this class does not define.
     */
    private int level;
    private int dayCount;
    private int minuteCount;
    /**
     * sectionCount, studyNum and collectNum are plain counters that default to 0 when absent.
     */
    private int sectionCount;
    private int studyNum;
    private int collectNum;
    /**
     * charge, buyStatus and studyStatus are int codes; their values are set from outside and never
     * checked or constrained here.
     */
    private int charge;
    private int buyStatus;
    private int studyStatus;
    /**
     * nowPrice and oldPrice are doubles, so arithmetic on them can carry binary rounding, e.g. 0.1
     * + 0.2 gives 0.30000000000000004; round before showing a difference between them.
     */
    private double nowPrice;
    private double oldPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getMinuteCount() {
        return minuteCount;
    }

    public void setMinuteCount(int minuteCount) {
        this.minuteCount = minuteCount;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }
}
