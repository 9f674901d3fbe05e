package cn.gartebex.yoga.adapter;

import cn.gartebex.yoga.entity.VipIntegralGoodsData;

import java.util.List;

/**
 * VIP or points goods of the mall home. type is the goods type the list was requested with:
 * 2 shows the VIP price, any other value the points price.
 */
public class VipGoodsListAdapter extends GoodsGridAdapter<VipIntegralGoodsData.PageDataBean> {
    private int type;

    public VipGoodsListAdapter(List<VipIntegralGoodsData.PageDataBean> mList, int type) {
        super(mList);
        this.type = type;
    }

    @Override
    protected void bind(Holder holder, VipIntegralGoodsData.PageDataBean data) {
        holder.show(data.getMainPic(), data.getTitle(), type == 2
                ? vipPrice(data.getIntegerVipPrice())
                : integralPrice(data.getIntegerCount(), data.getIntegerVipPrice()), data.getOldPrice());
    }
}
