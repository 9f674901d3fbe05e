/*
 * Parameters sent when a shopper picks specs for a goods item: the goods id, how many spec levels
 * were chosen, and the chosen specs as one string.
 */
package cn.gartebex.yoga.entity.param;

/**
 * 商品  选择规格 参数
 */

public class GoodsSpecParams {

    private int goodsId;  // 商品id
    /**
     * Tells how many levels goodsSpecList covers. For example, a value of 1 means only the
     * first-level spec is present. Nothing here checks that the number matches the string's
     * contents.
     */
    private int selectLevel; //选择了多少级规格
    /**
     * Pre-encoded text, not a list, so its format is set by whoever builds it.
     */
    private String goodsSpecList; //选择的规格集合 ，如果只选到第一层，就只有第一层的规格


    public int getSelectLevel() {
        return selectLevel;
    }

    public void setSelectLevel(int selectLevel) {
        this.selectLevel = selectLevel;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSpecList() {
        return goodsSpecList;
    }

    public void setGoodsSpecList(String goodsSpecList) {
        this.goodsSpecList = goodsSpecList;
    }
}
