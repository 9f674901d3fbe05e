/*
 * Fills the shared goods grid with mall goods: the new price goes through cashPrice, and
 * GoodsGridAdapter shows the old price struck through.
 */
package cn.gartebex.yoga.adapter;

import cn.gartebex.yoga.entity.GoodGoodsData;

import java.util.List;

/**
 * Mall goods grid: the current price in cash.
 */
public class GoodGoodsListAdapter extends GoodsGridAdapter<GoodGoodsData.PageDataBean> {
    public GoodGoodsListAdapter(List<GoodGoodsData.PageDataBean> mList) {
        super(mList);
    }

    @Override
    protected void bind(Holder holder, GoodGoodsData.PageDataBean data) {
        holder.show(data.getMainPic(), data.getTitle(), cashPrice(data.getNewPrice()), data.getOldPrice());
    }
}
