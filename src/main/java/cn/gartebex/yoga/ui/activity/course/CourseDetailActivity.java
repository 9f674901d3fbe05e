/*
 * Shows one training plan: it loads the plan from the server, fills the header, price and tab
 * views, and lets the user join, buy or share it. initData starts an asynchronous home-info
 * request that sets vip and pjglevel, then requestData loads planData and sets studyStatus and
 * charge. joinClickListener reads these fields to choose between joining directly and the purchase
 * flow. The purchase flow goes from showBuy through a unified order to one of three payment
 * branches, and balance payment continues in payBalance. A successful balance payment, or a
 * pay-success broadcast caught by MyReceiver, reloads the plan and posts refresh events; onDestroy
 * unregisters the receiver and cancels the stored Retrofit calls.
 */
package cn.gartebex.yoga.ui.activity.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.PlanData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UserData;
import cn.gartebex.yoga.entity.param.JoinParams;
import cn.gartebex.yoga.entity.param.OrderVM;
import cn.gartebex.yoga.event.CoursePlanBuyEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.fragment.course.BriefFragment;
import cn.gartebex.yoga.ui.fragment.course.CourseListFragment;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.PayCourseDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.PayVipDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.SharedSDKDialogWidget;
import cn.gartebex.yoga.ui.widget.viewpager.MyFragmentPagerAdapter;
import cn.gartebex.yoga.ui.widget.viewpager.MyViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.pay.PayUtils;
import cn.gartebex.yoga.util.sharesdk.entity.ShareContent;
import cn.gartebex.yoga.util.sharesdk.share.ShareTypeManager;

import com.bumptech.glide.Glide;
import com.lemon.myview.IOSDialog;
import com.lemon.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * planData, studyStatus, vip, charge and pjglevel are rewritten by network callbacks and read by
 * click handlers, so what a tap does depends on which responses have already arrived.
 */
public class CourseDetailActivity extends BaseActivity {
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_first_title)
    TextView tvFirstTitle;
    @BindView(R.id.tv_second_title)
    TextView tvSecondTitle;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.tv_section_count)
    TextView tvSectionCount;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_init_price)
    TextView tvInitPrice;
    @BindView(R.id.tv_title_str)
    TextView tvTitle;

    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;
    @BindView(R.id.viewpager)
    NewViewPager viewpager;
    @BindView(R.id.ll_dianzan)
    LinearLayout llDianzan;
    @BindView(R.id.iv_is_dianzan)
    CheckBox ivIsDianzan;
    @BindView(R.id.tv_dianzan_count)
    TextView tvDianzanCount;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    /**
     * Keys 0 and 1 are pager positions, and VpAdapter uses the map's size as its page count. Entry
     * 0 must stay a CourseListFragment and entry 1 a BriefFragment, because requestData casts them
     * by key.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    private List<String> titles = new ArrayList<>();
    private MyReceiver myReceiver;

    /**
     * Holds the payment type of the last order the server accepted; it stays -1 until showBuy gets
     * a successful unified-order response.
     */
    private int payType = -1;
    /**
     * The Call fields are kept so onDestroy can cancel any request still in flight.
     */
    private Call<Result<Object>> unifiedOrderCall;
    /**
     * Stays "" until getInfo answers, then becomes "0" or "1"; it is appended to every share link.
     */
    private String pjglevel = "";
    private Map<String, String> orderInfo;
    private Call<Result<PlanData>> planDetail;
    private Call<Result<HashMap>> joinCall;
    private Call<Result> balanceNotifyOrderCall;
    private PlanData planData;
    /**
     * Plan id read from the intent extra "id" (default 0) in initData. It must be set before
     * requestData runs, because that request sends it.
     */
    private int id;
    /**
     * A value of 1 means the user has already joined the plan: the button shows the joined label,
     * stops being clickable, and the listener returns early.
     */
    int studyStatus = 0;
    /**
     * Stays 0 until getInfo's response arrives, so a tap before then is treated as non-VIP.
     */
    int vip = 0;
    /**
     * Copied from planData.getCharge() in requestData; 1 marks a free plan.
     */
    private int charge = 0;
    /**
     * Attached to btnJoin only after a successful plan load, so planData has been filled at least
     * once when this runs.
     */
    private View.OnClickListener joinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginData user = UserInfoConstants.getUser();
            if (user == null) {
                ToastUtil.showSafeToast("请先登录");
                return;
            }

            // Repeat taps on a joined plan do nothing.
            if (studyStatus == 1) {
                return;
            }
            // VIP users and free plans join straight away with type 0. For example, vip 0 and
            // charge 1 still join directly; only vip 0 with charge 0 goes to the purchase branch.
            if (vip == 1||charge == 1) {
                JoinParams joinParams = new JoinParams();
                joinParams.setId((long) planData.getId());
                joinParams.setType(0);
                joinCall = appApi.join(user.getToken(), joinParams);
                joinCall.enqueue(new Callback<Result<HashMap>>() {
                    @Override
                    public void onResponse(Call<Result<HashMap>> call, retrofit2.Response<Result<HashMap>> response) {
                        if (response.isSuccessful()) {
                            Result<HashMap> result = response.body();
                            // Reloading the plan updates studyStatus and the button label, and
                            // MyUserEvent tells EventBus subscribers that user data changed.
                            if (result.isSuccess()) {
                                requestData();
                                EventBus.getDefault().post(new MyUserEvent());

                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("加入计划失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<HashMap>> call, Throwable t) {
                        ToastUtil.showSafeToast("加入计划失败");
                    }
                });
            }else {
                //            没付费
                OkGo.<String>get(AppUrl.findCourseOrderInPlan).params("planId", planData.getId())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                // Parsed with Integer as the data type. Code 200 is success, and
                                // the data counts how many courses in this plan were already
                                // bought: 0 opens the purchase dialog directly, any other value
                                // asks for confirmation first.
                                BaseBean bean = GsonUtil.getBaseBean(response.body(), Integer.class);
                                if (bean.getCode() != 200) {
                                    ToastUtils.showShort(bean.getMessage());
                                    return;
                                }
                                if (((Integer) bean.getData()) == 0) {
                                    showBuy();
                                } else {
                                    IOSDialog.getInstance(CourseDetailActivity.this).builder().setTitle("提示").setMsg("该计划中有已购买的课程，可单独购买课程，确认购买计划？").setNegativeButton("取消", null)
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showBuy();
                                                }
                                            }).show();
                                }
                            }
                        });

            }
        }
    };

    /**
     * The tab fragments and titles are built here, so the adapter has its pages before initData
     * runs; titles.get(i) labels fragmentMap.get(i).
     */
    public CourseDetailActivity() {
        CourseListFragment fragment = new CourseListFragment();
        fragment.setCType(6);
        fragmentMap.put(0, fragment);
        fragmentMap.put(1, new BriefFragment());

        titles.add("课程");
        titles.add("简介");

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
        headerWidget.setOtherVisible(true);
        headerWidget.setOtherImage(R.mipmap.fenxiang);
        // The share button offers platforms; choosing one shares the plan, and the no-platform
        // entry with index 1 copies the link instead.
        headerWidget.setOnOtherPressListener(new HeaderWidget.OnOtherPressListener() {
            @Override
            public void onPress(View view) {
                SharedSDKDialogWidget sharedSDKDialogWidget = new SharedSDKDialogWidget();
                sharedSDKDialogWidget.showLogin(getActivity(), new SharedSDKDialogWidget.OnDialogListener() {
                    @Override
                    public void onSure(Platform platform, int shareTypeInt, int index) {
                        // Login is required because the link carries the user's id.
                        LoginData user = UserInfoConstants.getUser();
                        if (user == null) {
                            ToastUtil.showSafeToast("请先登录再分享");
                            return;
                        }
                        // planData is null until requestData succeeds, so an early tap just closes
                        // the dialog.
                        if (planData == null) {
                            sharedSDKDialogWidget.dismiss();
                            return;
                        }
                        if (platform != null) {
                            ShareTypeManager sharedUtils = new ShareTypeManager(getActivity(), platform);
                            ShareContent shareContent = new ShareContent();
                            shareContent.setTitle(planData.getTitle());
                            shareContent.setDesc(planData.getContent());
                            shareContent.setImgUrl(planData.getImage());
                            // Example: user id 7, plan 42 and pjglevel "1" give base +
                            // "/?userId=7&contentType=2&contentId=42&pjglevel=1". Before getInfo
                            // answers, the link ends in "&pjglevel=".
                            shareContent.setUrl(UIUtils.getBaseShareUrl() + "/?userId=" + user.getLoginMobileUserVo().getId() + "&contentType=2&contentId=" + planData.getId() + "&pjglevel=" + pjglevel);
                            sharedUtils.shareShow(shareTypeInt, shareContent, getActivity());
                        } else {
//                            复制
                            if (index == 1) {
                                UIUtils.clipText(UIUtils.getBaseShareUrl() + "/?userId=" + user.getLoginMobileUserVo().getId() + "&contentType=2&contentId=" + planData.getId() + "&pjglevel=" + pjglevel);
                                ToastUtil.showSafeToast("链接复制成功，您可以粘贴到任何地方告诉您的朋友");
                            }
                        }
                        sharedSDKDialogWidget.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                sharedSDKDialogWidget.setStoreVisible(false);
            }
        });
    }

    /**
     * getInfo is only started here, so vip and pjglevel may still be unset when requestData's
     * reply arrives; the two requests finish in any order.
     */
    @Override
    protected void initData() {
        getInfo();
        // Paired with unregisterReceiver in onDestroy; both payment actions are handled by
        // MyReceiver.
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.gartebex.yoga.action_pay_success");
        intentFilter.addAction("cn.gartebex.yoga.action_pay_failed");
        registerReceiver(myReceiver, intentFilter);

        // INVISIBLE hides the like area but keeps its layout space.
        llDianzan.setVisibility(View.INVISIBLE);

        id = getIntent().getIntExtra("id", 0);

        indicator.setExpand(true);
        indicator.setSelectedTabTextSize(14);
        indicator.setTabTextSize(12);
        viewpager.setAdapter(new VpAdapter(getSupportFragmentManager()));
        viewpager.setScrollAble(false);
        viewpager.setOffscreenPageLimit(0);
        indicator.setViewPager(viewpager);
        indicator.setHorizontalScrollBarEnabled(false);
        indicator.setIndicatorHeight(UIUtils.dip2px(3));
        indicator.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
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
        // Paint.setFlags replaces every existing flag, so anti-aliasing has to be set again next
        // to the strike-through used for the original price.
        tvInitPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);//抗锯齿加删除线
        requestData();

        llDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // wxPaying is cleared each time the activity returns to the foreground.
        wxPaying = false;
    }

    /**
     * Loads the plan with the user's token, or with null for guests, and fills every view. It runs
     * at start-up, after a join, after a balance payment and on a pay-success broadcast.
     */
    private void requestData() {
        LoginData user = UserInfoConstants.getUser();
        planDetail = appApi.getPlanDetail(user == null ? null : user.getToken(), id);
        planDetail.enqueue(new Callback<Result<PlanData>>() {
            @Override
            public void onResponse(Call<Result<PlanData>> call, retrofit2.Response<Result<PlanData>> response) {
                if (response.isSuccessful()) {
                    Result<PlanData> result = response.body();
                    if (result.isSuccess()) {
                        planData = result.getData();
                        if (planData == null) return;
                        // A null ivPic means the bound views are gone, so nothing is written to
                        // them.
                        if (ivPic == null) return;
                        int buyStatus = planData.getBuyStatus();
                        studyStatus = planData.getStudyStatus();
                        getBuyStatus();

                        UserData homeInfo = UserInfoConstants.getHomeInfo();
                        if (planData.getCharge() != 1
                                && (user == null || user.getLoginMobileUserVo().getVip() != 1 || buyStatus != 1)
                                && homeInfo != null) {
                            homeInfo.getPjgLevel();
                        }
                        Glide.with(UIUtils.getContext()).load(planData.getImage()).into(ivPic);
                        tvFirstTitle.setText(planData.getTitle());
                        // Example: dayCount 3 and minuteCount 20 give "每周3天/每天20分钟".
                        tvSecondTitle.setText("每周" + planData.getDayCount() + "天" + "/" + "每天" + planData.getMinuteCount() + "分钟");
                        tvTitle.setText(planData.getTitle());
                        tvDianzanCount.setText(String.valueOf(planData.getCollectNum()));
                        tvSectionCount.setText("课程共" + planData.getSectionCount() + "节");
                        tvLevel.setText("难度L" + planData.getLevel());
                        tvStudyNum.setText(planData.getStudyNum() + "人参加");
                        tvNowPrice.setText(String.valueOf(planData.getNowPrice()));
                        tvInitPrice.setText(String.valueOf(planData.getOldPrice()));
                        // charge is refreshed here on every load and read by joinClickListener on
                        // the next tap.
                        charge = planData.getCharge();
                        // charge 1 hides the price row and shows the free label; any other value
                        // does the opposite.
                        llPrice.setVisibility(planData.getCharge() == 1 ? View.GONE : View.VISIBLE);
                        tvFree.setVisibility(planData.getCharge() == 1 ? View.VISIBLE : View.GONE);
                        btnJoin.setText(studyStatus == 1 ? "学习中" : "立即参加");
                        ((BriefFragment) fragmentMap.get(1)).refreshData(planData.getContent());
                        ((CourseListFragment) fragmentMap.get(0)).refreshData(planData.getId());
                        // Before the first successful load the button has no listener, so taps do
                        // nothing.
                        btnJoin.setOnClickListener(joinClickListener);
                        // The button is only disabled here, never re-enabled; it stays unclickable
                        // for the rest of this activity.
                        if (studyStatus == 1) {
                            btnJoin.setClickable(false);
                            btnJoin.setFocusable(false);
                            btnJoin.setFocusableInTouchMode(false);
                        }
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<PlanData>> call, Throwable t) {
                // Requests cancelled in onDestroy end here and raise no toast.
                if (call.isCanceled()) return;
                ToastUtil.showSafeToast("加载失败");
            }
        });
    }

    /**
     * Only called from joinClickListener after its login check, so user is taken to be logged in.
     * The dialog shows nowPrice and reports the chosen payment type.
     */
    private void showBuy() {
        LoginData user = UserInfoConstants.getUser();
        PayCourseDialogWidget dialogWidget = new PayCourseDialogWidget();

        dialogWidget.showLogin(getActivity(), planData.getNowPrice(), new PayCourseDialogWidget.OnDialogListener() {
            @Override
            public void onSure(int payType) {
                dialogWidget.dismiss();
                OrderVM orderParams = new OrderVM();
                // Order type 6 with the plan id as courseId. The amount is nowPrice cast to float.
                orderParams.setOrderType(6);
                orderParams.setAmount((float) planData.getNowPrice());
                orderParams.setCourseId(String.valueOf(planData.getId()));
                orderParams.setPaymentPlatformType(payType);

                unifiedOrderCall = appApi.unifiedOrder(user.getToken(), orderParams);
                unifiedOrderCall.enqueue(new Callback<Result<Object>>() {
                    @Override
                    public void onResponse(Call<Result<Object>> call, retrofit2.Response<Result<Object>> response) {
                        if (response.isSuccessful()) {
                            Result<Object> result = response.body();
                            if (result.isSuccess()) {
                                // The chosen type is stored only after the server has accepted the
                                // order.
                                CourseDetailActivity.this.payType = payType;
                                // 1: 支付宝, 2: 微信, 其他: 余额
                                if (payType == 1) {
                                    // Type 1: the response data is a map, and its "orderInfo"
                                    // string is handed to PayUtils.payV2.
                                    orderInfo = (Map<String, String>) result.getData();
                                    PayUtils.payV2(getActivity(), orderInfo.get("orderInfo"));
                                } else if (payType == 2) {
                                    // Type 2: the payment parameters sit in a nested map under
                                    // "wxPayAppOrderResult", and wxPaying is set after the payment
                                    // call starts.
                                    Map<String, Object> wxPayData = (Map<String, Object>) result.getData();
                                    PayUtils.wxPay((Map<String, String>) wxPayData.get("wxPayAppOrderResult"));
                                    wxPaying = true;
                                } else {
                                    // Any other type pays from the balance. The data map must
                                    // contain the "outTradeNo" that payBalance sends back.
                                    payBalance((Map<String, String>) result.getData(), planData);
                                }
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("购买失败，请重新购买");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<Object>> call, Throwable t) {

                        ToastUtil.showSafeToast("购买课程失败");
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Loads home info. pjgLevel "0" sets pjglevel "0" and keeps the server's vip value. Any other
     * value, including null, sets pjglevel "1" and forces vip to 1; for example vip 0 with
     * pjgLevel "3" ends as vip 1.
     */
    private void getInfo() {
        OkGo.<String>get(AppUrl.homeInfo).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean baseBean = GsonUtil.getBaseBean(response.body(), HomeInfoBean.class);
                if (baseBean.getCode() != 200) {
                    // On a non-200 code vip stays 0 and pjglevel stays "".
                    ToastUtil.showToast(baseBean.getMessage());
                    return;
                }

                vip = ((HomeInfoBean) baseBean.getData()).getVip();
                if ("0".equals(((HomeInfoBean) baseBean.getData()).getPjgLevel())) {
                    pjglevel = "0";
                } else {
                    pjglevel = "1";
                    vip = 1;
                }

            }
        });
    }

    /**
     * Returns true if the loaded plan has charge 1 or the intent extra "is_free" is true (default
     * false). Before the plan loads, only the extra counts.
     */
    public boolean isFree() {
        Intent intent = getIntent();
        boolean isFree = intent.getBooleanExtra("is_free", false);
        if ((planData != null && planData.getCharge() == 1) || isFree) {  //免费课程
            return true;
        }
        return false;
    }

    private boolean wxPaying;

    /**
     * Returns 2 if either the intent extra "buy_status" (default 1) or the loaded plan's buyStatus
     * equals 2; any other combination gives 1. For example, extra 1 with plan buyStatus 0 gives 1.
     */
    public int getBuyStatus() {
        return (getIntent().getIntExtra("buy_status", 1) == 2 || (planData != null && planData.getBuyStatus() == 2)) ? 2 : 1;
    }

    /**
     * A second dialog confirms the amount. The confirm step sends the unified order's outTradeNo
     * with the price as totalAmount, and a loading popup stays up until either callback runs.
     */
    private void payBalance(Map<String, String> data, PlanData planData) {
        PayVipDialogWidget dialogWidget = new PayVipDialogWidget();
        LoadingPopupView loadingPopupView = new XPopup.Builder(this).asLoading();
        dialogWidget.showLogin(getActivity(), "课程的价格为", planData.getNowPrice(), new PayVipDialogWidget.OnDialogListener() {
            @Override
            public void onSure(int payType) {
                loadingPopupView.show();
                Map<String, Object> payMap = new HashMap<>();
                payMap.put("outTradeNo", data.get("outTradeNo"));
                payMap.put("pw", "");
                payMap.put("tk", "");
                payMap.put("totalAmount", planData.getNowPrice());

                // The token is read again at confirm time rather than captured from showBuy.
                balanceNotifyOrderCall = appApi.balanceNotifyOrder(UserInfoConstants.getUser().getToken(), payMap);
                balanceNotifyOrderCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, retrofit2.Response<Result> response) {
                        loadingPopupView.dismiss();
                        if (response.isSuccessful()) {
                            Result result = response.body();
                            // On success the same refresh and events are issued as in MyReceiver's
                            // success branch.
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("支付成功");
                                requestData();
                                EventBus.getDefault().post(new CoursePlanBuyEvent());
                                EventBus.getDefault().post(new MyUserEvent());
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("余额支付失败");
                        }
                        // The confirm dialog closes whatever the outcome.
                        dialogWidget.dismiss();
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        ToastUtil.showSafeToast("余额支付失败");
                        dialogWidget.dismiss();
                        loadingPopupView.dismiss();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Registered in initData for the two payment actions. A success broadcast reloads the plan and
     * posts CoursePlanBuyEvent and MyUserEvent.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.gartebex.yoga.action_pay_success".equals(intent.getAction())) {
                requestData();
                EventBus.getDefault().post(new CoursePlanBuyEvent());
                EventBus.getDefault().post(new MyUserEvent());
            } else if ("cn.gartebex.yoga.action_pay_failed".equals(intent.getAction())) {
                // 支付失败不做处理
            }
        }
    }

    /**
     * Pages come from fragmentMap and labels from titles at the same position, so the two
     * collections must keep matching sizes and order.
     */
    class VpAdapter extends MyFragmentPagerAdapter {

        VpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentMap.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentMap.get(position);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_course_detail;
    }

    /**
     * The receiver is unregistered and the pending Retrofit calls are cancelled before
     * super.onDestroy, so their callbacks do not update this finished screen.
     */
    @Override
    protected void onDestroy() {
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        if (planDetail != null && !planDetail.isCanceled()) {
            planDetail.cancel();
        }
        if (joinCall != null && !joinCall.isCanceled()) {
            joinCall.cancel();
        }
        if (unifiedOrderCall != null && !unifiedOrderCall.isCanceled()) {
            unifiedOrderCall.cancel();
        }
        if (balanceNotifyOrderCall != null && !balanceNotifyOrderCall.isCanceled()) {
            balanceNotifyOrderCall.cancel();
        }

        super.onDestroy();
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }
}
