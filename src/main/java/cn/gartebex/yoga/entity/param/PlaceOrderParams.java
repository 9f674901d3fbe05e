/*
 * Holds the order id, pay method and total for paying an order, as plain fields with getters and
 * setters.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of paying an order; totalAmount is in cents.
 */
public class PlaceOrderParams {

    private String orderId;
    private int payType;
    /**
     * Kept as text, so a total of 1250 cents is held as "1250".
     */
    private String totalAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
