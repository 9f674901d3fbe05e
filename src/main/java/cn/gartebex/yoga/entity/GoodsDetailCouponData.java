/*
 * Holds a coupon's int id, two double amounts minPrice and reducePrice, and an int
 * couponSourceType, each with plain accessors. It also has a toString that prints all four fields.
 */
package cn.gartebex.yoga.entity;

public class GoodsDetailCouponData {

        private int couponId;
        /**
         * Both amounts are doubles, so a value such as 0.1 is a binary approximation. Round before
         * display or compare with a tolerance.
         */
        private double minPrice;
        private double reducePrice;
        private int couponSourceType;

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getReducePrice() {
            return reducePrice;
        }

        public void setReducePrice(double reducePrice) {
            this.reducePrice = reducePrice;
        }

        public int getCouponSourceType() {
            return couponSourceType;
        }

        public void setCouponSourceType(int couponSourceType) {
            this.couponSourceType = couponSourceType;
        }

    @Override
    public String toString() {
        // Prints the fields in declaration order. For example: GoodsDetailCouponData{couponId=3,
        // minPrice=100.0, reducePrice=10.0, couponSourceType=1}.
        return "GoodsDetailCouponData{" +
                "couponId=" + couponId +
                ", minPrice=" + minPrice +
                ", reducePrice=" + reducePrice +
                ", couponSourceType=" + couponSourceType +
                '}';
    }
}
