/*
 * Holds one share picture as an img string, null until set.
 */
package cn.gartebex.yoga.entity;

/**
 * One share picture.
 */
public class ShareImgData {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
