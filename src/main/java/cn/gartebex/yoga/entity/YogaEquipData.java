/*
 * Keeps one facility's name, English name and image link, each with a getter and setter.
 */
package cn.gartebex.yoga.entity;

/**
 * One facility of a studio.
 */
public class YogaEquipData {

    private String name;
    /**
     * Held apart from name; nothing here fills one from the other.
     */
    private String englishName;
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
