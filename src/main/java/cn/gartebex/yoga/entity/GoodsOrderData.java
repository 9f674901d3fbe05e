package cn.gartebex.yoga.entity;

/**
 * An order created before payment; the amount is in cents.
 */
public class GoodsOrderData {

    private String orderId;
    private double totalAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
