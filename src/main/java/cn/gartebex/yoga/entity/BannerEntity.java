/*
 * Describes one banner or recommendation slot: its image, a type code, a url whose content depends
 * on the type, the swiper it belongs to, a login flag and a platform code.
 */
package cn.gartebex.yoga.entity;

/**
 * One banner or recommendation slot; url holds a link or, for some types, JSON.
 */
public class BannerEntity {

    private int id;
    private String img;
    /**
     * type decides whether url is read as a link or as JSON; this class holds no mapping of the
     * codes.
     */
    private int type;
    private String url;
    private int swiperId;
    /**
     * An int flag whose values are not fixed in this class.
     */
    private int needsLogin;
    private int plateForm;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSwiperId() {
        return swiperId;
    }

    public void setSwiperId(int swiperId) {
        this.swiperId = swiperId;
    }

    public int getNeedsLogin() {
        return needsLogin;
    }

    public void setNeedsLogin(int needsLogin) {
        this.needsLogin = needsLogin;
    }

    public int getPlateForm() {
        return plateForm;
    }

    public void setPlateForm(int plateForm) {
        this.plateForm = plateForm;
    }
}
