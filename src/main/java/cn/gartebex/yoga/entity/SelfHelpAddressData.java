/*
 * Holds one pick-up place as name, mobile and address strings, and is Serializable so it can
 * travel as one object.
 */
package cn.gartebex.yoga.entity;

import java.io.Serializable;

/**
 * A pick-up place.
 */
public class SelfHelpAddressData implements Serializable {

    /**
     * Fixed so serialized copies stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
