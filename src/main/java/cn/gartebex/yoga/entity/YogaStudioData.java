/*
 * Holds one studio for lists, and the same type also serves as a heading row. isTitle and titleDis
 * mark such a row, so a list can mix heading rows and studio rows.
 */
package cn.gartebex.yoga.entity;

/**
 * One studio; isTitle marks a distance heading row in lists.
 */
public class YogaStudioData {

    private String id;
    private String name;
    private String logo;
    private String address;
    /**
     * images is one String, not a list.
     */
    private String images;
    private int vip;
    private int status;
    /**
     * Defaults to 0 when never set.
     */
    private int collectStatus;
    /**
     * The accessors are isTitle and setTitle, so setTitle sets this flag rather than any title
     * text. It defaults to false, so rows count as studios unless marked.
     */
    private boolean isTitle;
    /**
     * Text shown on a heading row; on studio rows it stays null unless set.
     */
    private String titleDis;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getTitleDis() {
        return titleDis;
    }

    public void setTitleDis(String titleDis) {
        this.titleDis = titleDis;
    }
}
