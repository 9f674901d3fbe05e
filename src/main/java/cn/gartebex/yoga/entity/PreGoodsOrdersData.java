/*
 * Holds an order awaiting confirmation as nested levels: totals at the top, then one
 * GoodsReadyOrderVoListBean per seller with its postage, then each chosen spec with quantity, unit
 * price and its key and value pairs. Every level implements Serializable with serialVersionUID 1L,
 * so the whole tree can go through Java serialization as one object.
 */
package cn.gartebex.yoga.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The order to confirm before paying: goods by shop and totals.
 */
public class PreGoodsOrdersData implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible field
     * changes; without it the JVM derives one from the class shape and any edit would make old
     * data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int totalNum;
    /**
     * totalPrice is a String while totalDiscountPrice is a double, so comparing or combining them
     * needs Double.parseDouble first, which throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    private String totalPrice;
    private double totalDiscountPrice;
    /**
     * totalIntegralCount is an int total kept beside the money totals; it reads 0 when absent.
     */
    private int totalIntegralCount;
    /**
     * The field is declared as List, which is not itself Serializable; serialization succeeds only
     * when the runtime list implementation is, as ArrayList is.
     */
    private List<GoodsReadyOrderVoListBean> goodsReadyOrderVoList;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalDiscountPrice() {
        return totalDiscountPrice;
    }

    public void setTotalDiscountPrice(double totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }

    public int getTotalIntegralCount() {
        return totalIntegralCount;
    }

    public void setTotalIntegralCount(int totalIntegralCount) {
        this.totalIntegralCount = totalIntegralCount;
    }

    public List<GoodsReadyOrderVoListBean> getGoodsReadyOrderVoList() {
        return goodsReadyOrderVoList;
    }

    public void setGoodsReadyOrderVoList(List<GoodsReadyOrderVoListBean> goodsReadyOrderVoList) {
        this.goodsReadyOrderVoList = goodsReadyOrderVoList;
    }

    /**
     * The goods of one shop.
     */
    public static class GoodsReadyOrderVoListBean implements Serializable {

        /**
         * Each nested class has its own serialVersionUID because serialization checks every class
         * in the graph separately; any level left non-Serializable would make writing the outer
         * object throw NotSerializableException.
         */
        private static final long serialVersionUID = 1L;

        private int sellerId;
        private String sellerNickName;
        private String sellerHeadPic;
        /**
         * goodsPostage is text held per seller and is not folded into totalPrice by this class;
         * any sum including it must be computed by the caller after parsing.
         */
        private String goodsPostage;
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

        public String getGoodsPostage() {
            return goodsPostage;
        }

        public void setGoodsPostage(String goodsPostage) {
            this.goodsPostage = goodsPostage;
        }

        public List<GoodsSpecInfoListBean> getGoodsSpecInfoList() {
            return goodsSpecInfoList;
        }

        public void setGoodsSpecInfoList(List<GoodsSpecInfoListBean> goodsSpecInfoList) {
            this.goodsSpecInfoList = goodsSpecInfoList;
        }

        /**
         * One goods spec in the order.
         */
        public static class GoodsSpecInfoListBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private int goodsId;
            private int specId;
            private String title;
            private String specImg;
            /**
             * Nothing here multiplies num by newPrice; a caller wanting a line cost computes it,
             * e.g. 3 times 19.9, which in double arithmetic may not print as exactly 59.7.
             */
            private int num;
            private double newPrice;
            /**
             * specContentInfos holds the key and value pairs describing this spec and stays null
             * when the data carries none, so guard it before joining the pairs into a label.
             */
            private List<SpecContentInfosBean> specContentInfos;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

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

            public List<SpecContentInfosBean> getSpecContentInfos() {
                return specContentInfos;
            }

            public void setSpecContentInfos(List<SpecContentInfosBean> specContentInfos) {
                this.specContentInfos = specContentInfos;
            }

            /**
             * One spec key and value of the goods.
             */
            public static class SpecContentInfosBean implements Serializable {

                /**
                 * Deepest level of the tree; it too needs Serializable and its own
                 * serialVersionUID for the outer object to serialize.
                 */
                private static final long serialVersionUID = 1L;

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
