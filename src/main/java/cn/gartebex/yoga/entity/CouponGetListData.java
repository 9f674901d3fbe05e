/*
 * Groups two lists of CouponListBean, one for mall coupons and one for course coupons. The setters
 * store the passed list reference and the getters return that same reference, so each list is null
 * until set.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

public class CouponGetListData {

    private List<CouponListBean> mallCouponList;
    private List<CouponListBean> courseCouponList;

    public List<CouponListBean> getMallCouponList() {
        return mallCouponList;
    }

    public void setMallCouponList(List<CouponListBean> mallCouponList) {
        this.mallCouponList = mallCouponList;
    }

    public List<CouponListBean> getCourseCouponList() {
        return courseCouponList;
    }

    public void setCourseCouponList(List<CouponListBean> courseCouponList) {
        this.courseCouponList = courseCouponList;
    }


}
