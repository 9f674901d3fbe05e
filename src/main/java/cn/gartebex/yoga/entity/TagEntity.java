/*
 * One name with a checked flag that starts false and changes only through setChecked; nothing here
 * limits how many tags are checked.
 */
package cn.gartebex.yoga.entity;

/**
 * A tag to choose.
 */
public class TagEntity {

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
