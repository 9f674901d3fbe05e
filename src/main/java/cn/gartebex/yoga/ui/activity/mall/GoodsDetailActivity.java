/*
 * Shows one product's detail page. initData takes the goods id from a scanned link's "id" query
 * parameter or from an intent extra, then sends separate requests for comments, detail, coupons
 * and, when nothing is cached, the province and city list. Each request fills its own widgets when
 * it returns. The product, comment and detail tabs follow the collapsing app bar: onOffsetChanged
 * picks a tab from the offset, and setSelected slides an underline whose x is kept in
 * bottomLineLeft for isSelected to compare. Cart and buy-now both go through addCart, which opens
 * the spec sheet; buy-now then posts a pre-order with selectSpecId and routes on receiveType.
 * onDestroy cancels the stored calls that have been executed.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import cn.gartebex.yoga.entity.UserViewInfo;
import cn.gartebex.yoga.entity.param.AddCartParams;
import cn.gartebex.yoga.entity.param.CloseAccountParams;
import cn.gartebex.yoga.entity.param.GoodsSpecParams;
import cn.gartebex.yoga.integral.dialog.DeliverySelectDialogFragment;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.activity.my.BuyVipActivity;
import cn.gartebex.yoga.ui.activity.utils.ScanActivity;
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
import cn.gartebex.yoga.util.AppManager;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.WebviewUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.lemon.utils.LogUtils;
import com.lemon.utils.ToastUtils;
import com.previewlibrary.GPreviewBuilder;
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
 * Registers itself as the app bar offset listener to keep the tabs in step, and as the address
 * selector's pick, close and position listener for the ship-to row.
 */
public class GoodsDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, AddressSelector.OnSelectorAreaPositionListener {


    /**
     * Posted 500 ms after initData so the tabs and the comment list have been laid out before the
     * underline is placed and the comment offset is measured; onDestroy removes it if it has not
     * run yet.
     */
    private Runnable runnable;
    /**
     * Written only by setSelected. isSelected compares against it with exact float equality, so no
     * other code should change it.
     */
    private float bottomLineLeft;   // 底部线条的x坐标
    /**
     * Zero means "not measured yet". While it is zero, onOffsetChanged never enters the comment
     * range and a comment tap animates the app bar to offset 0.
     */
    private float commentsHeight;   // 评论处的高度
    /**
     * Holds the most recent underline animation, replaced on every setSelected call, and is
     * cancelled in onDestroy.
     */
    private ValueAnimator mAnimator;
    /**
     * Null until the detail request succeeds. addCart refuses to open the spec sheet until then,
     * and buyRightNow reads the seller id from it.
     */
    private GoodsDetailData goodsDetailData;
    /**
     * The logged-in user as read in initData after the login check. Its token authorises the
     * detail, coupon, spec, cart and address requests.
     */
    private LoginData user;
    private Call<Result<List<GoodsCommentData>>> findGoodsCommentsCall;
    private GoodsCouponListAdapter goodsCouponListAdapter;
    private Call<Result<Object>> goodsGetCouponCall;
    private Call<Result<SpecsChildData>> goodsSpecListCall;
    private GoodsCommentListAdapter goodsCommentListAdapter;
    private Call<Result<GoodsDetailData>> goodsDetail;
    private Call<Result<GoodsDetailCouponListData>> goodsCouponCall;
    private Call<Result<SpecData>> goodsBySpecContent;
    private Call<Result<String>> addGoodsCartCall;
    private Call<Result<PreGoodsOrdersData>> preGoodsOrdersCall;
    /**
     * Non-null only when the activity was opened through a data URI such as a scanned link. The
     * back button and the back key then return to the main screen if it is gone.
     */
    private Uri uriData;
    private BottomDialog sendToDialog;   // 底部选择器
    private Call<Result<String>> updateGoodsAddressCall;
    private Call<Result<String>> goodsAddressCall;
    /**
     * Zero means no spec content has come back for the current selection. Each spec-content tap
     * resets it to zero, and only a successful spec-content response sets it.
     */
    private int selectSpecId;   // 选择的规格id
    private Call<StreatData> districtStreetsCall;
    private Call<ProvinceCityStreat> districtCitysCall;
    /**
     * Loaded from the "province_city_streat" preference in initData, fetched from the map API when
     * absent, and handed to the address dialog. It stays null if neither source provides it.
     */
    private ProvinceCityStreat provinceCityStreat;
    /**
     * Stays -1 until the detail response supplies the real value. buyRightNow handles 0, 1 and 2
     * and shows an error toast for any other value.
     */
    private int receiveType = -1;   // 配送方式
    /**
     * Set by a comment-tab tap so that the next offset change landing in the detail range does not
     * move the underline to the detail tab. onOffsetChanged clears it on the first such change.
     */
    private boolean isCommentClick;
    /**
     * The goods id sent to every request. It is -1 when neither the URI nor the extra supplies
     * one.
     */
    private int id;
    @BindView(R.id.wv_detail)
    WebView wvDetail;
    @BindView(R.id.tv_send_to)
    TextView tvSendTo;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_sell_num)
    TextView tvSellNum;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_init_price)
    TextView tvInitPrice;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.rcv_comment_list)
    RecyclerView rcvCommentList;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.rcv_coupon_list)
    RecyclerView rcvCouponList;
    @BindView(R.id.btn_buy_vip)
    Button btnBuyVip;
    @BindView(R.id.fl_start)
    LinearLayout flStart;
    @BindView(R.id.tv_bottom_line)
    TextView tvBottomLine;
    @BindView(R.id.txt_product)
    TextView txtProduct;
    @BindView(R.id.txt_comment)
    TextView txtComment;
    @BindView(R.id.txt_detail)
    TextView txtDetail;
    @BindView(R.id.txt_bottom_line)
    TextView txtBottomLine;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.txt_status)
    StatusBarView txtStatus;
    @BindView(R.id.leoTitleBar)
    LeoTitleBar leoTitleBar;
    @BindView(R.id.image_zxun)
    ImageView imageZxun;
    @BindView(R.id.image_dianpu)
    ImageView imageDianpu;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.txt_add_gowu)
    TextView txtAddGowu;
    @BindView(R.id.txt_buy_rightnow)
    TextView txtBuyRightnow;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    @BindView(R.id.mbtn_ziti)
    Button mbtnZiti;

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_detail;
    }

    /**
     * Transparent status bar; onOffsetChanged later paints the txtStatus strip white while the
     * title bar shows, and transparent while it is hidden.
     */
    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Only hides the navigation bar; all views and requests are set up in initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        //如果是从直播界面跳转过来的  隐藏购物车和加入购物车
        Intent intent = getIntent();
        // Only buy-now is left when the page is opened from a live stream, because the cart entry
        // and the add-to-cart button are hidden.
        if (intent.getBooleanExtra("is_live", false)) {
            rlCart.setVisibility(View.GONE);
            txtAddGowu.setVisibility(View.GONE);
        }
        //未登录则跳转到登录页
        if (UserInfoConstants.getUser() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            finish();
            ToastUtil.showSafeToast("请先登录");
            // Returning here skips every listener and request below, all of which read the user's
            // token; the toast is shown even though finish has already been called.
            return;
        }
        // 二维码进入时从uri中取商品id
        uriData = getIntent().getData();
        if (uriData != null) {
            String idString = uriData.getQueryParameter("id");
            // A non-blank query id wins. A missing or blank one falls back to the "id" extra,
            // defaulting to -1. Non-numeric text makes Integer.valueOf throw
            // NumberFormatException.
            if (idString != null && !TextUtils.isEmpty(idString.trim())) {
                id = Integer.valueOf(idString);
            } else {
                id = getIntent().getIntExtra("id", -1);
            }
        } else {
            id = getIntent().getIntExtra("id", -1);
        }
        user = UserInfoConstants.getUser();
        // Same back behaviour as onKeyDown, so the title-bar arrow and the hardware back key leave
        // the page the same way.
        leoTitleBar.findViewById(R.id.bar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 二维码进入且主页不存在时，返回主页
                if (uriData != null) {
                    // When the main screen is no longer tracked by AppManager, the scanner is
                    // closed and the main screen started before this activity finishes, so leaving
                    // a scanned page ends on the main screen.
                    if (AppManager.getInstance().getActivity(MainActivity.class) == null) {
                        AppManager.getInstance().finishActivity(ScanActivity.class);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    }
                }
                finish();
            }
        });
        // The spec row opens the spec sheet with the add button hidden, so it only browses specs
        // and prices.
        tvSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart(false, false);
            }
        });
        tvSendTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the cached province and city tree, which may still be null if
                // the city request has not returned. Streets are fetched on demand through the
                // listener for whichever district code the user opens.
                sendToDialog = BottomDialog.getInstance(GoodsDetailActivity.this.getActivity(), provinceCityStreat, new AddressSelector.OnGetSteetListener() {
                    @Override
                    public void onGet(String cityCode, int level, AddressSelector.OnSetSteetListener onSetSteetListener) {
                        // A new street call replaces the field on every district opened; the
                        // response goes back to the selector through onSetSteetListener.
                        GoodsDetailActivity.this.districtStreetsCall = GoodsDetailActivity.this.getAMapAppApi().districtStreets(cityCode, "3", BaseApplication.aMapWebKey);
                        GoodsDetailActivity.this.districtStreetsCall.enqueue(new Callback<StreatData>() {
                            @Override
                            public void onResponse(Call<StreatData> call, Response<StreatData> response) {
                                if (response.isSuccessful()) {
                                    StreatData streatData = response.body();
                                    if (onSetSteetListener != null) {
                                        onSetSteetListener.onSet(streatData);
                                    }
                                    //设置下地址并保存下
                                    SPUtils.save("province_city_streat", new Gson().toJson(provinceCityStreat));
                                }
                            }

                            // A failed street request leaves the selector without streets for that
                            // district; no message is shown.
                            @Override
                            public void onFailure(Call<StreatData> call, Throwable t) {

                            }
                        });
                    }
                });
                // Picks arrive in onAddressSelected; the close and area-position callbacks on this
                // activity have empty bodies.
                sendToDialog.setOnAddressSelectedListener(GoodsDetailActivity.this);
                sendToDialog.setDialogDismisListener(GoodsDetailActivity.this);
                sendToDialog.setTextSize(14);
                sendToDialog.setIndicatorBackgroundColor(android.R.color.holo_orange_light);
                sendToDialog.setTextSelectedColor(android.R.color.holo_orange_light);
                sendToDialog.setTextUnSelectedColor(android.R.color.holo_blue_light);
                sendToDialog.setSelectorAreaPositionListener(GoodsDetailActivity.this);
                sendToDialog.show();
            }
        });
        // The buy-VIP tile shows for any vip value other than 1.
        flStart.setVisibility(UserInfoConstants.getUser().getLoginMobileUserVo().getVip() == 1 ? View.GONE : View.VISIBLE);
        flStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetailActivity.this.getActivity(), BuyVipActivity.class);
                startActivity(intent);
            }
        });

        // Comments are requested with the resolved id, which may be -1; the list view is only
        // configured once a successful result arrives.
        findGoodsCommentsCall = appApi.findGoodsComments(UserInfoConstants.getUser().getToken(), id);
        findGoodsCommentsCall.enqueue(new Callback<Result<List<GoodsCommentData>>>() {
            @Override
            public void onResponse(Call<Result<List<GoodsCommentData>>> call, Response<Result<List<GoodsCommentData>>> response) {
                LogUtils.e("评论了哈哈", response);
                if (response.isSuccessful()) {
                    Result<List<GoodsCommentData>> result = response.body();
                    if (result.isSuccess()) {
                        List<GoodsCommentData> goodsCommentData = result.getData();
                        // The decoration receives the number of comments; it is added on the
                        // success path, which runs once per page load.
                        rcvCommentList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(30), goodsCommentData.size()));
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        rcvCommentList.setLayoutManager(linearLayoutManager);
                        goodsCommentListAdapter = new GoodsCommentListAdapter(goodsCommentData);
                        rcvCommentList.setAdapter(goodsCommentListAdapter);
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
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

        // Replaces the paint flags with strike-through plus anti-aliasing, so the original price
        // is shown crossed out beside the current price.
        tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        runnable = new Runnable() {
            @Override
            public void run() {
                // 处理商口， 评论， 详情的滑动问题
                setSelected(txtProduct);
                // The underline starts at x 0, so the first setSelected slides it under the
                // product tab. measuredHeight gets the app bar's full scroll range, which is only
                // meaningful after layout.
                measuredHeight(appbar.getTotalScrollRange());
            }
        };
        UIUtils.postDelayed(runnable, 500);

        // From here on every app bar move drives the title fade and tab choice in onOffsetChanged;
        // onDestroy removes the listener.
        appbar.addOnOffsetChangedListener(this);

        String cityStreatJson = SPUtils.getString("province_city_streat", null);
        // No cached JSON gives null, which triggers the network fetch below.
        provinceCityStreat = cityStreatJson == null ? null : new Gson().fromJson(cityStreatJson, ProvinceCityStreat.class);
        if (provinceCityStreat == null) {
            // 先动态获取地址数据
            districtCitysCall = getAMapAppApi().districtCitys("", "3", BaseApplication.aMapWebKey);
            districtCitysCall.enqueue(new Callback<ProvinceCityStreat>() {
                @Override
                public void onResponse(Call<ProvinceCityStreat> call, Response<ProvinceCityStreat> response) {
                    if (response.isSuccessful()) {
                        provinceCityStreat = response.body();
                        SPUtils.save("province_city_streat", new Gson().toJson(provinceCityStreat));
                    }
                }

                @Override
                public void onFailure(Call<ProvinceCityStreat> call, Throwable t) {
                }
            });
        }

        // Opens a confirmation dialog first; see callPhone.
        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                callPhone("13000000000");
            }
        });

        // A touch listener instead of a click listener, so the jump starts on ACTION_DOWN.
        // Returning false lets the rest of the gesture reach the view's normal handling.
        txtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // 点击评论的时候， 已经展开
                    if (relativeTitle.getVisibility() == View.VISIBLE) {
                        // The comment tab only acts while the title bar is visible, meaning the
                        // app bar is already collapsed by at least 10px, and while the comment tab
                        // is not already selected.
                        if (!isSelected(txtComment)) {
                            isCommentClick = true;
                            // The inner scroll view is reset to its top before the app bar moves,
                            // so the target offset lines up with the start of the page content.
                            nestedScrollView.scrollTo(0, 0);
                            nestedScrollView.smoothScrollTo(0, 0);
                            // 负责toolbar的滑动效果
                            AppBarLayoutBehavior behavior = (AppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) appbar
                                    .getLayoutParams()).getBehavior();
                            behavior.onInterceptTouchEvent(coordinator, appbar, event);
                            // Animates to minus the measured comment offset. For example, with
                            // commentsHeight 728 the app bar moves to -728, which onOffsetChanged
                            // places in the comment range.
                            setAppBarLayoutOffset(appbar, (int) -commentsHeight);
                            // The underline moves at once rather than waiting for onOffsetChanged.
                            // isCommentClick stops a later detail-range offset from taking the
                            // selection away.
                            setSelected(txtComment);
                        }
                    }
                }
                return false;
            }
        });

        txtProduct.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Unlike the other two tabs, the product tab works whether or not the title
                    // bar is showing, and it fully expands the app bar with animation.
                    if (!isSelected(txtProduct)) {
                        nestedScrollView.scrollTo(0, 0);
                        nestedScrollView.smoothScrollTo(0, 0);
                        // 负责toolbar的滑动效果
                        AppBarLayoutBehavior behavior = (AppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).
                                getBehavior();
                        behavior.onInterceptTouchEvent(coordinator, appbar, event);
                        appbar.setExpanded(true, true);
                        setSelected(txtProduct);
                    }
                }
                return false;
            }
        });

        txtDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // 点击详情的时候， 已经展开
                    if (relativeTitle.getVisibility() == View.VISIBLE) {
                        if (!isSelected(txtDetail)) {
                            nestedScrollView.scrollTo(0, 0);
                            nestedScrollView.smoothScrollTo(0, 0);
                            // 负责toolbar的滑动效果
                            AppBarLayoutBehavior behavior = (AppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) appbar
                                    .getLayoutParams()).getBehavior();
                            behavior.onInterceptTouchEvent(coordinator, appbar, event);
                            // Targets the same threshold that onOffsetChanged uses for the detail
                            // range. For example, with a scroll range of 1500px, 50dp at 150px and
                            // a 72px status bar, the offset is -(1500-150-72) = -1278.
                            setAppBarLayoutOffset(appbar, -(appbar.getTotalScrollRange() - UIUtils.dip2px(50) - UIUtils
                                    .getStatusBarHeight()));
                            setSelected(txtDetail);
                        }
                    }
                }
                return false;
            }
        });

        // 设置banner属性
        banner.setBannerRound2(10);
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorWidth(10, 20);
        banner.setIndicatorSelectedColorRes(R.color.banner_selected_color);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                //空实现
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
        banner.start();

        // ----------------- 添加至购物车 -------------------------------
        txtAddGowu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add-to-cart shows the sheet's add button and takes the cart branch in onAdd.
                addCart(true, false);
            }
        });

        txtBuyRightnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy-now shows the add button too, but onAdd requires a spec id and goes on to
                // buyRightNow.
                addCart(true, true);
            }
        });

        // 获取数据
        goodsDetail = appApi.findGoodsDetail(user.getToken(), id);
        goodsDetail.enqueue(new Callback<Result<GoodsDetailData>>() {
            @Override
            public void onResponse(Call<Result<GoodsDetailData>> call, Response<Result<GoodsDetailData>>
                    response) {
                if (response.isSuccessful()) {
                    Result<GoodsDetailData> result = response.body();
                    if (result.isSuccess()) {
                        goodsDetailData = result.getData();

                        // Kept for buyRightNow, which decides between the delivery dialog and the
                        // two direct order screens.
                        receiveType = goodsDetailData.getReceiveType();
                        // The self-pickup button is shown only when the value is exactly the
                        // string "1"; null or any other value hides it.
                        mbtnZiti.setVisibility("1".equals(goodsDetailData.getIfSelfBack()) ? View.VISIBLE : View.GONE);

                        String pics = goodsDetailData.getPics();
                        if (pics != null && !TextUtils.isEmpty(pics.trim())) {
                            // Pictures arrive as one comma-separated string, and each piece
                            // becomes a banner entry whose id is its index. For example,
                            // "a.jpg,b.jpg" gives ids 0 and 1. String.split drops trailing empty
                            // pieces but keeps empty ones between commas.
                            String[] split = pics.split(",");
                            List<BannerEntity> datas = new ArrayList<>();
                            for (int i = 0; i < split.length; i++) {
                                String pic = split[i];
                                BannerEntity bannerEntity = new BannerEntity();
                                bannerEntity.setId(i);
                                bannerEntity.setImg(pic);
                                datas.add(bannerEntity);
                            }

                            // A blank or null picture string leaves the banner without an adapter.
                            final ChoiceImageAdapter choiceImageAdapter = new ChoiceImageAdapter(datas, getActivity());
                            choiceImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {
                                    // Tapping a slide opens the preview with every banner image,
                                    // starting at the tapped position and showing a numeric
                                    // indicator.
                                    List<UserViewInfo> infoList = new ArrayList<>();
                                    for (int i = 0; i < datas.size(); i++) {
                                        UserViewInfo info = new UserViewInfo(datas.get(i).getImg());
                                        infoList.add(info);
                                    }
                                    GPreviewBuilder.from(getActivity())
                                            .setData(infoList)
                                            .setCurrentIndex(position)
                                            .setSingleFling(true)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            });
                            banner.setAdapter(choiceImageAdapter);
                        }

                        tvGoodsTitle.setText(goodsDetailData.getTitle());
                        tvGoodsDesc.setText(goodsDetailData.getSubTitle());
                        // Both prices pass through ArithmeticUtils.getScaleData with scale 2 and
                        // get a yuan sign prefix.
                        tvNowPrice.setText("¥" + ArithmeticUtils.getScaleData(goodsDetailData.getNewPrice(), 2)); // 当前价
                        tvInitPrice.setText("¥" + ArithmeticUtils.getScaleData(goodsDetailData.getOldPrice(), 2)); // 原价
                        tvSellNum.setText("已售：" + goodsDetailData.getSalesNum()); // 卖出数量

                        List<GoodsDetailData.GoodsServiceInfoListBean> goodsServiceInfoList = goodsDetailData.getGoodsServiceInfoList();
                        String content = "";
                        for (int i = 0, size = goodsServiceInfoList == null ? 0 : goodsServiceInfoList.size();
                             i < size; i++) {
                            // Each service gets a leading dot separator. For example, services A
                            // and B build "·A·B", and substring(1) below trims that to "A·B".
                            content += "·" + goodsServiceInfoList.get(i).getServiceContent();
                        }
                        // The content is never null here; a null or empty service list leaves it
                        // empty, and the row is cleared.
                        tvService.setText(content == null || "".equals(content) ? "" : content.substring(1));

                        String goodsDetails = goodsDetailData.getGoodsDetails();

                        // A null detail body is loaded as an empty string. Both JavaScript
                        // callbacks have empty bodies, so image taps inside the page open nothing.
                        WebviewUtils.load(wvDetail, goodsDetails == null ? "" : goodsDetails, new WebviewUtils.JavascriptInterface() {
                            @Override
                            public void startPhotoActivity(String url) {

                            }

                            @Override
                            public void onPageFinished() {

                            }
                        });
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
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

        // 优惠券
        goodsCouponCall = appApi.findGoodsCoupon(user.getToken(), id, 1, 30);
        goodsCouponCall.enqueue(new Callback<Result<GoodsDetailCouponListData>>() {
            @Override
            public void onResponse(Call<Result<GoodsDetailCouponListData>> call, Response<Result<GoodsDetailCouponListData>> response) {
                if (response.isSuccessful()) {
                    Result<GoodsDetailCouponListData> result = response.body();
                    if (result.isSuccess()) {
                        final GoodsDetailCouponListData goodDetailCouponData = result.getData();
                        List<GoodsDetailCouponListData.PageDataBean> couponListDatas = goodDetailCouponData.getPageData();
                        // The coupon list scrolls horizontally, and its decoration receives the
                        // number of coupons on this page.
                        rcvCouponList.addItemDecoration(new AttTeacherItemDecoration(UIUtils.dip2px(10), couponListDatas.size()));
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rcvCouponList.setLayoutManager(manager);
                        goodsCouponListAdapter = new GoodsCouponListAdapter(couponListDatas);
                        goodsCouponListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                // The tapped coupon is looked up by position in the same page data
                                // the adapter was built from, so positions line up.
                                final GoodsDetailCouponListData.PageDataBean pageDataBean =
                                        goodDetailCouponData.getPageData().get(position);
                                // Every tap sends a new claim request and replaces the stored
                                // call; the outcome only shows as a toast.
                                goodsGetCouponCall = appApi.getGoodsCoupon(UserInfoConstants.getUser().getToken(),
                                        pageDataBean
                                                .getCouponId(),
                                        2);
                                goodsGetCouponCall.enqueue(new Callback<Result<Object>>() {
                                    @Override
                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                        if (response.isSuccessful()) {
                                            Result<Object> result = response.body();
                                            if (result.isSuccess()) {
                                                ToastUtil.showSafeToast("领取成功");
                                            } else {
                                                ToastUtil.showSafeToast(result.getMessage());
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
                        ToastUtil.showSafeToast(result.getMessage());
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

        //购物车点击
        rlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CartListActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Shows a confirmation dialog with the number. Confirming sends ACTION_DIAL, which opens the
     * dialer with the number filled in rather than placing the call; cancelling does nothing.
     */
    public void callPhone(String phoneNum) {
        SureDialogWidget sureDialogWidget = new SureDialogWidget();
        sureDialogWidget.showLogin(getActivity(), "拨打电话提示", phoneNum + "，" +
                "是否确认拨打？", new OnDialogListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
                sureDialogWidget.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens the spec sheet, then loads the first spec level into it. addBtnVisible controls
     * whether the sheet's add button shows, and buyNow picks its label and whether onAdd orders
     * directly or posts to the cart.
     */
    private void addCart(boolean addBtnVisible, boolean buyNow) {
        if (goodsDetailData == null) {
            ToastUtil.showSafeToast("请等待商品信息加载完成");
            return;
        }
        //根据规格id（从0级开始  默认选择的）获取公用接口的数据
        GoodsSpecParams params = new GoodsSpecParams();
        // The first spec list is always requested at level 0; deeper levels are requested later
        // with the level the sheet reports.
        params.setGoodsId(id);
        params.setSelectLevel(0);
        // The sheet is shown right away from the detail data, and the spec list request below
        // fills it in when it returns.
        final SpecSelectFragment specSelectFragment = SpecSelectFragment.show(getActivity(), goodsDetailData, buyNow ? "立即购买" : "加入购物车", 0);
        specSelectFragment.setAddBtnVisible(addBtnVisible);
        // The sheet receives the detail's per-order limit.
        specSelectFragment.setLimit(goodsDetailData.getOrderLimitNum());
        specSelectFragment.setOnSpecAddListener(new SpecSelectFragment.OnSpecAddListener() {
            @Override
            public void onAdd(AddCartParams params) {
                if (buyNow) {
                    // Buy-now waits until the chosen spec's id has come back.
                    if (selectSpecId == 0) {
                        ToastUtil.showSafeToast("请先选择规格");
                        return;
                    }
                    specSelectFragment.dismiss();
                    buyRightNow(params);
                } else {
                    //加入购物车 请求
                    addGoodsCartCall = appApi.addGoodsCart(user.getToken(), params);
                    addGoodsCartCall.enqueue(new Callback<Result<String>>() {
                        @Override
                        public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                            if (response.isSuccessful()) {
                                Result<String> result = response.body();
                                if (result.isSuccess()) {
                                    ToastUtil.showSafeToast("添加购物车成功");
                                    specSelectFragment.dismiss();
                                } else {
                                    ToastUtil.showSafeToast(result.getMessage());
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

        // Requests level 0 of the spec tree; on success the sheet gets default content and a click
        // handler for deeper levels.
        goodsSpecListCall = appApi.findGoodsSpecList(user.getToken(), params);
        goodsSpecListCall.enqueue(new Callback<Result<SpecsChildData>>() {
            @Override
            public void onResponse(Call<Result<SpecsChildData>> call, Response<Result<SpecsChildData>> response) {
                if (response.isSuccessful()) {
                    Result<SpecsChildData> result = response.body();
                    if (result.isSuccess()) {
                        //规格列表请求成功

                        // 默认数据
                        SpecsChildData body = result.getData();
                        // A missing default goods info throws inside this block and only skips the
                        // first content refresh; the listeners below are still installed.
                        try {
                            SpecsChildData.DefaultGoodsInfoVoBean defaultGoodsInfoVo = body.getDefaultGoodsInfoVo();
                            specSelectFragment.refreshContent(defaultGoodsInfoVo.getSpecImg(), defaultGoodsInfoVo.getNewPrice(), -1.0, defaultGoodsInfoVo.getIntegerCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener is set before initData is called, so the SpecPresent
                        // receives level 0 and this response's body.
                        specSelectFragment.setOnSpecChangeListener(new SpecSelectFragment.OnSpecChangeListener() {
                            @Override
                            public void onSelect() {

                            }

                            @Override
                            public void onInitData(SpecPresent specPresent) {
                                specPresent.refreshData(0, body);
                            }
                        });
                        specSelectFragment.initData();
                        specSelectFragment.setOnItemClickListener(new SpecSelectFragment.OnItemClickListener() {
                            @Override
                            public void onItemClick(boolean isSpecContent, boolean isSpecList, GoodsSpecParams specListParams,
                                                    GoodsSpecParams specContentParams, int selectLevel) {
                                // One click may ask for spec content, for the next spec level, or
                                // for both, and the two requests below run independently.
                                if (isSpecContent) {
                                    specContentParams.setGoodsId(id);
                                    // Cleared until this selection's spec comes back, so buy-now
                                    // never orders an earlier spec.
                                    selectSpecId = 0;
                                    //获取规格内容
                                    goodsBySpecContent = appApi.findGoodsBySpecContent(user.getToken(), specContentParams);
                                    goodsBySpecContent.enqueue(new Callback<Result<SpecData>>() {
                                        @Override
                                        public void onResponse(Call<Result<SpecData>> call, Response<Result<SpecData>> response) {
                                            if (response.isSuccessful()) {
                                                Result<SpecData> result = response.body();
                                                if (result.isSuccess()) {
                                                    SpecData data = result.getData();
                                                    // selectSpecId is set only from a spec-content
                                                    // response. Until one arrives it stays 0, and
                                                    // buy-now refuses that value.
                                                    selectSpecId = data.getId();
                                                    // The new price is turned into a string for the
                                                    // sheet, while the old price is passed as returned.
                                                    String specContentPrice = String.valueOf(data.getNewPrice());
                                                    int integerCount = data.getIntegerCount();
                                                    specSelectFragment.refreshContent(data.getSpecImg(), specContentPrice, data.getOldPrice(), integerCount);
                                                } else {
                                                    ToastUtil.showSafeToast(result.getMessage());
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
                                if (isSpecList) {
                                    //获取规格列表
                                    specListParams.setGoodsId(id);
                                    specListParams.setSelectLevel(selectLevel);
                                    // Each level request replaces the stored call. On success the
                                    // listener is swapped for one carrying this level and body and
                                    // the sheet is re-initialised. A non-success result does
                                    // nothing, with no toast.
                                    goodsSpecListCall = appApi.findGoodsSpecList(user.getToken(), specListParams);
                                    goodsSpecListCall.enqueue(new Callback<Result<SpecsChildData>>() {
                                        @Override
                                        public void onResponse(Call<Result<SpecsChildData>> call, Response<Result<SpecsChildData>> response) {
                                            if (response.isSuccessful()) {
                                                Result<SpecsChildData> result = response.body();
                                                if (result.isSuccess()) {
                                                    final SpecsChildData body = result.getData();
                                                    specSelectFragment.setOnSpecChangeListener(new SpecSelectFragment.OnSpecChangeListener() {
                                                        @Override
                                                        public void onSelect() {

                                                        }

                                                        @Override
                                                        public void onInitData(SpecPresent specPresent) {
                                                            specPresent.refreshData(selectLevel, body);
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
                        ToastUtil.showSafeToast(result.getMessage());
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

    /**
     * 立即购买
     */
    private void buyRightNow(AddCartParams params) {
        final CloseAccountParams closeAccountParams = new CloseAccountParams();
        CloseAccountParams.GoodsSpecInfo goodsSpecInfo = new CloseAccountParams.GoodsSpecInfo();//规格数量购买的信息
        goodsSpecInfo.setNum(params.getCount());
        //商品规格id
        goodsSpecInfo.setGoodsSpecId(selectSpecId);
        List<CloseAccountParams.GoodsSpecInfo> list = new ArrayList<>();
        list.add(goodsSpecInfo);
        closeAccountParams.setGoodsSpecInfoStr(new Gson().toJson(list));

        List<Integer> ids = new ArrayList<>();
        ids.add(goodsDetailData.getSellerId());
        closeAccountParams.setSellerIds(new Gson().toJson(ids));
        //地址信息
        SPUtils.getString("default_select_address", null);
        preGoodsOrdersCall = appApi.findPreGoodsOrders(UserInfoConstants.getUser().getToken(), closeAccountParams);
        preGoodsOrdersCall.enqueue(new Callback<Result<PreGoodsOrdersData>>() {
            @Override
            public void onResponse(Call<Result<PreGoodsOrdersData>> call, Response<Result<PreGoodsOrdersData>> response) {
                if (response.isSuccessful()) {
                    Result<PreGoodsOrdersData> result = response.body();
                    if (result.isSuccess()) {
                        final PreGoodsOrdersData data = result.getData();
                        if (data != null) {
                            // A value of 2 opens the delivery choice dialog with the request and
                            // pre-order data as Serializable arguments. Values 0 and 1 go straight
                            // to SubmitOrderActivity with type true or false, and any other value
                            // only shows an error toast.
                            if (receiveType == 2) {
                                //如果是两种支持 则进行判断
                                DeliverySelectDialogFragment deliverySelectDialogFragment = new DeliverySelectDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("params", closeAccountParams);
                                bundle.putSerializable("data", data);

                                // 2 表示从商品详情购买
                                bundle.putInt("isGoodsCart", 2);
                                bundle.putInt("type", 1);
                                deliverySelectDialogFragment.setArguments(bundle);
                                deliverySelectDialogFragment.show(getSupportFragmentManager(), "");
                            } else if (receiveType == 0) {
                                Intent intent = new Intent(GoodsDetailActivity.this, SubmitOrderActivity.class);
                                intent.putExtra("params", closeAccountParams);
                                intent.putExtra("data", data);
                                // 2 表示从商品详情购买
                                intent.putExtra("isGoodsCart", 2);
                                intent.putExtra("type", true);
                                startActivity(intent);
                            } else if (receiveType == 1) {
                                Intent intent = new Intent(GoodsDetailActivity.this, SubmitOrderActivity.class);
                                intent.putExtra("params", closeAccountParams);
                                intent.putExtra("data", data);
                                // 2 表示从商品详情购买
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
                        ToastUtil.showSafeToast(result.getMessage());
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

    /**
     * 测量评论处的高度
     */
    private void measuredHeight(int h) {
        if (commentsHeight == 0) {
            commentsHeight = h - UIUtils.dip2px(100) - UIUtils.getStatusBarHeight() - rcvCommentList.getHeight();
        }
    }

    /**
     * Slides the tab underline from start to end over 400 ms with ease-in-out, moving
     * tvBottomLine's x each frame; the null check covers frames that run after the view is
     * unbound.
     */
    private void initAnimation(float start, float end) {
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(400);
        mAnimator.setRepeatCount(0);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (tvBottomLine != null)
                    tvBottomLine.setX(value);
            }
        });
        mAnimator.start();
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
     * collapses. At 10px or more of collapse the title bar and status strip fade in, and below
     * that they fade out. The visibility checks make each fade run only once per crossing.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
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

        // The collapse amount is split into three ranges by commentsHeight and D = scroll range -
        // 50dp - status bar. With the numbers above, 0 to 727 is product, 728 to 1277 is comment,
        // and 1278 or more is detail. The comment range is skipped while commentsHeight is 0.
        if (commentsHeight != 0 && Math.abs(verticalOffset) >= commentsHeight && Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange() - UIUtils
                .dip2px(50) - UIUtils.getStatusBarHeight()) {
            if (!isSelected(txtComment)) {
                setSelected(txtComment);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - UIUtils.dip2px(50) - UIUtils.getStatusBarHeight()) {
            // 商品详情
            boolean selected = isSelected(txtDetail);
            // A pending comment-tab tap blocks this one switch to the detail tab, and the flag is
            // cleared on the first detail-range offset either way.
            if (!isCommentClick && !selected) {
                setSelected(txtDetail);
            }
            isCommentClick = false;
        } else {
            // 商品选项
            if (!isSelected(txtProduct)) {
                setSelected(txtProduct);
            }
        }
    }

    /**
     * 判断当前选项是否选中
     */
    private boolean isSelected(View textView) {
        // Finds the underline x for a tab by centring a 20dp span inside the tab's bounds. For
        // example, left 100, right 300 and 20dp at 60px give 100 + (200-60)/2 = 170. The exact
        // comparison matches because setSelected stores the same expression built from the same
        // bounds.
        float left = textView.getLeft();
        float suit = (textView.getRight() - left - UIUtils.dip2px(20)) / 2;
        float now = left + suit;
        return bottomLineLeft == now;
    }

    /**
     * 选项选中
     */
    private void setSelected(View textView) {
        // Starts the slide from the stored x and stores the target at once, so isSelected reports
        // the new tab even while the animation is still running.
        float left = textView.getLeft();
        float suit = (textView.getRight() - left - UIUtils.dip2px(20)) / 2;
        float now = left + suit;
        initAnimation(bottomLineLeft, now);
        bottomLineLeft = now;
    }

    /**
     * behavior控制滑动
     *
     * @param appBarLayout 滑动的view
     * @param offset       位置
     */
    public void setAppBarLayoutOffset(final AppBarLayout appBarLayout, int offset) {
        // Only an AppBarLayout.Behavior can be driven. Any other behavior, or an offset already
        // equal to the target, leaves the app bar where it is.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        final CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            final AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != offset) {
                // Moves the behavior's offset from its current value to the target over 500 ms,
                // one setTopAndBottomOffset call per frame.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(appBarLayoutBehavior.getTopAndBottomOffset(), offset);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        appBarLayoutBehavior.setTopAndBottomOffset(value);
                        // On each frame a hidden title bar is shown with the fade-in, and the
                        // status strip is made visible, rather than recoloured as in
                        // onOffsetChanged.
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

    }

    @Override
    protected void onDestroy() {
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

        // isExecuted becomes true once enqueue has been called, so calls that were created but
        // never sent are left alone.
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

        if (sendToDialog != null && sendToDialog.isShowing()) {
            sendToDialog.dismiss();
        }
        super.onDestroy();

    }


    @Override
    public void onAddressSelected(ProvinceCityStreat.Country.Province province, ProvinceCityStreat.Country.Province.City city, ProvinceCityStreat.Country.Province.City.District district, StreatData.Streat street) {
        // The four names are joined with no separator, for example "P" + "C" + "D" + "S" gives
        // "PCDS". That text is both shown on the ship-to row and sent as the user's address.
        String address = province.getName() + city.getName() + district.getName() + street.getName();
        tvSendTo.setText(address);
        sendToDialog.dismiss();
        //提交用户选择的地址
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Takes over only the back key's down event and returns true so the system does not also
        // handle it; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Same rule as the title-bar back button: a page opened from a link brings back the
            // main screen when none is tracked, after closing the scanner.
            if (uriData != null) {
                if (AppManager.getInstance().getActivity(MainActivity.class) == null) {
                    AppManager.getInstance().finishActivity(ScanActivity.class);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dialogclose() {

    }

    @Override
    public void selectorAreaPosition(int provincePosition, int cityPosition, int districtPosition, int streatPosition) {

    }
}
