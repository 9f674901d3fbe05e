/*
 * Holds one refund request: the order and sub-order, the seller and goods with spec and count, the
 * amount, the contact name and mobile, a reason and the proof images. It is plain fields with
 * getters and setters and no logic.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body of a refund request; refundImg holds image URLs joined with commas.
 */
public class ReturnPayParams {

    private String orderId;
    /**
     * Both order ids are text, so either can hold values beyond the int range, while the seller
     * and goods ids are ints.
     */
    private String subOrderId;
    private int sellerId;
    private int goodsId;
    private String goodsSpecId;
    /**
     * The number of items to refund, which reads 0 when never set.
     */
    private int goodsCount;
    /**
     * Held as a double amount, while GoodsOrderParams sends its total as int cents, so convert
     * between the two before comparing them.
     */
    private double refundAccount;
    private String refundName;
    private String refundMobile;
    private String refundDesc;
    /**
     * Image URLs joined with commas, so two images read "a.jpg,b.jpg". Splitting on "," gives them
     * back as long as no URL itself contains a comma.
     */
    private String refundImg;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSpecId() {
        return goodsSpecId;
    }

    public void setGoodsSpecId(String goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(double refundAccount) {
        this.refundAccount = refundAccount;
    }

    public String getRefundName() {
        return refundName;
    }

    public void setRefundName(String refundName) {
        this.refundName = refundName;
    }

    public String getRefundMobile() {
        return refundMobile;
    }

    public void setRefundMobile(String refundMobile) {
        this.refundMobile = refundMobile;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getRefundImg() {
        return refundImg;
    }

    public void setRefundImg(String refundImg) {
        this.refundImg = refundImg;
    }
}
