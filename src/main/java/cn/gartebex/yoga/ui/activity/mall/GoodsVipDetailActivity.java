/*
 * Displays one goods item at its VIP price, looked up by the "id" intent extra, and lets the user
 * add a chosen spec to the cart or order it at once. initData wires the views and sends the
 * detail, coupon and comment requests side by side. The detail reply fills the banner, texts and
 * HTML page and sets goodsDetailData and receiveType. addCart opens the spec sheet and stores
 * selectSpecId, which buyRightNow sends in a pre-order request before routing on receiveType. The
 * app bar's offset shows or hides the compact title and picks which of three tabs the sliding
 * indicator marks, while touches on those tabs animate the offset.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.ChoiceImageAdapter;
import cn.gartebex.yoga.adapter.GoodsCommentListAdapter;
import cn.gartebex.yoga.adapter.GoodsCouponListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.AttTeacherItemDecoration;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.BannerEntity;
import cn.gartebex.yoga.entity.GoodsCommentData;
import cn.gartebex.yoga.entity.GoodsDetailCouponListData;
import cn.gartebex.yoga.entity.GoodsDetailData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.SpecData;
import cn.gartebex.yoga.entity.SpecsChildData;
import cn.gartebex.yoga.entity.param.AddCartParams;
import cn.gartebex.yoga.entity.param.CloseAccountParams;
import cn.gartebex.yoga.entity.param.GoodsSpecParams;
import cn.gartebex.yoga.integral.dialog.DeliverySelectDialogFragment;
import cn.gartebex.yoga.ui.activity.my.BuyVipActivity;
import cn.gartebex.yoga.ui.activity.utils.DragPhotoActivity;
import cn.gartebex.yoga.ui.application.BaseApplication;
import cn.gartebex.yoga.ui.widget.LeoTitleBar;
import cn.gartebex.yoga.ui.widget.StatusBarView;
import cn.gartebex.yoga.ui.widget.cityselector.bean.ProvinceCityStreat;
import cn.gartebex.yoga.ui.widget.cityselector.bean.StreatData;
import cn.gartebex.yoga.ui.widget.cityselector.widget.AddressSelector;
import cn.gartebex.yoga.ui.widget.cityselector.widget.BottomDialog;
import cn.gartebex.yoga.ui.widget.cityselector.widget.OnAddressSelectedListener;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.ui.widget.spec.SpecPresent;
import cn.gartebex.yoga.ui.widget.spec.SpecSelectFragment;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.WebviewUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lemon.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.yuruiyin.appbarlayoutbehavior.AppBarLayoutBehavior;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own app-bar offset listener, which drives the title bar and tab indicator,
 * and it is also the address dialog's selection, close and position listener; of the dialog
 * callbacks only onAddressSelected does any work.
 */
public class GoodsVipDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, OnAddressSelectedListener,
        AddressSelector.OnDialogCloseListener, AddressSelector.OnSelectorAreaPositionListener {

    @BindView(R.id.leoTitleBar)
    LeoTitleBar leoTitleBar;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_init_price)
    TextView tvInitPrice;
    @BindView(R.id.tv_sell_num)
    TextView tvSellNum;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.wv_detail)
    WebView wvDetail;
    @BindView(R.id.txt_add_gowu)
    TextView txtAddGowu;
    @BindView(R.id.txt_buy_rightnow)
    TextView txtBuyRightnow;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.txt_status)
    StatusBarView txtStatus;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.txt_product)
    TextView txtProduct;
    @BindView(R.id.txt_comment)
    TextView txtComment;
    @BindView(R.id.txt_detail)
    TextView txtDetail;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    @BindView(R.id.image_zxun)
    ImageView imageZxun;
    @BindView(R.id.image_dianpu)
    ImageView imageDianpu;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.rcv_coupon_list)
    RecyclerView rcvCouponList;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_bottom_line)
    TextView tvBottomLine;
    @BindView(R.id.tv_send_to)
    TextView tvSendTo;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.txt_bottom_line)
    TextView txtBottomLine;
    @BindView(R.id.rcv_comment_list)
    RecyclerView rcvCommentList;
    @BindView(R.id.btn_buy_vip)
    Button btnBuyVip;
    @BindView(R.id.fl_start)
    LinearLayout flStart;
    /**
     * Read once in initData; its token authenticates most requests here, though several call sites
     * read UserInfoConstants.getUser() again instead of using this field.
     */
    private LoginData user;
    /**
     * Goods id from the "id" extra, or -1 when the extra is absent; it is passed unchanged to the
     * detail, coupon, comment, spec and spec-content requests.
     */
    private int id;
    /**
     * Each Call field keeps the latest request of its kind so onDestroy can cancel it; starting a
     * new request of the same kind overwrites the field.
     */
    private Call<Result<GoodsDetailData>> goodsDetail;
    /**
     * Null until the detail request succeeds; addCart refuses to open the spec sheet before then,
     * and buyRightNow reads the seller id from it.
     */
    private GoodsDetailData goodsDetailData;
    private Call<Result<GoodsDetailCouponListData>> goodsCouponCall;
    private GoodsCouponListAdapter goodsCouponListAdapter;
    /**
     * Stays -1 until the detail reply sets it; buyRightNow opens the delivery dialog for 2 and the
     * order page for 0 or 1, and shows an error toast for any other value, including the initial
     * -1.
     */
    private int receiveType = -1;//收货类型：0、1、2 有效，其他全是错误
    //动画
    private float bottomLineLeft;
    /**
     * Holds the indicator's most recent slide animation, the one onDestroy cancels; setSelected
     * builds a new animator on every call and stores it here.
     */
    private ValueAnimator mAnimator;
    private SpacesItemDecoration spacesItemDecoration;
    private Call<Result<Object>> goodsGetCouponCall;

    private GoodsCommentListAdapter goodsCommentListAdapter;
    /**
     * Set when the comment tab is pressed. onOffsetChanged clears it the first time the offset
     * lands in the detail zone, and on that one pass the detail tab is not selected.
     */
    private boolean isCommentClick;
    /**
     * 0 means not yet measured; measuredHeight sets it once, and until then the comment zone in
     * onOffsetChanged is disabled, so only the product or detail tab can be selected.
     */
    private float commentsHeight;//评论的数据的高度
    private Runnable runnable;
    private Call<Result<SpecsChildData>> goodsSpecListCall;
    private Call<Result<SpecData>> goodsBySpecContent;
    private Call<Result<String>> addGoodsCartCall;
    private Call<Result<String>> updateGoodsAddressCall;
    private Call<Result<String>> goodsAddressCall;
    /**
     * 0 means no spec has been resolved yet; it is cleared on each spec change and filled from the
     * spec-content reply inside addCart.
     */
    private int selectSpecId;
    /**
     * Rebuilt on each tap of the send-to row; onAddressSelected dismisses it after a pick, and
     * onDestroy dismisses it if it is still showing.
     */
    private BottomDialog sendToDialog;
    private Call<ProvinceCityStreat> districtCitysCall;
    private Call<StreatData> districtStreetsCall;
    /**
     * Region tree for the address dialog, restored from the cached JSON in initData or fetched
     * when no cache exists; it can still be null when the dialog opens if that fetch has not
     * returned yet.
     */
    private ProvinceCityStreat provinceCityStreat;
    private Call<Result<PreGoodsOrdersData>> preGoodsOrdersCall;
    private boolean flag;
    private Call<Result<List<GoodsCommentData>>> findGoodsCommentsCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_vip_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Asks the base class to apply the framework's hide-navigation system UI flag to this
        // screen.
        setSystemUiMode(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void initData() {
        // A missing extra yields -1, and that value is still sent to the server as the goods id.
        id = getIntent().getIntExtra("id", -1);
        user = UserInfoConstants.getUser();
        // The title bar's left button only finishes this activity.
        leoTitleBar.findViewById(R.id.bar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsVipDetailActivity.this.finish();
            }
        });
        //跳转到规格选择界面
        tvSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the spec sheet with both flags false: the sheet's add button is set
                // invisible and the sheet is labelled for adding to cart rather than buying now.
                addCart(false, false);
            }
        });
        //选择区域
        tvSendTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new dialog seeded with the current region tree; streets are
                // not in that tree up front and are fetched per district code through the callback
                // given here.
                sendToDialog = BottomDialog.getInstance(GoodsVipDetailActivity.this.getActivity(), provinceCityStreat, new AddressSelector.OnGetSteetListener() {
                    @Override
                    public void onGet(String adcode, int level, AddressSelector.OnSetSteetListener onSetSteetListener) {
                        // Runs only when the dialog asks for a district's streets; the reply is
                        // handed back through the setter the dialog supplied, and a failed request
                        // is ignored.
                        districtStreetsCall = getAMapAppApi().districtStreets(adcode, "3", BaseApplication.aMapWebKey);
                        districtStreetsCall.enqueue(new Callback<StreatData>() {
                            @Override
                            public void onResponse(Call<StreatData> call, Response<StreatData> response) {
                                if (response.isSuccessful()) {
                                    StreatData streatData = response.body();
                                    if (onSetSteetListener != null) {
                                        onSetSteetListener.onSet(streatData);
                                    }
                                    // The activity's region tree is serialised again after the
                                    // dialog's setter has run, so any change made to that shared
                                    // object through the dialog is written back to the same
                                    // preference key.
                                    String toJson = new Gson().toJson(GoodsVipDetailActivity.this.provinceCityStreat);
                                    SPUtils.save("province_city_streat", toJson);
                                }
                            }

                            @Override
                            public void onFailure(Call<StreatData> call, Throwable t) {
                            }
                        });
                    }
                });
                // The activity receives the selection, dismissal and area-position callbacks; the
                // color arguments are framework color resource ids.
                sendToDialog.setOnAddressSelectedListener(GoodsVipDetailActivity.this);
                sendToDialog.setDialogDismisListener(GoodsVipDetailActivity.this);
                sendToDialog.setTextSize(14);
                sendToDialog.setIndicatorBackgroundColor(android.R.color.holo_orange_light);
                sendToDialog.setTextSelectedColor(android.R.color.holo_orange_light);
                sendToDialog.setTextUnSelectedColor(android.R.color.holo_blue_light);
                sendToDialog.setSelectorAreaPositionListener(GoodsVipDetailActivity.this);
                sendToDialog.show();
            }
        });

        // A vip value of 1 hides the buy-VIP entry; any other value shows it, and tapping it opens
        // BuyVipActivity.
        int vip = UserInfoConstants.getUser().getLoginMobileUserVo().getVip();
        flStart.setVisibility(vip == 1 ? View.GONE : View.VISIBLE);
        flStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BuyVipActivity.class);
                startActivity(intent);
            }
        });
        //获取评论列表
        findGoodsCommentsCall = appApi.findGoodsComments(UserInfoConstants.getUser().getToken(), id);
        findGoodsCommentsCall.enqueue(new Callback<Result<List<GoodsCommentData>>>() {
            @Override
            public void onResponse(Call<Result<List<GoodsCommentData>>> call, Response<Result<List<GoodsCommentData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<GoodsCommentData>> body = response.body();
                    if (body.isSuccess()) {
                        List<GoodsCommentData> data = body.getData();
                        // The spacing decoration is sized from this reply's item count, so data
                        // must be non-null here; each successful reply adds one decoration and a
                        // fresh adapter.
                        rcvCommentList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(30), data.size()));
                        LinearLayoutManager layoutManager = new LinearLayoutManager(GoodsVipDetailActivity.this.getActivity());
                        rcvCommentList.setLayoutManager(layoutManager);
                        goodsCommentListAdapter = new GoodsCommentListAdapter(data);
                        rcvCommentList.setAdapter(goodsCommentListAdapter);
                    } else {
                        ToastUtil.showSafeToast(body.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取评论列表失败");
                }

            }

            @Override
            public void onFailure(Call<Result<List<GoodsCommentData>>> call, Throwable t) {
                ToastUtil.showSafeToast("获取评论列表失败");
            }
        });
        //设置删除线
        tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //延迟定位底部横线并计算评论高度
        runnable = new Runnable() {
            @Override
            public void run() {
                setSelected(txtProduct);
                measuredHeight(appbar.getTotalScrollRange());
            }
        };
        UIUtils.postDelayed(runnable, 500);


        // Registered once here and removed again in onDestroy.
        appbar.addOnOffsetChangedListener(this);
        // The region tree is cached as JSON under the "province_city_streat" key; a cached copy
        // skips the network fetch below.
        String province_city_streat = SPUtils.getString("province_city_streat", null);
        if (province_city_streat != null) {
            provinceCityStreat = new Gson().fromJson(province_city_streat, ProvinceCityStreat.class);
        }
        if (provinceCityStreat == null) {
            // Fetched only when no cached tree exists; success both sets the field and writes the
            // cache, while failure is silent and leaves the field null.
            districtCitysCall = getAMapAppApi().districtCitys("", "3", BaseApplication.aMapWebKey);
            districtCitysCall.enqueue(new Callback<ProvinceCityStreat>() {
                @Override
                public void onResponse(Call<ProvinceCityStreat> call, Response<ProvinceCityStreat> response) {
                    if (response.isSuccessful()) {
                        provinceCityStreat = response.body();
                        String toJson = new Gson().toJson(provinceCityStreat);
                        SPUtils.save("province_city_streat", toJson);
                    }
                }

                @Override
                public void onFailure(Call<ProvinceCityStreat> call, Throwable t) {
                }
            });
        }


        //顶部Title添加触摸事件
        txtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (relativeTitle.getVisibility() == View.VISIBLE) {
                            if (!isSelected(txtComment)) {
                                isCommentClick = true;
                                // The inner scroll view is returned to its top, first instantly
                                // and then with a smooth scroll, before the app bar offset is
                                // changed.
                                nestedScrollView.scrollTo(0, 0);
                                nestedScrollView.smoothScrollTo(0, 0);
                                // The layout must attach an AppBarLayoutBehavior to the app bar,
                                // or this cast throws; the down event is handed to that behavior
                                // before the offset animation starts.
                                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                                final AppBarLayoutBehavior behavior = (AppBarLayoutBehavior) layoutParams.getBehavior();
                                behavior.onInterceptTouchEvent(coordinator, appbar, event);
                                // Moves the app bar to -commentsHeight, where the comment zone
                                // starts. Example: coming from offset -1800 in the detail zone,
                                // the first frames still fall in that zone, but isCommentClick
                                // skips the detail tab there and is then cleared.
                                setAppBarLayoutOffset(appbar, (int) -commentsHeight);
                                setSelected(txtComment);
                            }
                        }
                }
                return false;
            }
        });
        // Unlike the comment and detail tabs, this one reacts whether or not the compact title is
        // showing, and it expands the app bar fully with the stock animation instead of
        // setAppBarLayoutOffset.
        txtProduct.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (!isSelected(txtProduct)) {
                            nestedScrollView.scrollTo(0, 0);
                            nestedScrollView.smoothScrollTo(0, 0);
                            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                            final AppBarLayoutBehavior behavior = (AppBarLayoutBehavior) layoutParams.getBehavior();
                            behavior.onInterceptTouchEvent(coordinator, appbar, event);
                            appbar.setExpanded(true, true);
                            setSelected(txtProduct);
                        }

                }
                return false;
            }
        });
        //拨打电话
        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone("13000000000");
            }
        });
        // Same pattern as the comment tab, but the target offset is the start of the detail zone.
        txtDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (relativeTitle.getVisibility() == View.VISIBLE) {
                            if (!isSelected(txtDetail)) {
                                nestedScrollView.scrollTo(0, 0);
                                nestedScrollView.smoothScrollTo(0, 0);
                                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                                final AppBarLayoutBehavior behavior = (AppBarLayoutBehavior) layoutParams.getBehavior();
                                behavior.onInterceptTouchEvent(coordinator, appbar, event);
                                int totalScrollRange = appbar.getTotalScrollRange();
                                // The target equals onOffsetChanged's detail threshold. With a
                                // range of 2000, 50dp = 150 px and a 75 px status bar it is -(2000
                                // - 150 - 75) = -1775, so landing there selects the detail tab.
                                setAppBarLayoutOffset(appbar, -(totalScrollRange - UIUtils.dip2px(50) - UIUtils.getStatusBarHeight()));
                                setSelected(txtDetail);
                            }
                        }
                }
                return false;
            }
        });
        // The banner's click and page listeners are empty; taps on images are handled by the
        // adapter's item listener, which is set once the detail reply arrives.
        banner.setBannerRound2(10);//设置圆角
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorWidth(10, 20);
        banner.setIndicatorSelectedColorRes(R.color.banner_selected_color);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Started before any adapter exists; images show up only when the detail reply sets
        // ChoiceImageAdapter.
        banner.start();
        txtAddGowu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add-to-cart opens the sheet with its add button visible and in cart mode.
                addCart(true, false);
            }
        });
        //立即下单
        txtBuyRightnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy-now opens the sheet with its add button visible; confirming there calls
                // buyRightNow instead of the cart API.
                addCart(true, true);
            }
        });
        // Detail request whose reply fills most of the page and supplies goodsDetailData and
        // receiveType to the cart and order paths.
        goodsDetail = appApi.findGoodsDetail(user.getToken(), id);
        goodsDetail.enqueue(new Callback<Result<GoodsDetailData>>() {
            @Override
            public void onResponse(Call<Result<GoodsDetailData>> call, Response<Result<GoodsDetailData>> response) {
                if (response.isSuccessful()) {
                    Result<GoodsDetailData> goodsDetailDataResult = response.body();
                    if (goodsDetailDataResult.isSuccess()) {
                        goodsDetailData = goodsDetailDataResult.getData();
                        // Set before any view is filled, so buy-now routing works even if later
                        // view updates fail.
                        receiveType = goodsDetailData.getReceiveType();
                        String pics = goodsDetailData.getPics();
                        // A comma list becomes one banner entry per image, with ids 0, 1, 2 and so
                        // on. For example "a.jpg,b.jpg" gives ids 0 and 1; a blank or null string
                        // leaves the banner without an adapter.
                        if (pics != null && !TextUtils.isEmpty(pics.trim())) {
                            String[] split = pics.split(",");
                            final List<BannerEntity> list = new ArrayList<>();
                            for (int i = 0; i < split.length; i++) {
                                String s = split[i];
                                BannerEntity bannerEntity = new BannerEntity();
                                bannerEntity.setId(i);
                                bannerEntity.setImg(s);
                                list.add(bannerEntity);
                            }
                            ChoiceImageAdapter choiceImageAdapter = new ChoiceImageAdapter(list, getActivity());
                            choiceImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {
                                    // Sends the tapped view's screen position and size, its index,
                                    // and every image URL to DragPhotoActivity as the extras left,
                                    // top, height, width, position and images.
                                    Intent intent = new Intent(UIUtils.getContext(),
                                            DragPhotoActivity.class);
                                    int[] location = new int[
                                            2];
                                    view.getLocationOnScreen(location
                                    );

                                    intent.putExtra("left", location[0]);
                                    intent.putExtra("top", location[1]);
                                    intent.putExtra("height", view.getHeight());
                                    intent.putExtra("width", view.getWidth());
                                    intent.putExtra("position", position);
                                    // The URL array is rebuilt from the same list given to the
                                    // adapter, so the index in "position" matches the array order.
                                    String[] strings = new String[list.size()];
                                    for (int i = 0; i < list.size(); i++) {
                                        strings[i] = list.get(i).getImg();
                                    }
                                    intent.putExtra("images", strings);
                                    // 使用非Activity的Context时，没有这句代码可能会报错
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    UIUtils.getContext().

                                            startActivity(intent);
                                }
                            });
                            banner.setAdapter(choiceImageAdapter);
                        }
                        tvGoodsTitle.setText(goodsDetailData.getTitle());
                        tvGoodsDesc.setText(goodsDetailData.getSubTitle());
                        // The VIP price goes through ArithmeticUtils.getScaleData with scale 2
                        // before the "VIP ¥" prefix is added.
                        tvNowPrice.setText("VIP ¥" + ArithmeticUtils.getScaleData(goodsDetailData.getIntegerVipPrice(), 2));
                        tvSellNum.setText("已售：" + goodsDetailData.getSalesNum());
                        List<GoodsDetailData.GoodsServiceInfoListBean> goodsServiceInfoList = goodsDetailData.getGoodsServiceInfoList();
                        // A null service list counts as empty, which leaves the service text
                        // blank.
                        int length = goodsServiceInfoList == null ? 0 : goodsServiceInfoList.size();
                        String content = "";
                        for (int i = 0; i < length; i++) {
                            GoodsDetailData.GoodsServiceInfoListBean goodsServiceInfoListBean = goodsServiceInfoList.get(i);
                            content += "·" + goodsServiceInfoListBean.getServiceContent();
                        }
                        // Each item is prefixed with "·", and substring(1) drops only the leading
                        // one. For example services A and B build "·A·B", which is shown as "A·B";
                        // content is never null here.
                        tvService.setText(content == null || "".equals(content) ? "" : content.substring(1));
                        // The detail HTML is loaded through WebviewUtils, and both page callbacks
                        // are left empty.
                        WebviewUtils.load(wvDetail, goodsDetailData.getGoodsDetails(), new WebviewUtils.JavascriptInterface() {
                            @Override
                            public void onPageFinished() {

                            }

                            @Override
                            public void startPhotoActivity(String imageId) {

                            }
                        });
                    } else {
                        ToastUtil.showSafeToast(goodsDetailDataResult.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取详情失败");
                }
            }

            @Override
            public void onFailure(Call<Result<GoodsDetailData>> call, Throwable t) {
                ToastUtil.showSafeToast("获取详情失败");
            }
        });
        //优惠券
        goodsCouponCall = appApi.findGoodsCoupon(user.getToken(), id, 1, 30);
        goodsCouponCall.enqueue(new Callback<Result<GoodsDetailCouponListData>>() {
            @Override
            public void onResponse(Call<Result<GoodsDetailCouponListData>> call, Response<Result<GoodsDetailCouponListData>> response) {
                if (response.isSuccessful()) {
                    Result<GoodsDetailCouponListData> couponListDataResult = response.body();
                    if (couponListDataResult.isSuccess()) {
                        final GoodsDetailCouponListData goodDetailCouponData = couponListDataResult.getData();
                        // pageData must be non-null here, since its size sizes the horizontal
                        // spacing decoration.
                        List<GoodsDetailCouponListData.PageDataBean> pageData = goodDetailCouponData.getPageData();
                        AttTeacherItemDecoration attTeacherItemDecoration = new AttTeacherItemDecoration(UIUtils.
                                dip2px(10), pageData.size());
                        rcvCouponList.addItemDecoration(attTeacherItemDecoration);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rcvCouponList.setLayoutManager(linearLayoutManager);
                        goodsCouponListAdapter = new GoodsCouponListAdapter(pageData);
                        goodsCouponListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                // The coupon is looked up by adapter position in the same page
                                // list the adapter was built from.
                                GoodsDetailCouponListData.PageDataBean pageDataBean = goodDetailCouponData.getPageData().get(position);
                                // Claims the tapped coupon by its coupon id with the fixed
                                // argument 2, and reports the outcome only as a toast.
                                goodsGetCouponCall = appApi.getGoodsCoupon(UserInfoConstants.getUser().getToken(), pageDataBean.getCouponId(), 2);
                                goodsGetCouponCall.enqueue(new Callback<Result<Object>>() {
                                    @Override
                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                        if (response.isSuccessful()) {
                                            Result<Object> body = response.body();
                                            if (body.isSuccess()) {
                                                ToastUtil.showSafeToast("领取成功");
                                            } else {
                                                ToastUtil.showSafeToast(body.getMessage());
                                            }
                                        } else {
                                            ToastUtil.showSafeToast("获取优惠券失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                                        ToastUtil.showSafeToast("获取优惠券失败");
                                    }
                                });
                            }
                        });
                        rcvCouponList.setAdapter(goodsCouponListAdapter);
                    } else {
                        ToastUtil.showSafeToast(couponListDataResult.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取优惠券失败");
                }

            }

            @Override
            public void onFailure(Call<Result<GoodsDetailCouponListData>> call, Throwable t) {
                ToastUtil.showSafeToast("获取优惠券失败");
            }
        });
        //商品跳到购物车
        rlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CartListActivity.class);
                startActivity(intent);
            }
        });
    }

    //拨打电话
    public void callPhone(final String number) {
        // Asks for confirmation first; on confirm, ACTION_DIAL opens the dialer with the number
        // filled in rather than placing the call, and cancel does nothing.
        final SureDialogWidget sureDialogWidget = new SureDialogWidget();
        sureDialogWidget.showLogin(getActivity(), "拨打电话提示", number + "，是否确认拨打？", new OnDialogListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + number);
                intent.setData(data);
                startActivity(intent);
                sureDialogWidget.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //添加购物车
    private void addCart(boolean isVisible, final boolean isNow) {
        // Needs the detail reply, because the sheet is built from goodsDetailData and buyRightNow
        // later reads its seller id.
        if (goodsDetailData == null) {
            ToastUtil.showSafeToast("请等待商品信息加载完成");
            return;
        }
        // Level-0 params for the first spec list request below.
        final GoodsSpecParams goodsSpecParams = new GoodsSpecParams();
        goodsSpecParams.setGoodsId(id);
        goodsSpecParams.setSelectLevel(0);
        // The sheet is shown at once with the button label chosen by isNow, and its content is
        // filled when the spec list reply arrives.
        final SpecSelectFragment specSelectFragment = SpecSelectFragment.show(getActivity(),
                goodsDetailData, isNow ? "立即购买" : "加入购物车", 1);
        specSelectFragment.setAddBtnVisible(isVisible);
        specSelectFragment.setOnSpecAddListener(new SpecSelectFragment.OnSpecAddListener() {
            @Override
            public void onAdd(AddCartParams addCartParams) {
                // On confirm, buy-now closes the sheet and hands over to buyRightNow, while
                // add-to-cart posts the params and closes the sheet only after a successful reply,
                // so a failed add keeps the sheet open for another try.
                if (isNow) {//立即下单
                    // Buy-now waits until the chosen spec's id has come back.
                    if (selectSpecId == 0) {
                        ToastUtil.showSafeToast("请先选择规格");
                        return;
                    }
                    specSelectFragment.dismiss();
                    buyRightNow(addCartParams);
                } else {//加入购物车
                    addGoodsCartCall = appApi.addGoodsCart(user.getToken(), addCartParams);
                    addGoodsCartCall.enqueue(new Callback<Result<String>>() {
                        @Override
                        public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                            if (response.isSuccessful()) {
                                Result<String> body = response.body();
                                if (body.isSuccess()) {
                                    ToastUtil.showSafeToast("添加购物车成功");
                                    specSelectFragment.dismiss();
                                } else {
                                    ToastUtil.showSafeToast(body.getMessage());
                                }
                            } else {
                                ToastUtil.showSafeToast("添加购物车失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<String>> call, Throwable t) {
                            ToastUtil.showSafeToast("添加购物车失败");
                        }
                    });
                }

            }
        });
        // Fetches the first spec level; the sheet's presenter, header and item listener are all
        // set up only when this succeeds.
        goodsSpecListCall = appApi.findGoodsSpecList(user.getToken(), goodsSpecParams);
        goodsSpecListCall.enqueue(new Callback<Result<SpecsChildData>>() {
            @Override
            public void onResponse(Call<Result<SpecsChildData>> call, Response<Result<SpecsChildData>> response) {
                if (response.isSuccessful()) {
                    Result<SpecsChildData> specsDataResult = response.body();
                    if (specsDataResult.isSuccess()) {
                        final SpecsChildData specsData = specsDataResult.getData();
                        // Any exception while reading the default goods info, such as a missing
                        // default, is printed and skipped; the header is then not refreshed, but
                        // setup continues below.
                        try {
                            final SpecsChildData.DefaultGoodsInfoVoBean goodsInfoVoBeanData = specsData.getDefaultGoodsInfoVo();
                            // -1 goes in the slot where the spec-content reply passes the old
                            // price.
                            specSelectFragment.refreshContent(goodsInfoVoBeanData.getSpecImg(), String.valueOf(goodsInfoVoBeanData.getIntegerVipPrice()),
                                    -1, goodsInfoVoBeanData.getIntegerCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener is installed before initData is called and feeds level-0
                        // data to the presenter through onInitData.
                        specSelectFragment.setOnSpecChangeListener(new SpecSelectFragment.OnSpecChangeListener() {
                            @Override
                            public void onInitData(SpecPresent presenter) {
                                presenter.refreshData(0, specsData);
                            }

                            @Override
                            public void onSelect() {
                            }
                        });
                        specSelectFragment.initData();
                        // changeSpec and changeLevel are checked independently, so one click can
                        // start both requests.
                        specSelectFragment.setOnItemClickListener(new SpecSelectFragment.OnItemClickListener() {
                            @Override
                            public void onItemClick(boolean changeSpec, boolean changeLevel, final GoodsSpecParams goodsSpecLevelChildParams,
                                                    GoodsSpecParams goodsSpecParams, final int level) {
                                // goodsSpecParams here is the callback's own argument, shadowing
                                // the level-0 params built at the top of addCart.
                                if (changeSpec) {//切换
                                    //改变界面
                                    goodsSpecParams.setGoodsId(GoodsVipDetailActivity.this.id);
                                    // Cleared until this selection's spec comes back, so buy-now
                                    // never orders an earlier spec.
                                    selectSpecId = 0;
                                    goodsBySpecContent = appApi.findGoodsBySpecContent(GoodsVipDetailActivity.this.user.getToken(), goodsSpecParams);
                                    goodsBySpecContent.enqueue(new Callback<Result<SpecData>>() {
                                        @Override
                                        public void onResponse(Call<Result<SpecData>> call, Response<Result<SpecData>> response) {
                                            if (response.isSuccessful()) {
                                                Result<SpecData> specDataResult = response.body();
                                                if (specDataResult.isSuccess()) {
                                                    SpecData specData = specDataResult.getData();
                                                    // selectSpecId is set here, from the last
                                                    // successful spec-content response. buyRightNow
                                                    // sends this value as the spec id.
                                                    selectSpecId = specData.getId();
                                                    specSelectFragment.refreshContent(specData.getSpecImg(), String.valueOf(specData.getIntegerVipPrice()),
                                                            specData.getOldPrice(), specData.getIntegerCount());
                                                } else {
                                                    ToastUtil.showSafeToast(specDataResult.getMessage());
                                                }
                                            } else {
                                                ToastUtil.showSafeToast("未获取到该商品数据");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Result<SpecData>> call, Throwable t) {
                                            ToastUtil.showSafeToast("获取该商品数据失败");
                                        }
                                    });
                                }
                                if (changeLevel) {//级别
                                    // Requests the child specs for the clicked level, reusing the
                                    // same Call field as the first spec request.
                                    goodsSpecLevelChildParams.setGoodsId(GoodsVipDetailActivity.this.id);
                                    goodsSpecLevelChildParams.setSelectLevel(level);
                                    goodsSpecListCall = appApi.findGoodsSpecList(GoodsVipDetailActivity.this.user.getToken(), goodsSpecLevelChildParams);
                                    goodsSpecListCall.enqueue(new Callback<Result<SpecsChildData>>() {
                                        @Override
                                        public void onResponse(Call<Result<SpecsChildData>> call, Response<Result<SpecsChildData>> response) {
                                            if (response.isSuccessful()) {
                                                Result<SpecsChildData> specsDataResult = response.body();
                                                if (specsDataResult.isSuccess()) {
                                                    final SpecsChildData data = specsDataResult.getData();
                                                    // The listener is replaced with one that carries
                                                    // this level and its data, and initData is called
                                                    // again so the presenter reloads from it.
                                                    specSelectFragment.setOnSpecChangeListener(new SpecSelectFragment.OnSpecChangeListener() {
                                                        @Override
                                                        public void onInitData(SpecPresent presenter) {
                                                            presenter.refreshData(level, data);
                                                        }

                                                        @Override
                                                        public void onSelect() {
                                                        }
                                                    });
                                                    specSelectFragment.initData();
                                                }

                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<Result<SpecsChildData>> call, Throwable t) {
                                            ToastUtil.showSafeToast("获取商品规格失败");
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        ToastUtil.showSafeToast(specsDataResult.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取商品规格失败");
                }

            }

            @Override
            public void onFailure(Call<Result<SpecsChildData>> call, Throwable t) {
                ToastUtil.showSafeToast("获取商品规格失败");
            }
        });
    }

    //立即下单
    private void buyRightNow(AddCartParams addCartParams) {
        // Builds one-element JSON arrays for the spec and the seller. Example: count 2, spec id 57
        // and seller id 8 give a single-entry spec array and the seller string "[8]".
        final CloseAccountParams closeAccountParams = new CloseAccountParams();
        CloseAccountParams.GoodsSpecInfo goodsSpecInfo = new CloseAccountParams.GoodsSpecInfo();
        goodsSpecInfo.setNum(addCartParams.getCount());
        goodsSpecInfo.setGoodsSpecId(selectSpecId);
        List<CloseAccountParams.GoodsSpecInfo> goodsSpecInfoList = new ArrayList<>();
        goodsSpecInfoList.add(goodsSpecInfo);
        String toJson = new Gson().toJson(goodsSpecInfoList);
        closeAccountParams.setGoodsSpecInfoStr(toJson);
        List<Integer> integers = new ArrayList<>();
        integers.add(goodsDetailData.getSellerId());
        String toJson1 = new Gson().toJson(integers);
        closeAccountParams.setSellerIds(toJson1);
        SPUtils.getString("default_select_address", null);
        // The pre-order reply decides the next screen; a null data object is treated as failure.
        preGoodsOrdersCall = appApi.findPreGoodsOrders(UserInfoConstants.getUser().getToken(), closeAccountParams);
        preGoodsOrdersCall.enqueue(new Callback<Result<PreGoodsOrdersData>>() {
            @Override
            public void onResponse(Call<Result<PreGoodsOrdersData>> call, Response<Result<PreGoodsOrdersData>> response) {
                if (response.isSuccessful()) {
                    Result<PreGoodsOrdersData> body = response.body();
                    if (body.isSuccess()) {
                        PreGoodsOrdersData preGoodsOrdersData = body.getData();
                        if (preGoodsOrdersData != null) {
                            // 2 opens the delivery choice dialog with the same params and data as
                            // arguments; 0 and 1 open SubmitOrderActivity with "type" true or
                            // false; both paths pass isGoodsCart 2.
                            if (receiveType == 2) {
                                DeliverySelectDialogFragment deliverySelectDialogFragment = new DeliverySelectDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("params", closeAccountParams);
                                bundle.putSerializable("data", preGoodsOrdersData);
                                bundle.putInt("isGoodsCart", 2);
                                deliverySelectDialogFragment.setArguments(bundle);
                                deliverySelectDialogFragment.show(getSupportFragmentManager(), "");
                            } else if (receiveType == 0) {
                                Intent intent = new Intent(GoodsVipDetailActivity.this, SubmitOrderActivity.class);
                                intent.putExtra("params", closeAccountParams);
                                intent.putExtra("data", preGoodsOrdersData);
                                intent.putExtra("isGoodsCart", 2);
                                intent.putExtra("type", true);
                                startActivity(intent);
                            } else if (receiveType == 1) {
                                Intent intent = new Intent(GoodsVipDetailActivity.this, SubmitOrderActivity.class);
                                intent.putExtra("params", closeAccountParams);
                                intent.putExtra("data", preGoodsOrdersData);
                                intent.putExtra("isGoodsCart", 2);
                                intent.putExtra("type", false);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort("商品信息有误");
                            }
                        } else {
                            ToastUtil.showSafeToast("兑换失败");
                        }
                    } else {
                        ToastUtil.showSafeToast(body.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("兑换失败");
                }
            }

            @Override
            public void onFailure(Call<Result<PreGoodsOrdersData>> call, Throwable t) {
                ToastUtil.showSafeToast("兑换失败");
            }
        });

    }

    //计算评论的高度
    private void measuredHeight(int totalScrollRange) {
        // Computed only while still 0. Example: range 2000, 100dp = 300 px, status bar 75 px and a
        // 600 px comment list give 2000 - 300 - 75 - 600 = 1025.
        if (commentsHeight == 0) {
            int height = rcvCommentList.getHeight();
            commentsHeight = totalScrollRange - UIUtils.dip2px(100) - UIUtils.getStatusBarHeight() - height;
        }
    }

    //初始化动画
    private void initAnimation(float start, float end) {
        // Slides tvBottomLine's x from start to end over 400 ms with ease-in-out; the null check
        // skips frames once the view reference is gone.
        mAnimator = ValueAnimator.ofFloat(start,
                end);
        mAnimator.setDuration(400);
        mAnimator.setRepeatCount(0);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                if (tvBottomLine != null) {
                    tvBottomLine.setX(cVal);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset magnitude of 10 px or more fades in the compact title with a white status bar,
        // and smaller offsets fade it out with a transparent one; each branch only acts on a
        // visibility change.
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        if (Math.abs(verticalOffset) >= 10) {
            if (relativeTitle.getVisibility() == View.GONE) {
                relativeTitle.setVisibility(View.VISIBLE);
                txtStatus.setBackgroundColor(UIUtils.getColor(android.R.color.white));
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_detail_come);
                relativeTitle.setAnimation(animation);
                txtStatus.setAnimation(animation);
                animation.start();
            }
        } else {
            if (relativeTitle.getVisibility() == View.VISIBLE) {
                relativeTitle.setVisibility(View.GONE);
                txtStatus.setBackgroundColor(UIUtils.getColor(android.R.color.transparent));
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_detail_go);
                relativeTitle.setAnimation(animation);
                txtStatus.setAnimation(animation);
                animation.start();
            }
        }

        // Picks the tab from the offset magnitude. With commentsHeight 1025 and a detail threshold
        // of 1775, offsets 1025 to 1774 select comment, 1775 and up select detail, and anything
        // below 1025 selects product.
        if ((commentsHeight != 0 && Math.abs(verticalOffset) >= commentsHeight) &&
                Math.abs(verticalOffset) < totalScrollRange - UIUtils.dip2px(50) - UIUtils.getStatusBarHeight()) {
            if (!isSelected(txtComment)) {
                setSelected(txtComment);
            }
        } else if (Math.abs(verticalOffset) >= totalScrollRange - UIUtils.dip2px(50) - UIUtils.getStatusBarHeight()) {
            boolean selected = isSelected(txtDetail);
            // After a comment-tab press, the first pass through the detail zone skips selecting
            // detail; the flag is cleared on every pass through this branch.
            if (!isCommentClick && !selected) {
                setSelected(txtDetail);
            }
            isCommentClick = false;
        } else {
            if (!isSelected(txtProduct)) {
                setSelected(txtProduct);
            }
        }
    }

    /**
     * A tab counts as selected when the stored indicator x equals its centered slot. Example: left
     * 300, right 500 and 20dp = 60 px give inset 70 and slot 370.
     */
    private boolean isSelected(View v) {
        float left = v.getLeft();
        float width = v.getRight() - left;
        float inset = (width - UIUtils.dip2px(20)) / 2;
        return bottomLineLeft == left + inset;
    }

    /**
     * The target x is stored before the animation runs, so isSelected reports the new tab at once;
     * the next slide starts from this stored target, not from wherever the line is mid-animation.
     */
    private void setSelected(View v) {
        float left = v.getLeft();
        float width = v.getRight() - left;
        float inset = (width - UIUtils.dip2px(20)) / 2;
        float start = bottomLineLeft;
        float end = left + inset;
        initAnimation(start, end);
        bottomLineLeft = end;
    }

    /**
     * 直接设置正在运行的appbarlayout的偏量
     *
     * @param appBarLayout appbar布局对象
     * @param offset       偏量
     */
    public void setAppBarLayoutOffset(AppBarLayout appBarLayout, int offset) {
        // Only acts when the behavior is an AppBarLayout.Behavior; any other behavior makes this a
        // no-op.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior instanceof AppBarLayout.Behavior) {
            final AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            // Nothing to do if the app bar already sits at the target offset.
            if (appBarLayoutBehavior.getTopAndBottomOffset() == offset) {
                return;
            }
            //用属性动画渐变偏移到目标位置
            ValueAnimator valueAnimator = ValueAnimator.ofInt(appBarLayoutBehavior.getTopAndBottomOffset(), offset);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int offset = (int) animation.getAnimatedValue();
                    appBarLayoutBehavior.setTopAndBottomOffset(offset);
                    // During the animation the compact title and status view are made visible and
                    // faded in if the title is hidden; the status background is not changed here.
                    if (relativeTitle.getVisibility() == View.GONE) {
                        relativeTitle.setVisibility(View.VISIBLE);
                        txtStatus.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_detail_come);
                        relativeTitle.setAnimation(animation1);
                        txtStatus.setAnimation(animation1);
                        animation1.start();
                    }
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view, the pending delayed task, the indicator animator and the offset
        // listener before cancelling requests.
        if (wvDetail != null) {
            WebviewUtils.destroy(wvDetail);
        }
        if (runnable != null) {
            UIUtils.removeCallback(runnable);
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (appbar != null) {
            appbar.removeOnOffsetChangedListener(this);
        }
        // Each request that has been enqueued is cancelled and its field cleared, so its callbacks
        // cannot run against a destroyed activity.
        if (goodsDetail != null && goodsDetail.isExecuted()) {
            goodsDetail.cancel();
            goodsDetail = null;
        }
        if (goodsCouponCall != null && goodsCouponCall.isExecuted()) {
            goodsCouponCall.cancel();
            goodsCouponCall = null;
        }
        if (goodsSpecListCall != null && goodsSpecListCall.isExecuted()) {
            goodsSpecListCall.cancel();
            goodsSpecListCall = null;
        }
        if (goodsBySpecContent != null && goodsBySpecContent.isExecuted()) {
            goodsBySpecContent.cancel();
            goodsBySpecContent = null;
        }
        if (addGoodsCartCall != null && addGoodsCartCall.isExecuted()) {
            addGoodsCartCall.cancel();
            addGoodsCartCall = null;
        }
        if (updateGoodsAddressCall != null && updateGoodsAddressCall.isExecuted()) {
            updateGoodsAddressCall.cancel();
            updateGoodsAddressCall = null;
        }
        if (goodsAddressCall != null && goodsAddressCall.isExecuted()) {
            goodsAddressCall.cancel();
            goodsAddressCall = null;
        }
        if (goodsGetCouponCall != null && goodsGetCouponCall.isExecuted()) {
            goodsGetCouponCall.cancel();
            goodsGetCouponCall = null;
        }
        if (preGoodsOrdersCall != null && preGoodsOrdersCall.isExecuted()) {
            preGoodsOrdersCall.cancel();
            preGoodsOrdersCall = null;
        }
        if (findGoodsCommentsCall != null && findGoodsCommentsCall.isExecuted()) {
            findGoodsCommentsCall.cancel();
            findGoodsCommentsCall = null;
        }
        if (districtCitysCall != null && districtCitysCall.isExecuted()) {
            districtCitysCall.cancel();
            districtCitysCall = null;
        }
        if (districtStreetsCall != null && districtStreetsCall.isExecuted()) {
            districtStreetsCall.cancel();
            districtStreetsCall = null;
        }
        // An open address dialog is dismissed so it does not outlive the activity.
        if (sendToDialog != null && sendToDialog.isShowing()) {
            sendToDialog.dismiss();
        }
        // The base class's onDestroy runs last, after this activity's own cleanup.
        super.onDestroy();
    }

    @Override
    public void onAddressSelected(ProvinceCityStreat.Country.Province province, ProvinceCityStreat.Country.Province.City city,
                                  ProvinceCityStreat.Country.Province.City.District district, StreatData.Streat streat) {
        // Names are joined with no separator. For example, province P, city C, district D and
        // street S display as "PCDS".
        String address = province.getName() + city.getName() + district.getName() + streat.getName();
        tvSendTo.setText(address);
        sendToDialog.dismiss();
        // The label is updated before the server replies, and a failed request only shows a toast,
        // leaving the new text in place.
        updateGoodsAddressCall = appApi.updateGoodsAddress(user.getToken(), user.getLoginMobileUserVo().getLogin(), address);
        updateGoodsAddressCall.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                if (response.isSuccessful()) {
                    Result<String> result = response.body();
                    if (result.isSuccess()) {
                        ToastUtil.showSafeToast("地址提交成功");
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("地址提交失败");
                }
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                ToastUtil.showSafeToast("地址提交失败");
            }
        });
    }

    /**
     * Required by AddressSelector.OnDialogCloseListener; closing the dialog needs no action here.
     */
    @Override
    public void dialogclose() {

    }

    /**
     * Required by the area-position listener interface; the reported positions are not used.
     */
    @Override
    public void selectorAreaPosition(int provincePosition, int cityPosition, int district, int street) {

    }
}
