/*
 * Holds one circle column as an int id, a display name and a logo address, with 0 or null for
 * anything never set.
 */
package cn.gartebex.yoga.entity;

/**
 * One column (plate) of the circle.
 */
public class PostColumnData {

    private int id;
    private String name;
    private String logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
