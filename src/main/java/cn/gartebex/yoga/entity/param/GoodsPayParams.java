/*
 * Order-creation parameters: studio, payment amounts, an optional points deduction, delivery
 * address, note, order flags, and a per-seller breakdown of the items. The top-level seller
 * breakdown travels as one pre-encoded string. The nested beans give that breakdown a typed shape,
 * where each seller holds a list of item lines and each line may carry a selected coupon. Fields
 * are declared partly between the accessors; Java allows this, so their position does not affect
 * behaviour. Everything defaults to 0, 0.0, false or null until set.
 */
package cn.gartebex.yoga.entity.param;

import java.util.List;

/**
 * 订单创建 参数
 */

public class GoodsPayParams {


    /**
     * A String id, unlike the int ids used elsewhere in this class.
     */
    private String studioId;

    /**
     * A boolean whose getter is isSelfFlag(), so bean tools expose it as "selfFlag".
     */
    private boolean selfFlag;
    /**
     * Money is kept as double, so decimal amounts are approximated. Unset, it is 0.0, which cannot
     * be told apart from a real zero amount.
     */
    private double orderAccount; // 订单金额，独立支付时传值
    private int totalNum; // 总数量，独立支付时传值
    /**
     * Stays 0.0 when not set, which the note treats as no points deduction. totalIntegralCount is
     * an independent int, and nothing here keeps the two consistent.
     */
    private double deductionAccount; // 抵扣金额,传值则表示用了积分抵扣，否则没有
    private int totalIntegralCount; // 总抵扣积分数量,
    private String note; // 备注
    /**
     * orderType and isGoodsCart are int codes with no defined values in this class. Both default
     * to 0.
     */
    private int orderType;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getStudioId() {
        return studioId;
    }

    public void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    public boolean isSelfFlag() {
        return selfFlag;
    }

    public void setSelfFlag(boolean selfFlag) {
        this.selfFlag = selfFlag;
    }

    public int getIsBroadcast() {
        return isBroadcast;
    }

    public void setIsBroadcast(int isBroadcast) {
        this.isBroadcast = isBroadcast;
    }

    /**
     * Declared after its accessors, which Java permits. Left unset it stays 0, which matches the
     * documented default.
     */
    private int isBroadcast; // 是否直播间消费 0 否 1 是 非必传,否则默认0

    public double getDeductionAccount() {
        return deductionAccount;
    }

    public void setDeductionAccount(double deductionAccount) {
        this.deductionAccount = deductionAccount;
    }

    public int getGoodsDeliveryId() {
        return goodsDeliveryId;
    }

    public void setGoodsDeliveryId(int goodsDeliveryId) {
        this.goodsDeliveryId = goodsDeliveryId;
    }

    private int goodsDeliveryId; // 用户默认配送地址id
    /**
     * A serialized string and not a list, even though the nested bean below models its contents.
     * Callers serialize the per-seller data themselves before setting it.
     */
    private String goodsOrderSellerReqParamsStr; // 订单商家
    private int isGoodsCart;

    public double getOrderAccount() {
        return orderAccount;
    }

    public void setOrderAccount(double orderAccount) {
        this.orderAccount = orderAccount;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getGoodsOrderSellerReqParamsStr() {
        return goodsOrderSellerReqParamsStr;
    }

    public void setGoodsOrderSellerReqParamsStr(String goodsOrderSellerReqParamsStr) {
        this.goodsOrderSellerReqParamsStr = goodsOrderSellerReqParamsStr;
    }

    public int getTotalIntegralCount() {
        return totalIntegralCount;
    }

    public void setTotalIntegralCount(int totalIntegralCount) {
        this.totalIntegralCount = totalIntegralCount;
    }

    public int getIsGoodsCart() {
        return isGoodsCart;
    }

    public void setIsGoodsCart(int isGoodsCart) {
        this.isGoodsCart = isGoodsCart;
    }


    /**
     * Typed model of one seller entry in the order: a seller id plus that seller's item lines.
     */
    public static class GoodsOrderSellerReqParamsStrBean {
        /**
         * sellerId : 1
         * goodsSpecInfoListStr : [{"goodsId":1,"goodsSpecId":2,"count":1,"selectedCoupon":{"baseRatio":8,"discountAccount":2000,"source":1}},{"goodsId":2,"goodsSpecId":7,"count":1,"selectedCoupon":{"baseRatio":8,"discountAccount":2000,"source":1}},{"goodsId":4,"goodsSpecId":12,"count":3,"selectedCoupon":{"baseRatio":8,"discountAccount":2000,"source":1}}]
         */

        private int sellerId;
        /**
         * Despite the "Str" in its name, this is a typed List, not a string. Each element is one
         * item line, and the list is stored and returned by reference.
         */
        private List<GoodsSpecInfoListStrBean> goodsSpecInfoListStr;

        public int getSellerId() {
            return sellerId;
        }

        public void setSellerId(int sellerId) {
            this.sellerId = sellerId;
        }

        public List<GoodsSpecInfoListStrBean> getGoodsSpecInfoListStr() {
            return goodsSpecInfoListStr;
        }

        public void setGoodsSpecInfoListStr(List<GoodsSpecInfoListStrBean> goodsSpecInfoListStr) {
            this.goodsSpecInfoListStr = goodsSpecInfoListStr;
        }

        /**
         * One item line: quantity, goods id, spec id and an optional coupon. In the example above,
         * three lines with counts 1, 1 and 3 total 5 items for seller 1.
         */
        public static class GoodsSpecInfoListStrBean {
            /**
             * goodsId : 1
             * goodsSpecId : 2
             * count : 1
             * selectedCoupon : {"baseRatio":8,"discountAccount":2000,"source":1}
             */

            private int count;
            private int goodsId;
            private int goodsSpecId;
            /**
             * Typed as the SelectedCoupon class nested in GoodsDetailCouponParams, so item lines
             * share that coupon structure. It is null when no coupon was chosen.
             */
            private GoodsDetailCouponParams.SelectedCoupon selectedCoupon;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getGoodsSpecId() {
                return goodsSpecId;
            }

            public void setGoodsSpecId(int goodsSpecId) {
                this.goodsSpecId = goodsSpecId;
            }

            public GoodsDetailCouponParams.SelectedCoupon getSelectedCoupon() {
                return selectedCoupon;
            }

            public void setSelectedCoupon(GoodsDetailCouponParams.SelectedCoupon selectedCoupon) {
                this.selectedCoupon = selectedCoupon;
            }

        }
    }
}
