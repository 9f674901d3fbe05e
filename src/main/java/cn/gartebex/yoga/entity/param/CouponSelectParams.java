/*
 * Request parameters for choosing a coupon during checkout. They carry the coupon id and its
 * source together with the same seller, address and cart-line data that checkout uses. All
 * list-like data is pre-encoded text in the formats shown in the comment above.
 */
package cn.gartebex.yoga.entity.param;

/**
 * 优惠券 选择 参数
 */

public class CouponSelectParams {

    /**
     * couponId : 11
     * sellerIds : 20,21,333,444
     * goodsDeliveryId : 2
     * goodsSpecInfoStr : [{"count":1,"goodsId":20,"goodsSpecId":20},{"count":6,"goodsId":21,"goodsSpecId":22},{"count":2,"goodsId":444,"goodsSpecId":11}]
     */

    private int couponId;
    /**
     * An int that defaults to 0. Per the existing note it must always be sent, so an unset value
     * goes out as 0 rather than 1 or 2.
     */
    private int couponSourceType; // 优惠券来源 1 店铺 2 直播间, 选择优惠券还是不用优惠券 必穿参数,
    /**
     * Comma-separated seller ids in a single String, for example "20,21,333,444". Whitespace or
     * ordering is passed on exactly as built.
     */
    private String sellerIds;
    private int goodsDeliveryId;
    /**
     * A JSON array held as text. In the example above it has three entries with counts 1, 6 and 2,
     * meaning 9 items across three specs.
     */
    private String goodsSpecInfoStr;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getCouponSourceType() {
        return couponSourceType;
    }

    public void setCouponSourceType(int couponSourceType) {
        this.couponSourceType = couponSourceType;
    }

    public String getSellerIds() {
        return sellerIds;
    }

    public void setSellerIds(String sellerIds) {
        this.sellerIds = sellerIds;
    }

    public String getGoodsSpecInfoStr() {
        return goodsSpecInfoStr;
    }

    public void setGoodsSpecInfoStr(String goodsSpecInfoStr) {
        this.goodsSpecInfoStr = goodsSpecInfoStr;
    }

    public int getGoodsDeliveryId() {
        return goodsDeliveryId;
    }

    public void setGoodsDeliveryId(int goodsDeliveryId) {
        this.goodsDeliveryId = goodsDeliveryId;
    }

    /**
     * Same two-field shape as the holder in the checkout parameters, declared again here. None of
     * this class's fields use it.
     */
    public static class GoodsSpecInfo {

        private int goodsSpecId;
        private int num;


        public int getGoodsSpecId() {
            return goodsSpecId;
        }

        public void setGoodsSpecId(int goodsSpecId) {
            this.goodsSpecId = goodsSpecId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
