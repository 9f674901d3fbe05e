/*
 * Holds a plan summary for a list: an int id, title, image address, day and minute counts, and an
 * int buyStatus.
 */
package cn.gartebex.yoga.entity;

/**
 * One plan in a list.
 */
public class PlanCourseData {

    private int id;
    private String title;
    private String image;
    /**
     * dayCount and minuteCount are separate ints with no conversion between them; e.g. 7 days and
     * 30 minutes stay as 7 and 30.
     */
    private int dayCount;
    private int minuteCount;
    /**
     * buyStatus is an int code with no values defined here; it reads 0 when never set.
     */
    private int buyStatus;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }
}
