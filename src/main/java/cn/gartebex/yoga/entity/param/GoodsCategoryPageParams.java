/*
 * Holds the paging and filter of a goods category list as plain fields with getters and setters,
 * with no checks on any value.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Paging and filter of a goods category list; currentPage counts from 0.
 */
public class GoodsCategoryPageParams {

    /**
     * Counts from 0, so page 2 with a pageSize of 10 covers rows 20 to 29.
     */
    private int currentPage;
    private int pageSize;
    private String categoryId;
    private int salesSort;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getSalesSort() {
        return salesSort;
    }

    public void setSalesSort(int salesSort) {
        this.salesSort = salesSort;
    }
}
