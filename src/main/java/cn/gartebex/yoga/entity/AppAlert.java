/*
 * Carries the image URL of one advert alert; the single field stays null until it is set.
 */
package cn.gartebex.yoga.entity;

/**
 * A pop-up or start-page advert.
 */
public class AppAlert {

    private String alertImgUrl;

    public String getAlertImgUrl() {
        return alertImgUrl;
    }

    public void setAlertImgUrl(String alertImgUrl) {
        this.alertImgUrl = alertImgUrl;
    }
}
