/*
 * Builds the mall home screen from several independent network loads: a banner carousel, a
 * horizontal category row, a coupon strip, an ad image, two section titles, three recommended
 * tiles and a paged two-column goods grid. initData sets up each section and sends its request,
 * and each response fills only its own views, so the order in which responses arrive does not
 * matter. Retrofit calls are kept in fields so onDestroy can cancel them, while OkGo requests are
 * not kept. The goods grid shares pageParams and records between requestGoodGoods and the refresh
 * and load-more listener. Taps open detail, category, web or login screens, with ids passed as
 * Intent extras.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.ChoiceImageAdapter;
import cn.gartebex.yoga.adapter.GoodGoodsListAdapter;
import cn.gartebex.yoga.adapter.MallCouponListAdapter;
import cn.gartebex.yoga.adapter.VipGoodsListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.MultiSpanTypeItemDecoration;
import cn.gartebex.yoga.entity.AppAlert;
import cn.gartebex.yoga.entity.BannerEntity;
import cn.gartebex.yoga.entity.GoodGoodsData;
import cn.gartebex.yoga.entity.GoodsCategoryInfo;
import cn.gartebex.yoga.entity.GoodsCouponsData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.VipIntegralGoodsData;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.integral.activity.GroupBuyingHomeActivity;
import cn.gartebex.yoga.integral.activity.LimitedTimeActivity;
import cn.gartebex.yoga.integral.adapter.CategoryAdapter;
import cn.gartebex.yoga.integral.bean.CateGoryBean;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.my.bean.ShopTitleBean;
import cn.gartebex.yoga.ui.activity.reservation.activity.Web2Activity;
import cn.gartebex.yoga.ui.activity.utils.BrowserCanOpenWxProgramActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * appApi, which builds every Retrofit call below, is not declared in this class, so it is
 * inherited from the superclass chain together with getActivity and setSystemUiMode.
 */
public class MallHomeActivity extends BaseActivity {
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_goods_list)
    RecyclerView rcvGoodsList;
    @BindView(R.id.rcv_coupon_list)
    RecyclerView rcvCouponList;
    @BindView(R.id.tv_title1)
    TextView tit1;
    @BindView(R.id.tv_title2)
    TextView tit2;
    /**
     * Retrofit calls are held in fields so onDestroy can cancel them. Each field is overwritten
     * whenever its request is built again.
     */
    private Call<Result<List<BannerEntity>>> goodSwiperCall;
    private Call<Result<AppAlert>> appAlertCall;
    private Call<Result<List<GoodsCategoryInfo>>> subCategoryCall;
    private List<GoodsCategoryInfo> categoryInfos;
    /**
     * Request for the three recommended tiles. It sends the user's token when someone is logged in
     * and null otherwise.
     */
    private Call<Result<List<BannerEntity>>> goodsRecommendCall;

    @BindView(R.id.ll_category01)
    LinearLayout llCategory01;
    @BindView(R.id.tv_category01)
    TextView tvCategory01;
    @BindView(R.id.iv_category01)
    ImageView ivCategory01;
    @BindView(R.id.ll_category02)
    LinearLayout llCategory02;
    @BindView(R.id.tv_category02)
    TextView tvCategory02;
    @BindView(R.id.iv_category02)
    ImageView ivCategory02;
    @BindView(R.id.ll_category03)
    LinearLayout llCategory03;
    @BindView(R.id.tv_category03)
    TextView tvCategory03;
    @BindView(R.id.iv_category03)
    ImageView ivCategory03;
    @BindView(R.id.ll_category04)
    LinearLayout llCategory04;
    @BindView(R.id.tv_category04)
    TextView tvCategory04;
    @BindView(R.id.iv_category04)
    ImageView ivCategory04;
    @BindView(R.id.ll_category05)
    LinearLayout llCategory05;
    @BindView(R.id.ll_category06)
    LinearLayout llCategory06;
    @BindView(R.id.ll_category07)
    LinearLayout llCategory07;
    @BindView(R.id.ll_category08)
    LinearLayout llCategory08;
    //首页推荐商品
    @BindView(R.id.iv_recom_01)
    ImageView ivRecom01;
    @BindView(R.id.iv_recom_02)
    ImageView ivRecom02;
    @BindView(R.id.iv_recom_03)
    ImageView ivRecom03;
    /**
     * Shows the ad image loaded by findImg. Once that image has loaded, tapping it opens
     * GroupBuyingHomeActivity.
     */
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;

    /**
     * Horizontal row of first-level categories, filled by findSubCategory(0, 1).
     */
    @BindView(R.id.rv_category)
    RecyclerView rv_category;
    /**
     * Created in initData over an empty list. Its items are replaced by setList when the category
     * response succeeds.
     */
    private CategoryAdapter categoryAdapter;

    /**
     * Paging state for the goods grid. The page index starts at 0, and requestGoodGoods increments
     * it before each request, so the first request asks for page 1.
     */
    private PageParams pageParams;
    /**
     * Paging state for the VIP goods request, with a page size of 3. requestVipData wraps the
     * index back to 0 once the pages have covered the server's total.
     */
    private PageParams vipPageParams;
    /**
     * Stays null until the first successful grid page arrives. After that it is the same list the
     * adapter displays, so appending to it or clearing it changes what the grid shows.
     */
    private List<GoodGoodsData.PageDataBean> records;
    /**
     * Created once, on the first successful grid page, and kept for every later page and refresh.
     */
    private GoodGoodsListAdapter goodsListAdapter;
    private Call<Result<GoodGoodsData>> goodsListCall;
    private Call<Result<VipIntegralGoodsData>> vipGoodsListCall;
    /**
     * Holds only the most recent VIP page, because each successful response replaces it.
     */
    private List<VipIntegralGoodsData.PageDataBean> vipList;
    private MultiSpanTypeItemDecoration vipSpacesItemDecoration;
    private PageParams integralPageParams;
    private MultiSpanTypeItemDecoration integralSpacesItemDecoration;
    /**
     * A new coupon adapter is built on every successful coupon response, replacing the previous
     * one.
     */
    private MallCouponListAdapter mAdapter;
    /**
     * Overwritten on each coupon tap, so it refers only to the most recent claim request.
     */
    private Call<Result<Object>> goodsCouponCall;
    private Call<Result<VipIntegralGoodsData>> integralGoodsListCall;

    @Override
    protected int getContentView() {
        // Layout that supplies every view bound above.
        return R.layout.activity_mall_home;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        setSystemUiMode(5);
        // Shows the header's return button and makes it close this screen.
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    /*优惠券*/
    private void findAdminCoupons() {
        // Requests the first page of up to 100 coupons in a single call. No later page is ever
        // requested.
        OkGo.<String>get(AppUrl.findAdminCoupons)
                .params("currentPage", 1)
                .params("pageSize", 100)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parses the raw JSON body through GsonUtil. Any code other than 200
                        // returns early, leaving the coupon strip as it was and showing no
                        // message.
                        BaseBean<GoodsCouponsData> baseBean = GsonUtil.getBaseBean(response.body(), GoodsCouponsData.class);
                        if (baseBean.getCode() != 200) {
                            return;
                        }

                        GoodsCouponsData data = baseBean.getData();
                        final List<GoodsCouponsData.PageDataBean> pageData = data.getPageData();
                        // Each successful response sets a new adapter and a horizontal
                        // LinearLayoutManager, so the strip always reflects the latest response.
                        mAdapter=new MallCouponListAdapter(pageData);
                        rcvCouponList.setAdapter(mAdapter);
                        rcvCouponList.setLayoutManager(new LinearLayoutManager(MallHomeActivity.this, LinearLayoutManager.HORIZONTAL,false));
                        // The click handler captures pageData, so the tapped position indexes the
                        // same list the adapter was built from.
                        mAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                // Login is checked when a coupon is tapped, not when the list
                                // loads. A user who logs in later can claim a coupon without the
                                // list being reloaded.
                                LoginData user = UserInfoConstants.getUser();
                                if (user == null) {
                                    ToastUtil.showSafeToast("还未登录");
                                    return;
                                }
                                // Claims the tapped coupon using the current user's token and that
                                // coupon's id.
                                goodsCouponCall = appApi.getGoodsCoupon(user.getToken(), pageData.get(position).getCouponId(), 1);
                                goodsCouponCall.enqueue(new Callback<Result<Object>>() {
                                    @Override
                                    public void onResponse(Call<Result<Object>> call, retrofit2.Response<Result<Object>> response) {
                                        // An HTTP success with a non-success Result shows the
                                        // server's message. An HTTP error or a network failure
                                        // shows a fixed failure toast.
                                        if (response.isSuccessful()) {
                                            Result<Object> body = response.body();
                                            if (body.isSuccess()) {
                                                ToastUtil.showSafeToast("获取成功");
                                            } else {
                                                ToastUtil.showSafeToast(body.getMessage());
                                            }
                                        } else {
                                            ToastUtil.showSafeToast("获取失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                                        ToastUtil.showSafeToast("获取失败");
                                    }
                                });
                            }
                        });
                    }
                });
    }

    @Override
    protected void initData() {
        //分类
        List<CateGoryBean> categoryData = new ArrayList<>();
        // The category adapter starts over an empty local list, so the row is blank until
        // findSubCategory's response arrives.
        categoryAdapter = new CategoryAdapter(R.layout.adapter_category, categoryData);
        rv_category.setAdapter(categoryAdapter);
        rv_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsCategoryActivity.class);
                // Opens GoodsCategoryActivity with the tapped category's id as gc_id, and with
                // goodsType and type both fixed at 1.
                intent.putExtra("gc_id", categoryData.get(position).getId());
                intent.putExtra("goodsType", 1);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        //优惠券查询
        findAdminCoupons();

        //轮播图
        banner.setBannerRound2(10);//圆角
        // Configures a circle indicator and starts the carousel before any data exists. The
        // adapter is attached later, in the goodSwiperCall response. The banner click and
        // page-change listeners here are empty, so taps are handled by the adapter's own item
        // listener.
        banner.setIndicator(new CircleIndicator(getActivity()))
                .setIndicatorWidth(10, 20)
                .setIndicatorSelectedColorRes(R.color.banner_selected_color)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {

                    }
                })
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .start();
        // The user is read once here and used only for the recommended-tiles token. The banner and
        // coupon handlers read the user again at tap time.
        final LoginData user = UserInfoConstants.getUser();
        // Banner request. A successful result becomes a ChoiceImageAdapter whose item taps are
        // routed by each entry's type.
        goodSwiperCall = appApi.findGoodSwiper();
        goodSwiperCall.enqueue(new Callback<Result<List<BannerEntity>>>() {
            @Override
            public void onResponse(Call<Result<List<BannerEntity>>> call, retrofit2.Response<Result<List<BannerEntity>>> response) {
                // There are three outcomes. A success sets the adapter, a non-success Result shows
                // the server message, and an HTTP error or network failure shows a fixed toast.
                if (response.isSuccessful()) {
                    Result<List<BannerEntity>> result = response.body();
                    if (result.isSuccess()) {
                        final List<BannerEntity> datas = result.getData();

                        //设置适配器
                        ChoiceImageAdapter adapter = new ChoiceImageAdapter(datas, getActivity());
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                //按轮播图类型跳转
                                BannerEntity bannerEntity = datas.get(position);
                                // Routing by type: 3 opens the url in Web2Activity, 4 opens
                                // GoodsDetailActivity, 11 opens BrowserCanOpenWxProgramActivity
                                // with fields parsed from the url, and 18 opens
                                // LimitedTimeActivity. Any other type does nothing on tap.
                                if (bannerEntity.getType() == 3) {
                                    String url = bannerEntity.getUrl();
                                    // The trim() call makes a url of only spaces count as empty,
                                    // so such a url shows the error toast and opens nothing.
                                    if (url == null || TextUtils.isEmpty(url.trim())) {
                                        ToastUtil.showSafeToast("链接错误，无法打开浏览器");
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), Web2Activity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                } else if (bannerEntity.getType() == 4) {
                                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                    // For type 4 entries, the swiperId field carries the goods id
                                    // that GoodsDetailActivity receives.
                                    intent.putExtra("id", bannerEntity.getSwiperId());
                                    startActivity(intent);
                                } else if (bannerEntity.getType() == 11) {
                                    // A banner that needs login sends a logged-out user to log in
                                    // first.
                                    if (bannerEntity.getNeedsLogin() == 1 && UserInfoConstants.getUser() == null) {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), BrowserCanOpenWxProgramActivity.class);
                                    Gson gson = new Gson();
                                    // For type 11 entries, the url field holds a JSON object
                                    // rather than a link. Gson parses it into a raw Map whose url,
                                    // orgId, path and buttonImg entries become extras. Each entry
                                    // is cast to String, so these values must be JSON strings. A
                                    // missing key gives a null extra.
                                    Map map = gson.fromJson(bannerEntity.getUrl(), Map.class);
                                    String url = (String) map.get("url");

                                    // The user's login is appended only when the banner needs
                                    // login, the url is present and the url ends with "login=".
                                    // For example, "...?login=" becomes "...?login=" followed by
                                    // the login value. Because the conditions short-circuit, the
                                    // user is read only when all three hold, at tap time.
                                    intent.putExtra("url", url + ((bannerEntity.getNeedsLogin() == 1) && (url != null) && url.endsWith("login=") ? UserInfoConstants.getUser().getLoginMobileUserVo().getLogin() : ""));
                                    intent.putExtra("orgId", (String) map.get("orgId"));
                                    intent.putExtra("path", (String) map.get("path"));
                                    intent.putExtra("buttonImg", (String) map.get("buttonImg"));
                                    startActivity(intent);
                                }else if (bannerEntity.getType() == 18) {
                                    Intent intent = new Intent(getActivity(), LimitedTimeActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        // The adapter is attached only on success. Until then, and after any
                        // failure, the carousel has no pages.
                        banner.setAdapter(adapter);
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取轮播图失败");
                }
            }

            @Override
            public void onFailure(Call<Result<List<BannerEntity>>> call, Throwable t) {
                ToastUtil.showSafeToast("获取轮播图失败");
            }
        });

        appAlertCall = appApi.getAppAlert(2);

        //设置广告图片
        findImg();

        //查询1级分类
        findSubCategory(0,1);

        //标题
        findGoodsTitleVo();

        //首页推荐商品
        goodsRecommendCall = appApi.findCarefullySwiper(user == null ? null : user.getToken());
        // Recommended tiles: entries 0, 1 and 2 fill ivRecom01, ivRecom02 and ivRecom03. Tapping a
        // tile opens GoodsDetailActivity with that entry's swiperId.
        goodsRecommendCall.enqueue(new Callback<Result<List<BannerEntity>>>() {
            @Override
            public void onResponse(Call<Result<List<BannerEntity>>> call, retrofit2.Response<Result<List<BannerEntity>>> response) {
                if (response.isSuccessful()) {
                    Result<List<BannerEntity>> body = response.body();
                    if (body.isSuccess()) {
                        List<BannerEntity> data = body.getData();
                        // A null list is treated as size 0, so no tile is loaded. With fewer than
                        // three entries, the remaining tiles keep their layout content and get no
                        // click listener.
                        for (int i = 0; i < (data == null ? 0 : data.size()); i++) {
                            // Declared final so the click listeners can capture it. Each listener
                            // keeps the entry from its own iteration.
                            final BannerEntity goodsRecommendData = data.get(i);
                            switch (i){
                                case 0:
                                    // The first tile uses the large placeholder while its image
                                    // loads. The other two tiles use the small placeholder.
                                    Glide.with(getActivity()).load(goodsRecommendData.getImg()).placeholder(R.mipmap.ass_no_pic_big).into(ivRecom01);
                                    ivRecom01.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                            intent.putExtra("id", goodsRecommendData.getSwiperId());
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                case 1:
                                    Glide.with(getActivity()).load(data.get(1).getImg()).placeholder(R.mipmap.ass_no_pic_small).into(ivRecom02);
                                    ivRecom02.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                            intent.putExtra("id", goodsRecommendData.getSwiperId());
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                case 2:
                                    Glide.with(getActivity()).load(data.get(2).getImg()).placeholder(R.mipmap.ass_no_pic_small).into(ivRecom03);
                                    ivRecom03.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                            intent.putExtra("id", goodsRecommendData.getSwiperId());
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                case 11:
                                    Intent intent = new Intent(getActivity(), BrowserCanOpenWxProgramActivity.class);
                                    Gson gson = new Gson();
                                    Map map = gson.fromJson(data.get(2).getUrl(), Map.class);
                                    intent.putExtra("url", (String) map.get("url"));
                                    intent.putExtra("orgId", (String) map.get("orgId"));
                                    intent.putExtra("path", (String) map.get("path"));
                                    intent.putExtra("buttonImg", (String) map.get("buttonImg"));
                                    startActivity(intent);
                                    break;
                            }
                        }
                    } else {
                        ToastUtil.showSafeToast(body.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取精选数据失败");
                }
            }

            @Override
            public void onFailure(Call<Result<List<BannerEntity>>> call, Throwable t) {
                ToastUtil.showSafeToast("获取精选数据失败");
            }
        });

        // VIP goods are requested three at a time. The index starts at 0 and requestVipData
        // increments it before sending, so the first request is for page 1.
        vipPageParams = new PageParams(0);
        vipPageParams.setPageSize(3);
        requestVipData();

        integralPageParams = new PageParams(0);
        integralPageParams.setPageSize(3);

        //获取数据
        pageParams = new PageParams(0);
        // The grid loads 20 goods per page. requestGoodGoods raises the index from 0 to 1 before
        // sending, so the first request is page 1 with size 20.
        pageParams.setPageSize(20);
        requestGoodGoods();
        //设置刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only asks for the next page, because requestGoodGoods advances the
                // index itself.
                requestGoodGoods();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh first re-enables load-more, which a complete list may have turned off.
                // It then clears records in place, which empties the adapter because the adapter
                // holds the same list. Finally it resets the index to 0, so the next request is
                // page 1 again.
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);

                if (MallHomeActivity.this.records != null) {
                    MallHomeActivity.this.records.clear();
                }
                //设置分页对象
                pageParams.setPageIndex(0);
                // Notifying right after clearing makes the grid show empty until the new first
                // page arrives, instead of showing stale rows.
                if (goodsListAdapter != null) {
                    goodsListAdapter.notifyDataSetChanged();
                }
                requestGoodGoods();
            }
        });
    }



    //根据父级查分类
    private void findSubCategory(final int parentId,int type) {
        // Loads the categories under parentId for the given type, and initData asks for parentId 0
        // and type 1. A non-200 code shows the server message and keeps the current row. On
        // success, setList replaces the adapter's items.
        OkGo.<String>get(AppUrl.findSubCategory)
                .params("parentId", parentId)
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean<List<CateGoryBean>> baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), CateGoryBean.class);
                        if (baseArrayBean.getCode()!=200){
                            ToastUtils.showShort(baseArrayBean.getMessage());
                            return;
                        }
                        categoryAdapter.setList(baseArrayBean.getData());
                    }

                });
    }


    /**
     * 广告图
     */
    private void findImg() {

        // Asks for the ad image with type 2. A successful response carries the image URL as a
        // plain string.
        OkGo.<String>get(AppUrl.getStartImg)
                .params("type", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Returns early if the activity was destroyed while the request was
                        // running, because Glide refuses to start a load for a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        BaseBean<String> baseBean = GsonUtil.getBaseBean(response.body(), String.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtils.showShort(baseBean.getMessage());
                            return;
                        }
                        String adImg = baseBean.getData();
                        //对界面进行渲染
                        Glide.with(getActivity())
                                .load(adImg)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(ivCoupon);
                        // The click listener is set only after an image URL has arrived, so the ad
                        // cannot be tapped before a successful response or after a failed one.
                        ivCoupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), GroupBuyingHomeActivity.class);
                                startActivity(intent);
                            }
                        });

                    }

                });
    }
    /**
     * 获取标题
     */
    private void findGoodsTitleVo() {

        // Fetches every title entry and uses only two of them by swiperId: 16 sets tit1 and 17
        // sets tit2. Other entries are ignored. If an id appears more than once, the later entry's
        // content is the one shown.
        OkGo.<String>get(AppUrl.findGoodsTitleVo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean<List<ShopTitleBean>> baseBean = GsonUtil.getBaseArrayBean(response.body(), ShopTitleBean.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtils.showShort(baseBean.getMessage());
                            return;
                        }
                        List<ShopTitleBean> data = baseBean.getData();
                        // On a 200 code the data list is read directly, so the response is
                        // expected to carry a list, possibly empty.
                        for(int i=0;i<data.size();i++){
                           if(data.get(i).getSwiperId()==16){
                               tit1.setText(data.get(i).getContent());
                           }
                            if(data.get(i).getSwiperId()==17){
                                tit2.setText(data.get(i).getContent());
                            }
                        }
                    }

                });
    }


    /**
     * Requests the next page for the two-column goods grid. It also stops the refresh and
     * load-more spinners and turns load-more off once every item has been loaded.
     */
    private void requestGoodGoods() {
        LoginData user = UserInfoConstants.getUser();
        // The index is advanced before sending. For example, after pages 1 and 2 have loaded,
        // load-more asks for page 3, and a refresh that reset the index to 0 asks for page 1.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        goodsListCall = appApi.findRecommendGoodsList(user == null ? null : user.getToken(),
                pageParams.getPageIndex(), pageParams.getPageSize());

        goodsListCall.enqueue(new Callback<Result<GoodGoodsData>>() {

            // Held by this one request's callback. Only the first successful page ever creates it
            // and adds it to the grid.
            private MultiSpanTypeItemDecoration spacesItemDecoration;

            @Override
            public void onResponse(Call<Result<GoodGoodsData>> call, retrofit2.Response<Result<GoodGoodsData>> response) {
                if (response.isSuccessful()) {
                    Result<GoodGoodsData> body = response.body();
                    if (body.isSuccess()) {
                        // Always stops a refresh spinner. Load-more is finished only when records
                        // already held items before this page, so the first page after a refresh
                        // does not call it.
                        refreshLayout.finishRefresh();

                        if (records != null && records.size() > 0) {
                            refreshLayout.finishLoadMore();
                        }
                        GoodGoodsData data = body.getData();
                        List<GoodGoodsData.PageDataBean> items = data.getPageData();

                        // Only the very first page takes this branch. After a refresh, records is
                        // empty but not null, so the new first page is appended and the existing
                        // adapter and decoration are reused.
                        if (records == null) {
                            records = items;
                            // The decoration is given 10dp, 22dp, the first page's item count and
                            // the 2-column span. It is built once and not rebuilt as later pages
                            // are appended.
                            spacesItemDecoration = new MultiSpanTypeItemDecoration(UIUtils.dip2px(10),
                                    UIUtils.dip2px(22), records.size(), 2);
                            rcvGoodsList.addItemDecoration(spacesItemDecoration);

                            final GridLayoutManager lm = new GridLayoutManager(getActivity(), 2);
                            rcvGoodsList.setLayoutManager(lm);

                            goodsListAdapter = new GoodGoodsListAdapter(records);
                            rcvGoodsList.setAdapter(goodsListAdapter);

                            goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {
                                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                    // The listener reads records when an item is tapped, so it
                                    // also sees items from pages appended later.
                                    intent.putExtra("id", records.get(position).getId());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            records.addAll(items);
                            goodsListAdapter.notifyDataSetChanged();
                        }
                        // Load-more is turned off once the loaded count reaches the server's
                        // total. For example, with a total of 45 and a page size of 20, page 3
                        // brings records to 45 and load-more stops.
                        if (records.size() >= data.getTotal()) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // A non-success Result or an HTTP error stops both spinners but leaves
                        // records, the page index and load-more unchanged.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<Result<GoodGoodsData>> call, Throwable t) {
                // Checks refreshLayout for null before stopping its spinners.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 会员专属
     */
    private void requestVipData() {
        LoginData user = UserInfoConstants.getUser();
        // Advances the VIP page before sending. The request carries type 2 and a page size of 3.
        vipPageParams.setPageIndex(vipPageParams.getPageIndex() + 1);
        vipGoodsListCall = appApi.findVipIntegralGoodsList(user == null ? null : user.getToken(),
                2, vipPageParams.getPageIndex(), vipPageParams.getPageSize());

        vipGoodsListCall.enqueue(new Callback<Result<VipIntegralGoodsData>>() {
            @Override
            public void onResponse(Call<Result<VipIntegralGoodsData>> call, retrofit2.Response<Result<VipIntegralGoodsData>> response) {
                if (response.isSuccessful()) {
                    Result<VipIntegralGoodsData> body = response.body();
                    if (body.isSuccess()) {
                        VipIntegralGoodsData data = body.getData();

                        int total = data.getTotal();
                        // The index wraps back to 0 when this page reaches the total, so the next
                        // call starts again at page 1. For example, with a total of 7, page 3
                        // covers 3 * 3 = 9 >= 7, and the index resets.
                        if (vipPageParams.getPageIndex() * vipPageParams.getPageSize() >= total) {
                            vipPageParams.setPageIndex(0);
                        }
                        vipList = data.getPageData();

                        // A null page becomes an empty list, so the decoration and adapter are
                        // built with a size of 0 instead of failing.
                        if (vipList == null) {
                            vipList = new ArrayList<>();
                        }

                        vipSpacesItemDecoration = new MultiSpanTypeItemDecoration(UIUtils.dip2px(10),
                                UIUtils.dip2px(22), vipList.size(), 2);
                        final GridLayoutManager lm = new GridLayoutManager(getActivity(), 3);
                        VipGoodsListAdapter adapter = new VipGoodsListAdapter(vipList,2);

                        // A tap opens GoodsVipDetailActivity with the id of the tapped item from
                        // vipList, which holds the most recent VIP page.
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                VipIntegralGoodsData.PageDataBean goodsData = vipList.get(position);
                                Intent intent = new Intent(getActivity(), GoodsVipDetailActivity.class);
                                intent.putExtra("id", goodsData.getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        // A non-success Result shows the server's message. An HTTP error or a
                        // network failure shows a fixed VIP failure toast.
                        ToastUtil.showSafeToast(body.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("VIP专属商品获取失败");
                }
            }

            @Override
            public void onFailure(Call<Result<VipIntegralGoodsData>> call, Throwable t) {
                ToastUtil.showSafeToast("VIP专属商品获取失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A call is cancelled, and its field cleared, only if it has already executed. A call that
        // was built but never sent keeps its field. super.onDestroy runs after all the
        // cancellations.
        if (goodSwiperCall != null) {
            if (goodSwiperCall.isExecuted()) {
                goodSwiperCall.cancel();
                goodSwiperCall = null;
            }
        }
        if (appAlertCall != null) {
            if (appAlertCall.isExecuted()) {
                appAlertCall.cancel();
                appAlertCall = null;
            }
        }
        if (subCategoryCall != null) {
            if (subCategoryCall.isExecuted()) {
                subCategoryCall.cancel();
                subCategoryCall = null;
            }
        }
        if (goodsRecommendCall != null) {
            if (goodsRecommendCall.isExecuted()) {
                goodsRecommendCall.cancel();
                goodsRecommendCall = null;
            }
        }

        if (goodsListCall != null) {
            if (goodsListCall.isExecuted()) {
                goodsListCall.cancel();
                goodsListCall = null;
            }
        }
        if (vipGoodsListCall != null) {
            if (vipGoodsListCall.isExecuted()) {
                vipGoodsListCall.cancel();
                vipGoodsListCall = null;
            }
        }
        if (integralGoodsListCall != null) {
            if (integralGoodsListCall.isExecuted()) {
                integralGoodsListCall.cancel();
                integralGoodsListCall = null;
            }
        }
        super.onDestroy();
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;//设置状态栏为透明色
    }
}
