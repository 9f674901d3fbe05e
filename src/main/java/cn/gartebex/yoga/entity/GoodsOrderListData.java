/*
 * Holds one page of goods orders as a four-level tree of plain beans. The outer object carries a
 * total count and a list of order entries, each entry carries a list of line items, and each line
 * item carries a list of spec pairs. Every class only stores and returns what its setters receive,
 * and no method computes, validates or copies anything. The three nested classes implement
 * Serializable with fixed version numbers, so an order entry can be serialized together with its
 * whole item and spec subtree, while the outer wrapper does not implement Serializable.
 */
package cn.gartebex.yoga.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderListData {

    /**
     * Stored independently of pageData: setting it leaves the list untouched and replacing the
     * list does not update it, so it need not equal pageData.size(). It is 0 until set.
     */
    private int total;
    /**
     * Null until setPageData is called, so code reading it must handle that case.
     */
    private List<PageDataBean> pageData;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are also seen through this
     * object.
     */
    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageDataBean> pageData) {
        this.pageData = pageData;
    }

    /**
     * One order entry of the page. As a static nested class it can be created without an outer
     * GoodsOrderListData instance, and it is referred to as GoodsOrderListData.PageDataBean.
     */
    public static class PageDataBean implements Serializable{
        /**
         * Fixed stream version for Java serialization. Changing it makes previously serialized
         * PageDataBean instances fail to read back with InvalidClassException.
         */
        private static final long serialVersionUID = 949176214963821472L;

        private String orderId;
        private String note;
        private int orderType;
        private String studioName;
        private String headPic;
        private String subOrderId;
        /**
         * Order-level amounts are stored as given. Nothing here sums them from the line items'
         * prices, so keeping them consistent is up to whoever sets them.
         */
        private double totalPrice;
        private double totalReducePrice;
        /**
         * Kept as an int, unlike the boolean selfFlag below, so any integer can be stored. Its
         * getter getIsBroadcast gives the bean property name isBroadcast, while isSelfFlag maps to
         * the property selfFlag.
         */
        private int isBroadcast;
        private boolean selfFlag;
        private int sellerId;
        /**
         * Times are plain strings, and no parsing or format check happens anywhere in this file.
         */
        private String orderPayTime;
        private String nickName;
        /**
         * Order-level state, separate from each line item's own state field; setting one never
         * changes the other.
         */
        private int state;
        /**
         * Null until set. Serializing this entry also writes this list, which works because its
         * element type is Serializable, provided the List implementation is serializable too.
         */
        private List<GoodsOrderDetailVoListBean> goodsOrderDetailVoList;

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

        public String getStudioName() {
            return studioName;
        }

        public void setStudioName(String studioName) {
            this.studioName = studioName;
        }

        public String getOrderPayTime() {
            return orderPayTime;
        }

        public void setOrderPayTime(String orderPayTime) {
            this.orderPayTime = orderPayTime;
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

        public int getSellerId() {
            return sellerId;
        }

        public void setSellerId(int sellerId) {
            this.sellerId = sellerId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getTotalReducePrice() {
            return totalReducePrice;
        }

        public void setTotalReducePrice(double totalReducePrice) {
            this.totalReducePrice = totalReducePrice;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public List<GoodsOrderDetailVoListBean> getGoodsOrderDetailVoList() {
            return goodsOrderDetailVoList;
        }

        public void setGoodsOrderDetailVoList(List<GoodsOrderDetailVoListBean> goodsOrderDetailVoList) {
            this.goodsOrderDetailVoList = goodsOrderDetailVoList;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Static, so bean introspection does not treat it as a property. It returns only
         * PageDataBean's constant, not the versions of the nested classes.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        /**
         * One purchased item inside an order entry, referred to as
         * GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean.
         */
        public static class GoodsOrderDetailVoListBean implements Serializable{
            /**
             * Its own version constant, independent of PageDataBean's; each serializable class is
             * checked against its own value when read back.
             */
            private static final long serialVersionUID = -4722729583474039707L;
            /**
             * goodsId is a String here, whereas RefundGoodsInfo keeps goodsId as an int, so
             * matching an item to a refund entry needs a conversion between the two.
             */
            private String goodsId;
            private String title;
            private int count;
            private int specId;
            private String specImg;
            private String goodsServiceContent;
            private String createTime;
            private String updateTime;
            private int state;
            /**
             * Unlike the other price fields, which are doubles, newPrice is text and must be
             * parsed before any arithmetic. Double.parseDouble throws on a null or non-numeric
             * value.
             */
            private String newPrice;
            /**
             * The coupon, account, reduce and postage amounts are independent stored values; no
             * method derives one from another or from count.
             */
            private double couponMinPrice;
            private double couponReducePrice;
            private double accountPrice;
            private double reducePrice;
            private double postagePrice;
            private int goodsType;
            /**
             * A double, while integerCount and totalIntegralCount below are ints. None of the
             * three is computed from count or from each other.
             */
            private double integerVipPrice;
            private int integerCount;
            private int totalIntegralCount;
            /**
             * Null until set; each entry is one spec pair for this item.
             */
            private List<SpecContentInfosBean> specContentInfos;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getSpecId() {
                return specId;
            }

            public void setSpecId(int specId) {
                this.specId = specId;
            }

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

            public String getGoodsServiceContent() {
                return goodsServiceContent;
            }

            public void setGoodsServiceContent(String goodsServiceContent) {
                this.goodsServiceContent = goodsServiceContent;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public double getCouponMinPrice() {
                return couponMinPrice;
            }

            public void setCouponMinPrice(double couponMinPrice) {
                this.couponMinPrice = couponMinPrice;
            }

            public double getCouponReducePrice() {
                return couponReducePrice;
            }

            public void setCouponReducePrice(double couponReducePrice) {
                this.couponReducePrice = couponReducePrice;
            }

            public double getAccountPrice() {
                return accountPrice;
            }

            public void setAccountPrice(double accountPrice) {
                this.accountPrice = accountPrice;
            }

            public double getReducePrice() {
                return reducePrice;
            }

            public void setReducePrice(double reducePrice) {
                this.reducePrice = reducePrice;
            }

            public double getPostagePrice() {
                return postagePrice;
            }

            public void setPostagePrice(double postagePrice) {
                this.postagePrice = postagePrice;
            }

            /**
             * Returns the stored list, not a copy, like the other list getters in this file.
             */
            public List<SpecContentInfosBean> getSpecContentInfos() {
                return specContentInfos;
            }

            public void setSpecContentInfos(List<SpecContentInfosBean> specContentInfos) {
                this.specContentInfos = specContentInfos;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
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

            public int getTotalIntegralCount() {
                return totalIntegralCount;
            }

            public void setTotalIntegralCount(int totalIntegralCount) {
                this.totalIntegralCount = totalIntegralCount;
            }

            /**
             * A spec pair held as two int ids plus the keyName and valueName strings. GoodsSpec
             * carries the same two ids without the names.
             */
            public static class SpecContentInfosBean implements Serializable{
                /**
                 * Third independent version constant. Serializing a line item writes each of these
                 * pairs, so removing Serializable here would make serializing a PageDataBean that
                 * has specs throw NotSerializableException.
                 */
                private static final long serialVersionUID = -3729271285399747179L;

                private int specKeyId;
                private int specValueId;
                private String keyName;
                private String valueName;

                public int getSpecKeyId() {
                    return specKeyId;
                }

                public void setSpecKeyId(int specKeyId) {
                    this.specKeyId = specKeyId;
                }

                public int getSpecValueId() {
                    return specValueId;
                }

                public void setSpecValueId(int specValueId) {
                    this.specValueId = specValueId;
                }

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
