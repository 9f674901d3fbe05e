/*
 * Holds one coupon as an int id and an image string, each with a plain getter and setter and no
 * checks.
 */
package cn.gartebex.yoga.entity;

/**
 * One coupon of the user.
 */
public class CouponListBean {

    private int id;
    private String img;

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
}
