package cn.gartebex.yoga.entity;

/**
 * One medal of the user.
 */
public class TrainMedalData {
    private String img;
    private String name;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
