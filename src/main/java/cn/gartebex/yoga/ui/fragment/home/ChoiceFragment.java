/*
 * Builds the featured home tab: a poster carousel, three highlight images, two recommended course
 * lists, a switchable area holding three child fragments chosen through a tab strip, a
 * live-streaming entry and a floating coupon panel. initView swaps in any child fragments the
 * system restored. initData wires the listeners and starts the carousel, course-list and coupon
 * requests, while onResume fetches the recommendation bundle that initRecomDataView hands to the
 * children and the highlight images. Keys 0 to 2 of fragmentMap line up with the titles order, the
 * tab positions, changeFragment and initRecomDataView. Most navigation handlers first send a
 * signed-out user to the login screen.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.ChoiceImageAdapter;
import cn.gartebex.yoga.adapter.RecomListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.BannerEntity;
import cn.gartebex.yoga.entity.CourseData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.RecomCourse;
import cn.gartebex.yoga.entity.RecomCourseData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.live.LiveRoomAnchorActivity;
import cn.gartebex.yoga.live.bean.RoomInfoBean;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.AudioCoursePlayActivity;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.find.VipActivity;
import cn.gartebex.yoga.ui.activity.home.TOP10Activity;
import cn.gartebex.yoga.ui.activity.mall.GoodsDetailActivity;
import cn.gartebex.yoga.ui.activity.my.coupon.MyCouponActivity;
import cn.gartebex.yoga.ui.activity.offline.CowOfflineActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.Web2Activity;
import cn.gartebex.yoga.ui.activity.utils.BrowserCanOpenWxProgramActivity;
import cn.gartebex.yoga.ui.fragment.home.choice.EveryDayFragment;
import cn.gartebex.yoga.ui.fragment.home.choice.NewComerFragment;
import cn.gartebex.yoga.ui.fragment.home.choice.RecommendFragment;
import cn.gartebex.yoga.ui.fragment.integral.activity.ChallengeActivity;
import cn.gartebex.yoga.ui.widget.TransView;
import cn.gartebex.yoga.ui.widget.viewpager.MyFragmentPagerAdapter;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页——精选
 *
 */
public class ChoiceFragment extends BaseFragment {


    /**
     * Tab strip whose item clicks recolor the titles and call changeFragment with the clicked
     * position.
     */
    @BindView(R.id.transview)
    TransView transView;
    /**
     * Container the child fragments are added into; its height is pinned to its first measured
     * height in initData.
     */
    @BindView(R.id.fl_swiper)
    FrameLayout flSwiper;
    /**
     * Filled from recomCourseList("0"); rows open the course detail screen after a login check.
     */
    @BindView(R.id.rcv_reco_list)
    RecyclerView rcvRecoList;
    /**
     * Filled from recomCourseList("1"); rows open the audio player with no login check.
     */
    @BindView(R.id.rcv_reco_audio_list)
    RecyclerView rcvRecoAudioList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    /**
     * Carousel whose adapter is set only when the poster request succeeds; it is started in
     * initData and onStart and stopped in onStop.
     */
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Shows the logo of the first hot entry and opens that entry when clicked.
     */
    @BindView(R.id.iv_best_rec)
    ImageView ivBestRec;
    /**
     * Shows the logo of the first top10 entry, but its click only opens the TOP10 screen.
     */
    @BindView(R.id.iv_top10_rec)
    ImageView ivTop10Rec;
    /**
     * Shows the logo of the first newest entry and opens that entry when clicked.
     */
    @BindView(R.id.iv_best_att_rec)
    ImageView ivBestAttRec;
    /**
     * Title above the audio list, hidden when the audio response has no items.
     */
    @BindView(R.id.tv_audio_recom)
    TextView tvAudioRecom;
    @BindView(R.id.content)
    LinearLayout content;
    /**
     * Entry that asks the server for the anchor room before opening the live room screen.
     */
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    /**
     * Floating coupon panel: findIndexFloatCoupon shows or hides it, and iv_close hides it.
     */
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.iv_coupon)
    ImageView iv_coupon;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * Keys 0, 1 and 2 are tab positions; initView replaces values with restored instances, so code
     * must read children from this map instead of keeping its own references.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    private FragmentManager sfManager;
    /**
     * Child last shown by changeFragment; null until the first switch, and used to skip a
     * transaction when the same tab is chosen again.
     */
    private Fragment currentFragment;
    /**
     * Tab titles in the same order as the fragmentMap keys.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> mList;
    /**
     * Retrofit calls are kept so onDestroy can cancel any that were started.
     */
    private Call<Result<List<BannerEntity>>> swiperListCall;
    private Call<Result<RecomCourseData>> recomListCall;
    private Call<Result<List<CourseData>>> recomCourseListCall;
    private Call<Result<List<CourseData>>> recomCourseListCall1;
    private RecomListAdapter recomListAdapter;
    private RecomListAdapter recoAudioListAdapter;
    /**
     * Null until the first recommendation response arrives; the highlight click handlers read the
     * first entry of these lists.
     */
    private List<RecomCourse> hot;
    private List<RecomCourse> top10;
    private List<RecomCourse> newest;

    /**
     * A fresh child of each type is created whenever this fragment object is constructed,
     * including when the system recreates it, which is why initView looks for restored instances.
     */
    public ChoiceFragment() {
        fragmentMap.put(0, new NewComerFragment());
        fragmentMap.put(1, new RecommendFragment());
        fragmentMap.put(2, new EveryDayFragment());

        titles.add("新手入门");
        titles.add("推荐课程");
        titles.add("每日课程");
    }


    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_choice);
        // Children live inside this fragment's view, so they go through the child manager.
        sfManager = getChildFragmentManager();
        // After recreation the child manager already holds the children under the simple class
        // name tags that changeFragment uses. Swapping them in keeps the map pointing at the
        // attached instances rather than the new ones from the constructor. For example, if a
        // fragment tagged "RecommendFragment" is found, key 1 now holds that restored object.
        for (int i = 0; i < fragmentMap.size(); i++) {
            Fragment restored = sfManager.findFragmentByTag(fragmentMap.get(i).getClass().getSimpleName());
            if (restored != null) {
                fragmentMap.put(i, restored);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the child lists and
        // highlight images; the field holds only the latest call.
        recomListCall = appApi.recomList();
        recomListCall.enqueue(new Callback<Result<RecomCourseData>>() {
            @Override
            public void onResponse(Call<Result<RecomCourseData>> call, Response<Result<RecomCourseData>> response) {
                // A non-2xx response shows a toast. A 2xx response whose result is not a success
                // changes nothing.
                if (response.isSuccessful()) {
                    Result<RecomCourseData> result = response.body();
                    if (result.isSuccess()) {
                        RecomCourseData courseData = result.getData();
                        initRecomDataView(courseData);
                    }
                } else {
                    ToastUtil.showSafeLongToast("网络或服务器遇到异常");
                }
            }

            // Transport failures are ignored, and whatever was shown before stays on screen.
            @Override
            public void onFailure(Call<Result<RecomCourseData>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void initData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Making the scroll view focusable and scrolling to 0,0 opens the page at its top, where
        // the carousel is.
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);
        //banner设置方法全部写在下面
        banner.setBannerRound2(10f);
        RoundLinesIndicator roundLinesIndicator = new RoundLinesIndicator(getActivity());
        banner.setIndicator(roundLinesIndicator);
        banner.setIndicatorWidth(10, 20);
        banner.setIndicatorSelectedColorRes(R.color.banner_selected_color);
        // This listener does nothing; poster clicks are handled by the ChoiceImageAdapter listener
        // set when the posters arrive.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
            }
        });

        // Does nothing until the recommendation data has a non-empty hot list. For the first
        // entry, type 1 opens CourseItemDetailActivity with its course id, and any other type
        // opens CourseDetailActivity with its plan id. Both branches require a signed-in user.
        ivBestRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hot == null || hot.size() <= 0) {
                    return;
                }
                RecomCourse recomCourse = hot.get(0);
                if (recomCourse != null) {
                    if (recomCourse.getType() == 1) {
                        if (UserInfoConstants.getUser() == null) {
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            return;
                        }
                        Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                        intent.putExtra("course_id", recomCourse.getCourseId());
                        startActivity(intent);
                    } else {
                        if (UserInfoConstants.getUser() == null) {
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("id", recomCourse.getPlanId());
                        startActivity(intent);
                    }

                }
            }
        });
        // Depends on login only, not on loaded data.
        ivTop10Rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoConstants.getUser() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(getActivity(), TOP10Activity.class);
                startActivity(intent);
            }
        });
        ivBestAttRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also stops early when the newest list is empty; the login check comes only after
                // the data check.
                if (hot == null || newest.size() <= 0) {
                    return;
                }
                if (UserInfoConstants.getUser() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                // Uses the same type rule as the hot image: type 1 goes to course item detail by
                // course id, and any other type goes to course detail by plan id.
                RecomCourse recomCourse = newest.get(0);
                if (recomCourse != null) {
                    if (recomCourse.getType() == 1) {
                        Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                        intent.putExtra("course_id", recomCourse.getCourseId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("id", recomCourse.getPlanId());
                        startActivity(intent);
                    }
                }
            }
        });


        // 直播按钮点击跳转
        ll_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前未登陆则跳转至登陆界面
                if (UserInfoConstants.getUser() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                // 调用直播接口
                OkGo.<String>get(AppUrl.finDirectBroadcastAnchor).execute(new StringCallback() {
                    @Override
                    public void onSuccess(final com.lzy.okgo.model.Response<String> response) {
                        BaseBean baseBean = GsonUtil.getBaseBean(response.body(), RoomInfoBean.class);
                        // Any code other than 200 shows the server message and stays on this page.
                        if (baseBean.getCode() != 200) {
                            ToastUtils.showShort(baseBean.getMessage());

                            return;
                        }

                        // The cast holds because getBaseBean was given RoomInfoBean.class.
                        // putExtra needs the bean to be Serializable or Parcelable.
                        RoomInfoBean roomInfoBean = (RoomInfoBean) baseBean.getData();
                        Intent intent = new Intent(mActivity, LiveRoomAnchorActivity.class);
                        intent.putExtra("data", roomInfoBean);
                        startActivity(intent);
                    }
                });
            }
        });


        // Every page-change callback is empty; the listener has no effect on this class.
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
        // The tab strip gets one item per title, built from the same titles list that indexes
        // fragmentMap.
        transView.setAdapter(new MyTransAdapter(titles.toArray(new String[0])));
        // Waits for the first layout pass that gives the container a non-zero height, removes
        // itself so it runs only once, and then fixes the layout height to that pixel value. For
        // example, a measured 900 becomes a fixed height of 900, so swapping children no longer
        // resizes the area.
        flSwiper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = flSwiper.getHeight();
                if (height > 0) {
                    flSwiper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flSwiper.getLayoutParams().height = height;
                }
            }
        });
        transView.setOnItemClickListener(new TransView.OnItemClickListener() {
            @Override
            public void onItemClick(TransView.TransAdapter adapter, View view, int position, long id) {
                // Recolors every item: the clicked one gets colorPrimary and the rest get the gray
                // color. For example, clicking position 1 highlights item 1, grays items 0 and 2,
                // and then shows child 1.
                for (int i = 0; i < adapter.getCount(); i++) {
                    View item = transView.getItemView(i);
                    ((TextView) item.findViewById(R.id.tv_item)).setTextColor(UIUtils.getColor(position == i ? R.color.colorPrimary : R.color.color_cfcfcf));
                }
                changeFragment(position);
            }
        });

        transView.setSelectedItem(0);

        // Loads the carousel posters, checking the result code for 200 instead of using isSuccess.
        swiperListCall = appApi.swiperList();
        swiperListCall.enqueue(new Callback<Result<List<BannerEntity>>>() {
            @Override
            public void onResponse(Call<Result<List<BannerEntity>>> call, Response<Result<List<BannerEntity>>> response) {
                if (response.isSuccessful()) {
                    Result<List<BannerEntity>> result = response.body();
                    if (result.getCode() == 200) {
                        List<BannerEntity> datas = result.getData();
                        // 过滤掉plateForm为1的海报
                        for (Iterator<BannerEntity> it = datas.iterator(); it.hasNext(); ) {
                            BannerEntity next = it.next();
                            if (next.getPlateForm() == 1) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException. The list is filtered in place,
                                // so the adapter and the click handler below index the same list.
                                // For example, with A (plateForm 0), B (1) and C (0), the list
                                // becomes A, C, and a click at position 1 opens C.
                                it.remove();
                            }
                        }
                        ChoiceImageAdapter adapter = new ChoiceImageAdapter(datas, getContext());
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                // The position indexes the filtered list captured above.
                                BannerEntity entity = datas.get(position);
                                // The user is read once; cases 10 and 11 need it to add the login
                                // account to the link.
                                LoginData user = UserInfoConstants.getUser();
                                if (user == null) {
                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                                // Dispatches on the poster type, and unknown types do nothing.
                                // Cases 1, 2 and 4 pass swiperId as the target id under different
                                // extra keys.
                                switch (entity.getType()) {
                                    case 1:
                                        //课程
                                        Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                                        intent.putExtra("course_id", entity.getSwiperId());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        Intent intentPlan = new Intent(getContext(), CourseDetailActivity.class);
                                        intentPlan.putExtra("id", entity.getSwiperId());
                                        startActivity(intentPlan);
                                        break;
                                    case 3:
                                        //网页类型跳转网页
                                        String url = entity.getUrl();
                                        // Null or whitespace-only links are refused with a toast
                                        // instead of opening the web screen.
                                        if (url == null || TextUtils.isEmpty(url.trim())) {
                                            ToastUtil.showSafeToast("链接错误，无法打开浏览器");
                                            return;
                                        }
                                        Intent intentWeb = new Intent(getContext(), Web2Activity.class);
                                        intentWeb.putExtra("url", url);
                                        startActivity(intentWeb);
                                        break;
                                    case 4:
                                        //商品类型跳转到商品详情
                                        Intent intentGoods = new Intent(getContext(), GoodsDetailActivity.class);
                                        intentGoods.putExtra("id", entity.getSwiperId());
                                        startActivity(intentGoods);
                                        break;
                                    case 9:
                                        // 线下活动
                                        Intent intentOffline = new Intent(getContext(), CowOfflineActivity.class);
                                        startActivity(intentOffline);
                                        break;
                                    case 10:
                                        // H5类型，需要登录时在链接后拼接登录账号
                                        String totalUrl = entity.getUrl();
                                        // With needsLogin equal to 1 the account is appended
                                        // directly, with no separator. For example, "page?login="
                                        // plus "abc" becomes "page?login=abc". Any other value
                                        // appends an empty string.
                                        String login = entity.getNeedsLogin() == 1 ? user.getLoginMobileUserVo().getLogin() : "";
                                        // A null link stays null so the check below catches it,
                                        // instead of becoming the text "null".
                                        totalUrl = totalUrl == null ? null : totalUrl + login;
                                        if (totalUrl == null || TextUtils.isEmpty(totalUrl.trim())) {
                                            ToastUtil.showSafeToast("链接错误，无法打开浏览器");
                                            return;
                                        }
                                        Intent intentL = new Intent(getContext(), Web2Activity.class);
                                        intentL.putExtra("url", totalUrl);
                                        startActivity(intentL);
                                        break;
                                    case 11:
                                        // 小程序类型，url字段为JSON
                                        Intent intentProgram = new Intent(getActivity(), BrowserCanOpenWxProgramActivity.class);
                                        // The url field holds a JSON object; its url, orgId, path
                                        // and buttonImg entries each become an extra.
                                        Map<String, String> resultMap = new Gson().fromJson(entity.getUrl(), Map.class);
                                        String s_url = resultMap.get("url");
                                        // The account is appended only when needsLogin is 1 and
                                        // the link ends with "login=". For example, "page?login="
                                        // with account "abc" becomes "page?login=abc", while a
                                        // link without that ending is passed unchanged.
                                        intentProgram.putExtra("url", s_url + (entity.getNeedsLogin() == 1 && (s_url != null && s_url.endsWith("login=")) ? user.getLoginMobileUserVo().getLogin() : ""));
                                        intentProgram.putExtra("orgId", resultMap.get("orgId"));
                                        intentProgram.putExtra("path", resultMap.get("path"));
                                        intentProgram.putExtra("buttonImg", resultMap.get("buttonImg"));
                                        startActivity(intentProgram);
                                        break;
                                    case 12:
                                        //课程活动
                                        Intent intentActi = new Intent(getContext(), CourseItemDetailActivity.class);
                                        intentActi.putExtra("course_id", entity.getSwiperId());
                                        // Besides the course id, the course activity receives
                                        // invite_visible true, type 6, and the poster's own id as
                                        // swiper_id.
                                        intentActi.putExtra("invite_visible", true);
                                        intentActi.putExtra("type", 6);
                                        intentActi.putExtra("swiper_id", entity.getId());
                                        startActivity(intentActi);
                                        break;
                                    case 13:
                                        //vip专区
                                        if (user == null) {
                                            startActivity(new Intent(mActivity, LoginActivity.class));
                                        } else {
                                            startActivity(new Intent(mActivity, VipActivity.class));
                                        }
                                        break;
                                    case 14:
                                        //挑战赛
                                        Intent intentChallenge = new Intent(getActivity(),
                                                ChallengeActivity.class);
                                        startActivity(intentChallenge);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // The adapter is set only when the request succeeds with code 200; on any
                        // other outcome the carousel gets no items.
                        banner.setAdapter(adapter);
                    }

                }
            }

            @Override
            public void onFailure(Call<Result<List<BannerEntity>>> call, Throwable t) {

            }
        });


        // The "0" list feeds the vertical recommended course list.
        recomCourseListCall = appApi.recomCourseList("0");
        recomCourseListCall.enqueue(new Callback<Result<List<CourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<CourseData>>> call, Response<Result<List<CourseData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<CourseData>> result = response.body();
                    if (result.isSuccess()) {
                        final List<CourseData> courseData = result.getData();
                        // The item count is passed to the spacing decoration along with a 10 dp
                        // gap converted to pixels.
                        rcvRecoList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), courseData.size()));
                        rcvRecoList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recomListAdapter = new RecomListAdapter(courseData, getContext());
                        recomListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                if (UserInfoConstants.getUser() == null) {
                                    startActivity(new Intent(mActivity, LoginActivity.class));
                                    return;
                                }
                                Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                                // courseData is captured final, so positions index the list this
                                // adapter was built from.
                                intent.putExtra("course_id", courseData.get(position).getId());
                                startActivity(intent);
                            }
                        });
                        rcvRecoList.setAdapter(recomListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<CourseData>>> call, Throwable t) {

            }
        });


        // The "1" list feeds the audio list, which has its own title handling.
        recomCourseListCall1 = appApi.recomCourseList("1");
        recomCourseListCall1.enqueue(new Callback<Result<List<CourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<CourseData>>> call, Response<Result<List<CourseData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<CourseData>> result = response.body();
                    if (result.isSuccess()) {
                        final List<CourseData> courseData = result.getData();
                        // A null or empty list hides the audio title. Only null stops here; an
                        // empty list still gets an adapter with no rows.
                        if (courseData == null || courseData.size() == 0) {
                            tvAudioRecom.setVisibility(View.GONE);
                            if (courseData == null) {
                                return;
                            }
                        }
                        rcvRecoAudioList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), courseData.size()));
                        rcvRecoAudioList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recoAudioListAdapter = new RecomListAdapter(courseData, getContext());
                        recoAudioListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                // Audio rows open the player without the login check that the
                                // other lists use.
                                Intent intent = new Intent(getContext(), AudioCoursePlayActivity.class);
                                intent.putExtra("course_id", courseData.get(position).getId());
                                startActivity(intent);
                            }
                        });
                        rcvRecoAudioList.setAdapter(recoAudioListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<CourseData>>> call, Throwable t) {

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel until findIndexFloatCoupon runs again and sets its visibility.
                ll_coupon.setVisibility(View.GONE);
            }
        });
        iv_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyCouponActivity.class));
            }
        });

        // Asks the server whether the floating coupon should show.
        findIndexFloatCoupon();
    }

    /**
     * 查询是否开启首页悬浮窗
     */
    private void findIndexFloatCoupon() {
        OkGo.<String>get(AppUrl.findIndexFloatCoupon).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // The response can arrive after the view is destroyed; returning then keeps it
                // from touching unbound views.
                if (getView() == null) return;
                BaseBean baseBean = GsonUtil.getBaseBean(response.body(), String.class);
                // On a code other than 200 the panel keeps its current visibility.
                if (baseBean.getCode() != 200) return;
                // The data is treated as an image address: empty hides the panel, anything else
                // shows it and loads the image. Glide.with(this fragment) ties the load to the
                // fragment's lifecycle.
                String data = (String) baseBean.getData();
                if (TextUtils.isEmpty(data)) {
                    ll_coupon.setVisibility(View.GONE);
                } else {
                    ll_coupon.setVisibility(View.VISIBLE);
                    Glide.with(ChoiceFragment.this).load(data).into(iv_coupon);
                }
            }
        });


    }


    /**
     * Does nothing when the chosen child is already current. Otherwise it hides every other added
     * child, adds the target on first use under its simple class name, shows it, commits, and
     * records it as current. For example, going from tab 0 to tab 2 for the first time hides child
     * 0 and adds child 2 with the tag "EveryDayFragment".
     */
    private void changeFragment(int position) {

        Fragment fragment = fragmentMap.get(position);
        if (currentFragment != fragment) {
            FragmentTransaction ft = sfManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Nothing needs hiding until a fragment has been added; after a restore that can
            // precede the first switch.
            if (currentFragment != null || !sfManager.getFragments().isEmpty()) {
                Collection<Fragment> values = fragmentMap.values();
                for (Fragment f : values) {
                    if (fragment != f && f.isAdded()) {
                        ft.hide(f);
                    }
                }
            }
            if (!fragment.isAdded()) {
                // The tag must match the name initView searches for, or a restored child would not
                // be found and a second copy would be added.
                ft.add(R.id.fl_swiper, fragment, fragment.getClass().getSimpleName());
                ft.show(fragment);
            } else {
                ft.show(fragment);
            }
            // commit runs later, but currentFragment is updated at once, so a repeat click on the
            // same tab is skipped even before the transaction runs.
            ft.commit();
            currentFragment = fragment;
        }

    }

    @Override
    public void onStart() {
        // Together with onStop, this keeps the carousel turning only while the fragment is
        // started.
        super.onStart();
        //开始轮播
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stop();
    }

    /**
     * The casts rely on keys 0, 1 and 2 holding the types placed by the constructor, or by
     * restored copies of those types. Each highlight image loads the first entry's logo, or null
     * when its list is empty, so Glide shows no logo for that image.
     */
    private void initRecomDataView(RecomCourseData recomCourseData) {
        ((NewComerFragment) fragmentMap.get(0)).refreshData(recomCourseData.getNewer());
        ((RecommendFragment) fragmentMap.get(1)).refreshData(recomCourseData.getTuijian());
        ((EveryDayFragment) fragmentMap.get(2)).refreshData(recomCourseData.getEveryDay());

        // Kept in fields because the highlight click handlers read the first entries later.
        hot = recomCourseData.getHot();
        Glide.with(getContext()).load(hot.size() > 0 ? hot.get(0).getLogo() : null).into(ivBestRec);

        top10 = recomCourseData.getTop10();
        Glide.with(getContext()).load(top10.size() > 0 ? top10.get(0).getLogo() : null).into(ivTop10Rec);


        newest = recomCourseData.getNewest();
        Glide.with(getContext()).load(newest.size() > 0 ? newest.get(0).getLogo() : null).into(ivBestAttRec);

    }


    /**
     * Pager adapter that serves the same fragmentMap and titles by position, so its page count
     * equals the number of map entries.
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

    /**
     * Feeds the tab strip from its own titles array, which is the copy built in initData and hides
     * the outer list of the same name. getItem and getItemId return fixed values, so items are
     * told apart only by position.
     */
    private class MyTransAdapter implements TransView.TransAdapter {
        String[] titles;

        public MyTransAdapter(String[] titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call without reusing convertView. Each view carries the
            // tv_item text that the tab click handler recolors.
            View item = UIUtils.inflate(R.layout.item_transview);
            TextView tv = item.findViewById(R.id.tv_item);
            tv.setText(titles[position]);
            return item;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels each Retrofit call that was enqueued, so no response reaches this fragment after
        // it is destroyed. Retrofit reports a cancel through onFailure, which is empty in these
        // callbacks.
        if (swiperListCall != null && swiperListCall.isExecuted()) {
            swiperListCall.cancel();
            swiperListCall = null;
        }
        if (recomListCall != null && recomListCall.isExecuted()) {
            recomListCall.cancel();
            recomListCall = null;
        }
        if (recomCourseListCall != null && recomCourseListCall.isExecuted()) {
            recomCourseListCall.cancel();
            recomCourseListCall = null;
        }
        if (recomCourseListCall1 != null && recomCourseListCall1.isExecuted()) {
            recomCourseListCall1.cancel();
            recomCourseListCall1 = null;
        }
        super.onDestroy();
    }
}
