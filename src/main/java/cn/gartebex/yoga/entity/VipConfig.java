/*
 * Pairs a VIP product's name with its price, held as a double; each has a getter and setter, and
 * the price is not checked.
 */
package cn.gartebex.yoga.entity;

/**
 * A VIP product.
 */
public class VipConfig {

    private String name;
    private double vipPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
