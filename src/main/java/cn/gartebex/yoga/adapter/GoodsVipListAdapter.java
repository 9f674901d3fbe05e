package cn.gartebex.yoga.adapter;

import cn.gartebex.yoga.entity.VipIntegralGoodsData;

import java.util.List;

/**
 * VIP goods grid: the VIP price.
 */
public class GoodsVipListAdapter extends VipGoodsListAdapter {
    public GoodsVipListAdapter(List<VipIntegralGoodsData.PageDataBean> mList) {
        super(mList, 2);
    }
}
