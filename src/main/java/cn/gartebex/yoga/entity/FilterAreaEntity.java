/*
 * Adapts an area record to the filter tab library's BaseFilterBean. getId returns area_id,
 * getItemName returns name, and getChildList returns childAreas. The library reads data through
 * these overrides, while the underscore-named getters and setters give direct field access.
 */
package cn.gartebex.yoga.entity;

import com.samluys.filtertab.base.BaseFilterBean;
import java.util.List;

/**
 * A top-level category entry of the goods filter tab; its children are FilterChildAreasEntity.
 */
public class FilterAreaEntity extends BaseFilterBean {

    private int area_id;
    private String name;
    /**
     * Typed as BaseFilterBean so getChildList can return it unchanged; it is null until set.
     */
    private List<BaseFilterBean> childAreas;

    @Override
    public int getId() {
        return area_id;
    }

    @Override
    public String getItemName() {
        return name;
    }

    @Override
    public List<BaseFilterBean> getChildList() {
        return childAreas;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BaseFilterBean> getChildAreas() {
        return childAreas;
    }

    public void setChildAreas(List<BaseFilterBean> childAreas) {
        this.childAreas = childAreas;
    }
}
