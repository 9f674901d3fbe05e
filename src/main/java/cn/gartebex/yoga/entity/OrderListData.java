/*
 * Holds one order row: an order number, an int state, an int jhiType, the course id as text,
 * product and seller names with the seller's logo, a double sum and an int count.
 */
package cn.gartebex.yoga.entity;

/**
 * One course, plan, VIP or activity order.
 */
public class OrderListData {

    private String num;
    /**
     * state and jhiType are bare int codes; this class defines none of their values, and both read
     * 0 when not set.
     */
    private int state;
    private int jhiType;
    private String courseId;
    private String productName;
    private String seller;
    private String sellerLogo;
    /**
     * sum is a double, so decimal amounts may not be stored exactly; format it to the needed
     * decimals before display rather than printing the raw value.
     */
    private double sum;
    private int count;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getJhiType() {
        return jhiType;
    }

    public void setJhiType(int jhiType) {
        this.jhiType = jhiType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSellerLogo() {
        return sellerLogo;
    }

    public void setSellerLogo(String sellerLogo) {
        this.sellerLogo = sellerLogo;
    }

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
