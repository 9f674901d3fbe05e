/*
 * Request body for adding an item to the cart: a quantity plus a spec description.
 */
package cn.gartebex.yoga.entity.param;

public class AddCartParams {

    /**
     * count : 1
     * goodsSpecReqParam : {"goodsId":1,"goodsSpecName":"蓝色&L","goodsSpecId":2}
     */

    private int count;
    /**
     * Held as already-serialized JSON text in the shape shown above. The caller must build the
     * string before calling the setter, because nothing here parses or validates it.
     */
    private String goodsSpecReqParam;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGoodsSpecReqParam() {
        return goodsSpecReqParam;
    }

    public void setGoodsSpecReqParam(String goodsSpecReqParam) {
        this.goodsSpecReqParam = goodsSpecReqParam;
    }
}
