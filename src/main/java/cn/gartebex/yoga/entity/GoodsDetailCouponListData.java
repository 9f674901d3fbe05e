/*
 * Holds one page of shop coupons for a goods item. Each entry has a settable couponId and two
 * amounts with getters only. No discount is applied or checked here.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of the shop coupons for a goods item.
 */
public class GoodsDetailCouponListData {

    /**
     * A separate count that can differ from pageData.size().
     */
    private int total;
    private List<PageDataBean> pageData;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageDataBean> pageData) {
        this.pageData = pageData;
    }

    /**
     * One shop coupon.
     */
    public static class PageDataBean {
        /**
         * Doubles with getters only; nothing here checks or relates minPrice and reducePrice.
         */
        private double minPrice;
        private double reducePrice;

        private int couponId;

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }
        public double getMinPrice() {
            return minPrice;
        }

        public double getReducePrice() {
            return reducePrice;
        }
    }
}
