/*
 * Describes one image either by drawable resource id or by URL. It also supplies a cached sample
 * list of three entries that all point at the same mipmap resource.
 */
package cn.gartebex.yoga.entity;

import cn.gartebex.yoga.R;

import java.util.ArrayList;
import java.util.List;

public class DataBean {

    private int imageRes;
    private String imgUrl;
    /**
     * Returns the int resource id; the String URL comes from getImgUrl.
     */
    public int getImgRes() {
        return imageRes;
    }
    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    private static List<DataBean> dataBeanList = new ArrayList<>();
    private static List<DataBean> dataBeanList2 = new ArrayList<>();
    private static List<DataBean> dataBeanList3 = new ArrayList<>();

    public static List<DataBean> getTestData3() {
        // Fills the list only while it is empty, so every later call returns the same static list
        // object with the same three entries. A caller that modifies the returned list changes it
        // for all other callers.
        if(dataBeanList3.size() == 0) {
            DataBean d1 = new DataBean();
            d1.setImageRes(R.mipmap.test_share);
            DataBean d2 = new DataBean();
            d2.setImageRes(R.mipmap.test_share);
            DataBean d3 = new DataBean();
            d3.setImageRes(R.mipmap.test_share);
            dataBeanList3.add(d1);
            dataBeanList3.add(d2);
            dataBeanList3.add(d3);
        }
        return dataBeanList3;
    }
}
