/*
 * Shows one course's detail page: it loads the course for the id passed in the intent, fills the
 * header views and four tab fragments, and lets the user share, collect, join or buy the course.
 * The detail request in requestData is the hub. Its result sets courseDetailData, charge,
 * buyStatus and blockFlag, which the join button, the share actions, the collect toggle and the
 * overridden getBuyStatus and isFree read afterwards. Buying fetches home info again, then either
 * joins directly or creates an order and hands off to Alipay, WeChat Pay or a balance payment. A
 * successful join, a balance payment or a pay-success broadcast each call requestData again so the
 * page shows the new state, and onDestroy cancels pending calls and unregisters the receiver.
 */
package cn.gartebex.yoga.ui.activity.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.CourseCommentChangeCallback;
import cn.gartebex.yoga.callback.CourseStatusCallback;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.CourseDetailData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.ShareImgData;
import cn.gartebex.yoga.entity.UserData;
import cn.gartebex.yoga.entity.param.JoinParams;
import cn.gartebex.yoga.entity.param.OrderVM;
import cn.gartebex.yoga.event.CoursePlanBuyEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.StoreEvent;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.fragment.course.BriefFragment;
import cn.gartebex.yoga.ui.fragment.course.CommentFragment;
import cn.gartebex.yoga.ui.fragment.course.CourseItemListFragment;
import cn.gartebex.yoga.ui.fragment.course.ExplainFragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the two callback interfaces through getBuyStatus, isFree and addCommentNums, which
 * report the loaded course's buy and free state and raise its comment count by one.
 */
public class CourseItemDetailActivity extends BaseActivity implements CourseStatusCallback, CourseCommentChangeCallback {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;
    @BindView(R.id.viewpager)
    NewViewPager viewpager;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.ll_dianzan)
    LinearLayout llDianzan;
    @BindView(R.id.tv_dianzan_count)
    TextView tvDianzanCount;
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
    /**
     * Collect toggle; checked when the server's collectStatus is 1, and flipped locally only after
     * the server accepts a setCollect request.
     */
    @BindView(R.id.iv_is_dianzan)
    CheckBox ivIsDianzan;
    /**
     * Kept so onDestroy can cancel the detail request; requestData reassigns it on every call, so
     * only the latest request is cancelled.
     */
    private Call<Result<CourseDetailData>> courseDetailCall;
    /**
     * Course id from the intent extra course_id, or 0 when absent; used by the detail, collect and
     * comment requests.
     */
    private int id;
    private Call<Result<HashMap>> joinCall;
    @BindView(R.id.tv_first_title)
    TextView tvFirstTitle;
    @BindView(R.id.tv_second_title)
    TextView tvSecondTitle;
    @BindView(R.id.tv_title_str)
    TextView tvTitle;
    private Call<Result<Object>> unifiedOrderCall;
    private MyReceiver receiver;
    private Call<Result<Boolean>> setCollectCall;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    /**
     * Purchase status copied from the detail response; showBuy and blockFlag both treat 2 as
     * already bought.
     */
    private int buyStatus;

    private Call<Result> balanceNotifyOrderCall;
    /**
     * True when every lesson may be viewed; recomputed on each successful detail load and read by
     * isFree.
     */
    private Boolean blockFlag = false;
    /**
     * Level value added to share links; it stays empty until getInfo returns, then becomes "0" or
     * "1".
     */
    private String pjglevel = "";
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    /**
     * Set when WeChat Pay is launched and cleared each time the activity resumes.
     */
    private boolean wxPaying;
    /**
     * Null until the first detail response arrives; it is assigned even when that response carries
     * a non-200 code.
     */
    private CourseDetailData courseDetailData;
    @BindView(R.id.iv_invite_now)
    ImageView ivInviteNow;
    private Call<Result<List<ShareImgData>>> exclusiveShare2Call;

    /**
     * Field initializers for fragmentMap and titles run before this body even though they are
     * declared further down, so both are ready here. Keys 0 to 3 are the pager positions and
     * titles are added in the same order, so position n shows titles.get(n) over
     * fragmentMap.get(n).
     */
    public CourseItemDetailActivity() {
        CourseItemListFragment fragment = new CourseItemListFragment();
        fragment.setCType(3);
        fragmentMap.put(0, fragment);
        fragmentMap.put(1, new BriefFragment());
        fragmentMap.put(2, new CommentFragment());
        fragmentMap.put(3, new ExplainFragment());

        titles.add("课程");
        titles.add("简介");
        titles.add("评论");
        titles.add("购买说明");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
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
        headerWidget.setOnOtherPressListener(new HeaderWidget.OnOtherPressListener() {
            @Override
            public void onPress(View view) {
                // Before the detail loads, courseDetailData is null, so share only shows a toast;
                // a null type makes the link the plain course URL.
                share("1", courseDetailData == null ? 0 : courseDetailData.getId(), null);
            }
        });
    }

    /**
     * Checks that the course data has loaded, then shares the course link directly. For type "5"
     * it first fetches an exclusive share image and shares that instead. contentType and contentId
     * end up in the link built by shareNow.
     */
    private void share(final String contentType, final int contentId, final String type) {
        if (courseDetailData == null) {
            ToastUtil.showSafeToast("课程数据异常");
            return;
        }
        if ("5".equals(type)) {
            final LoginData user = UserInfoConstants.getUser();
            if (user == null) {
                ToastUtil.showSafeToast("请先登录再分享");
                return;
            }
            // The image is picked by the intent extra type (6 when absent), the given contentId
            // and the course id, and the request needs a logged-in token.
            exclusiveShare2Call = appApi.getExclusiveShare2(user.getToken(), getIntent().getIntExtra("type", 6), contentId, courseDetailData.getId());
            exclusiveShare2Call.enqueue(new Callback<Result<List<ShareImgData>>>() {
                @Override
                public void onResponse(Call<Result<List<ShareImgData>>> call, Response<Result<List<ShareImgData>>> response) {
                    if (response.isSuccessful()) {
                        Result<List<ShareImgData>> result = response.body();
                        if (result.isSuccess()) {
                            // Only the first returned image is used.
                            shareNow(contentType, contentId, type, result.getData().get(0).getImg());
                        } else {
                            ToastUtil.showSafeToast(result.getMessage());
                        }
                    } else {
                        ToastUtil.showSafeToast("服务器异常");
                    }
                }

                @Override
                public void onFailure(Call<Result<List<ShareImgData>>> call, Throwable t) {
                    ToastUtil.showSafeToast("网络或服务器异常");
                }
            });
        } else {
            shareNow(contentType, contentId, type, null);
        }
    }

    /**
     * Opens the platform picker and builds the share content when the user confirms. The link
     * carries the user id, contentType, contentId and pjglevel. For example, sharing from the
     * header as user 42 on course 7 after getInfo set pjglevel to "0" gives a link ending in
     * /?userId=42&contentType=1&contentId=7&pjglevel=0.
     */
    private void shareNow(final String contentType, final int contentId, final String type, final String img) {
        final SharedSDKDialogWidget sharedSDKDialogWidget = new SharedSDKDialogWidget();
        if ("5".equals(type)) {
            sharedSDKDialogWidget.setPlatformCode(2);
        }
        sharedSDKDialogWidget.showLogin(this, new SharedSDKDialogWidget.OnDialogListener() {
            @Override
            public void onSure(Platform platform, int platformCode, int index) {
                LoginData user = UserInfoConstants.getUser();
                // Returning here skips the dismiss at the end, so the picker stays open.
                if (user == null) {
                    ToastUtil.showSafeToast("请先登录再分享");
                    return;
                }
                String url = UIUtils.getBaseShareUrl() + "/?userId=" + user.getLoginMobileUserVo().getId() + "&contentType=" + contentType + "&contentId=" + contentId + "&pjglevel=" + pjglevel;
                // Any non-null type replaces the link with the image URL, so copying in image mode
                // copies the image address.
                if (type != null) {
                    url = img;
                }
                if (platform != null) {
                    ShareTypeManager manager = new ShareTypeManager(getActivity(), platform);
                    ShareContent shareContent = new ShareContent();
                    // Image mode shares only the picture; otherwise the title, summary, cover
                    // image and link come from the loaded course.
                    if ("5".equals(type)) {
                        shareContent.setImgUrl(img);
                    } else {
                        shareContent.setTitle(courseDetailData.getTitle());
                        shareContent.setDesc(courseDetailData.getSummary());
                        shareContent.setImgUrl(courseDetailData.getImage());
                        shareContent.setUrl(url);
                    }
                    manager.shareShow(platformCode, shareContent, getActivity());
                } else if (index == 1) {
                    UIUtils.clipText(url);
                    ToastUtil.showSafeToast("链接复制成功，您可以粘贴到任何地方告诉您的朋友");
                }
                sharedSDKDialogWidget.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Registers the payment receiver before any order can start and reads the course id, which
     * requestData needs. It then starts the pjglevel and detail requests and sets up the tab pager
     * and the click handlers.
     */
    @Override
    protected void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.gartebex.yoga.action_pay_success");
        intentFilter.addAction("cn.gartebex.yoga.action_pay_failed");
        // Both pay actions are registered, but MyReceiver acts only on the success action; the
        // receiver is kept in a field so onDestroy can unregister it.
        registerReceiver(receiver = new MyReceiver(), intentFilter);
        id = getIntent().getIntExtra("course_id", 0);
        getInfo();
        indicator.setExpand(true);
        indicator.setSelectedTabTextSize(14);
        indicator.setTabTextSize(12);
        viewpager.setAdapter(new VpAdapter(getSupportFragmentManager()));
        viewpager.setScrollAble(false);
        viewpager.setOffscreenPageLimit(2);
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
        // The strike-through marks the original price; the anti-alias flag is passed with it
        // because setFlags replaces all existing paint flags.
        tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        requestData();
        llDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCollect();
            }
        });
        final UserData homeInfo = UserInfoConstants.getHomeInfo();
        // The invite icon shows only when the intent asks for it and the cached home info is
        // either missing or has pjgLevel 0; a non-zero pjgLevel hides it.
        if (getIntent().getBooleanExtra("invite_visible", false)) {
            if (homeInfo!=null && homeInfo.getPjgLevel()==0){
                ivInviteNow.setVisibility(View.VISIBLE);
            }else if(homeInfo!=null && homeInfo.getPjgLevel()!=0){
                ivInviteNow.setVisibility(View.GONE);
            }else{
                ivInviteNow.setVisibility(View.VISIBLE);
            }
        } else {
            ivInviteNow.setVisibility(View.GONE);
        }
        ivInviteNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invite share uses contentType "6", the swiper_id extra as content id (-1 when
                // absent) and type "5" for image mode.
                share("6", getIntent().getIntExtra("swiper_id", -1), "5");
            }
        });
    }

    /**
     * Fetches home info to set pjglevel for share links. A pjgLevel of "0" keeps "0", and any
     * other value, null included, becomes "1". A non-200 code shows the server message and leaves
     * pjglevel unchanged.
     */
    private void getInfo() {
        OkGo.<String>get(AppUrl.homeInfo).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                BaseBean baseBean = GsonUtil.getBaseBean(response.body(), HomeInfoBean.class);
                if (baseBean.getCode() != 200) {
                    ToastUtil.showToast(baseBean.getMessage());
                    return;
                }
                HomeInfoBean data = (HomeInfoBean) baseBean.getData();
                if ("0".equals(data.getPjgLevel())) {
                    pjglevel = "0";
                } else {
                    pjglevel = "1";
                }
            }
        });
    }

    private void findCoursePlan(int id) {
        OkGo.<String>get(AppUrl.findCourseOrderInPlan)
                .params("planId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    }
                });
    }


    /**
     * Loads the course detail, with a token when logged in, and fills the whole page from it. It
     * runs from initData and again after a join, a balance payment or a pay-success broadcast, so
     * everything it sets is set again on each run.
     */
    private void requestData() {
        LoginData user = UserInfoConstants.getUser();
        String token = null;
        if (user != null) {
            token = user.getToken();
        }
        courseDetailCall = appApi.getCourseDetail(token, id);
        courseDetailCall.enqueue(new Callback<Result<CourseDetailData>>() {
            @Override
            public void onResponse(Call<Result<CourseDetailData>> call, Response<Result<CourseDetailData>> response) {
                Result<CourseDetailData> result = response.body();
                if (result == null) {
                    ToastUtil.showSafeToast("服务器异常");
                    return;
                }
                courseDetailData = result.getData();
                // A non-200 code shows a dialog that cannot be cancelled; its only button closes
                // the page.
                if (result.getCode() != 200) {
                    IOSDialog.getInstance(CourseItemDetailActivity.this).builder().setTitle(result.getMessage()).setCancelable(false)
                            .setPositiveButton("退出", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            })
                            .show();
                } else {
                    Glide.with(UIUtils.getContext()).load(courseDetailData.getPics())
                            .placeholder(R.mipmap.course_detail_no_pic).into(ivPic);
                    tvFirstTitle.setText(courseDetailData.getTitle());
                    tvSecondTitle.setText(courseDetailData.getSummary());
                    tvTitle.setText(courseDetailData.getTitle());
                    tvDianzanCount.setText(String.valueOf(courseDetailData.getCollectNum()));
                    tvSectionCount.setText("课程共" + courseDetailData.getSectionCount() + "节");
                    tvLevel.setText("难度L" + courseDetailData.getLevel());
                    tvStudyNum.setText(courseDetailData.getStudyNum() + "人参加");
                    tvNowPrice.setText(String.valueOf(courseDetailData.getNowPrice()));
                    tvInitPrice.setText(String.valueOf(courseDetailData.getOldPrice()));
                    // Sets the collect box from the server state, then pushes content, course id
                    // and comment count into the tab fragments made in the constructor. The list
                    // fragment gets the id from the response, and the comment fragment gets the id
                    // from the intent.
                    ivIsDianzan.setChecked(courseDetailData.getCollectStatus() == 1);
                    ((BriefFragment) fragmentMap.get(1)).refreshData(courseDetailData.getContent());
                    ((CourseItemListFragment) fragmentMap.get(0)).refreshData(courseDetailData.getId());
                    ((CommentFragment) fragmentMap.get(2)).refreshCommentData(String.valueOf(id));
                    ((CommentFragment) fragmentMap.get(2)).setCommentNums(courseDetailData.getCommentNum());

                    // A charge of 1 marks a free course: the price block is hidden and the free
                    // label is shown.
                    llPrice.setVisibility(courseDetailData.getCharge() == 1 ? View.GONE : View.VISIBLE);
                    tvFree.setVisibility(courseDetailData.getCharge() == 1 ? View.VISIBLE : View.GONE);

                    // charge and buyStatus are cached for the join listener and showBuy.
                    charge = courseDetailData.getCharge();
                    buyStatus = courseDetailData.getBuyStatus();
                    int studyStatus = courseDetailData.getStudyStatus();
                    // getBuyStatus now sees the loaded courseDetailData, so it returns the server
                    // status unless the intent's buy_status forces 2.
                    int buyStatus1 = getBuyStatus();
                    // Free, bought, member or VIP users may view every lesson
                    UserData homeInfo = UserInfoConstants.getHomeInfo();
                    // For example, a paid course (charge 0) with buyStatus 1, no buy_status
                    // override and cached pjgLevel 0 and vip 0 gives false; any single condition
                    // in the list makes it true.
                    blockFlag = (courseDetailData.getCharge() == 1) || buyStatus1 == 2 || buyStatus == 2 || (homeInfo != null && homeInfo.getPjgLevel() != 0) || (homeInfo != null && homeInfo.getVip() == 1);

                    btnJoin.setText(studyStatus == 1 ? "学习中" : "立即参加");
                    // The listener is attached only after a successful load, so joinClickListener
                    // can use courseDetailData without a null check.
                    btnJoin.setOnClickListener(joinClickListener);
                    // While studying, the button ignores clicks, and nothing on this page turns
                    // clicking back on.
                    if (studyStatus == 1) {
                        btnJoin.setClickable(false);
                        btnJoin.setFocusable(false);
                        btnJoin.setFocusableInTouchMode(false);
                    }
                    tvStudyNum.setText(courseDetailData.getStudyNum() + "人参加");
                }
            }

            @Override
            public void onFailure(Call<Result<CourseDetailData>> call, Throwable t) {
                // onDestroy cancels this call, which then ends up here; the toast is skipped in
                // that case.
                if (call.isCanceled()) return;
                ToastUtil.showSafeToast("网络或服务器异常");
            }
        });
    }

    /**
     * Raises the cached comment count by one and shows the new total in the comment tab, so 12
     * becomes 13. It uses courseDetailData without a null check, so the detail must already be
     * loaded.
     */
    @Override
    public void addCommentNums() {
        courseDetailData.setCommentNum(courseDetailData.getCommentNum() + 1);
        CommentFragment fragment = (CommentFragment) fragmentMap.get(2);
        if (fragment != null) {
            fragment.setCommentNums(courseDetailData.getCommentNum());
        }
    }

    /**
     * On the pay-success broadcast it reloads the detail so the buy state and button update, then
     * posts plan-purchase and user events. The failed action is received but ignored.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.gartebex.yoga.action_pay_success".equals(intent.getAction())) {
                requestData();
                EventBus.getDefault().post(new CoursePlanBuyEvent());
                EventBus.getDefault().post(new MyUserEvent());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wxPaying = false;
    }

    /**
     * Stays 0 until the detail loads; 1 marks a free course, which is joined directly instead of
     * bought.
     */
    private int charge = 0;
    /**
     * Requires login. Free courses are joined at once with type 2 and other courses go through
     * showBuy. After a successful join the detail is reloaded and a MyUserEvent is posted.
     */
    private View.OnClickListener joinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final LoginData user = UserInfoConstants.getUser();
            if (user == null) {
                ToastUtil.showSafeToast("请先登录");
                return;
            }
            if (charge == 1) {
                JoinParams params = new JoinParams();
                params.setId((long) courseDetailData.getId());
                params.setType(2);
                joinCall = appApi.join(user.getToken(), params);
                joinCall.enqueue(new Callback<Result<HashMap>>() {
                    @Override
                    public void onResponse(Call<Result<HashMap>> call, Response<Result<HashMap>> response) {
                        if (response.isSuccessful()) {
                            Result<HashMap> result = response.body();
                            if (result.isSuccess()) {
                                requestData();
                                EventBus.getDefault().post(new MyUserEvent());
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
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
            } else {
                showBuy();
            }
        }
    };

    /**
     * Fetches home info again instead of using the cached copy, then branches. A non-VIP user with
     * pjgLevel "0" must pay, unless buyStatus is already 2. Anyone else joins the course without
     * paying, the same way as the charge == 1 path.
     */
    private void showBuy() {
        OkGo.<String>get(AppUrl.homeInfo).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                BaseBean bean = GsonUtil.getBaseBean(response.body(), HomeInfoBean.class);
                if (bean.getCode() != 200) {
                    ToastUtil.showToast(bean.getMessage());
                    return;
                }
                HomeInfoBean data = (HomeInfoBean) bean.getData();
                if ((data.getVip() != 1) && "0".equals(data.getPjgLevel())) {
                    if (buyStatus == 2) {
                        ToastUtils.showShort("您已购买过此课程，无需重复购买");
                        return;
                    }

                    // The user comes from the join listener, which has already returned when
                    // nobody is logged in.
                    final LoginData user = UserInfoConstants.getUser();
                    final PayCourseDialogWidget dialogWidget = new PayCourseDialogWidget();
                    dialogWidget.showLogin(getActivity(), courseDetailData.getNowPrice(), new PayCourseDialogWidget.OnDialogListener() {
                        @Override
                        public void onSure(final int payType) {
                            dialogWidget.dismiss();
                            // Creates an order of type 3 with the course id and the current price;
                            // the shape of the reply depends on payType.
                            OrderVM params = new OrderVM();
                            params.setOrderType(3);
                            params.setCourseId(String.valueOf(courseDetailData.getId()));
                            params.setAmount(courseDetailData.getNowPrice());
                            params.setPaymentPlatformType(payType);
                            unifiedOrderCall = appApi.unifiedOrder(user.getToken(), params);
                            unifiedOrderCall.enqueue(new Callback<Result<Object>>() {
                                @Override
                                public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                    if (response.isSuccessful()) {
                                        Result<Object> result = response.body();
                                        if (result.isSuccess()) {
                                            // 1: Alipay, 2: WeChat Pay, otherwise balance
                                            if (payType == 1) {
                                                // Alipay needs the orderInfo string from the reply
                                                // map.
                                                Map data = (Map) result.getData();
                                                PayUtils.payV2(getActivity(), (String) data.get("orderInfo"));
                                            } else if (payType == 2) {
                                                // The WeChat data sits one level deeper, under
                                                // wxPayAppOrderResult. Neither external payment
                                                // reloads the page in this callback; MyReceiver
                                                // reloads it when the pay-success broadcast arrives.
                                                Map data = (Map) ((Map) result.getData()).get("wxPayAppOrderResult");
                                                PayUtils.wxPay(data);
                                                wxPaying = true;
                                            } else {
                                                // A balance payment needs a second confirmation that
                                                // carries the order's outTradeNo.
                                                payBalance((Map) result.getData());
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
                } else {
                    // A VIP user or one with a non-zero pjgLevel joins without paying.
                    final LoginData user = UserInfoConstants.getUser();
                    JoinParams params = new JoinParams();
                    params.setId((long) courseDetailData.getId());
                    params.setType(2);
                    joinCall = appApi.join(user.getToken(), params);
                    joinCall.enqueue(new Callback<Result<HashMap>>() {
                        @Override
                        public void onResponse(Call<Result<HashMap>> call, Response<Result<HashMap>> response) {
                            if (response.isSuccessful()) {
                                Result<HashMap> result = response.body();
                                if (result.isSuccess()) {
                                    requestData();
                                    EventBus.getDefault().post(new MyUserEvent());
                                } else {
                                    ToastUtil.showSafeToast(result.getMessage());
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
                }
            }
        });
    }

    /**
     * Asks the user to confirm the price, then asks the server to settle the order from the
     * account balance using the outTradeNo returned by unifiedOrder. The loading popup and the
     * dialog are dismissed on every outcome. Success reloads the detail and posts the same events
     * as the pay-success broadcast.
     */
    private void payBalance(final Map<String, String> data) {
        final PayVipDialogWidget dialogWidget = new PayVipDialogWidget();
        final LoadingPopupView loadingPopupView = new XPopup.Builder(CourseItemDetailActivity.this).asLoading();
        dialogWidget.showLogin(getActivity(), "该课程的价格为", courseDetailData.getNowPrice(), new PayVipDialogWidget.OnDialogListener() {
            @Override
            public void onSure(int payType) {
                loadingPopupView.show();
                Map params = new HashMap<>();
                params.put("outTradeNo", data.get("outTradeNo"));
                params.put("pw", "");
                params.put("tk", "");
                // The amount sent is the same current price used when the order was created.
                params.put("totalAmount", courseDetailData.getNowPrice());
                // Expects a logged-in user; this path is reached only through the join listener,
                // which checks login first.
                balanceNotifyOrderCall = appApi.balanceNotifyOrder(UserInfoConstants.getUser().getToken(), params);
                balanceNotifyOrderCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        loadingPopupView.dismiss();
                        if (response.isSuccessful()) {
                            Result result = response.body();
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
     * Toggles collecting. operateflag is 1 - collectStatus, so status 0 sends 1 and status 1 sends
     * 0. Local state changes only after the server succeeds: a count of 10 with status 0 becomes
     * checked, status 1, count 11.
     */
    private void setCollect() {
        final LoginData user = UserInfoConstants.getUser();
        if (user == null) {
            ToastUtil.showSafeToast("请先登录");
            return;
        }
        if (courseDetailData == null) {
            ToastUtil.showSafeToast("课程数据异常");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("operateflag", 1 - courseDetailData.getCollectStatus());
        params.put("type", 1);
        setCollectCall = appApi.setCollect(user.getToken(), params);
        setCollectCall.enqueue(new Callback<Result<Boolean>>() {
            @Override
            public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                if (response.isSuccessful()) {
                    Result<Boolean> result = response.body();
                    if (result.isSuccess()) {
                        // The checkbox is flipped first because the toast, status and count below
                        // all read its new state.
                        ivIsDianzan.setChecked(!ivIsDianzan.isChecked());
                        ToastUtil.showSafeToast(ivIsDianzan.isChecked() ? "收藏成功" : "取消收藏成功");
                        courseDetailData.setCollectStatus(ivIsDianzan.isChecked() ? 1 : 0);
                        courseDetailData.setCollectNum(courseDetailData.getCollectNum() + (ivIsDianzan.isChecked() ? 1 : -1));
                        tvDianzanCount.setText(String.valueOf(courseDetailData.getCollectNum()));
                        // Posts user and store events so other screens can refresh their collect
                        // data.
                        EventBus.getDefault().post(new MyUserEvent());
                        EventBus.getDefault().post(new StoreEvent());
                    } else {
                        ToastUtil.showSafeToast("收藏失败：" + result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("收藏失败");
                }
            }

            @Override
            public void onFailure(Call<Result<Boolean>> call, Throwable t) {
                ToastUtil.showSafeToast("收藏失败");
            }
        });
    }

    /**
     * A buy_status extra other than 1 forces 2. With the default of 1 it returns the server's
     * status, or 1 before the detail loads. For example, buy_status 3 gives 2, and a missing extra
     * with server status 2 also gives 2.
     */
    @Override
    public int getBuyStatus() {
        return getIntent().getIntExtra("buy_status", 1) == 1 ? (courseDetailData == null ? 1 : courseDetailData.getBuyStatus()) : 2;
    }

    /**
     * True when the intent marks the course free, the loaded course has charge 1, or the last
     * detail load set blockFlag; before loading, only the intent extra counts.
     */
    @Override
    public boolean isFree() {
        return getIntent().getBooleanExtra("is_free", false) || (courseDetailData != null && courseDetailData.getCharge() == 1) || blockFlag;
    }

    /**
     * Cancels the detail, join, order, balance and collect requests that have started, and
     * unregisters the receiver from initData before handing over to super.
     */
    @Override
    protected void onDestroy() {
        if (courseDetailCall != null && courseDetailCall.isExecuted()) {
            courseDetailCall.cancel();
            courseDetailCall = null;
        }
        if (joinCall != null && joinCall.isExecuted()) {
            joinCall.cancel();
            joinCall = null;
        }
        if (unifiedOrderCall != null && unifiedOrderCall.isExecuted()) {
            unifiedOrderCall.cancel();
            unifiedOrderCall = null;
        }
        if (null != balanceNotifyOrderCall && balanceNotifyOrderCall.isExecuted()) {
            balanceNotifyOrderCall.cancel();
            balanceNotifyOrderCall = null;
        }
        if (setCollectCall != null && setCollectCall.isExecuted()) {
            setCollectCall.cancel();
            setCollectCall = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Maps pager position to fragment. It is filled once in the constructor and read by VpAdapter
     * and by requestData's casts, which expect keys 0 to 3 to hold the list, brief, comment and
     * explain fragments.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();

    /**
     * Tab titles, indexed in the same order as fragmentMap's keys.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * getItem hands out the instances held in fragmentMap, the same ones requestData refreshes,
     * rather than creating new fragments.
     */
    class VpAdapter extends MyFragmentPagerAdapter {

        VpAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Four pages, one for each map entry.
            return fragmentMap.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentMap.get(position);
        }
    }
}
