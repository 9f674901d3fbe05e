/*
 * Holds one user's profile and account figures as a plain mutable bean: a no-argument object is
 * filled through its setters and read back through its getters, and toString renders every field
 * for logging. The setters store values exactly as given, with no checks, conversion or
 * cross-field rules. Until a setter runs, each String field is null, each int is 0 and balance is
 * 0.0f. Several values that look like dates or times are kept as raw strings, so any parsing or
 * comparison happens outside this class.
 */
package cn.gartebex.yoga.entity;

public class UserData {

    /**
     * These profile fields are free text with no format check, so birthday is whatever string the
     * caller supplies, not a parsed date.
     */
    private String birthday;
    private String city;
    /**
     * An int code whose values are not checked here. An unset object reports 0, so 0 cannot be
     * told apart from "never set".
     */
    private int gender;
    private String imageUrl;
    private String nickName;
    /**
     * Used by name as it stands. Like city, it is an unvalidated String that prints as 'null' when
     * unset.
     */
    private String sheng;
    private String summary;

    /**
     * The counters below are plain ints. Nothing stops negative values, and they are never
     * recomputed here, so they only change when a setter is called.
     */
    private int attentionCount;
    /**
     * Kept as a binary float, so decimal amounts are approximated. For example, 0.1f is not
     * exactly 0.1, and summing many such values can drift in the last digits.
     */
    private float balance;
    private int collectCount;
    private int fansCount;
    private int integralCount;
    private int messageCount;
    private int postCount;
    /**
     * The user id is a String here, so ids with leading zeros or non-digits pass through
     * unchanged.
     */
    private String userId;
    /**
     * vip and authorityRole are int codes and roleType is a String. No mapping between them is
     * enforced, so the three can hold any combination.
     */
    private int vip;
    private String roleType;
    /**
     * Every time-like field from here on is stored as an unparsed String. A null or malformed
     * value is accepted and only shows up when another part of the program reads it.
     */
    private String vipEndTime;
    private String effectTime;
    private String vipTime;
    private String pjgTime;
    /**
     * The only non-String member of its group. It defaults to 0 while pjgTime and pjgEndTime
     * default to null.
     */
    private int pjgLevel;
    private String pjgEndTime;
    private int authorityRole;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public int getPjgLevel() {
        return pjgLevel;
    }

    public void setPjgLevel(int pjgLevel) {
        this.pjgLevel = pjgLevel;
    }

    public String getPjgEndTime() {
        return pjgEndTime;
    }

    public void setPjgEndTime(String pjgEndTime) {
        this.pjgEndTime = pjgEndTime;
    }

    public int getAuthorityRole() {
        return authorityRole;
    }

    public void setAuthorityRole(int authorityRole) {
        this.authorityRole = authorityRole;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public String getPjgTime() {
        return pjgTime;
    }

    public void setPjgTime(String pjgTime) {
        this.pjgTime = pjgTime;
    }

    /**
     * The fields are concatenated in declaration order, which differs from the getter order in
     * this class. String fields are wrapped in single quotes and numbers are not. A fresh object
     * prints as UserData{birthday='null', city='null', gender=0, ..., balance=0.0, ...,
     * authorityRole=0}, so a quoted 'null' means an unset String, not the text "null".
     */
    @Override
    public String toString() {
        return "UserData{" +
                "birthday='" + birthday + '\'' +
                ", city='" + city + '\'' +
                ", gender=" + gender +
                ", imageUrl='" + imageUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sheng='" + sheng + '\'' +
                ", summary='" + summary + '\'' +
                ", attentionCount=" + attentionCount +
                ", balance=" + balance +
                ", collectCount=" + collectCount +
                ", fansCount=" + fansCount +
                ", integralCount=" + integralCount +
                ", messageCount=" + messageCount +
                ", postCount=" + postCount +
                ", userId='" + userId + '\'' +
                ", vip=" + vip +
                ", roleType='" + roleType + '\'' +
                ", vipEndTime='" + vipEndTime + '\'' +
                ", effectTime='" + effectTime + '\'' +
                ", vipTime='" + vipTime + '\'' +
                ", pjgTime='" + pjgTime + '\'' +
                ", pjgLevel=" + pjgLevel +
                ", pjgEndTime='" + pjgEndTime + '\'' +
                ", authorityRole=" + authorityRole +
                '}';
    }
}
