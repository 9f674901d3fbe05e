/*
 * Holds the details of one goods line for a refund as plain fields, stored exactly as set. Nothing
 * here computes refundAccount from accountPrice, postagePrice or goodsCount.
 */
package cn.gartebex.yoga.entity;

public class RefundGoodsInfo {
    private int sellerId;
    /**
     * The spec id is kept as a String while goodsId below is an int. specContent holds the spec as
     * a single string rather than the id and name pairs the order beans use.
     */
    private String goodsSpecId;
    private int goodsId;
    private String title;
    private int goodsCount;
    private String specContent;
    /**
     * The three amounts are independent doubles defaulting to 0.0. A refundAccount of 20.0 can be
     * set alongside an accountPrice of 15.0 and a postagePrice of 5.0, or any other values, since
     * no sum is checked.
     */
    private double accountPrice;
    private double postagePrice;
    private double refundAccount;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getSpecContent() {
        return specContent;
    }

    public void setSpecContent(String specContent) {
        this.specContent = specContent;
    }

    public double getAccountPrice() {
        return accountPrice;
    }

    public void setAccountPrice(double accountPrice) {
        this.accountPrice = accountPrice;
    }

    public double getPostagePrice() {
        return postagePrice;
    }

    public void setPostagePrice(double postagePrice) {
        this.postagePrice = postagePrice;
    }

    public double getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(double refundAccount) {
        this.refundAccount = refundAccount;
    }

    public String getGoodsSpecId() {
        return goodsSpecId;
    }

    public void setGoodsSpecId(String goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }
}
