/*
 * Shows one yoga studio's detail page, keyed by the "id" string extra, and fills it from three
 * independent asynchronous requests: studio detail, teachers and equipment. Each response fills
 * its own part of the page as it arrives, so they can finish in any order. The detail response
 * feeds the image banner, the three pager fragments, the header fields, the call button, and the
 * favourite checkbox. The three fragments and their titles are built once per instance. The pager
 * adapter and the detail callback both find them by key, so position 0, 1 and 2 always mean the
 * same page. A favourite toggle changes the shared StudioDetail object only after the server
 * confirms it, then broadcasts the change over EventBus.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.FacilitiesAdapter;
import cn.gartebex.yoga.adapter.ImageAdapter;
import cn.gartebex.yoga.adapter.YogaTeacherListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.AttTeacherItemDecoration;
import cn.gartebex.yoga.entity.DataBean;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.StudioDetail;
import cn.gartebex.yoga.entity.YogaEquipData;
import cn.gartebex.yoga.entity.YogaPoolTeacherData;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.StoreEvent;
import cn.gartebex.yoga.event.YogaPoolEvent;
import cn.gartebex.yoga.ui.fragment.find.yoga_pool.detail.YogaPoolCourseFragment;
import cn.gartebex.yoga.ui.fragment.find.yoga_pool.detail.YogaPoolEmployFragment;
import cn.gartebex.yoga.ui.fragment.find.yoga_pool.detail.YogaPoolIntroFragment;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.viewpager.MyFragmentPagerAdapter;
import cn.gartebex.yoga.ui.widget.viewpager.MyViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YogaPoolDetailActivity extends BaseActivity {

    @BindView(R.id.rcv_yoga_teac)
    RecyclerView rcvYogaTeac;
    @BindView(R.id.rcv_facilities)
    RecyclerView rcvFacilities;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.viewpager)
    NewViewPager viewpager;
    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_is_vip)
    ImageView ivIsVip;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.cb_att)
    CheckBox cbAtt;
    @BindView(R.id.btn_phone)
    Button btnPhone;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * Keys 0 to 2 are pager positions. VpAdapter.getItem returns these same instances, and the
     * detail callback casts each key to a fixed fragment type, so reordering the entries needs the
     * casts changed too.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    /**
     * Kept parallel to fragmentMap: getPageTitle uses titles.get(position) while getCount uses
     * fragmentMap.size(), so the two must hold the same number of entries.
     */
    private List<String> titles = new ArrayList<>();

    {
        fragmentMap.put(0, new YogaPoolIntroFragment());
        fragmentMap.put(1, new YogaPoolCourseFragment());
        fragmentMap.put(2, new YogaPoolEmployFragment());
        titles.add("会馆介绍");
        titles.add("瑜伽课程");
        titles.add("会馆招聘");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_yoga_pool_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        // The header's return button just finishes this activity.
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        indicator.setSelectedTabTextSize(14);
        indicator.setTabTextSize(12);
        indicator.reduceLineWidth(UIUtils.dip2px(15));
        // The adapter serves the prebuilt fragments from fragmentMap rather than creating new ones
        // on each request.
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

        // When the extra is missing, none of the three requests is sent and every view keeps its
        // layout defaults.
        String studioId = getIntent().getStringExtra("id");
        LoginData user = UserInfoConstants.getUser();
        if (studioId != null) {
            // The token is null for a signed-out user, and the detail is still requested in that
            // case.
            appApi.getStudioDetail(user == null ? null : user.getToken(), studioId)
                    .enqueue(new Callback<Result<StudioDetail>>() {
                        @Override
                        public void onResponse(Call<Result<StudioDetail>> call, Response<Result<StudioDetail>> response) {
                            // Here a non-successful HTTP status is dropped without a toast, unlike
                            // the teacher and equipment callbacks below.
                            if (response.isSuccessful()) {
                                Result<StudioDetail> result = response.body();
                                if (result.isSuccess()) {
                                    StudioDetail studioDetail = result.getData();
                                    // initImages returns without touching the banner when the
                                    // image string is null or blank.
                                    initImages(studioDetail.getImages());
                                    ((YogaPoolIntroFragment) fragmentMap.get(0)).refreshData(studioDetail.getSummary());
                                    ((YogaPoolCourseFragment) fragmentMap.get(1)).refreshData(studioDetail.getCourse());
                                    ((YogaPoolEmployFragment) fragmentMap.get(2)).refreshData(studioDetail.getJob());
                                    // The listener is attached only once the detail has loaded. It
                                    // captures this studioDetail, so the number is read at tap
                                    // time.
                                    btnPhone.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            callPhone(studioDetail.getTel());
                                        }
                                    });
                                    Glide.with(getActivity()).load(studioDetail.getLogo()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                            .placeholder(R.mipmap.avatar_no_pic).into(ivLogo);
                                    // Only a vip value of exactly 1 shows the badge; any other
                                    // value hides it with GONE, removing it from the layout.
                                    ivIsVip.setVisibility(studioDetail.getVip() == 1 ? View.VISIBLE : View.GONE);
                                    // A null name or address falls back to fixed placeholder text
                                    // instead of an empty view.
                                    tvName.setText(studioDetail.getName() == null ? "瑜伽伴侣" : studioDetail.getName());
                                    // A collectStatus of 1 means the studio is already a
                                    // favourite. The checkbox state and its label are set together
                                    // so they start out matching.
                                    cbAtt.setChecked(studioDetail.getCollectStatus() == 1);
                                    cbAtt.setText(studioDetail.getCollectStatus() == 1 ? "已收藏" : " + 收藏");
                                    tvAddress.setText(studioDetail.getAddress() == null ? "暂无地址" : studioDetail.getAddress());

                                    // The favourite handler is armed only after the detail
                                    // arrives, because it needs the studio id and the current
                                    // collectStatus.
                                    storePool(studioDetail);
                                } else {
                                    ToastUtil.showSafeToast(result.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<StudioDetail>> call, Throwable t) {
                            ToastUtil.showSafeToast("获取数据失败");
                        }
                    });
            // This request runs in parallel with the detail request; neither waits for the other.
            appApi.getYogiByStudio(studioId).enqueue(new Callback<Result<List<YogaPoolTeacherData>>>() {
                @Override
                public void onResponse(Call<Result<List<YogaPoolTeacherData>>> call, Response<Result<List<YogaPoolTeacherData>>> response) {
                    if (response.isSuccessful()) {
                        Result<List<YogaPoolTeacherData>> result = response.body();
                        if (result.isSuccess()) {
                            List<YogaPoolTeacherData> yogaPoolTeacherData = result.getData();
                            // The decoration is given 12dp spacing and the item count.
                            // addItemDecoration adds to any existing decorations rather than
                            // replacing them.
                            rcvYogaTeac.addItemDecoration(new AttTeacherItemDecoration(UIUtils.dip2px(12), yogaPoolTeacherData.size()));
                            // A horizontal linear layout turns the teacher list into a single
                            // sideways-scrolling row.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            rcvYogaTeac.setLayoutManager(linearLayoutManager);
                            YogaTeacherListAdapter yogaTeacherListAdapter = new YogaTeacherListAdapter(yogaPoolTeacherData);
                            yogaTeacherListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {

                                }
                            });
                            // The adapter is set last, after the decoration, layout manager and
                            // click listener are in place.
                            rcvYogaTeac.setAdapter(yogaTeacherListAdapter);
                        } else {
                            ToastUtil.showSafeToast(result.getMessage());
                        }
                    } else {
                        ToastUtil.showSafeToast("未获取到瑜伽老师信息");
                    }
                }

                @Override
                public void onFailure(Call<Result<List<YogaPoolTeacherData>>> call, Throwable t) {
                    ToastUtil.showSafeToast("数据请求失败");
                }
            });

            // The facilities request uses studioId.
            appApi.findStudioEquip(studioId)
                    .enqueue(new Callback<Result<List<YogaEquipData>>>() {
                        @Override
                        public void onResponse(Call<Result<List<YogaEquipData>>> call, Response<Result<List<YogaEquipData>>> response) {
                            if (response.isSuccessful()) {
                                Result<List<YogaEquipData>> result = response.body();
                                if (result.isSuccess()) {
                                    List<YogaEquipData> yogaEquipData = result.getData();
                                    // The facilities row uses 20dp spacing, against 12dp for the
                                    // teacher row, with the same decoration class.
                                    rcvFacilities.addItemDecoration(new AttTeacherItemDecoration(UIUtils.dip2px(20), yogaEquipData.size()));
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rcvFacilities.setLayoutManager(linearLayoutManager);
                                    FacilitiesAdapter facilitiesAdapter = new FacilitiesAdapter(yogaEquipData);
                                    facilitiesAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, View v) {

                                        }
                                    });
                                    // The click listener above is empty, so tapping a facility has
                                    // no effect.
                                    rcvFacilities.setAdapter(facilitiesAdapter);
                                } else {
                                    ToastUtil.showSafeToast(result.getMessage());
                                }
                            } else {
                                ToastUtil.showSafeToast("未获取到服务设施信息");
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<List<YogaEquipData>>> call, Throwable t) {
                            ToastUtil.showSafeToast("数据请求失败");
                        }
                    });
        }
    }

    // Toggles the studio's favourite state when the checkbox is released
    private void storePool(StudioDetail studioDetail) {
        // A touch listener is used instead of a click listener so the server, not the tap, decides
        // the new checked state.
        cbAtt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event starts a request, so one tap sends exactly one request.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LoginData loginData = UserInfoConstants.getUser();
                    if (loginData == null) {
                        ToastUtil.showSafeToast("请先登录");
                        // For a signed-out user it returns false on the up event, handing that
                        // event to the view's own handling, and sends no request.
                        return false;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", studioDetail.getId());
                    // The flag requests the opposite of the current state: status 0 sends 1 to add
                    // the favourite, status 1 sends 0 to remove it.
                    map.put("operateflag", 1 - studioDetail.getCollectStatus());
                    map.put("type", 3);

                    appApi.setCollect(loginData.getToken(), map)
                            .enqueue(new Callback<Result<Boolean>>() {
                                @Override
                                public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                                    if (response.isSuccessful()) {
                                        Result<Boolean> result = response.body();
                                        if (result.isSuccess()) {
                                            // The checkbox and collectStatus are flipped together,
                                            // only on a successful result, so they stay in step
                                            // with the server. A failed call leaves both
                                            // unchanged.
                                            cbAtt.setChecked(!cbAtt.isChecked());
                                            cbAtt.setText(cbAtt.isChecked() ? "已收藏" : "+ 收藏");
                                            // collectStatus is updated before the event and toast
                                            // are built, so both carry the new value. Going 0 to 1
                                            // gives an empty prefix; going 1 to 0 adds the cancel
                                            // prefix.
                                            studioDetail.setCollectStatus(1 - studioDetail.getCollectStatus());
                                            // Other screens subscribed to these three events learn
                                            // of the change without reloading this page.
                                            EventBus.getDefault().post(new YogaPoolEvent(studioDetail.getId(), studioDetail.getCollectStatus()));
                                            ToastUtil.showSafeToast((studioDetail.getCollectStatus() == 1 ? "" : "取消") + "收藏成功");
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
                // Every touch event is consumed, so the CheckBox never toggles itself; its state
                // changes only in the response handler above.
                return true;
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
     * call, so no call permission is needed.
     */
    public void callPhone(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    /**
     * An inner, non-static class, so it reads the activity's fragmentMap and titles directly.
     */
    class VpAdapter extends MyFragmentPagerAdapter {

        VpAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public int getCount() {

            // Equals 3 with the entries built in the initializer.
            return fragmentMap.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the single prebuilt instance for each position; the adapter never constructs
            // a fragment itself.
            return fragmentMap.get(position);
        }
    }

    /**
     * Fills the banner from a comma-separated URL list: for example "a.jpg,b.jpg" splits into two
     * DataBeans, one per slide. Each piece is used as it stands, without trimming.
     */
    private void initImages(String images) {
        if (images == null || TextUtils.isEmpty(images.trim())) return;
        String[] urlArr = images.split(",");
        List<DataBean> homeImgData = new ArrayList<>();
        for (int i = 0; i < urlArr.length; i++) {
            DataBean homeImgBean = new DataBean();
            homeImgBean.setImgUrl(urlArr[i]);
            homeImgData.add(homeImgBean);
        }
        // The adapter is created from the full list before the styling calls and before start()
        // runs.
        banner.setAdapter(new ImageAdapter(homeImgData));
        banner.setBannerRound2(10);
        banner.setIndicator(new CircleIndicator(this));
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
        // start() is the last call, after the adapter, indicator and listeners are all set.
        banner.start();
    }

    /**
     * Builds 18 placeholder strings, "text0" to "text17".
     */
    public List<String> getData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            list.add("text" + i);
        }
        return list;
    }

    /**
     * Makes the status bar transparent.
     */
    @Override
    protected int getStatusBarColor() {

        return Color.TRANSPARENT;
    }
}
