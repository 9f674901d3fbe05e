/*
 * Holds one goods spec's ids, text and prices and makes it Parcelable: writeToParcel writes the
 * ten fields in a fixed order, the protected Parcel constructor reads them back in that same
 * order, and CREATOR lets Android rebuild single instances and arrays. The public no-arg
 * constructor builds an empty object for the setters to fill.
 */
package cn.gartebex.yoga.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The goods spec matching the chosen values; Parcelable because the flash-sale and group-buy
 * screens pass it on in their Intents. title and specName are filled in by the app.
 */
public class SpecData implements Parcelable {

    private int id;
    private int goodsId;
    private int sellerId;
    private String title;
    private String specName;
    private String specImg;
    private double newPrice;
    private double oldPrice;
    private double integerVipPrice;
    private int integerCount;

    public SpecData() {
    }

    /**
     * Reads must match writeToParcel type for type and in order: int, int, int, three Strings,
     * three doubles, int; swapping two reads, or adding a field on only one side, shifts every
     * later value and corrupts it.
     */
    protected SpecData(Parcel in) {
        id = in.readInt();
        goodsId = in.readInt();
        sellerId = in.readInt();
        title = in.readString();
        specName = in.readString();
        specImg = in.readString();
        newPrice = in.readDouble();
        oldPrice = in.readDouble();
        integerVipPrice = in.readDouble();
        integerCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null, which writeString and readString carry through; the primitives
        // default to 0 or 0.0 when unset.
        dest.writeInt(id);
        dest.writeInt(goodsId);
        dest.writeInt(sellerId);
        dest.writeString(title);
        dest.writeString(specName);
        dest.writeString(specImg);
        dest.writeDouble(newPrice);
        dest.writeDouble(oldPrice);
        dest.writeDouble(integerVipPrice);
        dest.writeInt(integerCount);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks up a public static field named exactly CREATOR to unparcel; renaming it breaks
     * every Intent that carries a SpecData.
     */
    public static final Creator<SpecData> CREATOR = new Creator<SpecData>() {
        @Override
        public SpecData createFromParcel(Parcel in) {
            return new SpecData(in);
        }

        @Override
        public SpecData[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new SpecData[size];
        }
    };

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

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecImg() {
        return specImg;
    }

    public void setSpecImg(String specImg) {
        this.specImg = specImg;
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
