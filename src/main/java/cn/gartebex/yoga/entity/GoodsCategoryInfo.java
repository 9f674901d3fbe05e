/*
 * Holds one goods category as an id and a name, each with a plain getter and setter and no checks.
 */
package cn.gartebex.yoga.entity;

/**
 * One goods category.
 */
public class GoodsCategoryInfo {

    private int id;
    private String categoryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
