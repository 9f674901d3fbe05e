/*
 * Holds a page request. Three constructors let a caller set nothing, the index alone, or the index
 * with a size, and pageSize stays 10 unless set.
 */
package cn.gartebex.yoga.entity.param;

/**
 * Paging request body: page index (from 0), page size and an optional search keyword.
 */
public class PageParams {

    private int pageIndex;
    /**
     * The default of 10 applies for the no-arg and one-arg constructors, so pageIndex 3 then
     * covers rows 30 to 39.
     */
    private int pageSize = 10;
    private String keyword;

    public PageParams() {
    }

    public PageParams(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public PageParams(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
