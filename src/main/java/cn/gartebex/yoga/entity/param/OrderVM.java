/*
 * Holds one unified order: its type, the target id, the amount, the payment platform and the order
 * number, as plain fields with getters and setters.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of a unified order for courses, plans, VIP and activities.
 */
public class OrderVM {

    private int orderType;
    private String courseId;
    /**
     * A float, unlike the int cents of GoodsOrderParams. A float keeps about seven significant
     * digits, so a value like 12345.67 sits near the limit of exact cents.
     */
    private float amount;
    private int paymentPlatformType;
    private String orderNo;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getPaymentPlatformType() {
        return paymentPlatformType;
    }

    public void setPaymentPlatformType(int paymentPlatformType) {
        this.paymentPlatformType = paymentPlatformType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
