/*
 * Maps a second-level entry to BaseFilterBean, with getId returning street_id and getItemName
 * returning name. It does not override getChildList, so the inherited behaviour applies.
 */
package cn.gartebex.yoga.entity;

import com.samluys.filtertab.base.BaseFilterBean;

/**
 * A second-level category entry of the goods filter tab.
 */
public class FilterChildAreasEntity extends BaseFilterBean {

    private int street_id;
    private String name;

    @Override
    public int getId() {
        return street_id;
    }

    @Override
    public String getItemName() {
        return name;
    }

    public int getStreet_id() {
        return street_id;
    }

    public void setStreet_id(int street_id) {
        this.street_id = street_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
