/*
 * Holds one page of coupons: a total count and a list of PageDataBean, each entry keeping a
 * couponId and an image string. Every field has a plain getter and setter.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of coupons that can be taken.
 */
public class GoodsCouponsData {

    /**
     * Not checked against pageData.size().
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
     * One coupon.
     */
    public static class PageDataBean {

        /**
         * Named couponId, not id as in CouponListBean, so the two coupon types need mapping to be
         * used in place of each other.
         */
        private int couponId;
        private String img;

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
