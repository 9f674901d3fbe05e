/*
 * Shows the user's sign-in (punch clock) page. The page has a profile header, a horizontal strip
 * of 365 day steps with medals, a month calendar of signed days and a sign button. initData wires
 * the close and sign buttons, starts the profile and streak request through initUserData, and
 * starts the calendar, whose month-change callback loads each shown month's signed days through
 * initSignRecord. All three requests are asynchronous Retrofit calls kept in fields so onDestroy
 * can cancel them, and their callbacks write straight into the bound views. A successful sign-in
 * posts a MyUserEvent, returns isChange=true to the caller and closes the page.
 */
package cn.gartebex.yoga.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.rensarix.yoga.CalendarRecyclerView;
import cn.rensarix.yoga.SignCalendarView;
import cn.rensarix.yoga.listener.MonthChangeListener;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.HorizontalStepAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.PunchClockContinuity;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.SignRecordData;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarSignActivity extends BaseActivity {
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.sign_view)
    SignCalendarView signView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_is_vip)
    ImageView ivIsVip;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_login_id)
    TextView tvLoginId;
    @BindView(R.id.iv_pj_level)
    ImageView ivPjLevel;
    @BindView(R.id.tv_pinj)
    TextView tvPinj;
    @BindView(R.id.tv_sign_points)
    TextView tvSignPoints;
    @BindView(R.id.tv_sign_desc)
    TextView tvSignDesc;
    @BindView(R.id.ll_pj_level)
    LinearLayout llPjLevel;
    @BindView(R.id.btn_sign)
    Button btnSign;
    /**
     * Created in initData and then updated by the profile callback with the streak position and
     * the medal map.
     */
    private HorizontalStepAdapter stepAdapter;
    /**
     * The latest call of each request, kept only so onDestroy can cancel it.
     */
    private Call<Result<Object[]>> addPunchClockCall;
    private Call<Result<List<PunchClockContinuity>>> punchClockContinuityCall;
    private Call<Result<SignRecordData>> punchClockCall;
    /**
     * Set after the first successful profile load, so the points and totals text is written only
     * once.
     */
    private boolean isInit;

    @Override
    protected int getContentView() {
        return R.layout.activity_calendar;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
    }

    @Override
    protected void initData() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request starts before stepAdapter exists, and its callback uses stepAdapter. This
        // works because Retrofit on Android delivers callbacks on the main thread, after initData
        // has returned.
        initUserData();

        rcvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        List<String> stepList = new ArrayList<>();
        // The labels run from "1天" to "365天". i + 1 is added as ints before the string is joined,
        // so i = 0 gives "1天", not "01天".
        for (int i = 0; i < 365; i++) {
            stepList.add(i + 1 + "天");
        }
        stepAdapter = new HorizontalStepAdapter(this, stepList, R.layout.item_horizontal_step);
        rcvList.setAdapter(stepAdapter);


        signView.setOnMonthChangeListener(new MonthChangeListener() {
            // A single formatter serves this listener. Its "yyyy-MM" pattern matches the month
            // string the calendar passes in, so equality with today's formatted month means the
            // current month is shown.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

            @Override
            public void onMonthChange(CalendarRecyclerView calendarView, String month) {
                Date date = new Date();
                if (format.format(date).equals(month)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Only the current month gets today's day of month as the day still to be
                    // signed; every month still gets its record load below.
                    calendarView.setNeedSignedDay(calendar.get(Calendar.DAY_OF_MONTH));
                }
                initSignRecord(month, calendarView);
            }
        });
        signView.start();


        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new call with the current user's token and replaces the
                // stored one.
                addPunchClockCall = appApi.addPunchClock(UserInfoConstants.getUser().getToken());
                addPunchClockCall.enqueue(new Callback<Result<Object[]>>() {
                    @Override
                    public void onResponse(Call<Result<Object[]>> call, Response<Result<Object[]>> response) {
                        if (response.isSuccessful()) {
                            Result<Object[]> body = response.body();
                            if (body.isSuccess()) {
                                ToastUtil.showSafeToast("签到成功");
                                // Notifies other screens through EventBus, then hands back the
                                // launching Intent marked isChange=true as the result, with code
                                // RESULT_CANCELED, before closing.
                                EventBus.getDefault().post(new MyUserEvent());
                                Intent intent = getIntent();
                                intent.putExtra("isChange", true);
                                setResult(RESULT_CANCELED, intent);
                                finish();
                            } else {
                                // A refusal from the server shows the server's message and also
                                // closes the page.
                                ToastUtil.showSafeToast(body.getMessage());
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<Object[]>> call, Throwable t) {
                        // A network failure only shows a toast and leaves the page open, so the
                        // user can tap again.
                        ToastUtil.showSafeToast("签到失败");
                    }
                });
            }
        });

    }

    /**
     * Loads the profile and streak data and fills the header, the step strip position and the
     * medal map. A non-2xx response shows a toast; a network failure does nothing.
     */
    private void initUserData() {
        punchClockCall = appApi.findPunchClock(UserInfoConstants.getUser().getToken());
        punchClockCall.enqueue(new Callback<Result<SignRecordData>>() {
            @Override
            public void onResponse(Call<Result<SignRecordData>> call, Response<Result<SignRecordData>> response) {
                if (response.isSuccessful()) {
                    Result<SignRecordData> body = response.body();
                    if (body.isSuccess()) {
                        SignRecordData base = body.getData();
                        SignRecordData.UserInfoBean userInfo = base.getUserInfo();

                        String imageUrl = userInfo.getImageUrl();
                        Glide.with(getActivity())
                                .load(imageUrl)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.mipmap.avatar_no_pic)
                                .into(ivAvatar);

                        String firstName = userInfo.getFirstName();
                        // A null, empty or whitespace-only first name falls back to a default
                        // display name.
                        tvNickname.setText(firstName == null || TextUtils.isEmpty(firstName.trim()) ? "瑜伽伴侣" : firstName);

                        tvLoginId.setText("ID:" + userInfo.getLogin());
                        // Only vip == 1 shows the badge; any other value hides it.
                        ivIsVip.setVisibility(userInfo.getVip() == 1 ? View.VISIBLE : View.GONE);
                        // Level 0 hides the whole level row, so its label from getUserFlag is
                        // never visible.
                        llPjLevel.setVisibility(userInfo.getPjgLevel() == 0 ? View.GONE : View.VISIBLE);
                        tvPinj.setText(getUserFlag(userInfo.getPjgLevel()));

                        // The continuous sign-in count becomes the adapter's current step
                        // position.
                        stepAdapter.setCurrentPosition(base.getContinuityPunchClock());
                        //勋章
                        List<SignRecordData.TrainMedalListBean> trainMedalList = base.getTrainMedalList();
                        // Medals are keyed by their day count so the adapter can look one up per
                        // step. A days value that Integer.valueOf rejects is dropped, and for a
                        // repeated day count the later medal replaces the earlier one.
                        Map<Integer, SignRecordData.TrainMedalListBean> trainMedalMap = new HashMap<>();
                        for (SignRecordData.TrainMedalListBean trainMedalListBean : trainMedalList) {
                            try {
                                trainMedalMap.put(Integer.valueOf(trainMedalListBean.getDays()), trainMedalListBean);
                            } catch (Exception ignored) {
                            }
                        }
                        stepAdapter.setTrainMedalMap(trainMedalMap);
                        if (!isInit) {
                            tvSignPoints.setText("签到 +" + base.getIntegralCount() + "积分");
                            tvSignDesc.setText("已签到" + base.getPunchTotal() + "天   积分" + base.getIntegralCountTotal());
                            isInit = true;
                        }
                    } else {
                        ToastUtil.showSafeToast(body.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取积分信息失败");
                }
            }

            @Override
            public void onFailure(Call<Result<SignRecordData>> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the signed records for one month, given as the calendar's month string, and passes the
     * day of month of each record to that calendar view. Network failures and unsuccessful bodies
     * leave the calendar unchanged.
     */
    private void initSignRecord(String month, CalendarRecyclerView calendarView) {
        punchClockContinuityCall = appApi.findPunchClockContinuity(UserInfoConstants.getUser().getToken(), month);
        punchClockContinuityCall.enqueue(new Callback<Result<List<PunchClockContinuity>>>() {
            @Override
            public void onResponse(Call<Result<List<PunchClockContinuity>>> call, Response<Result<List<PunchClockContinuity>>> response) {
                if (response.isSuccessful()) {
                    Result<List<PunchClockContinuity>> body = response.body();
                    if (body.isSuccess()) {
                        List<PunchClockContinuity> data = body.getData();
                        List<Integer> siginDays = new ArrayList<>();
                        // Clock times are expected as "yyyy-MM-dd HH:mm:ss". A record that fails
                        // to parse is skipped rather than ending the loop, and two records on the
                        // same day add that day twice.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        for (int i = 0; i < data.size(); i++) {
                            String clockTime = data.get(i).getClockTime();
                            try {
                                Date date = format.parse(clockTime);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                siginDays.add(calendar.get(Calendar.DAY_OF_MONTH));
                            } catch (Exception ignored) {

                            }
                        }
                        calendarView.setSignDays(siginDays);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<PunchClockContinuity>>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only calls that were enqueued are cancelled, so onResponse no longer runs against this
        // activity's views once it is gone.
        if (addPunchClockCall != null && addPunchClockCall.isExecuted()) {
            addPunchClockCall.cancel();
            addPunchClockCall = null;
        }
        if (punchClockContinuityCall != null && punchClockContinuityCall.isExecuted()) {
            punchClockContinuityCall.cancel();
            punchClockContinuityCall = null;
        }
        if (punchClockCall != null && punchClockCall.isExecuted()) {
            punchClockCall.cancel();
            punchClockCall = null;
        }
        super.onDestroy();
    }

    /**
     * Maps levels 0 to 4 to their display labels; any other value yields an empty string.
     */
    private String getUserFlag(int pinJ) {
        switch (pinJ) {
            case 0:
                return "普通用户";
            case 1:
                return "初级品鉴官";
            case 2:
                return "中级品鉴官";
            case 3:
                return "高级品鉴官";
            case 4:
                return "合伙人";
            default:
                return "";
        }
    }
}
