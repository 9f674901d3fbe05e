/*
 * Holds a spec key id and a spec value id as plain ints, 0 until set, with no names and no
 * validation.
 */
package cn.gartebex.yoga.entity;

public class GoodsSpec {
    private int specKeyId;
    private int specValueId;

    public int getSpecKeyId() {
        return specKeyId;
    }

    public void setSpecKeyId(int specKeyId) {
        this.specKeyId = specKeyId;
    }

    public int getSpecValueId() {
        return specValueId;
    }

    public void setSpecValueId(int specValueId) {
        this.specValueId = specValueId;
    }
}
