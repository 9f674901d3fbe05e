/*
 * Shows the detail page of a goods item paid for in points. initData reads the goods id from the
 * intent and starts separate Retrofit calls for comments, detail, coupons and, when no cached copy
 * exists, the region tree; each callback fills its own part of the page. Scrolling the
 * AppBarLayout reaches onOffsetChanged, which fades the pinned title bar in or out and moves an
 * underline to the product, comment or detail tab by offset range, while touching a tab animates
 * the app bar offset instead. The spec row, add-to-cart and buy-now buttons all go through
 * addCart, which opens SpecSelectFragment and chains spec lookups that set selectSpecId; buy-now
 * then calls buyRightNow, which pre-orders and routes by receiveType. onDestroy cancels every
 * request field that was started and stops pending animations and delayed work.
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
 * Listens to app bar offsets to drive the title bar and tab underline, and to the address selector
 * of the "send to" dialog, whose address choice is shown and submitted in onAddressSelected.
 */
public class GoodsIntegralDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, AddressSelector.OnSelectorAreaPositionListener {

    @BindView(R.id.leoTitleBar)
    LeoTitleBar leoTitleBar;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_send_to)
    TextView tvSendTo;
    @BindView(R.id.wv_detail)
    WebView wvDetail;
    @BindView(R.id.txt_detail)
    TextView txtDetail;
    @BindView(R.id.txt_comment)
    TextView txtComment;
    @BindView(R.id.txt_product)
    TextView txtProduct;
    @BindView(R.id.txt_buy_rightnow)
    TextView txtBuyRightnow;
    @BindView(R.id.fl_start)
    LinearLayout flStart;
    @BindView(R.id.btn_buy_vip)
    Button btnBuyVip;
    @BindView(R.id.txt_add_gowu)
    TextView txtAddGowu;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_sell_num)
    TextView tvSellNum;
    @BindView(R.id.tv_init_price)
    TextView tvInitPrice;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.rcv_coupon_list)
    RecyclerView rcvCouponList;
    @BindView(R.id.rcv_comment_list)
    RecyclerView rcvCommentList;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.txt_bottom_line)
    TextView txtBottomLine;
    @BindView(R.id.tv_bottom_line)
    TextView tvBottomLine;
    @BindView(R.id.txt_status)
    StatusBarView txtStatus;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.image_dianpu)
    ImageView imageDianpu;
    @BindView(R.id.image_zxun)
    ImageView imageZxun;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    /**
     * Set when the comment tab is touched; onOffsetChanged reads it to skip selecting the detail
     * tab on the next offset in the detail range, then clears it. While the app bar animates down
     * from the detail range, its first offsets still fall in that range and would otherwise move
     * the underline back to detail.
     */
    private boolean isCommentClick;
    /**
     * Positive app bar offset, in pixels, at which the comment tab becomes selected. It is
     * measured once by measuredHeight; while it is 0, onOffsetChanged treats the comment range as
     * absent.
     */
    private float commentsHeight;
    private GoodsCouponListAdapter goodsCouponListAdapter;
    private GoodsCommentListAdapter goodsCommentListAdapter;
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * Id of the concrete spec returned by findGoodsBySpecContent. It is 0 while no lookup has
     * answered for the current selection, and buyRightNow sends it as the spec to order.
     */
    private int selectSpecId;
    private boolean flag;
    /**
     * A new BottomDialog is built on each tap of the send-to row; onAddressSelected dismisses it,
     * and onDestroy dismisses it if it is still showing.
     */
    private BottomDialog sendToDialog;
    /**
     * Posted with a 500 ms delay so the layout has its sizes before the underline and
     * commentsHeight are set up; onDestroy removes it if it has not run.
     */
    private Runnable runnable;
    /**
     * Holds only the most recent underline animation; each setSelected replaces it, so onDestroy
     * can cancel only that one.
     */
    private ValueAnimator mAnimator;
    /**
     * Goods id from the intent extra "id", or -1 when the extra is absent; it is sent with the
     * comment, detail, coupon and spec requests.
     */
    private int id;
    /**
     * Region tree handed to BottomDialog, read from the SPUtils key "province_city_streat" or
     * fetched when that key holds nothing usable. The dialog receives whatever value the field has
     * at tap time.
     */
    private ProvinceCityStreat provinceCityStreat;
    private Call<ProvinceCityStreat> districtCitysCall;
    private Call<StreatData> districtStreetsCall;
    private Call<Result<GoodsDetailData>> goodsDetail;
    /**
     * Stays null until the detail request succeeds; addCart refuses to open the spec sheet until
     * then.
     */
    private GoodsDetailData goodsDetailData;//商品详情数据
    private Call<Result<GoodsDetailCouponListData>> goodsCouponCall;
    private Call<Result<Object>> goodsGetCouponCall;
    private Call<Result<SpecData>> goodsBySpecContent;
    private Call<Result<SpecsChildData>> goodsSpecListCall;
    private SpecsChildData specsData;
    private Call<Result<String>> addGoodsCartCall;
    private Call<Result<String>> goodsAddressCall;
    private Call<Result<String>> updateGoodsAddressCall;
    private Call<Result<PreGoodsOrdersData>> preGoodsOrdersCall;
    private Call<Result<List<GoodsCommentData>>> findGoodsCommentsCall;
    private LoginData user;
    /**
     * X position the underline was last sent to. isSelected compares a tab's computed position
     * with it to find the current tab.
     */
    private float bottomLineLeft;
    /**
     * Last pre-order result; buyRightNow forwards it to the delivery dialog or the order activity.
     */
    private PreGoodsOrdersData preData;
    private int receiveType = -1;//收货类型  0-房间收货  1-上门自取  2：配送

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_integral_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Requests the hidden navigation bar flag through the base class when the view is created.
        setSystemUiMode(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void initData() {
        // A missing extra yields -1, which is still sent unchanged in every goods request below.
        id = getIntent().getIntExtra("id", -1);
        user = UserInfoConstants.getUser();
        // The title bar's left button only closes this activity.
        leoTitleBar.findViewById(R.id.bar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsIntegralDetailActivity.this.finish();
            }
        });

        tvSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spec row opens the sheet in buy-now mode with the add button hidden, so
                // confirming a spec there leads to buyRightNow.
                addCart(false, true);
            }
        });

        tvSendTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The street level is loaded on demand: when the user picks a district, the dialog
                // passes its area id here, and the answer is handed back through
                // onSetSteetListener.
                sendToDialog = BottomDialog.getInstance(getActivity(), provinceCityStreat, new AddressSelector.OnGetSteetListener() {
                    @Override
                    public void onGet(String areaId, int proCityPosition, final AddressSelector.OnSetSteetListener onSetSteetListener) {

                        districtStreetsCall = getAMapAppApi().districtStreets(areaId, "3", BaseApplication.aMapWebKey);
                        districtStreetsCall.enqueue(new Callback<StreatData>() {
                            @Override
                            public void onResponse(Call<StreatData> call, Response<StreatData> response) {

                                if (response.isSuccessful()) {
                                    StreatData data = response.body();
                                    if (onSetSteetListener != null) {
                                        onSetSteetListener.onSet(data);
                                    }
                                    // Re-saves provinceCityStreat under the key initData reads, so
                                    // later openings of this page load the region tree from
                                    // storage instead of fetching it.
                                    SPUtils.save("province_city_streat", new Gson().toJson(provinceCityStreat));
                                }
                            }

                            @Override
                            public void onFailure(Call<StreatData> call, Throwable t) {

                            }
                        });
                    }
                });
                // The activity receives the chosen address, dialog close and selected positions
                // through the three listeners below.
                sendToDialog.setOnAddressSelectedListener(GoodsIntegralDetailActivity.this);
                sendToDialog.setDialogDismisListener(GoodsIntegralDetailActivity.this);
                sendToDialog.setTextSize(14.0f);
                sendToDialog.setIndicatorBackgroundColor(android.R.color.holo_orange_light);
                sendToDialog.setTextSelectedColor(android.R.color.holo_orange_light);
                sendToDialog.setTextUnSelectedColor(android.R.color.holo_blue_light);
                sendToDialog.setSelectorAreaPositionListener(GoodsIntegralDetailActivity.this);
                sendToDialog.show();
            }
        });

        // The VIP purchase strip is hidden only when the user's vip flag equals 1; any other value
        // shows it.
        flStart.setVisibility(UserInfoConstants.getUser().getLoginMobileUserVo().getVip()==1?View.GONE:View.VISIBLE);
        flStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), BuyVipActivity.class);
                startActivity(intent);
            }
        });

        // Comments use the token read fresh from UserInfoConstants, while the detail and coupon
        // calls use the user captured above.
        findGoodsCommentsCall = appApi.findGoodsComments(UserInfoConstants.getUser().getToken(), id);
        findGoodsCommentsCall.enqueue(new Callback<Result<List<GoodsCommentData>>>() {
            @Override
            public void onResponse(Call<Result<List<GoodsCommentData>>> call, Response<Result<List<GoodsCommentData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<GoodsCommentData>> result = response.body();
                    // isSuccess is the server's own result flag, separate from HTTP success; when
                    // it is false the server's message is shown.
                    if (result.isSuccess()) {
                        List<GoodsCommentData> data = result.getData();
                        // Spacing is 30 dp converted to pixels, and the item count is passed so
                        // the decoration can tell where the list ends.
                        rcvCommentList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(30), data.size()));
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        rcvCommentList.setLayoutManager(layoutManager);
                        goodsCommentListAdapter = new GoodsCommentListAdapter(data);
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

        // setFlags replaces every paint flag, so anti-aliasing is set again together with the
        // strike-through for the original price.
        tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        //设置初始化title item选中状态
        runnable = new Runnable() {
            @Override
            public void run() {

                // bottomLineLeft starts at 0, so this first selection slides the underline from
                // the left edge to the product tab.
                setSelected(txtProduct);
                // The scroll range is only known after layout, which is why this runs from the
                // delayed runnable and not directly in initData.
                measuredHeight(appbar.getTotalScrollRange());
            }
        };
        //初始化绘制商品 评论  详情的导航线 动画的位置
        UIUtils.postDelayed(runnable, 500);

        // From here on, every app bar offset change reaches onOffsetChanged.
        appbar.addOnOffsetChangedListener(this);
        String cityStreatJson = SPUtils.getString("province_city_streat", null);
        if (cityStreatJson != null) {

            // A stored copy avoids the network; if parsing yields null the fetch below still runs.
            this.provinceCityStreat = new Gson().fromJson(cityStreatJson, ProvinceCityStreat.class);
        }
        // Fetches the region tree only when no usable cached copy exists, and caches the answer
        // for later launches.
        if (this.provinceCityStreat == null) {
            districtCitysCall = getAMapAppApi().districtCitys("", "3", BaseApplication.aMapWebKey);
            districtCitysCall.enqueue(new Callback<ProvinceCityStreat>() {
                @Override
                public void onResponse(Call<ProvinceCityStreat> call, Response<ProvinceCityStreat> response) {

                    if (response.isSuccessful()) {

                        // The answer replaces the field directly; a dialog opened after this point
                        // gets the fetched tree.
                        GoodsIntegralDetailActivity.this.provinceCityStreat = response.body();
                        SPUtils.save("province_city_streat", new Gson().toJson(GoodsIntegralDetailActivity.this.provinceCityStreat));
                    }
                }

                @Override
                public void onFailure(Call<ProvinceCityStreat> call, Throwable t) {

                }
            });
        }

        // The comment tab reacts only on ACTION_DOWN and only while the title bar is visible, that
        // is, once the app bar offset is at least 10 px. Returning false leaves the event
        // unconsumed.
        txtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (relativeTitle.getVisibility() == View.VISIBLE) {
                        // Touching the tab that is already selected does nothing.
                        if (isSelected(txtComment)) {
                            return false;
                        }
                        // Set before the offset animation starts so that offsets still in the
                        // detail range do not switch the underline back to detail.
                        isCommentClick = true;
                        // Resets the inner scroll view first, so the position depends only on the
                        // app bar offset.
                        nestedScrollView.scrollTo(0, 0);
                        nestedScrollView.smoothScrollTo(0, 0);
                        AppBarLayoutBehavior appBarLayoutBehavior = (AppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
                        // Gives the app bar's behavior the down event as if the bar itself were
                        // touched, which halts a running fling before the offset is animated.
                        appBarLayoutBehavior.onInterceptTouchEvent(coordinator, appbar, event);
                        // AppBarLayout offsets are negative as the bar collapses, so the positive
                        // commentsHeight is negated to land at the start of the comment range.
                        setAppBarLayoutOffset(appbar, (int) -commentsHeight);
                        // The underline moves at once instead of waiting for the offset animation.
                        setSelected(txtComment);
                    }
                }
                return false;
            }
        });

        txtProduct.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Unlike the other two tabs, the product tab responds even while the title bar is
                // hidden.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                    if (isSelected(txtProduct)) {
                        return false;
                    }

                    nestedScrollView.scrollTo(0, 0);
                    nestedScrollView.smoothScrollTo(0, 0);
                    AppBarLayoutBehavior appBarLayoutBehavior = (AppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
                    appBarLayoutBehavior.onInterceptTouchEvent(coordinator, appbar, event);
                    // Fully expanding the app bar brings the offset back to 0, which is inside the
                    // product range of onOffsetChanged.
                    appbar.setExpanded(true, true);
                    setSelected(txtProduct);
                }
                return false;
            }
        });
        //拨打电话
        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows a confirmation dialog for the fixed number passed here before the dialer
                // opens.
                callPhone("10000000000");
            }
        });

        txtDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (relativeTitle.getVisibility() == View.VISIBLE) {
                        if (isSelected(txtDetail)) {
                            return false;
                        }

                        nestedScrollView.scrollTo(0, 0);
                        nestedScrollView.smoothScrollTo(0, 0);
                        AppBarLayoutBehavior appBarLayoutBehavior = (AppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
                        appBarLayoutBehavior.onInterceptTouchEvent(coordinator, appbar, event);
                        // Targets exactly the detail threshold used in onOffsetChanged. For
                        // example, with a 1500 px scroll range, 50 dp equal to 150 px and a 60 px
                        // status bar, the offset becomes -1290, and an absolute offset of 1290
                        // meets the detail condition.
                        setAppBarLayoutOffset(appbar, -(appbar.getTotalScrollRange() - UIUtils.dip2px(50) - UIUtils.getStatusBarHeight()));

                        setSelected(txtDetail);
                    }
                }
                return false;
            }
        });


        // The banner is configured and started here with no adapter; the detail callback supplies
        // the images later.
        banner.setBannerRound2(10);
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
        banner.start();
        //加购物车
        txtAddGowu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add-to-cart mode with the add button visible; confirming sends addGoodsCart
                // instead of buying.
                addCart(true, false);
            }
        });
        //立即购买
        txtBuyRightnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy-now mode with the add button visible; confirming requires a resolved spec
                // id.
                addCart(true, true);
            }
        });

        goodsDetail = appApi.findGoodsDetail(user.getToken(), id);
        goodsDetail.enqueue(new Callback<Result<GoodsDetailData>>() {
            @Override
            public void onResponse(Call<Result<GoodsDetailData>> call, Response<Result<GoodsDetailData>> response) {

                if (response.isSuccessful()) {
                    Result<GoodsDetailData> result = response.body();
                    if (result.isSuccess()) {
                        goodsDetailData = result.getData();
                        // receiveType stays -1 until this point; buyRightNow branches on it.
                        receiveType = goodsDetailData.getReceiveType();
                        //初始化轮播图
                        final String pics = goodsDetailData.getPics();
                        // pics is a comma-separated list of image URLs; a null or blank value
                        // leaves the banner without an adapter. For example, "a.jpg,b.jpg" gives
                        // two entries with ids 0 and 1.
                        if (pics != null && !TextUtils.isEmpty(pics.trim())) {
                            String[] split = pics.split(",");
                            final List<BannerEntity> datas = new ArrayList<>();
                            for (int i = 0; i < split.length; i++) {
                                String str = split[i];
                                BannerEntity entity = new BannerEntity();
                                entity.setId(i);
                                entity.setImg(str);
                                datas.add(entity);
                            }
                            ChoiceImageAdapter adapter = new ChoiceImageAdapter(datas, getActivity());
                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {

                                    // Passes the tapped view's screen rectangle and the full URL
                                    // array so the photo screen can open from that image's
                                    // position.
                                    Intent intent = new Intent(UIUtils.getContext(), DragPhotoActivity.class);
                                    int[] location = new int[2];
                                    v.getLocationOnScreen(location);
                                    intent.putExtra("left", location[0]);
                                    intent.putExtra("top", location[1]);
                                    intent.putExtra("height", v.getHeight());
                                    intent.putExtra("width", v.getWidth());
                                    intent.putExtra("position", position);
                                    String[] images = new String[datas.size()];
                                    for (int i = 0; i < datas.size(); i++) {

                                        images[i] = datas.get(i).getImg();
                                    }
                                    intent.putExtra("images", images);
                                    // Started from the application context, which Android allows
                                    // only with FLAG_ACTIVITY_NEW_TASK.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    UIUtils.getContext().startActivity(intent);
                                }
                            });
                            banner.setAdapter(adapter);
                        }
                        //商品描述
                        tvGoodsTitle.setText(goodsDetailData.getTitle());
                        tvGoodsDesc.setText(goodsDetailData.getSubTitle());
                        // With no cash part the label shows only the point count rounded to 0
                        // decimals. Otherwise the cash amount and its unit follow a plus sign, so
                        // 200 points and 15 give the points label, 200, a plus sign, then 15 and
                        // the unit.
                        if (goodsDetailData.getIntegerVipPrice() == 0) {

                            tvNowPrice.setText("积分" + ArithmeticUtils.getScaleData(goodsDetailData.getIntegerCount(), 0));
                        } else {
                            tvNowPrice.setText("积分" + ArithmeticUtils.getScaleData(goodsDetailData.getIntegerCount(), 0) + "+" + goodsDetailData.getIntegerVipPrice() + "元");
                        }

                        // The original price is prefixed with the yuan sign and rounded to 0
                        // decimals, then drawn struck through by the paint flags set earlier.
                        tvInitPrice.setText("￥"+ArithmeticUtils.getScaleData(goodsDetailData.getOldPrice(), 0));
                        tvSellNum.setText("已兑："+goodsDetailData.getSalesNum());
                        //商品服务
                        List<GoodsDetailData.GoodsServiceInfoListBean> serviceList = goodsDetailData.getGoodsServiceInfoList();
                        // Each service text gets a leading dot, and substring(1) drops the first
                        // one. For example, ["A", "B"] builds "·A·B" and shows "A·B"; a null or
                        // empty list shows an empty string.
                        String service = "";
                        int size = serviceList == null ? 0 : serviceList.size();
                        for (int i = 0; i < size; i++) {

                            GoodsDetailData.GoodsServiceInfoListBean bean = serviceList.get(i);
                            service += "·" + bean.getServiceContent();
                        }
                        tvService.setText(service == null || "".equals(service) ? "" : service.substring(1));
                        //详情数据
                        WebviewUtils.load(wvDetail, goodsDetailData.getGoodsDetails(), new WebviewUtils.JavascriptInterface() {
                            @Override
                            public void onPageFinished() {

                            }

                            @Override
                            public void startPhotoActivity(String img) {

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
        //优惠券
        goodsCouponCall = appApi.findGoodsCoupon(user.getToken(), id, 1, 30);
        goodsCouponCall.enqueue(new Callback<Result<GoodsDetailCouponListData>>() {
            @Override
            public void onResponse(Call<Result<GoodsDetailCouponListData>> call, Response<Result<GoodsDetailCouponListData>> response) {

                if (response.isSuccessful()) {
                    Result<GoodsDetailCouponListData> result = response.body();
                    if (result.isSuccess()) {
                        final GoodsDetailCouponListData goodDetailCouponData = result.getData();
                        List<GoodsDetailCouponListData.PageDataBean> pageData = goodDetailCouponData.getPageData();
                        // Coupons scroll horizontally, with a 10 dp gap, and the decoration
                        // receives the item count.
                        rcvCouponList.addItemDecoration(new AttTeacherItemDecoration(UIUtils.dip2px(10), pageData.size()));
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rcvCouponList.setLayoutManager(layoutManager);
                        goodsCouponListAdapter = new GoodsCouponListAdapter(pageData);
                        goodsCouponListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {

                                // Reads the coupon by adapter position from the loaded page data;
                                // each tap starts a new claim request and overwrites the field
                                // onDestroy cancels.
                                final GoodsDetailCouponListData.PageDataBean bean = goodDetailCouponData.getPageData().get(position);
                                goodsGetCouponCall = appApi.getGoodsCoupon(UserInfoConstants.getUser().getToken(), bean.getCouponId(), 2);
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
        //跳转到购物车列表界面
        rlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CartListActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Asks for confirmation first; only the confirm path opens the dialer and closes the dialog,
     * and cancel does nothing.
     */
    public void callPhone(final String phoneNum) {
        final SureDialogWidget sureDialogWidget = new SureDialogWidget();
        sureDialogWidget.showLogin(getActivity(), "拨打电话提示", phoneNum+"，是否确认拨打？", new OnDialogListener() {
            @Override
            public void onSure() {
                // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                // required.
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
     * Opens the spec sheet and loads its level-0 options. addBtnVisible controls the sheet's add
     * button; buyNow selects the button label and whether confirming orders directly or adds to
     * the cart. Returns early with a toast while the goods detail is still loading.
     */
    private void addCart(final boolean addBtnVisible, final boolean buyNow) {

        if (goodsDetailData == null) {
            ToastUtil.showSafeToast("请等待商品信息加载完成");
            return;
        }
        GoodsSpecParams params = new GoodsSpecParams();
        params.setGoodsId(id);
        // Level 0 asks for the first spec level; deeper levels are requested from the sheet's item
        // clicks below.
        params.setSelectLevel(0);
        // The sheet is shown at once with the goods detail, before its spec options arrive from
        // the request below.
        final SpecSelectFragment specSelectFragment = SpecSelectFragment.show(getActivity(), goodsDetailData, buyNow ? "立即购买" : "加入购物车", 2);
        specSelectFragment.setAddBtnVisible(addBtnVisible);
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
                    // The sheet stays open if adding fails, so the user can retry; it is dismissed
                    // only on success.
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
        // Loads the level-0 spec options into the sheet that was just shown.
        goodsSpecListCall = appApi.findGoodsSpecList(user.getToken(), params);
        goodsSpecListCall.enqueue(new Callback<Result<SpecsChildData>>() {
            @Override
            public void onResponse(Call<Result<SpecsChildData>> call, Response<Result<SpecsChildData>> response) {

                if (response.isSuccessful()) {
                    Result<SpecsChildData> result = response.body();
                    if (result.isSuccess()) {
                        final SpecsChildData specsData = result.getData();
                        // If the default spec info is missing, the exception is printed and the
                        // sheet keeps what show() rendered.
                        try {
                            SpecsChildData.DefaultGoodsInfoVoBean defaultGoodsInfoVo = specsData.getDefaultGoodsInfoVo();
                            // Passes -1 in the position where the spec lookup below passes the old
                            // price.
                            specSelectFragment.refreshContent(defaultGoodsInfoVo.getSpecImg(), defaultGoodsInfoVo.getNewPrice(),-1,

                                    defaultGoodsInfoVo.getIntegerCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The change listener is set before initData, the same order the
                        // next-level fetch below uses to feed refreshData.
                        specSelectFragment.setOnSpecChangeListener(new SpecSelectFragment.OnSpecChangeListener() {
                            @Override
                            public void onInitData(SpecPresent specPresent) {

                                specPresent.refreshData(0, specsData);
                            }

                            @Override
                            public void onSelect() {

                            }
                        });
                        specSelectFragment.initData();
                        specSelectFragment.setOnItemClickListener(new SpecSelectFragment.OnItemClickListener() {
                            @Override
                            public void onItemClick(boolean isSpecContent, boolean isSpecList, GoodsSpecParams params, final GoodsSpecParams specSelectedParams, int selectLevel) {

                                // isSpecContent triggers a lookup of the concrete spec matching the
                                // current selection. Its id becomes selectSpecId, which is the
                                // spec buyRightNow orders.
                                if (isSpecContent) {
                                    specSelectedParams.setGoodsId(id);
                                    // Cleared until this selection's spec comes back, so buy-now
                                    // never orders an earlier spec.
                                    selectSpecId = 0;
                                    goodsBySpecContent = appApi.findGoodsBySpecContent(user.getToken(), specSelectedParams);
                                    goodsBySpecContent.enqueue(new Callback<Result<SpecData>>() {
                                        @Override
                                        public void onResponse(Call<Result<SpecData>> call, Response<Result<SpecData>> response) {

                                            if (response.isSuccessful()) {
                                                Result<SpecData> result = response.body();
                                                if (result.isSuccess()) {
                                                    SpecData data = result.getData();
                                                    // Stores the resolved spec id that buy-now will
                                                    // order.
                                                    selectSpecId = data.getId();
                                                    // Shows the resolved spec's image, cash part, old
                                                    // price and point count in the sheet.
                                                    specSelectFragment.refreshContent(data.getSpecImg(), String.valueOf(data.getIntegerVipPrice()), data.getOldPrice(), data.getIntegerCount());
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
                                // isSpecList fetches the options for the next level. It replaces the
                                // change listener so initData refreshes that level with the new
                                // data.
                                if (isSpecList) {
                                    // Reuses the params built by the sheet, stamping in the goods
                                    // id and the level to load.
                                    params.setGoodsId(id);
                                    params.setSelectLevel(selectLevel);
                                    goodsSpecListCall = appApi.findGoodsSpecList(user.getToken(), params);
                                    goodsSpecListCall.enqueue(new Callback<Result<SpecsChildData>>() {
                                        @Override
                                        public void onResponse(Call<Result<SpecsChildData>> call, Response<Result<SpecsChildData>> response) {

                                            if (response.isSuccessful()) {
                                                Result<SpecsChildData> result = response.body();
                                                if (result.isSuccess()) {
                                                    final SpecsChildData data = result.getData();
                                                    specSelectFragment.setOnSpecChangeListener(new SpecSelectFragment.OnSpecChangeListener() {
                                                        @Override
                                                        public void onInitData(SpecPresent specPresent) {

                                                            specPresent.refreshData(selectLevel, data);
                                                        }

                                                        @Override
                                                        public void onSelect() {

                                                        }
                                                    });
                                                    // Refreshes the sheet so the newly set listener
                                                    // supplies this level's options.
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
    //立即购买
    private void buyRightNow(AddCartParams addCartParams) {

        // Builds the pre-order request for a single spec. The spec list has one entry with the
        // chosen count and selectSpecId, and the seller list has the goods' one seller id; both
        // travel as JSON strings built by Gson.
        CloseAccountParams closeAccountParams = new CloseAccountParams();
        CloseAccountParams.GoodsSpecInfo goodsSpecInfo = new CloseAccountParams.GoodsSpecInfo();
        goodsSpecInfo.setNum(addCartParams.getCount());
        goodsSpecInfo.setGoodsSpecId(selectSpecId);
        List<CloseAccountParams.GoodsSpecInfo> goodsSpecInfos = new ArrayList<>();
        goodsSpecInfos.add(goodsSpecInfo);
        closeAccountParams.setGoodsSpecInfoStr(new Gson().toJson(goodsSpecInfos));

        List<Integer> sellerIds = new ArrayList<>();
        sellerIds.add(goodsDetailData.getSellerId());
        closeAccountParams.setSellerIds(new Gson().toJson(sellerIds));

        // The pre-order answer decides the next screen, based on the receive type stored from the
        // goods detail.
        preGoodsOrdersCall = appApi.findPreGoodsOrders(UserInfoConstants.getUser().getToken(), closeAccountParams);
        preGoodsOrdersCall.enqueue(new Callback<Result<PreGoodsOrdersData>>() {
            @Override
            public void onResponse(Call<Result<PreGoodsOrdersData>> call, Response<Result<PreGoodsOrdersData>> response) {

                if (response.isSuccessful()) {
                    Result<PreGoodsOrdersData> result = response.body();
                    if (result.isSuccess()) {
                        preData = result.getData();
                        if (preData != null) {
                            // Type 2 opens the delivery selection dialog; types 0 and 1 open the
                            // order submit activity with "type" true or false; any other value,
                            // including -1, only shows an error toast.
                            if (receiveType ==2) {

                                DeliverySelectDialogFragment fragment = new DeliverySelectDialogFragment();
                                Bundle bun = new Bundle();
                                // The same request params and pre-order data are handed on, so the
                                // next step can submit the order without rebuilding them.
                                bun.putSerializable("params", closeAccountParams);
                                bun.putSerializable("data", preData);
                                bun.putInt("isGoodsCart", 2);
                                bun.putInt("type", 2);
                                fragment.setArguments(bun);
                                fragment.show(getSupportFragmentManager(), "");
                            } else if (receiveType == 0) {

                                Intent intent = new Intent(GoodsIntegralDetailActivity.this, SubmitIntegralOrderActivity.class);
                                intent.putExtra("params", closeAccountParams);
                                intent.putExtra("data", preData);
                                intent.putExtra("isGoodsCart", 2);
                                intent.putExtra("type", true);
                                startActivity(intent);
                            } else if (receiveType == 1) {

                                Intent intent = new Intent(GoodsIntegralDetailActivity.this, SubmitIntegralOrderActivity.class);
                                intent.putExtra("params", closeAccountParams);
                                intent.putExtra("data", preData);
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
     * Sets commentsHeight once, as the scroll range minus 100 dp, the status bar and the comment
     * list's height. For example, 1500 - 300 - 60 - 400 gives 740. A result of 0 leaves it
     * unmeasured, so a later call would compute it again.
     */
    private void measuredHeight(int totalScrollRange) {

        if (commentsHeight == 0) {

            commentsHeight = totalScrollRange - UIUtils.dip2px(100) - UIUtils.getStatusBarHeight() - rcvCommentList.getHeight();
        }
    }

    private void initAnimation(float from, float to) {
        // Slides the underline from the old x to the new one over 400 ms, easing in and out,
        // without repeating.
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(400);
        mAnimator.setRepeatCount(0);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The view is checked on each frame because an animation can still be running
                // after the view has been unbound.
                if (tvBottomLine != null) {
                    tvBottomLine.setX(value);
                }
            }
        });
        mAnimator.start();
    }

    /**
     * verticalOffset is 0 when the bar is expanded and grows negative as it collapses. From an
     * absolute offset of 10 px the title bar and status view fade in on a white background; below
     * that they fade out and the background turns transparent. The visibility checks keep each
     * fade from restarting on every offset.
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
        // Picks the tab by absolute offset. With commentsHeight 740 and a detail threshold of
        // 1290, offset -900 selects comment, -1300 selects detail and -500 selects product; the
        // comment range is skipped while commentsHeight is still 0.
        if (commentsHeight != 0 && Math.abs(verticalOffset) >= commentsHeight && Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange() - UIUtils.dip2px(50) - UIUtils.getStatusBarHeight()) {

            if (!isSelected(txtComment)) {
                setSelected(txtComment);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - UIUtils.dip2px(50) - UIUtils.getStatusBarHeight()) {
            // Detail is selected unless the comment tab has just been touched; the flag is cleared
            // on this first offset in the detail range either way.
            boolean selected = isSelected(txtDetail);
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
     * A tab counts as selected when the underline was last sent to its centered position. The
     * position is the tab's left edge plus half of its width minus 20 dp; for a tab from 100 to
     * 300 px with 20 dp equal to 60 px, that gives 170. The float comparison matches because
     * setSelected stores the result of the same formula.
     */
    private boolean isSelected(View v) {


        float left = v.getLeft();

        float l = left + (v.getRight() - left - UIUtils.dip2px(20)) / 2;

        return bottomLineLeft == l;
    }

    /**
     * Animates from the previous position and stores the target at once, so isSelected already
     * reports the new tab while the line is still moving.
     */
    private void setSelected(View v) {
        float left = v.getLeft();
        float l = left + (v.getRight() - left - UIUtils.dip2px(20)) / 2;
        initAnimation(bottomLineLeft, l);
        bottomLineLeft = l;
    }
    /**
     * 设置appbarlayout 的 offset值,带有动画效果
     * */
    public void setAppBarLayoutOffset(final AppBarLayout appBarLayout, final int offset) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            final AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != offset) {
                ValueAnimator offsetAnimator = ValueAnimator.ofInt(topAndBottomOffset, offset);
                offsetAnimator.setDuration(500);
                offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {

                        int value = (int) animator.getAnimatedValue();
                        appBarLayoutBehavior.setTopAndBottomOffset(value);
                        // Each frame also fades in the title bar and status view if they are
                        // hidden, so they appear during the animated move.
                        if (relativeTitle.getVisibility() == View.GONE){
                            relativeTitle.setVisibility(View.VISIBLE);
                            txtStatus.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_detail_come);
                            relativeTitle.setAnimation(animation);
                            txtStatus.setAnimation(animation);
                            animation.start();
                        }
                    }
                });
                offsetAnimator.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView through WebviewUtils before the activity goes away.
        if (wvDetail != null) {
            WebviewUtils.destroy(wvDetail);
        }
        if (runnable != null) {

            // Removes the delayed tab setup if it has not run yet, so it cannot touch views after
            // destruction.
            UIUtils.removeCallback(runnable);
        }
        if (mAnimator != null) {

            mAnimator.cancel();
        }
        if (appbar != null) {
            // Stops offset callbacks reaching this activity once it is destroyed.
            appbar.removeOnOffsetChangedListener(this);
        }
        // Each request is cancelled only if it was enqueued, which marks a Retrofit call as
        // executed; the field is then cleared.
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
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (sendToDialog != null && sendToDialog.isShowing()) {

            sendToDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void dialogclose() {

    }

    /**
     * Joins the four names with no separator, so "A", "B", "C" and "D" become "ABCD". The text is
     * shown at once, the dialog is closed, and the address is then sent with the user's login.
     */
    @Override
    public void onAddressSelected(ProvinceCityStreat.Country.Province province, ProvinceCityStreat.Country.Province.City city, ProvinceCityStreat.Country.Province.City.District district, StreatData.Streat street) {

        //地址
        String address = province.getName() + city.getName() + district.getName() + street.getName();
        tvSendTo.setText(address);
        sendToDialog.dismiss();

        updateGoodsAddressCall = appApi.updateGoodsAddress(user.getToken(), user.getLoginMobileUserVo().getLogin(), address);
        updateGoodsAddressCall.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                if (response.isSuccessful()) {
                    Result<String> result = response.body();
                    if (result.isSuccess()) {

                        ToastUtil.showSafeToast("提交地址成功");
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
    public void selectorAreaPosition(int provincePosition, int cityPosition, int districtPosition, int streatPosition) {

    }
}
