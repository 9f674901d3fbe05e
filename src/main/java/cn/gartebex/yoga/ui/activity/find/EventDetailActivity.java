/*
 * Shows one event fetched by the "id" intent extra and lets the user join it, pay for it or share
 * a link to it. initData registers a payment broadcast receiver, puts the four fixed tab fragments
 * into the pager, starts getInfo for the share level and calls requestData. requestData fills the
 * header views, passes parts of the result to each fragment, and rebuilds the join button's label
 * and click handler. VIP users join directly; other users go through a unified order paid by
 * Alipay, WeChat or balance. The join path, the balance path and the pay-success broadcast each
 * post bus events and call requestData again, and onDestroy unregisters the receiver and cancels
 * pending calls.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.CourseStatusCallback;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.EventDetailData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.JoinParams;
import cn.gartebex.yoga.entity.param.OrderVM;
import cn.gartebex.yoga.event.CoursePlanBuyEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.course.HomeInfoBean;
import cn.gartebex.yoga.ui.fragment.find.event.EventIntroFragment;
import cn.gartebex.yoga.ui.fragment.find.event.EventProjectFragment;
import cn.gartebex.yoga.ui.fragment.find.event.EventRewardFragment;
import cn.gartebex.yoga.ui.fragment.find.event.EventRoleFragment;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements CourseStatusCallback through getBuyStatus and isFree, which answer from whatever
 * detailData the last successful requestData stored.
 */
public class EventDetailActivity extends BaseActivity implements CourseStatusCallback {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.tv_event_time)
    TextView tvEventTime;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_join_num)
    TextView tvJoinNum;
    @BindView(R.id.btn_join)
    Button btnJoin;

    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;

    @BindView(R.id.viewpager)
    NewViewPager viewpager;

    /**
     * Each Call field keeps only the most recent request of its kind, so onDestroy can cancel it;
     * a newer request overwrites the reference to an older one.
     */
    private Call<Result> balanceNotifyOrderCall;
    private Call<Result<Object>> unifiedOrderCall;
    private Call<Result<EventDetailData>> eventDetailCall;//获取活动详情
    /**
     * Null until the first successful detail response. The share handler, the join handler and
     * both callback methods check it or rely on it.
     */
    private EventDetailData detailData;
    private Call<Result<HashMap>> joinCall;

    /**
     * Created and registered in initData and unregistered in onDestroy, which skips the unregister
     * if initData never ran.
     */
    private MyReceiver myReceiver;
    /**
     * Read from the intent in initData, with -1 when the extra is missing. It is sent unchanged
     * with every detail request.
     */
    private int id;
    /**
     * Starts empty and is set to "0" or "1" only when getInfo's response arrives; a share made
     * before that sends an empty pjglevel parameter.
     */
    private String pjglevel="";

    /**
     * Listens for the app's pay-success and pay-failed actions; only success does anything.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive (Context context, Intent intent) {
            // On success it tells other screens the item at the caller's "position" extra (-1 if
            // absent) was bought, reloads this event so the button reflects the new status, and
            // posts a user-refresh event.
            if ("cn.gartebex.yoga.action_pay_success".equals(intent.getAction())) {
                EventBus.getDefault().post(new CoursePlanBuyEvent(getIntent().getIntExtra("position", -1)));
                requestData();
                EventBus.getDefault().post(new MyUserEvent());
            } else if ("cn.gartebex.yoga.action_pay_failed".equals(intent.getAction())) {

            }
        }
    }

    /**
     * Built once per activity instance by the initializer below, so the adapter and requestData
     * share the same fragment objects.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    private List<String> titles = new ArrayList<>();

    {
        // Keys 0 to 3 must stay in the same order as titles and as the casts in requestData, which
        // refresh each fragment by key.
        fragmentMap.put(0, new EventIntroFragment());
        fragmentMap.put(1, new EventProjectFragment());
        fragmentMap.put(2, new EventRoleFragment());
        fragmentMap.put(3, new EventRewardFragment());
        titles.add("活动介绍");
        titles.add("活动项目");
        titles.add("活动规则");
        titles.add("活动奖励");
    }

    /**
     * Pager adapter backed directly by fragmentMap and titles, so the page count is the map size,
     * which is four.
     */
    class VpAdapter extends MyFragmentPagerAdapter {

        public VpAdapter (FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount () {
            return fragmentMap.size();
        }

        @Override
        public CharSequence getPageTitle (int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem (int position) {
            // Returns the stored instance rather than creating a new one, which is what lets
            // requestData push data into the fragments the pager shows.
            return fragmentMap.get(position);
        }
    }

    @Override
    protected int getContentView () {
        return R.layout.activity_event_detail;
    }

    @Override
    protected void initView (Bundle savedInstanceState) {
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
        // The header's extra button opens the share dialog; the store option is hidden right after
        // it is shown.
        headerWidget.setOnOtherPressListener(new HeaderWidget.OnOtherPressListener() {
            @Override
            public void onPress(View view) {
                SharedSDKDialogWidget dialogWidget=new SharedSDKDialogWidget();
                dialogWidget.showLogin(getActivity(), new SharedSDKDialogWidget.OnDialogListener() {
                    @Override
                    public void onSure(Platform platform, int sharedType, int type) {
                        // Sharing needs a logged-in user, since the link carries the user id.
                        // Without one it only shows a toast and leaves the dialog open.
                        LoginData user = UserInfoConstants.getUser();
                        if (user == null) {
                            ToastUtil.showSafeToast("请先登录再分享");
                            return;
                        }
                        // Without loaded event data there is nothing to share, so the dialog
                        // closes with no action.
                        if (detailData == null) {
                            dialogWidget.dismiss();
                            return;
                        }
                        // A chosen platform means a real share. With no platform, type 1 means
                        // copy the link to the clipboard instead; any other type just closes the
                        // dialog.
                        if(platform!=null) {
                            ShareTypeManager typeManager = new ShareTypeManager(getActivity(), platform);
                            ShareContent shareContent = new ShareContent();
                            shareContent.setTitle(detailData.getTitle());
                            shareContent.setDesc(detailData.getContent());
                            shareContent.setImgUrl(detailData.getImage());
                            // The link joins the base share URL with the user id, contentType=3,
                            // the event id and the current pjglevel; the copy branch builds the
                            // same string.
                            shareContent.setUrl(UIUtils.getBaseShareUrl()+"/?userId="+user.getLoginMobileUserVo().getId()+"&contentType=3&contentId="+detailData.getId()+"&pjglevel="+pjglevel);

                            typeManager.shareShow(sharedType, shareContent, getActivity());
                        }else if (type == 1){
                            UIUtils.clipText(UIUtils.getBaseShareUrl()+"/?userId="+user.getLoginMobileUserVo().getId()+"&contentType=3&contentId="+detailData.getId()+"&pjglevel="+pjglevel);
                            ToastUtil.showSafeToast("链接复制成功，您可以粘贴到任何地方告诉您的朋友");
                        }

                        dialogWidget.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialogWidget.setStoreVisible(false);
            }
        });
    }
    /**
     * Fetches the home info once and keeps only its pjgLevel, as "0" or "1", for share links. If
     * the code is not 200, the server message is shown as a toast.
     */
    private void getInfo() {
        OkGo.<String>get(AppUrl.homeInfo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean<HomeInfoBean> baseBean = GsonUtil.getBaseBean(response.body(), HomeInfoBean.class);
                        if (baseBean.getCode()==200){
                            // Only an exact "0" keeps "0". Any other value, null included, becomes
                            // "1".
                            if ("0".equals(baseBean.getData().getPjgLevel())){
                                pjglevel="0";
                            }else {
                                pjglevel="1";
                            }
                        }else {
                            ToastUtil.showToast(baseBean.getMessage());
                        }
                    }

                });
    }
    @Override
    protected void initData () {
        // getInfo runs on its own and is not awaited, so requestData can finish first.
        getInfo();
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.gartebex.yoga.action_pay_success");
        filter.addAction("cn.gartebex.yoga.action_pay_failed");
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(myReceiver, filter);

        indicator.setSelectedTabTextSize(14);
        indicator.setTabTextSize(12);
        indicator.reduceLineWidth(UIUtils.dip2px(15));
        // The adapter must be set before indicator.setViewPager so the indicator can read the page
        // count and titles.
        viewpager.setAdapter(new VpAdapter(getSupportFragmentManager()));
        viewpager.setScrollAble(false);
        viewpager.setOffscreenPageLimit(0);
        indicator.setViewPager(viewpager);
        indicator.setHorizontalScrollBarEnabled(false);
        indicator.setIndicatorHeight(UIUtils.dip2px(3));
        indicator.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // id must be set before requestData, which sends it in the detail request.
        id = getIntent().getIntExtra("id", -1);
        requestData();
    }

    /**
     * Loads the event and rebuilds the screen from it. It runs at start, after a pay-success
     * broadcast, after a VIP join and after a balance payment, and each run replaces the button's
     * click listener.
     */
    private void requestData () {
        LoginData loginUser = UserInfoConstants.getUser();
        // Guests are allowed, so the token is null when no user is logged in.
        eventDetailCall = appApi.eventDetail(loginUser == null ? null : loginUser.getToken(), id);
        eventDetailCall.enqueue(new Callback<Result<EventDetailData>>() {
            @Override
            public void onResponse (Call<Result<EventDetailData>> call, retrofit2.Response<Result<EventDetailData>> response) {
                if (response.isSuccessful()) {
                    Result<EventDetailData> result = response.body();
                    // Only a successful HTTP status with a success result updates the screen;
                    // every other outcome, and onFailure, leaves the views as they are.
                    if (result.isSuccess()) {
                        detailData = result.getData();
                        Glide.with(EventDetailActivity.this).load(detailData.getImage()).into(ivPic);

                        int buyStatus = detailData.getBuyStatus();
                        int studyStatus = detailData.getStudyStatus();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Date.compareTo gives 1 only when now is after the end time. If parsing
                        // fails, compareDate stays -1 and the event is treated as still open.
                        int compareDate = -1;
                        try {
                            Date date=new Date();
                            Date parse = simpleDateFormat.parse(detailData.getEndTime());
                            compareDate = date.compareTo(parse);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Label rules: once the end time has passed, buyStatus 1, or any
                        // studyStatus other than 1, shows expired, and otherwise studying; before
                        // the end, buyStatus 1 shows join now, studyStatus 1 shows studying,
                        // anything else ended. Example: buyStatus 2 and studyStatus 1 before the
                        // end time gives studying.
                        btnJoin.setText(compareDate == 1 ? (buyStatus == 1||studyStatus!=1 ? "活动已过期" : "学习中") : (buyStatus == 1 ? "立即参加" : (studyStatus == 1 ? "学习中":"已结束")));

                        // Server times use "yyyy-MM-dd HH:mm:ss" and are shown as "MM.dd HH:mm". A
                        // parse failure in this block also skips the join count and all four
                        // fragment refreshes, since they share the try.
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM.dd HH:mm");
                        try {
                            Date startDate = format1.parse(detailData.getStartTime());
                            Date endDate = format1.parse(detailData.getEndTime());
                            tvEventTime.setText("活动时间:  " + simpleDateFormat1.format(startDate) + "-" + simpleDateFormat1.format(endDate));

                            tvJoinNum.setText("参与人数:  " + detailData.getJoinNum() + "人报名");

                            ((EventIntroFragment) fragmentMap.get(0)).refreshData(detailData.getContent());
                            ((EventProjectFragment) fragmentMap.get(1)).refreshData(detailData.getId());
                            ((EventRoleFragment) fragmentMap.get(2)).refreshData(detailData.getActRole());
                            ((EventRewardFragment) fragmentMap.get(3)).refreshData(detailData.getActReward());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The anonymous listener needs an effectively final copy of compareDate.
                        // It holds the value from this response until the next requestData
                        // replaces the listener.
                        int finalCompareDate = compareDate;
                        btnJoin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick (View v) {
                                // After the end time a tap does nothing, whatever the label says.
                                if (finalCompareDate == 1) {
                                    return;
                                }
                                LoginData user = UserInfoConstants.getUser();
                                if (user == null) {
                                    ToastUtil.showSafeToast("请先登录");
                                    return;
                                }
                                // Users with vip 1 join through the join endpoint at no charge.
                                // Everyone else gets the payment dialog.
                                if (user.getLoginMobileUserVo().getVip() == 1) {//vip用户直接加入活动
                                    JoinParams joinParams = new JoinParams();
                                    joinParams.setId(detailData.getId());
                                    joinParams.setType(1);
                                    joinCall=appApi.join(user.getToken(), joinParams);
                                    joinCall.enqueue(new Callback<Result<HashMap>>() {
                                        @Override
                                        public void onResponse(Call<Result<HashMap>> call, retrofit2.Response<Result<HashMap>> response) {
                                            if (response.isSuccessful()) {
                                                Result<HashMap> body = response.body();
                                                if (body.isSuccess()) {
                                                    // Status is set locally to 2 and 1 so the button
                                                    // updates at once. With those values and a future
                                                    // end time the label becomes studying and the button
                                                    // stops taking taps; the requestData call below then
                                                    // reloads the server's values.
                                                    detailData.setBuyStatus(2);
                                                    detailData.setStudyStatus(1);
                                                    int buyStatus = detailData.getBuyStatus();
                                                    int studyStatus = detailData.getStudyStatus();
                                                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    int compareDate=-1;
                                                    try {
                                                        Date date=new Date();
                                                        Date parse=simpleDateFormat.parse(detailData.getEndTime());
                                                        compareDate=date.compareTo(parse);
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                    btnJoin.setText(compareDate==1?(buyStatus==1||studyStatus!=1?"活动已过期":"学习中"):(buyStatus==1?"立即参加":(studyStatus==1?"学习中":"已结束")));
                                                    // These clickable and focus settings follow the new
                                                    // buyStatus, so a joined user cannot trigger the
                                                    // join again before the reload.
                                                    btnJoin.setClickable(buyStatus==1?true:false);
                                                    btnJoin.setFocusable(buyStatus==1?true:false);
                                                    btnJoin.setFocusableInTouchMode(buyStatus==1?true:false);
                                                    // The count shown rises by one locally; the
                                                    // requestData call below replaces it with the
                                                    // server's figure.
                                                    detailData.setJoinNum(detailData.getJoinNum()+1);
                                                    tvJoinNum.setText("参与人数:  " + detailData.getJoinNum()+ "人报名");
                                                    // Tells other screens the item at the caller's
                                                    // "position" extra changed, as the payment paths do.
                                                    EventBus.getDefault().post(new CoursePlanBuyEvent(getIntent().getIntExtra("position", -1)));
                                                    requestData();
                                                } else {
                                                    ToastUtil.showSafeToast(body.getMessage());
                                                }
                                            } else {
                                                ToastUtil.showSafeToast("加入活动失败");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Result<HashMap>> call, Throwable t) {
                                            ToastUtil.showSafeToast("加入活动失败");
                                        }
                                    });
                                } else {//弹出支付对话框
                                    // Non-VIP path: the dialog shows the event's current price,
                                    // and the chosen payment type decides how the created order is
                                    // paid.
                                    PayCourseDialogWidget payCourseDialogWidget = new PayCourseDialogWidget();
                                    payCourseDialogWidget.showLogin(getActivity(), detailData.getNowPrice(), new PayCourseDialogWidget.OnDialogListener() {
                                        @Override
                                        public void onSure(int payType) {
                                            // The dialog closes before the order request is sent,
                                            // so a failed order shows only a toast.
                                            payCourseDialogWidget.dismiss();

                                            //下单接口
                                            OrderVM orderVM = new OrderVM();
                                            // The order refers to the event through courseId, with
                                            // the current price as the amount and the dialog's
                                            // choice as the payment platform type.
                                            orderVM.setOrderType(7);
                                            orderVM.setCourseId(String.valueOf(detailData.getId()));
                                            orderVM.setAmount(detailData.getNowPrice());
                                            orderVM.setPaymentPlatformType(payType);

                                            unifiedOrderCall = appApi.unifiedOrder(user.getToken(), orderVM);
                                            unifiedOrderCall.enqueue(new Callback<Result<Object>>() {
                                                @Override
                                                public void onResponse (Call<Result<Object>> call, retrofit2.Response<Result<Object>> response) {
                                                    if (response.isSuccessful()) {
                                                        Result<Object> body = response.body();

                                                        // The shape of data depends on payType, as the
                                                        // branch comments note. The casts assume the server
                                                        // returns JSON objects there, which the converter
                                                        // gives as maps.
                                                        if (body.isSuccess()) {
                                                            if (payType == 1) {//支付宝  data{orderInfo:""}
                                                                Map<String, String> data = (Map) body.getData();
                                                                PayUtils.payV2(getActivity(), data.get("orderInfo"));
                                                            } else if (payType == 2) {// 微信 data{wxPayAppOrderResult:{}}
                                                                Map<String, Object> data = (Map) body.getData();
                                                                Map<String, String> wxPayAppOrderResult = (Map) data.get("wxPayAppOrderResult");
                                                                PayUtils.wxPay(wxPayAppOrderResult);
                                                            } else {  //余额支付
                                                                //data{outTradeNo: ""}

                                                                payBalance((Map) body.getData(), detailData);
                                                            }
                                                        } else {
                                                            ToastUtil.showSafeToast(body.getMessage());
                                                        }
                                                    } else {
                                                        ToastUtil.showSafeToast("参加失败，请重新参加");
                                                    }
                                                }

                                                @Override
                                                public void onFailure (Call<Result<Object>> call, Throwable t) {
                                                    ToastUtil.showSafeToast("参加活动失败");
                                                }
                                            });

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            }
                        });
                        // This must come after setOnClickListener, because on Android setting a
                        // click listener makes the view clickable again. Any buyStatus other than
                        // 1 leaves the button inert.
                        if (buyStatus != 1) {
                            btnJoin.setClickable(false);
                            btnJoin.setFocusable(false);
                            btnJoin.setFocusableInTouchMode(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure (Call<Result<EventDetailData>> call, Throwable t) {

            }
        });
    }


    @Override
    public int getBuyStatus () {
        // Answers 1 before any data arrives, the same status the button treats as not yet joined.
        return detailData == null ? 1 : detailData.getBuyStatus();
    }

    @Override
    public boolean isFree () {
        // True only when data is loaded and charge equals 1.
        return (detailData != null && detailData.getCharge() == 1);
    }

    /**
     * Balance payment of an order the server has already created: data must hold that order's
     * outTradeNo, and planData supplies the price shown and charged.
     */
    private void payBalance (Map<String, String> data, EventDetailData planData) {
        PayVipDialogWidget payVipDialogWidget = new PayVipDialogWidget();
        LoadingPopupView loadingPopupView = new XPopup.Builder(this).asLoading();
        payVipDialogWidget.showLogin(getActivity(), "课程的价格为", planData.getNowPrice(), new PayVipDialogWidget.OnDialogListener() {
            @Override
            public void onSure (int type) {
                // The loading popup stays up until the request returns or fails; both callbacks
                // dismiss it.
                loadingPopupView.show();
                Map<String, Object> para = new HashMap<>();
                // The request pairs the order's outTradeNo with the price as totalAmount; pw and
                // tk are sent as empty strings.
                para.put("outTradeNo", data.get("outTradeNo"));
                para.put("pw", "");
                para.put("tk", "");
                para.put("totalAmount", planData.getNowPrice());    //支付总金额

                // The user is read again at tap time, so this needs someone to still be logged in
                // when the dialog is confirmed.
                balanceNotifyOrderCall = appApi.balanceNotifyOrder(UserInfoConstants.getUser().getToken(), para);
                balanceNotifyOrderCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse (Call<Result> call, retrofit2.Response<Result> response) {
                        loadingPopupView.dismiss();
                        if (response.isSuccessful()) {
                            Result body = response.body();
                            if (body.isSuccess()) {
                                ToastUtil.showSafeToast("支付成功");
                                // On success it reloads this event and posts the user-refresh and
                                // course-bought events, like the broadcast receiver does for the
                                // other payment types.
                                requestData();
                                EventBus.getDefault().post(new MyUserEvent());
                                EventBus.getDefault().post(new CoursePlanBuyEvent(getIntent().getIntExtra("position", -1)));
                            } else {
                                ToastUtil.showSafeToast(body.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("余额支付失败");
                        }
                        // The confirm dialog closes on every response, successful or not, so the
                        // user must start over after a failure.
                        payVipDialogWidget.dismiss();
                    }

                    @Override
                    public void onFailure (Call<Result> call, Throwable t) {
                        ToastUtil.showSafeToast("余额支付失败");
                        loadingPopupView.dismiss();
                        if (payVipDialogWidget != null) {
                            payVipDialogWidget.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onCancel () {

            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onDestroy () {
        // Unregistering in onDestroy matches the register in initData.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        // Only calls that have been enqueued are cancelled, so no callback reaches views after the
        // activity is gone. Nulling each field drops the reference to the finished call.
        if (eventDetailCall != null && eventDetailCall.isExecuted()) {
            eventDetailCall.cancel();
            eventDetailCall = null;
        }
        if (balanceNotifyOrderCall != null && balanceNotifyOrderCall.isExecuted()) {
            balanceNotifyOrderCall.cancel();
            balanceNotifyOrderCall = null;
        }
        if (unifiedOrderCall != null && unifiedOrderCall.isExecuted()) {
            unifiedOrderCall.cancel();
            unifiedOrderCall = null;
        }
        if (joinCall != null && joinCall.isExecuted()) {
            joinCall.cancel();
            joinCall = null;
        }
        // super.onDestroy runs last, after all the cleanup above.
        super.onDestroy();
    }
}
