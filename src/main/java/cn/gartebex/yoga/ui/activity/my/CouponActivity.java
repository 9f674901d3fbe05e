/*
 * Lists the coupons the user can claim in two 2-column grids, one for mall coupons and one for
 * course coupons, both filled from a single findAllCoupon request. Clicking a grid item claims
 * that coupon with getCoupon, and any successful claim sets isGet. When the user leaves by the
 * header arrow or the back key, isGet makes the activity return result code 18 to its caller.
 * onDestroy cancels the listing request and the latest claim request of each grid.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.CouponListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.StaggeredItemDecoration;
import cn.gartebex.yoga.entity.CouponGetListData;
import cn.gartebex.yoga.entity.CouponListBean;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponActivity extends BaseActivity {
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_course_coupon_list)
    RecyclerView rcvCourseCouponList;
    @BindView(R.id.rcv_mall_list)
    RecyclerView rcvMallList;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * 课程优惠劵集合
     */
    private List<CouponListBean> courseCouponList;
    /**
     * 商城优惠券集合
     */
    private List<CouponListBean> mallCouponList;


    /**
     * 所有优惠券call
     */
    private Call<Result<CouponGetListData>> allCouponCall;
    /**
     * 课程优惠券call
     */
    private Call<Result<List>> courseCouponCall;

    /**
     * 商城优惠券call
     */
    private Call<Result<List>> mallCouponCall;

    /**
     * Set by any successful claim and never cleared; it decides whether result code 18 is returned
     * on exit.
     */
    private boolean isGet;

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                // setResult comes before finish so the result reaches the caller; without a claim
                // the caller gets the default RESULT_CANCELED.
                if(isGet) {
                    setResult(18);
                }
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // One request returns both coupon lists, and the grids are built only when the server
        // reports success; otherwise they stay without adapters.
        allCouponCall = appApi.findAllCoupon(UserInfoConstants.getUser().getToken());
        allCouponCall.enqueue(new Callback<Result<CouponGetListData>>() {
            @Override
            public void onResponse(Call<Result<CouponGetListData>> call, Response<Result<CouponGetListData>> response) {
                if (response.isSuccessful()) {
                    Result<CouponGetListData> result = response.body();
                    if (result.isSuccess()) {
                        CouponGetListData data = result.getData();
                        mallCouponList = data.getMallCouponList();
                        // A missing list becomes an empty one, so the size given to the decoration
                        // and the list given to the adapter are never null.
                        mallCouponList = mallCouponList == null ? new ArrayList<>() : mallCouponList;

                        courseCouponList = data.getCourseCouponList();
                        courseCouponList = courseCouponList == null ? new ArrayList<>() : courseCouponList;

                        // The decoration gets two spacings, 10dp and 14dp converted to pixels,
                        // plus the item count and a column count of 2, which matches the span
                        // count of the layout manager below.
                        StaggeredItemDecoration itemDecoration = new StaggeredItemDecoration(UIUtils.dip2px(10), UIUtils.dip2px(14), mallCouponList.size(), 2);
                        rcvMallList.addItemDecoration(itemDecoration);
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        rcvMallList.setLayoutManager(layoutManager);

                        CouponListAdapter goodsListAdapter = new CouponListAdapter(mallCouponList);
                        goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View childView) {
                                // Login is checked at click time; without a user a toast is shown
                                // and no request is sent.
                                LoginData user = UserInfoConstants.getUser();
                                if (user != null) {
                                    // The clicked position indexes mallCouponList, the same list
                                    // the adapter shows, to find the coupon id. Each click
                                    // replaces mallCouponCall, so onDestroy can cancel only the
                                    // newest mall claim.
                                    mallCouponCall = appApi.getCoupon(user.getToken(), mallCouponList.get(position).getId());
                                    mallCouponCall.enqueue(new Callback<Result<List>>() {
                                        @Override public void onResponse(Call<Result<List>> call, Response<Result<List>> response) {
                                            if (response.isSuccessful()) {
                                                Result<List> result = response.body();
                                                if (result.isSuccess()) {
                                                    ToastUtil.showSafeToast("获取成功");
                                                    // Once set, isGet stays true even if later claims
                                                    // fail.
                                                    isGet = true;
                                                } else {
                                                    ToastUtil.showSafeToast(result.getMessage());
                                                }
                                            } else {
                                                ToastUtil.showSafeToast("获取失败");
                                            }
                                        }

                                        @Override public void onFailure(Call<Result<List>> call, Throwable t) {
                                            ToastUtil.showSafeToast("获取失败");
                                        }
                                    });

                                } else {
                                    ToastUtil.showSafeToast("还未登录");
                                }
                            }
                        });
                        rcvMallList.setAdapter(goodsListAdapter);

                        // The course grid is set up the same way, with its own decoration counted
                        // from courseCouponList.
                        StaggeredItemDecoration courseItemDecoration = new StaggeredItemDecoration(UIUtils.dip2px(10), UIUtils.dip2px(14), courseCouponList.size(), 2);
                        rcvCourseCouponList.addItemDecoration(courseItemDecoration);
                        StaggeredGridLayoutManager courseLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        rcvCourseCouponList.setLayoutManager(courseLayoutManager);

                        CouponListAdapter courseCouponListAdapter = new CouponListAdapter(courseCouponList);
                        rcvCourseCouponList.setAdapter(courseCouponListAdapter);

                        courseCouponListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View childView) {
                                LoginData user = UserInfoConstants.getUser();
                                if (user != null) {
                                    // The position indexes courseCouponList; as with the mall
                                    // grid, each click replaces courseCouponCall.
                                    courseCouponCall = appApi.getCoupon(user.getToken(), courseCouponList.get(position).getId());

                                    courseCouponCall.enqueue(new Callback<Result<List>>() {
                                        @Override public void onResponse(Call<Result<List>> call, Response<Result<List>> response) {
                                            if (response.isSuccessful()) {
                                                Result<List> result = response.body();
                                                if (result.isSuccess()) {
                                                    ToastUtil.showSafeToast("获取成功");
                                                    isGet = true;
                                                } else {
                                                    ToastUtil.showSafeToast(result.getMessage());
                                                }
                                            } else {
                                                ToastUtil.showSafeToast("获取失败");
                                            }
                                        }

                                        @Override public void onFailure(Call<Result<List>> call, Throwable t) {
                                            ToastUtil.showSafeToast("获取失败");
                                        }
                                    });
                                } else {
                                    ToastUtil.showSafeToast("还未登录");
                                }
                            }
                        });
                    } else {
                        // A server-side error shows the server's message.
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<CouponGetListData>> call, Throwable t) {
                // Only a network failure of the listing request reaches this toast.
                ToastUtil.showSafeToast("加载失败");
            }
        });
    }

    /**
     * Builds size strings numbered from zero: size 3 gives text0, text1, text2, and size 0 or less
     * gives an empty list.
     */
    public List<String> getData(int size) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add("text" + i);
        }
        return list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {
        // On a back key press the result is set before super handles the key and finishes the
        // activity, matching the header arrow.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (key.getAction() == KeyEvent.ACTION_DOWN)) {
            if(isGet) {
                setResult(18);
            }
        }
        return super.onKeyDown(keyCode, key);
    }

    /**
     * Each request is cancelled only if it was enqueued, since isExecuted is false for a call that
     * was never started.
     */
    @Override
    protected void onDestroy() {
        if (allCouponCall != null && allCouponCall.isExecuted()) {
            allCouponCall.cancel();
            allCouponCall = null;
        }
        if (courseCouponCall != null && courseCouponCall.isExecuted()) {
            courseCouponCall.cancel();
            courseCouponCall = null;
        }

        if (mallCouponCall != null && mallCouponCall.isExecuted()) {
            mallCouponCall.cancel();
            mallCouponCall = null;
        }
        super.onDestroy();
    }
}
