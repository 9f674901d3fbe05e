/*
 * Carries an order result: a String order id, an int payment type, a total amount kept as a
 * String, a total integral count, and a list of PayGoodsListBean entries, each with an amount, an
 * id and a seller id. The accessors store and return references directly, so a list obtained from
 * the getter is the same object held here.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

public class GoodsOrderDataYl {

    private int totalIntegralCount;
    private String orderId;
    private List<PayGoodsListBean> payGoodsList;
    /**
     * Typed as Object, so it accepts any value without type checking, and callers must cast it
     * themselves.
     */
    private Object payGoodsListStr;
    private int payType;
    /**
     * Kept as a String rather than a number, so no arithmetic or rounding happens here. Parse it
     * before comparing or summing amounts.
     */
    private String totalAmount;

    public Object getPayGoodsListStr() {
        return payGoodsListStr;
    }

    public void setPayGoodsListStr(Object payGoodsListStr) {
        this.payGoodsListStr = payGoodsListStr;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalIntegralCount() {
        return totalIntegralCount;
    }

    public void setTotalIntegralCount(int totalIntegralCount) {
        this.totalIntegralCount = totalIntegralCount;
    }

    public List<PayGoodsListBean> getPayGoodsList() {
        return payGoodsList;
    }

    public void setPayGoodsList(List<PayGoodsListBean> payGoodsList) {
        this.payGoodsList = payGoodsList;
    }

    /**
     * Holds an int amount, a String id and a seller id, which default to 0, null and 0 until set.
     */
    public static class PayGoodsListBean {

        private int subOrderAmount;
        private String subMerOrderId;
        private int sellerId;

        public int getSubOrderAmount() {
            return subOrderAmount;
        }

        public void setSubOrderAmount(int subOrderAmount) {
            this.subOrderAmount = subOrderAmount;
        }

        public String getSubMerOrderId() {
            return subMerOrderId;
        }

        public void setSubMerOrderId(String subMerOrderId) {
            this.subMerOrderId = subMerOrderId;
        }

        public int getSellerId() {
            return sellerId;
        }

        public void setSellerId(int sellerId) {
            this.sellerId = sellerId;
        }
    }
}
