package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * The entries of the goods filter tab.
 */
public class FilterEntity {

    private List<FilterAreaEntity> area;

    public List<FilterAreaEntity> getArea() {
        return area;
    }

    public void setArea(List<FilterAreaEntity> area) {
        this.area = area;
    }
}
