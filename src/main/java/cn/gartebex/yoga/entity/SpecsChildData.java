/*
 * Models the spec choices of one goods item as plain mutable state: a default-choice object, plus
 * a list of spec keys where each key carries its own list of values. Each value has a checked flag
 * that callers can flip. Nothing here picks or checks a choice. Getters return the same objects
 * and lists the setters stored, so a change made through a returned list or value changes this
 * object. Until set, object fields are null, numbers are 0 and flags are false.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * The specs of a goods item with its default choice.
 */
public class SpecsChildData {

    /**
     * Null until set, so callers must null-check before reading its price or image.
     */
    private DefaultGoodsInfoVoBean defaultGoodsInfoVo;
    /**
     * The list reference is kept as given, not copied, so edits made through getGoodsSpecVoList
     * show up here.
     */
    private List<GoodsSpecVoListBean> goodsSpecVoList;

    public DefaultGoodsInfoVoBean getDefaultGoodsInfoVo() {
        return defaultGoodsInfoVo;
    }

    public void setDefaultGoodsInfoVo(DefaultGoodsInfoVoBean defaultGoodsInfoVo) {
        this.defaultGoodsInfoVo = defaultGoodsInfoVo;
    }

    public List<GoodsSpecVoListBean> getGoodsSpecVoList() {
        return goodsSpecVoList;
    }

    public void setGoodsSpecVoList(List<GoodsSpecVoListBean> goodsSpecVoList) {
        this.goodsSpecVoList = goodsSpecVoList;
    }

    /**
     * The spec chosen at start.
     */
    public static class DefaultGoodsInfoVoBean {

        private String specImg;
        /**
         * newPrice is a String while integerVipPrice is a double, so the two are compared or
         * formatted in different ways; no parsing happens here.
         */
        private String newPrice;
        private double integerVipPrice;
        /**
         * Defaults to 0 when never set.
         */
        private int integerCount;

        public String getSpecImg() {
            return specImg;
        }

        public void setSpecImg(String specImg) {
            this.specImg = specImg;
        }

        public String getNewPrice() {
            return newPrice;
        }

        public void setNewPrice(String newPrice) {
            this.newPrice = newPrice;
        }

        public double getIntegerVipPrice() {
            return integerVipPrice;
        }

        public void setIntegerVipPrice(double integerVipPrice) {
            this.integerVipPrice = integerVipPrice;
        }

        public int getIntegerCount() {
            return integerCount;
        }

        public void setIntegerCount(int integerCount) {
            this.integerCount = integerCount;
        }
    }

    /**
     * One spec key with its values.
     */
    public static class GoodsSpecVoListBean {

        private int specKeyId;
        private String specKeyName;
        /**
         * Holds the values for this one key only; it is null until set and stored by reference.
         */
        private List<GoodsSpecValueVoListBean> goodsSpecValueVoList;

        public int getSpecKeyId() {
            return specKeyId;
        }

        public void setSpecKeyId(int specKeyId) {
            this.specKeyId = specKeyId;
        }

        public String getSpecKeyName() {
            return specKeyName;
        }

        public void setSpecKeyName(String specKeyName) {
            this.specKeyName = specKeyName;
        }

        public List<GoodsSpecValueVoListBean> getGoodsSpecValueVoList() {
            return goodsSpecValueVoList;
        }

        public void setGoodsSpecValueVoList(List<GoodsSpecValueVoListBean> goodsSpecValueVoList) {
            this.goodsSpecValueVoList = goodsSpecValueVoList;
        }

        /**
         * One value of a spec key.
         */
        public static class GoodsSpecValueVoListBean {

            private int specValueId;
            private String specValueName;
            /**
             * 1 when the value can be chosen.
             */
            private int isShow;
            /**
             * Starts false and is separate from isShow; nothing in this class links the two, so
             * any rule between them lives in callers.
             */
            private boolean checked;

            public int getSpecValueId() {
                return specValueId;
            }

            public void setSpecValueId(int specValueId) {
                this.specValueId = specValueId;
            }

            public String getSpecValueName() {
                return specValueName;
            }

            public void setSpecValueName(String specValueName) {
                this.specValueName = specValueName;
            }

            public int getIsShow() {
                return isShow;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * Only stores the flag; clearing the other values of the same key to keep a single
             * choice is left to callers.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
