/*
 * Holds one user's account and profile data as plain mutable fields: activity counters, a balance,
 * membership level and expiry, profile details and several time values. Each field is read and
 * written only through its own getter and setter, which copy the value with no checks, parsing or
 * derived state. Fields left unset keep Java defaults: 0 for the ints, 0.0 for the float and null
 * for the strings.
 */
package com.aliyun.solution.longvideo.bean;

public class UserData {

    private int attentionCount;
    /**
     * Kept as a float, and setBalance stores whatever it is given, including negative values.
     */
    private float balance;
    private int collectCount;
    private int fansCount;
    private int integralCount;
    private int messageCount;
    private int postCount;
    private String userId;
    /**
     * Stored as a raw int with no range check, and setting it does not change vipEndTime or any
     * other field.
     */
    private int vip;
    private String roleType;
    /**
     * Held as a string exactly as given, with no format enforced and no comparison against the
     * current time here.
     */
    private String vipEndTime;
    private int pjgLevel;         //	会员等级
    private String pjgEndTime;    //	会员到期时间
    private int authorityRole;    //	客户权限
    
    /**
     * Profile fields: gender is a plain int and birthday is a string, so any value passes through
     * unchecked.
     */
    private String birthday;
    private String city;
    private int gender;
    private String imageUrl;
    private String nickName;
    private String sheng;
    private String summary;
    
    /**
     * These three time values are strings that are stored and returned unchanged. They are
     * independent of vipEndTime and pjgEndTime and are not updated when those change.
     */
    private String effectTime;
    private String vipTime;
    private String pjgTime;

    /**
     * Getters return the stored value directly and setters overwrite it. A setter given null
     * clears a string field.
     */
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
    
    
}
