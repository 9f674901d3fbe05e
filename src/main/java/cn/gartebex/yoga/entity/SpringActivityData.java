/*
 * Keeps the user's name, avatar link and two day counts for the activity, with one getter and
 * setter per field and no logic tying them together.
 */
package cn.gartebex.yoga.entity;

/**
 * The user's state in the Spring Festival training activity.
 */
public class SpringActivityData {

    private String firstName;
    private String imageUrl;
    /**
     * activityDays and showDays are kept apart, and neither is derived from the other; both are 0
     * when unset.
     */
    private int activityDays;
    private int showDays;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getActivityDays() {
        return activityDays;
    }

    public void setActivityDays(int activityDays) {
        this.activityDays = activityDays;
    }

    public int getShowDays() {
        return showDays;
    }

    public void setShowDays(int showDays) {
        this.showDays = showDays;
    }
}
