/*
 * Shows one teacher's page: a back button, the teacher's picture, and two tabs in a view pager for
 * the course list and the brief. The teacher id comes from the intent, and one network request
 * fetches the detail. On success the picture is loaded with Glide, and the two fragment instances
 * kept in fragmentMap are given the content and the id. The request is stored in a field so that
 * onDestroy can cancel it, and the failure toast is skipped for canceled calls.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.TeacherCourseDetailData;
import cn.gartebex.yoga.ui.fragment.home.teacher.FamosTeacherBriefFragment;
import cn.gartebex.yoga.ui.fragment.home.teacher.FamosTeacherCourseFragment;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.viewpager.MyFragmentPagerAdapter;
import cn.gartebex.yoga.ui.widget.viewpager.MyViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherCourseActivity extends BaseActivity {

    /**
     * Read from the "tc_id" intent extra in initData and sent unchanged to the detail request; it
     * is -1 when the extra is absent.
     */
    private int tcId;

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.viewpager)
    NewViewPager viewpager;
    @BindView(R.id.indicator)
    SimpleViewpagerIndicator indicator;
    @BindView(R.id.iv_teacher_pic)
    ImageView ivTeacherPic;

    /**
     * Fragments keyed by tab position. The adapter hands out these same objects, which lets the
     * response callback reach them later through fragmentMap.get and push data into them.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    private List<String> titles = new ArrayList<>();

    {
        // Filled once when the activity instance is constructed, so keys 0 and 1 line up with
        // titles entries 0 and 1, and the map size of 2 is the page count.
        fragmentMap.put(0, new FamosTeacherCourseFragment());
        fragmentMap.put(1, new FamosTeacherBriefFragment());
        titles.add("名师课程");
        titles.add("名师简介");
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_teacher_course;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        //返回键
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Nothing checks for -1 here, so a missing extra still sends a request with id -1.
        tcId = getIntent().getIntExtra("tc_id", -1);
        indicator.setSelectedTabTextSize(14);
        indicator.setTabTextSize(12);
        indicator.reduceLineWidth(UIUtils.dip2px(13));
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
        //获取名师
        teacherCourseDetailCall = appApi.teacherCourseDetail(tcId);
        // The call is kept in teacherCourseDetailCall so that onDestroy can cancel it if the
        // activity closes before the reply arrives.
        teacherCourseDetailCall.enqueue(new Callback<Result<TeacherCourseDetailData>>() {
            @Override
            public void onResponse(Call<Result<TeacherCourseDetailData>> call, Response<Result<TeacherCourseDetailData>> response) {
                if (response.isSuccessful()) {
                    Result<TeacherCourseDetailData> result = response.body();
                    // Only an HTTP success whose Result also reports success changes the screen;
                    // any other outcome leaves the picture and tabs as they were, with no message.
                    if (result.isSuccess()) {
                        TeacherCourseDetailData data = result.getData();
                        Glide.with(TeacherCourseActivity.this)
                                .load(data.getLogo())
                                .into(ivTeacherPic);
                        // The casts depend on key 1 holding the brief fragment and key 0 the
                        // course fragment, as set in the initializer block. The course fragment
                        // gets the id as a String, so id 12 becomes "12".
                        FamosTeacherBriefFragment briefFragment = (FamosTeacherBriefFragment) fragmentMap.get(1);
                        briefFragment.refreshData(data.getContent());
                        FamosTeacherCourseFragment courseFragment = (FamosTeacherCourseFragment) fragmentMap.get(0);
                        courseFragment.refreshData(String.valueOf(data.getId()));
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<TeacherCourseDetailData>> call, Throwable t) {
                // A call canceled in onDestroy also ends up here; this check keeps the toast from
                // showing after the activity has closed.
                if (!call.isCanceled()) {
                    Toast.makeText(TeacherCourseActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Pager adapter read straight from fragmentMap and titles, so a page's position doubles as its
     * map key and its title index.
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
        public Fragment getItem(int position) {
            return fragmentMap.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    /**
     * Holds the detail request started in initData so that it can be canceled on destroy.
     */
    private Call<Result<TeacherCourseDetailData>> teacherCourseDetailCall;

    @Override
    protected void onDestroy() {
        // Only a call that was already enqueued is canceled; the field is then cleared.
        if (teacherCourseDetailCall != null && teacherCourseDetailCall.isExecuted()) {
            teacherCourseDetailCall.cancel();
            teacherCourseDetailCall = null;
        }
        super.onDestroy();
    }
}
