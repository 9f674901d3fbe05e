/*
 * Pairs one named style type with the list of entries under it; each entry has a name, an int
 * value and a checked flag that callers toggle.
 */
package cn.gartebex.yoga.entity;

import java.util.List;

/**
 * One style type with its entries.
 */
public class StyleSetting {

    private String typeName;
    /**
     * Stored and returned by reference, so toggling an entry's checked flag through getConfigList
     * changes this object.
     */
    private List<ConfigListBean> configList;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<ConfigListBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ConfigListBean> configList) {
        this.configList = configList;
    }

    /**
     * One style entry.
     */
    public static class ConfigListBean {

        private String name;
        /**
         * The int value is what the entry stands for, while name is its label.
         */
        private int value;
        /**
         * Starts false; setChecked affects only this entry, so keeping one choice per type is up
         * to callers.
         */
        private boolean checked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
