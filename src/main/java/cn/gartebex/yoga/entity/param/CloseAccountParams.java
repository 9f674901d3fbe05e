/*
 * Checkout request parameters that travel as a Serializable object: a delivery address id, the
 * seller ids and the cart lines. Both the seller list and the line list are pre-encoded strings,
 * so their formats shown in the comments are kept by the caller. The nested GoodsSpecInfo is a
 * separate static holder and is not referenced by the outer fields.
 */
package cn.gartebex.yoga.entity.param;

import java.io.Serializable;

/**
 * 结算 参数
 */

public class CloseAccountParams implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * edits to this class. Changing the value makes old streams fail to deserialize.
     */
    private static final long serialVersionUID = -2338699505989397050L;
    /**
     * An int that is 0 until set, so an object that was never given an address still sends 0.
     */
    private int goodsDeliveryId; //用户默认配送地址id
    /**
     * One string for all sellers, for example "20,21", rather than a list. Splitting it happens on
     * the receiving side.
     */
    private String sellerIds; // 商家id 如：20、21
    private String goodsSpecInfoStr; // "[{"count":1,"goodsId":20,"goodsSpecId":20}]"

    public int getGoodsDeliveryId() {
        return goodsDeliveryId;
    }

    public void setGoodsDeliveryId(int goodsDeliveryId) {
        this.goodsDeliveryId = goodsDeliveryId;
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

    /**
     * Static, so it can be created without an outer instance. It only models a spec id plus a
     * quantity and is not tied to goodsSpecInfoStr, which stays a raw string.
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
