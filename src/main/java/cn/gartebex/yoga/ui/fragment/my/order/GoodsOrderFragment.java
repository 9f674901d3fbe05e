package cn.gartebex.yoga.ui.fragment.my.order;

import cn.gartebex.yoga.R;

import java.util.Arrays;

/**
 * 商品订单: a MyGoodsOrderFragment tab per order state (the tabs reach back to this page through
 * getParentFragment).
 */
public class GoodsOrderFragment extends OrderTabsFragment<MyGoodsOrderFragment> {

    public GoodsOrderFragment() {
        super(R.layout.frag_goods_order, Arrays.asList("全部", "待付款", "待发货", "待收货", "待评价"), 0, 1, 6, 7, 9);
    }

    @Override
    protected MyGoodsOrderFragment newPage(int state) {
        return new MyGoodsOrderFragment(state);
    }

    @Override
    protected void refresh(MyGoodsOrderFragment page, String searchText) {
        page.refreshData(searchText);
    }
}
