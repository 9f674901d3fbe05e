package cn.gartebex.yoga.adapter;

import cn.gartebex.yoga.entity.GoodsCategory;

import java.util.List;

/**
 * Goods of one category. type 1 is the regular mall and shows the cash price; any other type is
 * the points mall and shows the points price.
 */
public class GoodsListAdapter extends GoodsGridAdapter<GoodsCategory.PageDataBean> {
    private int type;

    public GoodsListAdapter(List<GoodsCategory.PageDataBean> mList, int type) {
        super(mList);
        this.type = type;
    }

    @Override
    protected void bind(Holder holder, GoodsCategory.PageDataBean data) {
        holder.show(data.getMainPic(), data.getTitle(), type == 1
                ? cashPrice(data.getNewPrice())
                : integralPrice(data.getIntegerCount(), data.getIntegerVipPrice()), data.getOldPrice());
    }
}
