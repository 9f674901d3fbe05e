/*
 * Carries coupons split into a mall list and a course list of CouponListBean. The setters keep the
 * passed list reference and the getters hand it back unchanged, so either list is null until its
 * setter runs.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

public class CouponListData {

    private List<CouponListBean> mallUserCouponList;
    private List<CouponListBean> courseUserCouponList;

    public List<CouponListBean> getMallUserCouponList() {
        return mallUserCouponList;
    }

    public void setMallUserCouponList(List<CouponListBean> mallUserCouponList) {
        this.mallUserCouponList = mallUserCouponList;
    }

    public List<CouponListBean> getCourseUserCouponList() {
        return courseUserCouponList;
    }

    public void setCourseUserCouponList(List<CouponListBean> courseUserCouponList) {
        this.courseUserCouponList = courseUserCouponList;
    }

}
