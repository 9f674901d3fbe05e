/*
 * Shows a city page with a grid of post columns, one featured yoga studio and a staggered grid of
 * nearby users, each loaded by its own asynchronous Retrofit call. initData fetches the column
 * list at once, while requestCityStudio and requestData fill the studio block and the user grid
 * when called, both needing a logged-in user's token. The fetched studioData and records are kept
 * in fields, so later click and touch listeners and the EventBus handler getIntroCityEvent act on
 * the same objects the views show. Follow and collect toggles change local state only after the
 * server confirms, then post events.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.AssociationListAdapter;
import cn.gartebex.yoga.adapter.ICityUserListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemAttClickListener;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.MultiSpanTypeItemDecoration;
import cn.gartebex.yoga.decoration.StaggeredItemDecoration;
import cn.gartebex.yoga.entity.AttUserData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.PostColumnData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.YogaStudioData;
import cn.gartebex.yoga.entity.param.CityStudioParams;
import cn.gartebex.yoga.entity.param.CityUserParams;
import cn.gartebex.yoga.event.AttentionEvent;
import cn.gartebex.yoga.event.IntroCityEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.RecommendEvent;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.find.AssociationsActivity;
import cn.gartebex.yoga.ui.activity.find.IntroUserActionsActivity;
import cn.gartebex.yoga.ui.activity.find.YogaPoolDetailActivity;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * 同城
 */

public class IntraCityFragment extends BaseFragment {

    //获取瑜伽场
    private Call<Result<YogaStudioData>> cityStudioCall;

    /**
     * Staggered three-column grid of city users; its layout manager, decoration and adapter are
     * all set only once the user list response arrives.
     */
    @BindView(R.id.rcv_icity_list)
    RecyclerView rcvICityList;
    /**
     * Stays null until the first successful user list response; getIntroCityEvent only reaches it
     * after records is set, which happens in that same response.
     */
    private ICityUserListAdapter iCityUserListAdapter;
    //同城用户
    private Call<Result<AttUserData>> cityUserPageListCall;
    /**
     * The user list from the latest response, shared by the adapter, both item listeners and
     * getIntroCityEvent, so a status change made through any of them is seen by all; null until
     * then.
     */
    private List<AttUserData.RecordsBean> records;
    //关注/取关用户
    private Call<Result<String>> attendCall;
    //热门板块
    private Call<Result<List<PostColumnData>>> postColumnListCall;
    /**
     * Post column grid, set up entirely inside the column list callback.
     */
    @BindView(R.id.rcv_association_list)
    RecyclerView rcvAssociationList;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_yoga_pool)
    ImageView ivYogaPool;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_is_vip)
    ImageView ivIsVip;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Collect toggle for the featured studio; its checked state and text follow studioData's
     * collect status rather than the user's taps directly.
     */
    @BindView(R.id.cb_att)
    CheckBox cbAtt;
    @BindView(R.id.tv_more_yoga)
    TextView tvMoreYoga;
    @BindView(R.id.tv_more_user)
    TextView tvMoreUser;
    /**
     * Wrapper of the studio block, hidden when the studio response carries no usable id.
     */
    @BindView(R.id.ll_yoga_pool)
    LinearLayout llYogaPool;
    //收藏
    private Call<Result<Boolean>> setCollectCall;
    /**
     * The studio from the latest studio response, read by the image click listener and the collect
     * touch listener; the collect toggle also writes the new status back here. Null until loaded.
     */
    private YogaStudioData studioData;


    /**
     * Inflates the layout and registers with EventBus, which is what lets getIntroCityEvent
     * receive follow status changes posted from other screens.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_intra_city);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        location();
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivYogaPool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null, blank or whitespace-only id counts as missing, the same test that hides
                // the studio block, so the detail screen is only opened with a usable id.
                if (studioData == null || studioData.getId() == null || TextUtils.isEmpty(studioData.getId().trim())) {
                    ToastUtil.showSafeToast("暂无数据");
                    return;
                }
                Intent intent = new Intent(getContext(), YogaPoolDetailActivity.class);
                intent.putExtra("id", studioData.getId());
                startActivity(intent);
            }
        });

        // The column grid is built only inside this response, so it stays empty if the request
        // fails or the result is not a success; onFailure shows nothing.
        postColumnListCall = appApi.getPostColumnList();
        postColumnListCall.enqueue(new Callback<Result<List<PostColumnData>>>() {
            @Override
            public void onResponse(Call<Result<List<PostColumnData>>> call, Response<Result<List<PostColumnData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<PostColumnData>> result = response.body();
                    if (result.isSuccess()) {
                        List<PostColumnData> dataList = result.getData();
                        // Gaps of 5dp and 8dp converted to pixels, with this response's item count
                        // and 3 passed alongside, so the decoration is tied to this list's size.
                        MultiSpanTypeItemDecoration associationDecoration = new MultiSpanTypeItemDecoration(UIUtils.dip2px(5), UIUtils.dip2px(8), dataList.size(), 3);
                        rcvAssociationList.addItemDecoration(associationDecoration);

                        // Six spans let a row be split into either halves or thirds using whole
                        // span counts.
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Items repeat in groups of five: positions 0 and 1 take 3 of 6
                                // spans and share a row, positions 2 to 4 take 2 each and fill the
                                // next row. For example, seven columns give rows [0,1], [2,3,4],
                                // [5,6].
                                switch (position % 5) {
                                    case 0:
                                    case 1:
                                        return 3;
                                    case 2:
                                    case 3:
                                    case 4:
                                        return 2;
                                    default:
                                        return 0;
                                }
                            }
                        });
                        rcvAssociationList.setLayoutManager(layoutManager);

                        AssociationListAdapter associationListAdapter = new AssociationListAdapter(dataList, UIUtils.dip2px(5));
                        rcvAssociationList.setAdapter(associationListAdapter);
                        associationListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View clickView) {
                                Intent intent = new Intent(getContext(), AssociationsActivity.class);
                                // The clicked column's name, logo and id go to the associations
                                // screen; dataList is the same list given to the adapter, so
                                // position indexes it directly.
                                intent.putExtra("name", dataList.get(position).getName());
                                intent.putExtra("logo", dataList.get(position).getLogo());
                                intent.putExtra("plate", dataList.get(position).getId());
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<PostColumnData>>> call, Throwable t) {
            }
        });

        tvMoreYoga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvMoreUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIntroCityEvent(IntroCityEvent event) {
        //修改某个用户的关注状态
        if (records == null || records.size() <= 0) return;
        // Returns early when no list is loaded; otherwise finds the first record whose login
        // matches the event, copies the event status onto it and redraws only that row. The loop
        // stops there, so with duplicate logins only the first one changes.
        for (int i = 0; i < records.size(); i++) {
            AttUserData.RecordsBean recordsBean = records.get(i);
            if (recordsBean.getLogin().equals(event.getLogin())) {
                recordsBean.setStatus(event.getStatus());
                iCityUserListAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Loads city users for the given params and rebuilds the user grid from the result; without a
     * logged-in user it returns silently, unlike requestCityStudio, which opens the login screen.
     */
    private void requestData(CityUserParams params) {
        LoginData userInfo = UserInfoConstants.getUser();
        if (userInfo == null) {
            return;
        }
        cityUserPageListCall = appApi.getCityUserPageList(userInfo.getToken(), params);
        cityUserPageListCall.enqueue(new Callback<Result<AttUserData>>() {
            @Override
            public void onResponse(Call<Result<AttUserData>> call, Response<Result<AttUserData>> response) {
                if (response.isSuccessful()) {
                    Result<AttUserData> result = response.body();
                    if (result.isSuccess()) {
                        AttUserData data = result.getData();
                        // Replaces the shared records field; the listeners below index into this
                        // field at click time, so they read the latest list.
                        records = data.getRecords();

                        // Gaps of 10dp and 14dp with the record count and a column count of 3,
                        // matching the three spans of the layout manager below.
                        StaggeredItemDecoration itemDecoration = new StaggeredItemDecoration(UIUtils.dip2px(10), UIUtils.dip2px(14), records.size(), 3);
                        rcvICityList.addItemDecoration(itemDecoration);
                        StaggeredGridLayoutManager homeStaggered = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        rcvICityList.setLayoutManager(homeStaggered);
                        iCityUserListAdapter = new ICityUserListAdapter(records);
                        rcvICityList.setAdapter(iCityUserListAdapter);
                        iCityUserListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View clickView) {
                                Intent intent = new Intent(getContext(), IntroUserActionsActivity.class);
                                // The target user is identified by the record's login value,
                                // passed under the userId key.
                                intent.putExtra("userId", records.get(position).getLogin());
                                startActivity(intent);
                            }
                        });
                        iCityUserListAdapter.setOnItemAttClickListener(new OnItemAttClickListener() {
                            @Override
                            public void onItemAttClick(int position, View clickView) {
                                Map<String, Object> params = new HashMap<>();
                                AttUserData.RecordsBean recordsBean = records.get(position);
                                params.put("userId", recordsBean.getLogin());
                                // Sends the opposite of the current status when it is 0 or 1: a
                                // record with status 0 requests 1, one with status 1 requests 0.
                                params.put("status", 1 - recordsBean.getStatus());
                                // Login is checked after the params are built; without a user no
                                // request is sent and the row stays unchanged.
                                LoginData user = UserInfoConstants.getUser();
                                if (user == null) {
                                    ToastUtil.showSafeToast("请先登录");
                                    return;
                                }
                                attendCall = appApi.attend(user.getToken(), params);
                                attendCall.enqueue(new Callback<Result<String>>() {
                                    @Override
                                    public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                        if (response.isSuccessful()) {
                                            Result<String> result1 = response.body();
                                            if (result1.isSuccess()) {
                                                // clickView must be the row's CheckBox for this cast
                                                // to hold, and this local hides the studio cbAtt
                                                // field. The box flips only here, on server success,
                                                // so a failed call leaves the row as it was.
                                                CheckBox cbAtt = (CheckBox) clickView;
                                                cbAtt.setChecked(!cbAtt.isChecked());
                                                // The record flips the same way as the request did,
                                                // keeping it in step with the box so the next tap
                                                // sends the reverse status.
                                                recordsBean.setStatus(1 - recordsBean.getStatus());
                                                ToastUtil.showSafeToast(cbAtt.isChecked() ? "关注成功" : "取消关注成功");
                                                cbAtt.setText(cbAtt.isChecked() ? "已关注" : "+ 关注");
                                                //刷新关注页列表
                                                EventBus.getDefault().post(new AttentionEvent());
                                                //更新推荐页该用户的关注状态
                                                EventBus.getDefault().post(new RecommendEvent(recordsBean.getLogin(), recordsBean.getStatus()));
                                                // Posted last, after the record status has been
                                                // flipped, as the collect toggle also does on
                                                // success.
                                                EventBus.getDefault().post(new MyUserEvent());
                                            } else {
                                                // A non-success result shows the server's own
                                                // message instead of a fixed failure text.
                                                ToastUtil.showSafeToast(result1.getMessage());
                                            }
                                        } else {
                                            ToastUtil.showSafeToast("关注失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Result<String>> call, Throwable t) {
                                        ToastUtil.showSafeToast("关注失败");
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<AttUserData>> call, Throwable t) {
                // Only transport failures show a toast here; an unsuccessful HTTP status or result
                // shows nothing.
                ToastUtil.showSafeToast("获取同城用户失败");
            }
        });
    }


    /**
     * 获取瑜伽馆
     */
    public void requestCityStudio(CityStudioParams params) {
        // Without a logged-in user this opens the login screen and sends no request.
        LoginData userInfo = UserInfoConstants.getUser();
        if (userInfo == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        cityStudioCall = appApi.getCityStudio(userInfo.getToken(), params);
        cityStudioCall.enqueue(new Callback<Result<YogaStudioData>>() {
            @Override
            public void onResponse(Call<Result<YogaStudioData>> call, Response<Result<YogaStudioData>> response) {
                if (response.isSuccessful()) {
                    Result<YogaStudioData> result = response.body();
                    if (result.isSuccess()) {
                        // Stored even when null, so the image click listener sees the latest
                        // outcome rather than an older studio.
                        studioData = result.getData();

                        // The block is hidden when there is no studio id and shown again when a
                        // later response has a valid id.
                        if (studioData == null || studioData.getId() == null || TextUtils.isEmpty(studioData.getId().trim())) {
                            llYogaPool.setVisibility(View.GONE);
                        } else {
                            llYogaPool.setVisibility(View.VISIBLE);
                        }

                        // A null studio leaves the earlier logo, texts and touch listener in place
                        // while the block is hidden.
                        if (studioData != null) {
                            // The same logo URL is loaded twice: circle-cropped into the small
                            // logo view and with 10dp rounded corners into the large studio image,
                            // each with its own placeholder.
                            Glide.with(getActivity()).load(studioData.getLogo())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.avatar_no_pic)
                                    .into(ivLogo);

                            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dip2px(10)));
                            Glide.with(getActivity()).load(studioData.getLogo()).placeholder(R.mipmap.sudio_no_pic)
                                    .apply(options).into(ivYogaPool);

                            // Null name and address fall back to fixed texts; an empty string is
                            // shown as it is.
                            tvName.setText(studioData.getName() == null ? "瑜伽伴侣" : studioData.getName());
                            tvAddress.setText(studioData.getAddress() == null ? "暂无地址" : studioData.getAddress());
                            // Only a vip value of exactly 1 shows the badge; any other value hides
                            // it.
                            ivIsVip.setVisibility(studioData.getVip() == 1 ? View.VISIBLE : View.GONE);
                            // Collect status 1 means collected; any other value shows the box
                            // unchecked with the collect prompt.
                            cbAtt.setChecked(studioData.getCollectStatus() == 1);
                            cbAtt.setText(studioData.getCollectStatus() == 1 ? "已收藏" : "+ 收藏");

                            // A touch listener instead of a click listener, so the box does not
                            // toggle itself: the request goes out on ACTION_UP and the box changes
                            // only when the server confirms.
                            cbAtt.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Only the finger lift sends a request; other actions fall
                                    // through to return true and are consumed with no effect.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        LoginData userInfo = UserInfoConstants.getUser();
                                        if (userInfo == null) {
                                            ToastUtil.showSafeToast("请先登录");
                                            // Returns false here, handing this UP event to the
                                            // CheckBox's own handling instead of consuming it.
                                            return false;
                                        }

                                        Map<String, Object> params = new HashMap<>();
                                        params.put("id", studioData.getId());
                                        params.put("operateflag", 1 - studioData.getCollectStatus()); //状态取反
                                        params.put("type", 3); //这里固定为“瑜伽馆”类型
                                        setCollectCall = appApi.setCollect(userInfo.getToken(), params);
                                        setCollectCall.enqueue(new Callback<Result<Boolean>>() {
                                            @Override
                                            public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                                                if (response.isSuccessful()) {
                                                    Result<Boolean> result = response.body();
                                                    if (result.isSuccess()) {
                                                        // Status and box flip together only on success, so
                                                        // the next touch sends the reverse flag; a failure
                                                        // leaves both unchanged.
                                                        studioData.setCollectStatus(1 - studioData.getCollectStatus());
                                                        cbAtt.setChecked(!cbAtt.isChecked());
                                                        cbAtt.setText(cbAtt.isChecked() ? "已收藏" : "+ 收藏");
                                                        ToastUtil.showSafeToast(cbAtt.isChecked() ? "收藏成功" : "取消收藏成功");
                                                        EventBus.getDefault().post(new MyUserEvent());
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
                                    // Consuming every event keeps the CheckBox from toggling
                                    // itself on a tap.
                                    return true;
                                }
                            });
                        }
                    }
                } else {
                    // An HTTP error shows a failure toast; a non-success result body is passed
                    // over without one.
                    ToastUtil.showSafeToast("获取失败");
                }
            }

            @Override
            public void onFailure(Call<Result<YogaStudioData>> call, Throwable t) {
                ToastUtil.showSafeToast("获取失败");
            }
        });
    }

    private void location() {
    }

    @Override
    public void onDestroy() {
        // Cancels each request that has been enqueued and drops its reference before the parent
        // teardown; isExecuted turns true once enqueue is called, so calls that were never started
        // are left alone.
        if (postColumnListCall != null && postColumnListCall.isExecuted()) {
            postColumnListCall.cancel();
            postColumnListCall = null;
        }
        if (setCollectCall != null && setCollectCall.isExecuted()) {
            setCollectCall.cancel();
            setCollectCall = null;
        }
        if (cityStudioCall != null && cityStudioCall.isExecuted()) {
            cityStudioCall.cancel();
            cityStudioCall = null;
        }
        if (attendCall != null && attendCall.isExecuted()) {
            attendCall.cancel();
            attendCall = null;
        }
        if (cityUserPageListCall != null && cityUserPageListCall.isExecuted()) {
            cityUserPageListCall.cancel();
            cityUserPageListCall = null;
        }
        super.onDestroy();
    }
}
