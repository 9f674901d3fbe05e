/*
 * Holds one page of the shopping cart grouped by seller. Each PageDataBean is one seller with a
 * nickname, an avatar and a list of GoodsSpecInfoListBean. Each of those is a goods spec with a
 * title, image, quantity, new and old price, a buyable flag, a checked mark and its spec key/value
 * pairs. The checked flag sits on each spec, so any total over the selected items has to walk the
 * sellers and then their specs.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of the shopping cart.
 */
public class CartPageData {

    /**
     * The reported total count, kept apart from the size of pageData.
     */
    private int total;
    /**
     * Never initialised, so it stays null when no list is set.
     */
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
     * One cart line.
     */
    public static class PageDataBean {

        /**
         * sellerId is the int key of this seller group; its specs sit in goodsSpecInfoList.
         */
        private int sellerId;
        private String sellerNickName;
        private String sellerHeadPic;
        /**
         * Stays null when no list is set, so iterating it needs a check.
         */
        private List<GoodsSpecInfoListBean> goodsSpecInfoList;

        public int getSellerId() {
            return sellerId;
        }

        public void setSellerId(int sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerNickName() {
            return sellerNickName;
        }

        public void setSellerNickName(String sellerNickName) {
            this.sellerNickName = sellerNickName;
        }

        public String getSellerHeadPic() {
            return sellerHeadPic;
        }

        public void setSellerHeadPic(String sellerHeadPic) {
            this.sellerHeadPic = sellerHeadPic;
        }

        public List<GoodsSpecInfoListBean> getGoodsSpecInfoList() {
            return goodsSpecInfoList;
        }

        public void setGoodsSpecInfoList(List<GoodsSpecInfoListBean> goodsSpecInfoList) {
            this.goodsSpecInfoList = goodsSpecInfoList;
        }

        /**
         * One goods spec in the cart.
         */
        public static class GoodsSpecInfoListBean {

            /**
             * The key of this cart line's spec.
             */
            private int specId;
            private String title;
            private String specImg;
            /**
             * Quantity as an int; nothing here multiplies it by a price.
             */
            private int num;
            /**
             * Prices are doubles, so sums pick up rounding noise, as when 0.1 + 0.2 gives
             * 0.30000000000000004; money totals need rounding before they are shown.
             */
            private double newPrice;
            /**
             * Stored separately from newPrice; nothing here checks that it is higher.
             */
            private double oldPrice;
            /**
             * 1 while the goods can still be bought.
             */
            private int isNormal;
            /**
             * Starts false when not set; it is the only boolean in the cart data.
             */
            private boolean checked;
            /**
             * The key/value pairs of the chosen spec, for example keyName "color" with valueName
             * "red"; stays null when not set.
             */
            private List<SpecContentInfosBean> specContentInfos;

            public int getSpecId() {
                return specId;
            }

            public void setSpecId(int specId) {
                this.specId = specId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSpecImg() {
                return specImg;
            }

            public void setSpecImg(String specImg) {
                this.specImg = specImg;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public double getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(double newPrice) {
                this.newPrice = newPrice;
            }

            public double getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(double oldPrice) {
                this.oldPrice = oldPrice;
            }

            /**
             * Only 1 means buyable. A line with any other value can still have checked set to
             * true, since nothing here links the two.
             */
            public int getIsNormal() {
                return isNormal;
            }

            public void setIsNormal(int isNormal) {
                this.isNormal = isNormal;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public List<SpecContentInfosBean> getSpecContentInfos() {
                return specContentInfos;
            }

            public void setSpecContentInfos(List<SpecContentInfosBean> specContentInfos) {
                this.specContentInfos = specContentInfos;
            }

            /**
             * One spec key and value of the goods.
             */
            public static class SpecContentInfosBean {

                /**
                 * keyName names the spec dimension and valueName the option picked for it.
                 */
                private String keyName;
                private String valueName;

                public String getKeyName() {
                    return keyName;
                }

                public void setKeyName(String keyName) {
                    this.keyName = keyName;
                }

                public String getValueName() {
                    return valueName;
                }

                public void setValueName(String valueName) {
                    this.valueName = valueName;
                }
            }
        }
    }
}
