/*
 * Holds a user's sign-in summary: streak length, total sign-ins, two integral counters, a nested
 * UserInfoBean profile and a list of TrainMedalListBean entries pairing a day count with an image.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * The user's sign-in summary with the medals along the streak.
 */
public class SignRecordData {

    /**
     * continuityPunchClock and punchTotal are set independently and default to 0, so a fresh
     * object reads as no streak and no sign-ins.
     */
    private int continuityPunchClock;
    private int punchTotal;
    /**
     * integralCount and integralCountTotal are two separate ints; this class does not derive
     * either one from the other.
     */
    private int integralCount;
    private int integralCountTotal;
    /**
     * userInfo is null when not provided, so guard it before reading the profile.
     */
    private UserInfoBean userInfo;
    /**
     * The medal list keeps the order it is given in; this class does not sort it by days.
     */
    private List<TrainMedalListBean> trainMedalList;

    public int getContinuityPunchClock() {
        return continuityPunchClock;
    }

    public void setContinuityPunchClock(int continuityPunchClock) {
        this.continuityPunchClock = continuityPunchClock;
    }

    public int getPunchTotal() {
        return punchTotal;
    }

    public void setPunchTotal(int punchTotal) {
        this.punchTotal = punchTotal;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public int getIntegralCountTotal() {
        return integralCountTotal;
    }

    public void setIntegralCountTotal(int integralCountTotal) {
        this.integralCountTotal = integralCountTotal;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<TrainMedalListBean> getTrainMedalList() {
        return trainMedalList;
    }

    public void setTrainMedalList(List<TrainMedalListBean> trainMedalList) {
        this.trainMedalList = trainMedalList;
    }

    /**
     * The signed-in user's profile.
     */
    public static class UserInfoBean {

        private String login;
        private String firstName;
        private String imageUrl;
        /**
         * vip and pjgLevel are int codes whose values this class does not define; both read 0 when
         * unset.
         */
        private int vip;
        private int pjgLevel;

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getPjgLevel() {
            return pjgLevel;
        }

        public void setPjgLevel(int pjgLevel) {
            this.pjgLevel = pjgLevel;
        }
    }

    /**
     * One medal on the sign-in streak.
     */
    public static class TrainMedalListBean {

        /**
         * days is a String, so comparing a medal against the int streak count needs
         * Integer.parseInt, which throws NumberFormatException on non-numeric text.
         */
        private String days;
        private String img;

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
