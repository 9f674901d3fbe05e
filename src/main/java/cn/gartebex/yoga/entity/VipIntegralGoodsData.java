/*
 * Carries one page of goods together with the total count across all pages.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of VIP or points goods.
 */
public class VipIntegralGoodsData {

    /**
     * total counts every item, while pageData holds only this page; for example, total 45 at 10
     * per page gives five pages, with 5 items on the last.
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
     * One goods item.
     */
    public static class PageDataBean {
        /**
         * Only id has a setter; title, mainPic, integerCount, integerVipPrice and oldPrice have
         * getters only and keep their defaults unless filled some other way.
         */
        private String title;
        private String mainPic;
        private int integerCount;
        /**
         * Prices are doubles, so format them before display.
         */
        private double integerVipPrice;
        private double oldPrice;

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
        public String getTitle() {
            return title;
        }

        public String getMainPic() {
            return mainPic;
        }

        public int getIntegerCount() {
            return integerCount;
        }

        public double getIntegerVipPrice() {
            return integerVipPrice;
        }

        public double getOldPrice() {
            return oldPrice;
        }
    }
}
