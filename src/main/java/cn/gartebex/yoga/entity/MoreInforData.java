/*
 * Holds one page of news items, reusing InformationData.NewsInfo for each record, together with
 * the current page number and the number of pages.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One page of news; current counts from 1.
 */
public class MoreInforData {

    /**
     * Because current counts from 1, current equal to pages marks the last page, e.g. current 3
     * with pages 3.
     */
    private int current;
    private int pages;
    private List<InformationData.NewsInfo> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<InformationData.NewsInfo> getRecords() {
        return records;
    }

    public void setRecords(List<InformationData.NewsInfo> records) {
        this.records = records;
    }
}
