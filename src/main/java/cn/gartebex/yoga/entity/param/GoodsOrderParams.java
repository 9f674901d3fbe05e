/*
 * Holds what paying a goods order needs: the order id, pay method, order type, the amount in
 * cents, the points count and the goods list as one string. It is plain fields with getters and
 * setters and no logic.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of paying a goods order; totalAmount is in cents.
 */
public class GoodsOrderParams {

    private String orderId;
    /**
     * 1 WeChat, 2 Alipay, 3 points.
     */
    private int payType;
    private int orderType;
    /**
     * In cents as an int, so 12.50 is sent as 1250. An int tops out at 2147483647 cents, about
     * 21.47 million in currency units.
     */
    private int totalAmount;
    private int totalIntegralCount;
    private String payGoodsListStr;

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

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalIntegralCount() {
        return totalIntegralCount;
    }

    public void setTotalIntegralCount(int totalIntegralCount) {
        this.totalIntegralCount = totalIntegralCount;
    }

    public String getPayGoodsListStr() {
        return payGoodsListStr;
    }

    public void setPayGoodsListStr(String payGoodsListStr) {
        this.payGoodsListStr = payGoodsListStr;
    }
}
