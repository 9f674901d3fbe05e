/*
 * Loads one coupon list for the current user and shows it in a RecyclerView, calling
 * appApi.findUserCoupon with the user's token and the fixed value 2. initView only sets the
 * layout; initData starts the asynchronous request, and the callback builds the list, so
 * rcvCouponList must be bound before the response arrives. The data handed to CouponUsedAdapter is
 * always two inner lists, mall coupons first and course coupons second. A server-side error
 * message or a request failure ends in a toast instead of a list.
 */
package cn.gartebex.yoga.ui.fragment.my.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.CouponUsedAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CouponListBean;
import cn.gartebex.yoga.entity.CouponListData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 过期优惠券
 */
public class ExpiredFragment extends BaseFragment {

    /**
     * Filled in by ExpiredFragment_ViewBinding from the inflated layout; it is null again after
     * unbind.
     */
    @BindView(R.id.rcv_coupon_list)
    RecyclerView rcvCouponList;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_expired);
    }

    @Override
    protected void initData() {
        // getToken() is called directly on getUser(), so a user object must be available before
        // initData runs.
        appApi.findUserCoupon(UserInfoConstants.getUser().getToken(), 2)
                .enqueue(new Callback<Result<CouponListData>>() {
                    @Override
                    public void onResponse(Call<Result<CouponListData>> call, Response<Result<CouponListData>> response) {
                        // A response with a non-success HTTP status falls through here with no
                        // toast and no change to the list.
                        if (response.isSuccessful()) {
                            Result<CouponListData> body = response.body();
                            if (body.isSuccess()) {
                                CouponListData data = body.getData();
                                List<CouponListBean> mallCoupons = data.getMallUserCouponList();
                                List<CouponListBean> courseCoupons = data.getCourseUserCouponList();
                                List<List<CouponListBean>> couponsList = new ArrayList<>();
                                // A null list becomes an empty one, so the adapter always sees
                                // index 0 for mall coupons and index 1 for course coupons, even
                                // when the server sends only one kind.
                                couponsList.add(mallCoupons == null ? new ArrayList<>() : mallCoupons);
                                couponsList.add(courseCoupons == null ? new ArrayList<>() : courseCoupons);
                                // couponsList.size() is always 2 here, since exactly two lists
                                // were added above.
                                rcvCouponList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(23), couponsList.size()));
                                rcvCouponList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                CouponUsedAdapter couponUsedAdapter = new CouponUsedAdapter(couponsList);
                                rcvCouponList.setAdapter(couponUsedAdapter);
                            } else {
                                // The server's own message is shown when the call went through but
                                // the result reports failure.
                                ToastUtil.showSafeToast(body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<CouponListData>> call, Throwable t) {
                        // Covers transport failures only; HTTP error codes arrive in onResponse
                        // instead.
                        ToastUtil.showSafeToast("加载失败");
                    }
                });
    }
}
