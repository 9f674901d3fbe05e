/*
 * Holds a profile edit: nickname, gender, birthday, sheng, city, a summary and an image URL, as
 * plain fields with getters and setters and no checks.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of editing the profile; gender 1 male, 2 female.
 */
public class UserDataParams {

    private String nickName;
    /**
     * 1 means male and 2 female per the class comment. An unset int reads 0, which matches
     * neither.
     */
    private int gender;
    /**
     * Kept as text, and nothing here checks its format.
     */
    private String birthday;
    private String sheng;
    private String city;
    private String summary;
    /**
     * Only the URL string is held here, not the image itself.
     */
    private String imageUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
