/*
 * Builds the profile tab: it wires each menu row to the screen it opens, loads the user's home
 * info and the banner ads over Retrofit, and fills the profile header from the reply. The loaded
 * UserData is kept in a field that the long-press copy menu reads, so copying works only after a
 * successful load. Profile data is fetched again when a MyUserEvent arrives on the EventBus or the
 * user-info-modify broadcast is received. EventBus registration happens in initView and the
 * receiver is registered in initData; onDestroy undoes both and cancels the two Retrofit calls.
 * Some banner taps and the hardware row make OkGo requests whose replies decide which dialog or
 * screen opens.
 */
package cn.gartebex.yoga.ui.fragment.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.ChoiceImageAdapter;
import cn.gartebex.yoga.appointment.activity.AppointMainActivity;
import cn.gartebex.yoga.appointment.bean.UserInfoBean;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.BannerEntity;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.ResultError;
import cn.gartebex.yoga.entity.UserData;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.integral.activity.IntegralShopActivity;
import cn.gartebex.yoga.live.LiveActivity;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.mall.CartListActivity;
import cn.gartebex.yoga.ui.activity.mall.MallHomeActivity;
import cn.gartebex.yoga.ui.activity.my.BuyVipActivity;
import cn.gartebex.yoga.ui.activity.my.JoinPinjgActivity;
import cn.gartebex.yoga.ui.activity.my.MyBalanceActivity;
import cn.gartebex.yoga.ui.activity.my.MyCardListActivity;
import cn.gartebex.yoga.ui.activity.my.MyCare2Activity;
import cn.gartebex.yoga.ui.activity.my.MyFans2Activity;
import cn.gartebex.yoga.ui.activity.my.MyMessageActivity;
import cn.gartebex.yoga.ui.activity.my.MyOrder2Activity;
import cn.gartebex.yoga.ui.activity.my.MyPost2Activity;
import cn.gartebex.yoga.ui.activity.my.MySettingsActivity;
import cn.gartebex.yoga.ui.activity.my.MyStoreActivity;
import cn.gartebex.yoga.ui.activity.my.ShareCenterActivity;
import cn.gartebex.yoga.ui.activity.my.coupon.MyCouponActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.AuthMsgActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.FaceProtocolActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.PunchActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.Web2Activity;
import cn.gartebex.yoga.ui.activity.reservation.fragment.SelectDialogFragment;
import cn.gartebex.yoga.ui.dialog.TipsDialogFragment;
import cn.gartebex.yoga.ui.fragment.integral.activity.ChallengeActivity;
import cn.gartebex.yoga.ui.fragment.integral.activity.IntegralListActivity;
import cn.gartebex.yoga.ui.widget.popview.ArrawEditText;
import cn.gartebex.yoga.util.LoginUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lemon.myview.IOSDialog;
import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.fl_start)
    FrameLayout flStart;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_is_vip)
    ImageView ivIsVip;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.btn_buy_vip)
    Button btnBuyVip;
    @BindView(R.id.ll_buy_vip)
    LinearLayout llBuyVip;
    @BindView(R.id.ll_my_card)
    LinearLayout llMyCard;
    @BindView(R.id.ll_share_record)
    LinearLayout llShareRecord;
    @BindView(R.id.ll_integral_record)
    LinearLayout llIntegralRecord;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_fensi_count)
    TextView tvFensiCount;
    @BindView(R.id.ll_fensi_count)
    LinearLayout llFensiCount;
    @BindView(R.id.tv_att_count)
    TextView tvAttCount;
    @BindView(R.id.ll_att_count)
    LinearLayout llAttCount;
    @BindView(R.id.tv_store_count)
    TextView tvStoreCount;
    @BindView(R.id.ll_store_count)
    LinearLayout llStoreCount;
    @BindView(R.id.tv_info_count)
    TextView tvInfoCount;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.ll_msg_count)
    LinearLayout llMsgCount;
    @BindView(R.id.tv_integral_count)
    TextView tvIntegralCount;
    @BindView(R.id.btn_to_settings)
    Button btnToSettings;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.fl_mall)
    FrameLayout flMall;
    @BindView(R.id.ll_join_pinj)
    LinearLayout llJoinPinj;
    @BindView(R.id.ll_hardware)
    LinearLayout llHardware;
    /**
     * Kept so onDestroy can cancel the profile request; each initUserData call replaces it with a
     * new call.
     */
    private Call<Result<UserData>> homeInfoCall;
    /**
     * Kept so onDestroy can cancel the banner request started in initData.
     */
    private Call<Result<List<BannerEntity>>> adSwiperCall;
    @BindView(R.id.ll_mall)
    LinearLayout llMall;
    /**
     * Popup for the copy menu; a new one is built on every long press, and the item listener
     * dismisses it after a pick.
     */
    private ArrawEditText arrawWidget;

    @BindView(R.id.ll_copy_nameorid)
    LinearLayout llCopyNameorid;

    /**
     * Last UserData from a successful home-info reply, or null before the first reply or when the
     * reply carried no data; the copy menu checks it before copying.
     */
    private UserData data;
    @BindView(R.id.ll_is_pinj)
    LinearLayout llIsPinj;
    @BindView(R.id.tv_pinj)
    TextView tvPinj;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @BindView(R.id.ll_punch)
    LinearLayout ll_punch;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_my);
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice, so this must run only once per fragment instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Menu labels in the order the item listener expects: index 0 is the nickname entry, index
        // 1 the ID entry.
        List<String> copyDatas = new ArrayList<>();
        copyDatas.add("拷贝用户名");
        copyDatas.add("拷贝ID");
        llCopyNameorid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The widget is created, given the activity and adapter, and only then shown, so
                // the order of these calls must stay as written.
                arrawWidget = ArrawEditText.createArrawWidget();
                arrawWidget.initArraw(getActivity());
                arrawWidget.setAdapter(new ArrawEditText.ArrawAdapter<String>(copyDatas) {
                    @Override
                    public View getView(View convertView, int position) {
                        ViewHolder holder;
                        // Standard view recycling: a new row is inflated and tagged with its
                        // holder only when no view is passed in; a reused row gets its holder back
                        // from the tag.
                        if (convertView == null) {
                            convertView = UIUtils.inflate(R.layout.item_arraw_black);
                            holder = new ViewHolder(convertView);
                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }
                        holder.tvName.setText(getData().get(position));
                        return convertView;
                    }
                });
                arrawWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 copies the nickname and position 1 the user ID, matching the
                        // order of copyDatas; if data has not loaded yet a wait message is shown
                        // instead.
                        switch (position) {
                            case 0:
                                if (data != null) {
                                    UIUtils.clipText(data.getNickName());
                                    ToastUtil.showSafeToast("用户昵称拷贝成功");
                                } else {
                                    ToastUtil.showSafeToast("请等待数据加载完成");
                                }
                                break;
                            case 1:
                                if (data != null) {
                                    UIUtils.clipText(data.getUserId());
                                    ToastUtil.showSafeToast("ID拷贝成功");
                                } else {
                                    ToastUtil.showSafeToast("请等待数据加载完成");
                                }
                                break;
                        }
                        // Runs for every position, so the popup closes whether or not anything was
                        // copied.
                        arrawWidget.dismiss();
                    }
                });
                arrawWidget.showArraw(llCopyNameorid);
                return false;
            }
        });

        llMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), IntegralShopActivity.class);
                startActivity(intent);
            }
        });
        flMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MallHomeActivity.class);
                startActivity(intent);
            }
        });
        llCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CartListActivity.class);
                startActivity(intent);
            }
        });

        // The hardware row does not open a screen directly; findUserInfo asks the server first and
        // decides from its reply.
        llHardware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findUserInfo();
            }
        });

        btnToSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MySettingsActivity.class);
                startActivity(intent);
            }
        });

        llFensiCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyFans2Activity.class);
                startActivity(intent);
            }
        });

        llAttCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyCare2Activity.class);
                startActivity(intent);
            }
        });

        llStoreCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyStoreActivity.class);
                startActivity(intent);
            }
        });

        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyMessageActivity.class);
                startActivity(intent);
            }
        });

        llMsgCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyPost2Activity.class);
                startActivity(intent);
            }
        });

        flStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FaceProtocolActivity.class);
                startActivity(intent);
            }
        });

        llBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BuyVipActivity.class);
                startActivity(intent);
            }
        });

        llJoinPinj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChallengeActivity.class);
                startActivity(intent);
            }
        });

        llCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyCouponActivity.class);
                startActivity(intent);
            }
        });

        llBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyBalanceActivity.class);
                startActivity(intent);
            }
        });

        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyOrder2Activity.class);
                startActivity(intent);
            }
        });

        llShareRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShareCenterActivity.class);
                startActivity(intent);
            }
        });

        llIntegralRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), IntegralListActivity.class);
                startActivity(intent);
            }
        });

        llMyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyCardListActivity.class);
                startActivity(intent);
            }
        });

        // Uses mActivity rather than getContext() as the Intent context, as the other newer rows
        // below do.
        ll_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, LiveActivity.class));
            }
        });

        ll_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fixed number shown in the confirm dialog and passed to the dialer.
                final String phone = "13800000000";
                IOSDialog.getInstance(mActivity).builder()
                        .setTitle("是否联系客服？")
                        .setMsg(phone)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // leaves the user to place the call, so no call permission is
                                // needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        ll_punch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, PunchActivity.class));
            }
        });

        // First profile load; later reloads come from the MyUserEvent handler and the broadcast
        // receiver.
        initUserData();

        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.gartebex.yoga.action_user_info_modify");
        // Registered on getContext(); onDestroy unregisters it on the same context, so both must
        // use the same one.
        getContext().registerReceiver(myReceiver, intentFilter);

        adSwiperCall = appApi.findAdSwiper();
        adSwiperCall.enqueue(new Callback<Result<List<BannerEntity>>>() {
            @Override
            public void onResponse(Call<Result<List<BannerEntity>>> call, Response<Result<List<BannerEntity>>> response) {
                if (response.isSuccessful()) {
                    final Result<List<BannerEntity>> result = response.body();
                    // Only a successful Result builds the adapter; otherwise the banner keeps
                    // whatever adapter it had.
                    if (result.isSuccess()) {
                        final List<BannerEntity> datas = result.getData();
                        ChoiceImageAdapter adapter = new ChoiceImageAdapter(datas, getContext());
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                // datas is the same list the adapter was built from, so the
                                // clicked position indexes straight into it.
                                BannerEntity entity = datas.get(position);
                                int type = entity.getType();
                                // Only types 3, 7 and 8 react; a banner of any other type does
                                // nothing when tapped.
                                switch (type) {
                                    case 3:
                                        String url = entity.getUrl();
                                        // A URL that is null, empty or only spaces gives an error
                                        // toast; for example "  " trims to empty and never reaches
                                        // Web2Activity.
                                        if (url != null && !TextUtils.isEmpty(url.trim())) {
                                            Intent intent = new Intent(getContext(), Web2Activity.class);
                                            intent.putExtra("url", url);
                                            startActivity(intent);
                                        } else {
                                            ToastUtil.showSafeToast("链接错误，无法打开浏览器");
                                        }
                                        break;
                                    case 8:
                                        Intent intent = new Intent(getContext(), JoinPinjgActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 7:
                                        // Type 7 does not open a screen itself; findUserStatus
                                        // picks the dialog or screen from the server's reply.
                                        findUserStatus();
                                        break;
                                }
                            }
                        });
                        banner.setAdapter(adapter);
                    }

                }
            }

            @Override
            public void onFailure(Call<Result<List<BannerEntity>>> call, Throwable t) {

            }
        });
    }

    /**
     * Asks the server for the user's status and branches on the string code in data: "1" shows
     * TipsDialogFragment, "2" shows SelectDialogFragment, "3" opens AuthMsgActivity, and any other
     * value or null does nothing. A code other than 200 shows the server's message instead.
     */
    private void findUserStatus() {
        OkGo.<String>get(AppUrl.findUserStatus)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // The body is parsed with String as the data type, so getData is cast to
                        // String below.
                        BaseBean baseBean = GsonUtil.getBaseBean(response.body(), String.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtils.showShort(baseBean.getMessage());
                            return;
                        }
                        String data = (String) baseBean.getData();
                        if (data == null) {
                            return;
                        }
                        switch (data) {
                            case "1":
                                new TipsDialogFragment().show(getChildFragmentManager(), "");
                                break;
                            case "2":
                                new SelectDialogFragment().show(getChildFragmentManager(), "");
                                break;
                            case "3":
                                startActivity(new Intent(mActivity, AuthMsgActivity.class));
                                break;
                        }
                    }
                });
    }

    /**
     * Asks the server for the user's booking info; a code other than 200 is ignored without a
     * message, a null data field shows a toast about asking the teacher to enable smart booking,
     * and any data opens AppointMainActivity.
     */
    private void findUserInfo() {
        OkGo.<String>get(AppUrl.findUserInfo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        BaseBean baseBean = GsonUtil.getBaseBean(response.body(), UserInfoBean.class);
                        if (baseBean.getCode() != 200) {
                            return;
                        }
                        UserInfoBean data = (UserInfoBean) baseBean.getData();
                        if (data == null) {
                            ToastUtils.showShort("请联系老师开通智能约课~");
                        } else {
                            startActivity(new Intent(mActivity, AppointMainActivity.class));
                        }

                    }
                });
    }

    /**
     * Runs on the main thread whenever a MyUserEvent is posted, and fetches the profile again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMyUserEvent(MyUserEvent event) {
        initUserData();
    }

    /**
     * Fetches the home info with the saved user's token and, on success, stores it in data, hands
     * it to UserInfoConstants and fills the header fields and counters.
     */
    private void initUserData() {
        homeInfoCall = appApi.getHomeInfo(UserInfoConstants.getUser().getToken());
        homeInfoCall.enqueue(new Callback<Result<UserData>>() {
            @Override
            public void onResponse(Call<Result<UserData>> call, Response<Result<UserData>> response) {
                if (response.isSuccessful()) {
                    Result<UserData> result = response.body();
                    if (result.isSuccess()) {
                        // The field is assigned before the null check, so a reply with no data
                        // also clears data and the copy menu then shows the wait message.
                        data = result.getData();
                        if (data == null) return;
                        UserInfoConstants.saveHomeInfo(data);
                        String imageUrl = data.getImageUrl();
                        Glide.with(getContext())
                                .load(imageUrl)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.mipmap.avatar_no_pic)
                                .into(ivAvatar);
                        String nickName = data.getNickName();
                        // A null or blank nickname shows the default label; for example "  " trims
                        // to empty and the default is used.
                        tvNickname.setText(nickName == null || TextUtils.isEmpty(nickName.trim()) ? "瑜伽伴侣" : nickName);
                        tvId.setText("ID:" + data.getUserId());
                        // The VIP badge shows only when getVip() is exactly 1; any other value
                        // hides it.
                        ivIsVip.setVisibility(data.getVip() == 1 ? View.VISIBLE : View.GONE);
                        // The label row is hidden only when the level is 0 and the role is 3
                        // together; role 3 with level 2 stays visible and shows the mid-level
                        // taster label, and role 4 with level 0 stays visible showing the
                        // ordinary-user label.
                        llIsPinj.setVisibility(data.getPjgLevel() == 0 && data.getAuthorityRole() == 3 ? View.GONE : View.VISIBLE);
                        tvPinj.setText(getUserFlag(data.getPjgLevel(), data.getAuthorityRole()));
                        tvFensiCount.setText(String.valueOf(data.getFansCount()));
                        tvAttCount.setText(String.valueOf(data.getAttentionCount()));
                        tvStoreCount.setText(String.valueOf(data.getCollectCount()));
                        tvInfoCount.setText(String.valueOf(data.getMessageCount()));
                        tvMsgCount.setText(String.valueOf(data.getPostCount()));
                        tvIntegralCount.setText(String.valueOf(data.getIntegralCount()));
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    // Only a 401 error body sends the user to login and clears the session. Other
                    // HTTP errors, and a body that cannot be read, show a message.
                    try {
                        ResultError error = new Gson().fromJson(response.errorBody().string(), ResultError.class);
                        if (error != null && error.getCode() == 401) {
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            LoginUtils.logout(mActivity);
                        } else {
                            ToastUtil.showSafeToast("未能成功获取到您的信息");
                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                        ToastUtil.showSafeToast("未能成功获取到您的信息");
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<UserData>> call, Throwable t) {
                ToastUtil.showSafeToast("未能成功获取到您的信息");
            }
        });
    }

    /**
     * Holds the row's name TextView so a recycled row skips findViewById.
     */
    class ViewHolder {
        private View view;
        public TextView tvName;

        public ViewHolder(View view) {
            this.view = view;
            tvName = view.findViewById(R.id.tv_name);

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in initData; myReceiver is still null if initData never
        // ran, which this check allows for.
        if (myReceiver != null) {
            getContext().unregisterReceiver(myReceiver);
        }
        // isExecuted is true once the call has been enqueued, so only a call that was started is
        // cancelled; the field is then cleared.
        if (homeInfoCall != null && homeInfoCall.isExecuted()) {
            homeInfoCall.cancel();
            homeInfoCall = null;
        }
        if (adSwiperCall != null && adSwiperCall.isExecuted()) {
            adSwiperCall.cancel();
            adSwiperCall = null;
        }
        // Undoes the register done in initView before the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Maps the taster level and authority role to the label shown under the profile
    private String getUserFlag(int pjgLevel, int authorityRole) {
        // Starting value, returned when no case below matches, for example role 2 with level 5.
        String flag = "普通用户";
        // Role 1 wins over any level, role 2 gives level 0 its own label, and any other role only
        // labels levels 1 to 3. Examples: role 1, level 3 gives the partner label; role 2, level 0
        // gives the gold lecturer team label; role 3, level 0 keeps the ordinary-user label.
        switch (authorityRole) {
            case 2:
                switch (pjgLevel) {
                    case 0:
                        flag = "金牌讲师团";
                        break;
                    case 1:
                        flag = "初级品鉴官";
                        break;
                    case 2:
                        flag = "中级品鉴官";
                        break;
                    case 3:
                        flag = "高级品鉴官";
                        break;
                }
                break;
            case 1:
                flag = "合伙人";
                break;
            default:
                switch (pjgLevel) {
                    case 1:
                        flag = "初级品鉴官";
                        break;
                    case 2:
                        flag = "中级品鉴官";
                        break;
                    case 3:
                        flag = "高级品鉴官";
                        break;
                }
                break;
        }
        return flag;
    }

    private MyReceiver myReceiver;

    /**
     * Listens for the user-info-modify action registered in initData and fetches the profile
     * again, the same as a MyUserEvent does.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the one registered action is handled; any other action does nothing.
            switch (action) {
                case "cn.gartebex.yoga.action_user_info_modify":
                    initUserData();
                    break;
            }
        }
    }
}
