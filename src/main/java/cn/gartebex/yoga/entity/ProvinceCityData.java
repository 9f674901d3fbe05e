package cn.gartebex.yoga.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A province for the city picker; the picker shows its name.
 */
public class ProvinceCityData implements IPickerViewData {

    private String name;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
