/*
 * Holds the details of one goods item, including prices, sales count, seller, default spec, order
 * limits and a nested list of service entries, and makes it Parcelable so it can travel between
 * Android components in an Intent or Bundle. writeToParcel writes the fields in a fixed sequence,
 * and both the Parcel constructor and readFromParcel read them back in exactly that sequence. The
 * nested GoodsServiceInfoListBean follows the same pattern and is written as a typed list inside
 * the outer object. CREATOR is the hook the framework calls to rebuild instances.
 */
package cn.gartebex.yoga.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsDetailData implements Parcelable {

    private int id;
    private int goodsType;
    private String title;
    private String subTitle;
    private String pics;
    private double newPrice;
    private double oldPrice;
    private int integerCount;
    private double integerVipPrice;
    private int salesNum;
    private int sellerId;
    private int receiveType;
    private int defaultSpecId;
    /**
     * May be null. writeTypedList writes -1 for a null list and createTypedArrayList turns -1 back
     * into null, so null survives the round trip.
     */
    private List<GoodsServiceInfoListBean> goodsServiceInfoList;
    private String goodsDetails;
    private String ifSelfBack;
    private int loginLimitOrderNum;
    private int orderLimitNum;

    public int getLoginLimitOrderNum() {
        return loginLimitOrderNum;
    }

    public void setLoginLimitOrderNum(int loginLimitOrderNum) {
        this.loginLimitOrderNum = loginLimitOrderNum;
    }

    public int getOrderLimitNum() {
        return orderLimitNum;
    }

    public void setOrderLimitNum(int orderLimitNum) {
        this.orderLimitNum = orderLimitNum;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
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

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public List<GoodsServiceInfoListBean> getGoodsServiceInfoList() {
        return goodsServiceInfoList;
    }

    public void setGoodsServiceInfoList(List<GoodsServiceInfoListBean> goodsServiceInfoList) {
        this.goodsServiceInfoList = goodsServiceInfoList;
    }

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public int getDefaultSpecId() {
        return defaultSpecId;
    }

    public void setDefaultSpecId(int defaultSpecId) {
        this.defaultSpecId = defaultSpecId;
    }

    public int getIntegerCount() {
        return integerCount;
    }

    public void setIntegerCount(int integerCount) {
        this.integerCount = integerCount;
    }

    public double getIntegerVipPrice() {
        return integerVipPrice;
    }

    public void setIntegerVipPrice(double integerVipPrice) {
        this.integerVipPrice = integerVipPrice;
    }

    public String getIfSelfBack() {
        return ifSelfBack;
    }

    public void setIfSelfBack(String ifSelfBack) {
        this.ifSelfBack = ifSelfBack;
    }

    /**
     * Lists the fields except goodsType, receiveType, loginLimitOrderNum and orderLimitNum. The
     * nested list prints through GoodsServiceInfoListBean.toString.
     */
    @Override
    public String toString() {
        return "GoodsDetailData{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", pics='" + pics + '\'' +
                ", newPrice=" + newPrice +
                ", oldPrice=" + oldPrice +
                ", integerCount=" + integerCount +
                ", integerVipPrice=" + integerVipPrice +
                ", salesNum=" + salesNum +
                ", sellerId=" + sellerId +
                ", defaultSpecId=" + defaultSpecId +
                ", goodsServiceInfoList=" + goodsServiceInfoList +
                ", goodsDetails='" + goodsDetails + '\'' +
                ", ifSelfBack='" + ifSelfBack + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag Parcelable
     * defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the data layout. The constructor and readFromParcel must read the
        // same types in the same order, or every later field is read from the wrong bytes. A new
        // field has to be added at the same position in all three places.
        dest.writeInt(this.id);
        dest.writeInt(this.goodsType);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.pics);
        dest.writeDouble(this.newPrice);
        dest.writeDouble(this.oldPrice);
        dest.writeInt(this.integerCount);
        dest.writeDouble(this.integerVipPrice);
        dest.writeInt(this.salesNum);
        dest.writeInt(this.sellerId);
        dest.writeInt(this.receiveType);
        dest.writeInt(this.defaultSpecId);
        // Writes a length prefix, then each bean through GoodsServiceInfoListBean.writeToParcel.
        dest.writeTypedList(this.goodsServiceInfoList);
        dest.writeString(this.goodsDetails);
        dest.writeString(this.ifSelfBack);
        dest.writeInt(this.loginLimitOrderNum);
        dest.writeInt(this.orderLimitNum);
    }

    /**
     * Refills an existing instance from a Parcel positioned at the start of this object's data. It
     * reads exactly what the constructor reads, so it must change together with writeToParcel and
     * the constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.goodsType = source.readInt();
        this.title = source.readString();
        this.subTitle = source.readString();
        this.pics = source.readString();
        this.newPrice = source.readDouble();
        this.oldPrice = source.readDouble();
        this.integerCount = source.readInt();
        this.integerVipPrice = source.readDouble();
        this.salesNum = source.readInt();
        this.sellerId = source.readInt();
        this.receiveType = source.readInt();
        this.defaultSpecId = source.readInt();
        // Uses the nested CREATOR to rebuild each element into a new ArrayList.
        this.goodsServiceInfoList = source.createTypedArrayList(GoodsServiceInfoListBean.CREATOR);
        this.goodsDetails = source.readString();
        this.ifSelfBack = source.readString();
        this.loginLimitOrderNum = source.readInt();
        this.orderLimitNum = source.readInt();
    }

    /**
     * Leaves every field at its default value: 0, 0.0 or null.
     */
    public GoodsDetailData() {
    }

    /**
     * Rebuilds an instance from data written by writeToParcel. For example, the first int read
     * becomes id and the second becomes goodsType, matching the first two writes.
     */
    protected GoodsDetailData(Parcel in) {
        this.id = in.readInt();
        this.goodsType = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.pics = in.readString();
        this.newPrice = in.readDouble();
        this.oldPrice = in.readDouble();
        this.integerCount = in.readInt();
        this.integerVipPrice = in.readDouble();
        this.salesNum = in.readInt();
        this.sellerId = in.readInt();
        this.receiveType = in.readInt();
        this.defaultSpecId = in.readInt();
        this.goodsServiceInfoList = in.createTypedArrayList(GoodsServiceInfoListBean.CREATOR);
        this.goodsDetails = in.readString();
        this.ifSelfBack = in.readString();
        this.loginLimitOrderNum = in.readInt();
        this.orderLimitNum = in.readInt();
    }

    /**
     * The framework looks up this public static CREATOR field to unmarshal instances, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<GoodsDetailData> CREATOR = new Creator<GoodsDetailData>() {
        @Override
        public GoodsDetailData createFromParcel(Parcel source) {
            return new GoodsDetailData(source);
        }

        @Override
        public GoodsDetailData[] newArray(int size) {
            // Used when unmarshalling arrays. It returns an array of the requested size filled
            // with nulls.
            return new GoodsDetailData[size];
        }
    };

    /**
     * One entry of goodsServiceInfoList, holding two ints and a String. It parcels them as id,
     * goodsId and serviceContent in that order, and both readers repeat that order.
     */
    public static class GoodsServiceInfoListBean implements Parcelable {

        private int id;
        private int goodsId;
        private String serviceContent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getServiceContent() {
            return serviceContent;
        }

        public void setServiceContent(String serviceContent) {
            this.serviceContent = serviceContent;
        }

        @Override
        public String toString() {
            return "GoodsServiceInfoListBean{" +
                    "id=" + id +
                    ", goodsId=" + goodsId +
                    ", serviceContent='" + serviceContent + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.goodsId);
            dest.writeString(this.serviceContent);
        }

        /**
         * Reads into an existing instance and must stay in step with writeToParcel and the Parcel
         * constructor.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readInt();
            this.goodsId = source.readInt();
            this.serviceContent = source.readString();
        }

        public GoodsServiceInfoListBean() {
        }

        protected GoodsServiceInfoListBean(Parcel in) {
            this.id = in.readInt();
            this.goodsId = in.readInt();
            this.serviceContent = in.readString();
        }

        /**
         * The outer class passes this CREATOR to createTypedArrayList, so renaming or removing it
         * breaks how GoodsDetailData reads itself from a Parcel.
         */
        public static final Parcelable.Creator<GoodsServiceInfoListBean> CREATOR = new Parcelable.Creator<GoodsServiceInfoListBean>() {
            @Override
            public GoodsServiceInfoListBean createFromParcel(Parcel source) {
                return new GoodsServiceInfoListBean(source);
            }

            @Override
            public GoodsServiceInfoListBean[] newArray(int size) {
                return new GoodsServiceInfoListBean[size];
            }
        };
    }

}
