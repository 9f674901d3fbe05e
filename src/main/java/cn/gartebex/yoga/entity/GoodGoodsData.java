/*
 * Holds one page of goods: a total count and a list of PageDataBean. In PageDataBean, id, title,
 * mainPic, integerCount and integerVipPrice have setters, but newPrice and oldPrice have only
 * getters. No prices are computed here.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of recommended goods.
 */
public class GoodGoodsData {

    /**
     * Independent of pageData.size(); the page may hold fewer items than total.
     */
    private int total;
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
     * One recommended goods item.
     */
    public static class PageDataBean {
        /**
         * No setters exist for these two, so they can be assigned only inside the class or by
         * reflection; they read 0.0 until then.
         */
        private double newPrice;
        private double oldPrice;

        private int id;
        private String title;
        private String mainPic;
        /**
         * Stored as given; nothing here relates integerCount or integerVipPrice to newPrice.
         */
        private int integerCount;
        private double integerVipPrice;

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

        public String getMainPic() {
            return mainPic;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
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
        /**
         * Returns the stored value with no fallback to oldPrice when it is 0.0.
         */
        public double getNewPrice() {
            return newPrice;
        }

        public double getOldPrice() {
            return oldPrice;
        }
    }
}
