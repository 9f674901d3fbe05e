/*
 * Holds the goods id, its new price and count, and the chosen coupons as one JSON string. The
 * nested SelectedCoupon type gives the shape of one chosen coupon, but the outer class keeps
 * coupons only as text. Nothing in these classes turns selectedCoupons into SelectedCoupon
 * objects.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Body asking the coupons that fit the goods of an order.
 */
public class GoodsDetailCouponParams {

    /**
     * The chosen coupons as JSON.
     */
    private String selectedCoupons;
    private int goodsId;
    private double newPrice;
    /**
     * Stored as given, and nothing here checks that it is positive.
     */
    private int num;

    public String getSelectedCoupons() {
        return selectedCoupons;
    }

    public void setSelectedCoupons(String selectedCoupons) {
        this.selectedCoupons = selectedCoupons;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * A coupon chosen for one shop.
     */
    public static class SelectedCoupon {

        /**
         * couponId together with couponSourceType names one coupon. The class is static, so it can
         * be built without an outer instance.
         */
        private int couponId;
        private int couponSourceType;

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
    }
}
