/*
 * Shows a two-column grid of goods for one category, paged from the server, with a filter bar for
 * choosing a category or subcategory and a sales-order tab. initData reads the starting category,
 * goods type and type from the intent, then starts the top-level category request and the first
 * goods page side by side. The category response fills the filter tabs and starts a subcategory
 * request for the preselected entry. Filter and arrow listeners then reset the shared paging state
 * (msgData, records, the page in pageParams) and call requestData again. requestData appends each
 * page to records, which the adapter shares, and ignores responses from any call that is no longer
 * the latest.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.GoodsListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.MultiSpanTypeItemDecoration;
import cn.gartebex.yoga.entity.FilterAreaEntity;
import cn.gartebex.yoga.entity.FilterChildAreasEntity;
import cn.gartebex.yoga.entity.FilterEntity;
import cn.gartebex.yoga.entity.GoodsCategory;
import cn.gartebex.yoga.entity.GoodsCategoryInfo;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.GoodsCategoryPageParams;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.samluys.filtertab.FilterInfoBean;
import com.samluys.filtertab.FilterResultBean;
import com.samluys.filtertab.FilterTabView;
import com.samluys.filtertab.base.BaseFilterBean;
import com.samluys.filtertab.listener.OnSelectFilterNameListener;
import com.samluys.filtertab.listener.OnSelectResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsCategoryActivity extends BaseActivity {

    @BindView(R.id.rcv_goods_list)
    RecyclerView rcvGoodsList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.ftb_filter)
    FilterTabView ftbFilter;
    /**
     * Category id passed in as the "gc_id" extra; its match among the top-level categories decides
     * which filter entry starts selected.
     */
    private int gcid;
    /**
     * Subcategory request from requestChild, kept so onDestroy can cancel it.
     */
    private Call<Result<List<GoodsCategoryInfo>>> findSubCategoryCall;
    /**
     * Filter entries for the category tab: index 0 is the "全部" entry with id -1, followed by the
     * top-level categories in server order, so index i+1 holds server item i.
     */
    private List<FilterAreaEntity> areas;
    /**
     * Goods shown so far. It is set once from the first non-empty page and handed to the adapter,
     * then cleared and refilled in place; it never goes back to null, so the adapter keeps the
     * same list.
     */
    private List<GoodsCategory.PageDataBean> records;
    /**
     * Grid spacing decoration, created only when records is first set, so it is never added to the
     * RecyclerView twice.
     */
    private MultiSpanTypeItemDecoration spacesItemDecoration;
    /**
     * Latest goods page request. Callbacks compare their call with this field and drop any other,
     * so an older page answer that arrives after a filter change is not mixed into the list.
     */
    private Call<Result<GoodsCategory>> subGoodsListCall;
    /**
     * Top-level category request, kept for cancellation in onDestroy.
     */
    private Call<Result<List<GoodsCategoryInfo>>> subCategoryCall;
    /**
     * Signed-in user read from UserInfoConstants; its token, or null, goes with each request.
     * requestChild reuses the value stored here by the earlier calls.
     */
    private LoginData user;
    /**
     * Paging and filter state sent with each goods request; currentPage holds the last page asked
     * for.
     */
    private GoodsCategoryPageParams pageParams;
    /**
     * The "type" extra: sent with category requests, passed to the adapter and used to pick the
     * detail screen (1 opens GoodsDetailActivity).
     */
    private int type;
    /**
     * The "goodsType" extra, sent unchanged with every goods list request.
     */
    private int goodsType;

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_category;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        //显示返回按钮
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
        // Empties the filter bar here; its two tabs are added in requestCategory once the category
        // list arrives.
        ftbFilter.removeViews();
    }


    @Override
    protected void initData() {
        //显示数据加载圈
        dbw.setLoadingDataVisiable(true);
        refreshLayout.setEnableRefresh(true);
        // Missing extras default to 0.
        gcid = getIntent().getIntExtra("gc_id", 0);
        goodsType = getIntent().getIntExtra("goodsType", 0);
        type = getIntent().getIntExtra("type", 0);
        pageParams = new GoodsCategoryPageParams();
        // Page 0 here because requestData increments before sending, so the first request asks for
        // page 1.
        pageParams.setCurrentPage(0);
        pageParams.setCategoryId(String.valueOf(gcid));
        // Both requests start together; the goods list does not wait for the category list, which
        // only builds the filter bar.
        requestCategory();
        // true selects the goods request form without a sales sort.
        isAiOrder = true;
        requestData(isAiOrder);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Paging stops when no list exists yet or the loaded count is above the server
                // total. The response handler also turns load-more off once the count reaches the total.
                if (records == null || records.size() > msgData.getTotal()) {
                    refreshlayout.finishLoadMore();
                    //数据添加完毕，设置为没有更多数据
                    refreshlayout.setNoMoreData(true);
                } else {
                    requestData(isAiOrder);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置没有更多数据
                refreshlayout.resetNoMoreData();
                refreshlayout.setEnableLoadMore(true);
                // Clearing msgData marks a reset, so requestData closes the refresh indicator at
                // once.
                msgData = null;
                if (records != null) {
                    // Clearing in place keeps the adapter's list the same object, and the next
                    // page goes through the append path.
                    records.clear();
                }
                // Back to 0 so the reload asks for page 1.
                pageParams.setCurrentPage(0);
                if (goodsListAdapter != null) {
                    goodsListAdapter.notifyDataSetChanged();
                }
                dbw.setLoadingDataVisiable(true);
                requestData(isAiOrder);
            }
        });
    }

    /**
     * Loads the top-level categories (parent id 0) and, on success, builds the category and sales
     * tabs, starts the subcategory load for the selected entry and installs the filter listeners.
     * A non-2xx status or onFailure leaves the bar empty with no message; a server-side failure
     * shows its message.
     */
    private void requestCategory() {
        user = UserInfoConstants.getUser();
        subCategoryCall = appApi.findSubCategory(user == null ? null : user.getToken(),
                0, type);
        subCategoryCall.enqueue(new Callback<Result<List<GoodsCategoryInfo>>>() {
            @Override
            public void onResponse(Call<Result<List<GoodsCategoryInfo>>> call, Response<Result<List<GoodsCategoryInfo>>> response) {
                if (response.isSuccessful()) {
                    Result<List<GoodsCategoryInfo>> result = response.body();
                    if (result.isSuccess()) {
                        List<GoodsCategoryInfo> data = result.getData();

                        String tabName = "全部";
                        final FilterEntity filterEntity = new FilterEntity();
                        int selectPos = 0;

                        areas = new ArrayList<>();
                        // Leading entry with id -1; requestData sends -1 as category 0.
                        FilterAreaEntity areaEntity = new FilterAreaEntity();
                        areaEntity.setArea_id(-1);
                        areaEntity.setName("全部");
                        areaEntity.setSelected(0);
                        areaEntity.setChildAreas(new ArrayList<BaseFilterBean>());
                        areas.add(areaEntity);
                        for (int i = 0; i < data.size(); i++) {
                            GoodsCategoryInfo record = data.get(i);
                            //一级分类
                            FilterAreaEntity categoryEntity = new FilterAreaEntity();
                            categoryEntity.setArea_id(record.getId());
                            categoryEntity.setName(record.getCategoryName());
                            categoryEntity.setSelected(0);
                            // Example: gcid 12 matching server item 2 gives selectPos 3, because
                            // the leading entry shifts indexes by one. With no match selectPos
                            // stays 0, the leading entry.
                            if (gcid == record.getId()) {
                                categoryEntity.setSelected(1);
                                selectPos = i + 1;
                            }
                            categoryEntity.setChildAreas(new ArrayList<BaseFilterBean>());

                            areas.add(categoryEntity);
                        }

                        filterEntity.setArea(areas);

                        String tabName2 = "销量";
                        int popupType2 = 4;

                        FilterInfoBean filterInfoBean = new FilterInfoBean(tabName, 0, filterEntity.getArea());
                        FilterInfoBean filterInfoBean2 = new FilterInfoBean(tabName2, popupType2, filterEntity.getArea());
                        //当前选中的一级分类
                        FilterAreaEntity selectedEntity = areas.get(selectPos);
                        //加载二级分类数据
                        requestChild(selectedEntity.getId(), selectPos);

                        // Tab 0 gets the category entries; tab 1, the sales tab, gets an empty
                        // list.
                        ftbFilter.addFilterItem(filterInfoBean.getTabName(), filterInfoBean.getFilterData(), filterInfoBean.getPopupType(), 0);
                        ftbFilter.addFilterItem(filterInfoBean2.getTabName(), new ArrayList<BaseFilterBean>(), filterInfoBean2.getPopupType(), 1);

                        ftbFilter.setArrowDirection(ftbFilter.getPopTextView(0), 0, true);

                        // Name selection is not acted on; picks arrive through the result listener
                        // below.
                        ftbFilter.setOnSelectFilterNameListener(new OnSelectFilterNameListener() {
                            @Override
                            public void onSelectFilterName(String filterName, int position) {
                            }
                        });
                        //数据选择结果
                        ftbFilter.setOnSelectResultListener(new OnSelectResultListener() {
                            @Override
                            public void onSelectResult(FilterResultBean filterResultBean) {
                                //分类筛选结果
                                if (filterResultBean.getPopupIndex() == 0) {
                                    // childId -1 means a top-level entry was picked with no
                                    // subcategory; otherwise the chosen subcategory id is used
                                    // directly.
                                    if (filterResultBean.getChildId() == -1) {
                                        // position indexes areas, so 0 is the "全部" entry.
                                        FilterAreaEntity areaEntity = filterEntity.getArea().get(filterResultBean.getPosition());
                                        if (areaEntity != null) {
                                            List<BaseFilterBean> childAreas = areaEntity.getChildList();
                                            dbw.setLoadingDataVisiable(true);
                                            refreshLayout.setEnableRefresh(true);
                                            //重置没有更多数据
                                            refreshLayout.resetNoMoreData();
                                            refreshLayout.setEnableLoadMore(true);
                                            msgData = null;
                                            if (records != null) {
                                                records.clear();
                                            }
                                            pageParams.setCurrentPage(0);
                                            if (goodsListAdapter != null) {
                                                goodsListAdapter.notifyDataSetChanged();
                                            }
                                            // Trace: itemId -1 ("全部") gives "-1", which
                                            // requestData sends as "0"; itemId 7 gives "7".
                                            pageParams.setCategoryId(String.valueOf(filterResultBean.getItemId() == -1 ? filterResultBean.getChildId() : filterResultBean.getItemId() == -1 ? 0 : filterResultBean.getItemId()));
                                            pageParams.setCurrentPage(0);
                                            requestData(isAiOrder);
                                            // Subcategories are fetched only for an entry whose
                                            // child list is empty, so an entry that already got a
                                            // non-empty list is not fetched again.
                                            if (childAreas == null || childAreas.size() == 0) {
                                                requestChild(filterResultBean.getItemId(), filterResultBean.getPosition());
                                            }
                                        }
                                    } else {
                                        dbw.setLoadingDataVisiable(true);
                                        refreshLayout.setEnableRefresh(true);
                                        //重置没有更多数据
                                        refreshLayout.resetNoMoreData();
                                        refreshLayout.setEnableLoadMore(true);
                                        msgData = null;
                                        if (records != null) {
                                            records.clear();
                                        }
                                        pageParams.setCurrentPage(0);
                                        if (goodsListAdapter != null) {
                                            goodsListAdapter.notifyDataSetChanged();
                                        }
                                        // A subcategory pick sends its own id as the category.
                                        pageParams.setCategoryId(String.valueOf(filterResultBean.getChildId()));
                                        pageParams.setCurrentPage(0);
                                        requestData(isAiOrder);
                                    }

                                }
                            }

                            @Override
                            public void onSelectResultList(List<FilterResultBean> filterResultBeans) {

                            }
                        });
                        // Arrow changes on the filter bar switch the sort order and reload from
                        // page 1.
                        ftbFilter.setOnArrowChangedListener(new FilterTabView.OnArrowChangedListener() {
                            @Override
                            public void onArrowChanged(boolean isTrue, int position) {
                                // position 1: the arrow state both picks the request form (isTrue
                                // keeps the request without salesSort) and sets salesSort to 1 or
                                // 2.
                                if (position == 1) {
                                    refreshLayout.resetNoMoreData();
                                    msgData = null;
                                    if (records != null) {
                                        records.clear();
                                    }
                                    pageParams.setCurrentPage(0);
                                    if (goodsListAdapter != null) {
                                        goodsListAdapter.notifyDataSetChanged();
                                    }
                                    dbw.setLoadingDataVisiable(true);
                                    isAiOrder = isTrue;
                                    pageParams.setSalesSort(isTrue ? 1 : 2);
                                    requestData(isAiOrder);
                                } else if (position == 2) {
                                    // position 2 always sends the sorted request; if the unsorted
                                    // form was active, the tab 1 arrow is turned back first.
                                    if (isAiOrder) {
                                        ftbFilter.setArrowDirection(ftbFilter.getPopTextView(1), 1, false);
                                        isAiOrder = false;
                                    }
                                    pageParams.setSalesSort(isTrue ? 1 : 2);
                                    refreshLayout.resetNoMoreData();
                                    msgData = null;
                                    if (records != null) {
                                        records.clear();
                                    }
                                    pageParams.setCurrentPage(0);
                                    if (goodsListAdapter != null) {
                                        goodsListAdapter.notifyDataSetChanged();
                                    }
                                    dbw.setLoadingDataVisiable(true);
                                    requestData(isAiOrder);
                                }
                            }
                        });
                    } else {
                        // Server-side failure shows its message; the filter bar stays empty.
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<GoodsCategoryInfo>>> call, Throwable t) {

            }
        });
    }


    private boolean isAiOrder;
    private GoodsListAdapter goodsListAdapter;
    private GoodsCategory msgData;

    /**
     * Requests the next page for the current category and sort and appends it. When isAiOrder is
     * true the request is sent without salesSort, otherwise with it. Each call replaces
     * subGoodsListCall, which the stale-response checks below compare against.
     */
    private void requestData(boolean isAiOrder) {
        // After a reset (msgData null) the refresh indicator is closed here, whether or not the
        // list was created.
        if (msgData == null)
            refreshLayout.finishRefresh();
        // Advances the page before sending: 0 becomes 1 after a reset, 1 becomes 2 on load-more.
        pageParams.setCurrentPage(pageParams.getCurrentPage() + 1);
        pageParams.setPageSize(20);
        user = UserInfoConstants.getUser();
        String categoryId = pageParams.getCategoryId();
        // "-1" comes from the "全部" entry and is sent as "0".
        categoryId = "-1".equals(categoryId) ? "0" : categoryId;
        if(isAiOrder) {
            subGoodsListCall = appApi.findSubGoodsList(user == null ? null : user.getToken(),
                    categoryId, goodsType, pageParams.getCurrentPage(), pageParams.getPageSize());
        }else {
            subGoodsListCall = appApi.findSubGoodsList(user == null ? null : user.getToken(),
                    categoryId, goodsType, pageParams.getCurrentPage(), pageParams.getPageSize(), pageParams.getSalesSort());
        }
        subGoodsListCall.enqueue(new Callback<Result<GoodsCategory>>() {
            @Override
            public void onResponse(Call<Result<GoodsCategory>> call, Response<Result<GoodsCategory>> response) {
                // Drops answers from superseded calls, such as page 2 of the old category arriving
                // after a filter change.
                if (call != subGoodsListCall) {
                    return;
                }
                if (response.isSuccessful()) {
                    Result<GoodsCategory> result = response.body();
                    if (result.isSuccess()) {
                        msgData = result.getData();
                        // The load-more indicator is closed only once some goods are already
                        // shown.
                        if (records != null && records.size() > 0)
                            refreshLayout.finishLoadMore();
                        if (records == null || records.size() == 0) {
                            dbw.setCurrentGone();
                        }
                        // A total of 0 or missing data shows the empty view instead of the list.
                        if (msgData != null && msgData.getTotal() > 0) {
                            List<GoodsCategory.PageDataBean> dataBeans = msgData.getPageData();
                            // First non-empty page: the page list itself becomes records and the
                            // adapter's backing list, so later addAll and clear calls change what
                            // the adapter shows.
                            if (records == null) {
                                records = dataBeans;
                                //添加分割线
                                spacesItemDecoration = new MultiSpanTypeItemDecoration(
                                        UIUtils.dip2px(10), UIUtils
                                        .dip2px(22), records.size(), 2);
                                // The decoration gets the first page's size and a span count of 2,
                                // matching the two-column GridLayoutManager below.
                                rcvGoodsList.
                                        addItemDecoration(spacesItemDecoration);
                                //数据存在时创建适配器
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                                rcvGoodsList.setLayoutManager(manager);
                                goodsListAdapter = new GoodsListAdapter(records, type);
                                rcvGoodsList.setAdapter(goodsListAdapter);
                                goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        // type 1 opens GoodsDetailActivity, any other type
                                        // GoodsIntegralDetailActivity; both get the goods id under
                                        // "id".
                                        if (type == 1){
                                            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                            intent.putExtra("id", records.get(position).getId());
                                            startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(getActivity(), GoodsIntegralDetailActivity.class);
                                            intent.putExtra("id", records.get(position).getId());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                dbw.setLoadingDataVisiable(false);
                            } else {
                                // Later pages, and the first page after a reset, append to the
                                // same list.
                                records.addAll(dataBeans);
                                goodsListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }
                            // Example: a total of 45 with pages of 20 gives 20, 40, then 45 shown,
                            // and load-more is turned off after the third page.
                            if (records.size() >= msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }

                    } else {
                        // A server-side failure and a non-2xx HTTP status both show the
                        // request-fail view.
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                } else {
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }
            @Override
            public void onFailure(Call<Result<GoodsCategory>> call, Throwable t) {
                // Also drops failures of replaced calls, including the one cancelled in onDestroy,
                // whose field is set to null there.
                if (call != subGoodsListCall) {
                    return;
                }
                if (dbw != null) {
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }
        });
    }


    /**
     * Loads the subcategories of gcid, stores them as child entries of areas.get(position), then
     * refreshes the popup's child list. position must be that category's index in areas, its
     * server index plus one. Empty answers and request failures leave the entry unchanged.
     */
    private void requestChild(int gcid, int position) {
        findSubCategoryCall = appApi.findSubCategory(user == null ? null : user.getToken(),
                gcid, type);
        findSubCategoryCall.enqueue(new Callback<Result<List<GoodsCategoryInfo>>>() {
            @Override
            public void onResponse(Call<Result<List<GoodsCategoryInfo>>> call, Response<Result<List<GoodsCategoryInfo>>> response) {
                if (response.isSuccessful()) {
                    Result<List<GoodsCategoryInfo>> result = response.body();
                    if (result.isSuccess()) {
                        // This local list shadows the field records; the goods list is not
                        // touched.
                        List<GoodsCategoryInfo> records = result.getData();
                        if (records != null && records.size() > 0) {
                            List<BaseFilterBean> childAreas = new ArrayList<>();
                            // areas is already built here, since requestChild is only called from
                            // requestCategory's success path or from the listener it installs.
                            FilterAreaEntity areaEntity = areas.get(position);
                            for (int i = 0; i < records.size(); i++) {
                                GoodsCategoryInfo record = records.get(i);
                                FilterChildAreasEntity childAreasEntity = new FilterChildAreasEntity();
                                childAreasEntity.setName(record.getCategoryName());
                                // The subcategory id goes into street_id.
                                childAreasEntity.setStreet_id(record.getId());
                                childAreas.add(childAreasEntity);
                            }
                            areaEntity.setChildAreas(childAreas);
                            ftbFilter.refreshPopopChild(childAreas, 0);
                        }
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<GoodsCategoryInfo>>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only calls already enqueued are cancelled; clearing the goods call field makes its
        // callbacks fail the identity check and return.
        if (subGoodsListCall != null && subGoodsListCall.isExecuted()) {
            subGoodsListCall.cancel();
            subGoodsListCall = null;
        }
        if (subCategoryCall != null && subCategoryCall.isExecuted()) {
            subCategoryCall.cancel();
            subCategoryCall = null;
        }
        if (findSubCategoryCall != null && findSubCategoryCall.isExecuted()) {
            findSubCategoryCall.cancel();
            findSubCategoryCall = null;
        }
        super.onDestroy();
    }
}
