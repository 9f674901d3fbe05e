package cn.gartebex.yoga.adapter;

import cn.gartebex.yoga.entity.VipIntegralGoodsData;

import java.util.List;

/**
 * Points goods grid: the points price, plus cash when there is a cash part.
 */
public class GoodsIntegralListAdapter extends VipGoodsListAdapter {
    public GoodsIntegralListAdapter(List<VipIntegralGoodsData.PageDataBean> mList) {
        super(mList, 1);
    }
}
