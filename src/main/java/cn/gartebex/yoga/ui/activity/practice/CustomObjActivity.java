/*
 * Shows and edits the user's goal choices, kept under the "my_goal" key as a comma-separated list
 * of goal codes "1" to "6" in which "0" marks a free slot. initView builds a placeholder chart
 * from the stored list, and initData ticks the matching check boxes, starts the data request and
 * installs touch handlers. Each handler swaps a code with "0" in myGoal, saves the list and
 * rebuilds the chart through reInitModel and initModel. requestData stores taskData and fills the
 * chart and six progress bars; the handlers do nothing until taskData is set. On leaving, the
 * result intent reports whether goals changed, either in CustomAnObjActivity or through the check
 * boxes.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.TrainTaskData;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.MyProgressBar;
import cn.gartebex.yoga.ui.widget.ProgressView;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomObjActivity extends BaseActivity {
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.btn_cobj)
    Button btnCobj;
    @BindView(R.id.cb_days)
    CheckBox cbDays;
    @BindView(R.id.cb_day_times)
    CheckBox cbDayTimes;
    @BindView(R.id.cb_steps)
    CheckBox cbSteps;
    @BindView(R.id.cb_getup)
    CheckBox cbGetup;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.progress)
    ProgressView progress;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_td_rate)
    TextView tvTdRate;
    @BindView(R.id.mpb_td_rate)
    MyProgressBar mpbTdRate;
    @BindView(R.id.tv_tta_rate)
    TextView tvTtaRate;
    @BindView(R.id.mpb_tta_rate)
    MyProgressBar mpbTtaRate;
    @BindView(R.id.tv_vt_rate)
    TextView tvVtRate;
    @BindView(R.id.mpb_vt_rate)
    MyProgressBar mpbVtRate;
    @BindView(R.id.tv_rw_rate)
    TextView tvRwRate;
    @BindView(R.id.mpb_rw_rate)
    MyProgressBar mpbRwRate;
    @BindView(R.id.tv_steps)
    TextView tvSteps;
    @BindView(R.id.tv_rt_rate)
    TextView tvRtRate;
    @BindView(R.id.mpb_rt_rate)
    MyProgressBar mpbRtRate;
    @BindView(R.id.tv_getup)
    TextView tvGetup;
    @BindView(R.id.tv_gu_rate)
    TextView tvGuRate;
    @BindView(R.id.mpb_gu_rate)
    MyProgressBar mpbGuRate;
    @BindView(R.id.cb_video_length)
    CheckBox cbVideoLength;
    @BindView(R.id.tv_video_length)
    TextView tvVideoLength;
    @BindView(R.id.tv_day_times)
    TextView tvDayTimes;
    @BindView(R.id.tv_day_weight)
    TextView tvDayWeight;
    @BindView(R.id.cb_day_weight)
    CheckBox cbDayWeight;
    /**
     * Holds one chart entry per goal slot and is handed to the progress view. It is cleared and
     * refilled in place, then passed to setModels again, so the same list object is reused.
     */
    private List<ProgressView.Model> models = new ArrayList<>();

    /**
     * Kept so onDestroy can cancel it; requestData overwrites it on every call, so only the latest
     * request is tracked.
     */
    private Call<Result<TrainTaskData>> trainTaskByUserIdCall;
    /**
     * Holds the live goal list that the touch handlers edit; it is saved under "my_goal" after
     * every change, so the stored value follows it.
     */
    private String myGoal;
    /**
     * Stays null until the first successful response; reInitModel reads it without a null check,
     * which is why every touch handler returns early while it is null.
     */
    private TrainTaskData taskData;
    private boolean isConfigChange;
    private boolean isChange;              //目标发生改变的标志
    /**
     * Records the goal list as it was when the screen opened; on exit, any difference from myGoal
     * sets the "isChange" extra.
     */
    private String oldGoal;
    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_obj;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        // Falls back to "1,2,3" when nothing is stored, the same default that initData and
        // requestData use.
        oldGoal = SPUtils.getString("my_goal", "1,2,3");
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {        //按下返回键
                Intent intent = getIntent();
                // Reports a change when CustomAnObjActivity returned success or when the slots
                // differ from the snapshot. For example, oldGoal "1,2,3" and myGoal "0,2,3" after
                // unticking the days box gives true.
                intent.putExtra("isChange", isChange || !oldGoal.equals(myGoal));
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        // Reads exactly the first three entries, so the stored list must have at least three;
        // parseContent turns each code into a label, with "0" becoming "暂未定义".
        String[] s = oldGoal.split(",");
        // These entries only hold labels, a value of "0" and zero progress; requestData replaces
        // them once the server data arrives.
        ProgressView.Model model = new ProgressView.Model(parseContent(s[0]), "0", 0, R.color.bgColor, R.color.color01);
        ProgressView.Model model1 = new ProgressView.Model(parseContent(s[1]), "0", 0, R.color.bgColor, R.color.color02);
        ProgressView.Model model2 = new ProgressView.Model(parseContent(s[2]), "0", 0, R.color.bgColor, R.color.color03);
        models.add(model);
        models.add(model1);
        models.add(model2);
        progress.setModels(models);
    }
    @Override
    protected void initData() {
        // Read from storage again so the check boxes and the touch handlers start from the saved
        // list.
        myGoal = SPUtils.getString("my_goal", "1,2,3");
        String[] allGoal = myGoal.split(",");
        //循环设置我的目标选择项
        for (String s : allGoal) {
            // Each code ticks its own box. "0" and unknown codes match no case, so free slots
            // leave every box unticked.
            switch (s) {
                case "1":
                    cbDays.setChecked(true);
                    break;
                case "2":
                    cbDayTimes.setChecked(true);
                    break;
                case "3":
                    cbVideoLength.setChecked(true);
                    break;
                case "4":
                    cbDayWeight.setChecked(true);
                    break;
                case "5":
                    cbSteps.setChecked(true);
                    break;
                case "6":
                    cbGetup.setChecked(true);
                    break;
            }
        }
        requestData();      //请求数据
        btnCobj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CustomAnObjActivity.class);
                // onActivityResult only acts when both the request code and the result code are
                // 0X11.
                startActivityForResult(intent, 0X11);
            }
        });
        // A touch listener is used instead of a click listener, and it returns true for every
        // event, so the CheckBox never toggles itself; its state changes only through the
        // setChecked calls below.
        cbDays.setOnTouchListener(new View.OnTouchListener() {      //选项一触摸监听
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event acts, so one tap changes the goal once.
                if (event.getAction() == MotionEvent.ACTION_UP) {       //手指按下再松开的一瞬间
                    // Blocks the edit until requestData has stored taskData, since reInitModel
                    // reads it directly.
                    if(taskData == null) {
                        ToastUtil.showSafeToast("请先等待数据加载完成");
                        return true;
                    }
                    if(cbDays.isChecked()) {           //如果选项已选中，即取消选项
                        // Puts "0" in place of the code instead of removing it, so the slot count
                        // stays fixed and the other goals keep their positions and line colours;
                        // "1,2,3" becomes "0,2,3".
                        myGoal = myGoal.replaceFirst("1", "0");
                        SPUtils.save("my_goal", myGoal);
                        cbDays.setChecked(false);    //移除选项
                        reInitModel();      //重新初始化折线图
                    } else {                   //选项未选中，即添加选项
                        // Turning a goal on needs a free slot; the first "0" is filled, so "0,2,3"
                        // becomes "1,2,3". When no slot is free the toast asks the user to turn
                        // another goal off first.
                        if(myGoal.contains("0")) {
                            myGoal = myGoal.replaceFirst("0", "1");
                            SPUtils.save("my_goal", myGoal);
                            cbDays.setChecked(true);
                            reInitModel();
                        } else {
                            ToastUtil.showSafeToast("请先关闭其他目标选项再打开该选项");
                        }
                    }
                }
                return true;
            }
        });
        // Follows the same flow as the days box for code "2".
        cbDayTimes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(taskData == null) {
                        ToastUtil.showSafeToast("请先等待数据加载完成");
                        return true;
                    }
                    if(cbDayTimes.isChecked()) {
                        myGoal = myGoal.replaceFirst("2", "0");
                        SPUtils.save("my_goal", myGoal);
                        cbDayTimes.setChecked(false);
                        reInitModel();
                    } else {
                        if(myGoal.contains("0")) {
                            myGoal = myGoal.replaceFirst("0", "2");
                            SPUtils.save("my_goal", myGoal);
                            cbDayTimes.setChecked(true);
                            reInitModel();
                        } else {
                            ToastUtil.showSafeToast("请先关闭其他目标选项再打开该选项");
                        }
                    }
                }
                return true;
            }
        });
        // Follows the same flow for code "3", the video goal.
        cbVideoLength.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(taskData == null) {
                        ToastUtil.showSafeToast("请先等待数据加载完成");
                        return true;
                    }
                    if(cbVideoLength.isChecked()) {
                        myGoal = myGoal.replaceFirst("3", "0");
                        SPUtils.save("my_goal", myGoal);
                        cbVideoLength.setChecked(false);
                        reInitModel();
                    } else {
                        if(myGoal.contains("0")) {
                            myGoal = myGoal.replaceFirst("0", "3");
                            SPUtils.save("my_goal", myGoal);
                            cbVideoLength.setChecked(true);
                            reInitModel();
                        } else {
                            ToastUtil.showSafeToast("请先关闭其他目标选项再打开该选项");
                        }
                    }
                }
                return true;
            }
        });
        // Follows the same flow for code "4", the weight goal.
        cbDayWeight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(taskData == null) {
                        ToastUtil.showSafeToast("请先等待数据加载完成");
                        return true;
                    }
                    if(cbDayWeight.isChecked()) {
                        myGoal = myGoal.replaceFirst("4", "0");
                        SPUtils.save("my_goal", myGoal);
                        cbDayWeight.setChecked(false);
                        reInitModel();
                    } else {
                        if(myGoal.contains("0")) {
                            myGoal = myGoal.replaceFirst("0", "4");
                            SPUtils.save("my_goal", myGoal);
                            cbDayWeight.setChecked(true);
                            reInitModel();
                        } else {
                            ToastUtil.showSafeToast("请先关闭其他目标选项再打开该选项");
                        }
                    }
                }
                return true;
            }
        });
        // Follows the same flow for code "5", the steps goal.
        cbSteps.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(taskData == null) {
                        ToastUtil.showSafeToast("请先等待数据加载完成");
                        return true;
                    }
                    if(cbSteps.isChecked()) {
                        myGoal = myGoal.replaceFirst("5", "0");
                        SPUtils.save("my_goal", myGoal);
                        cbSteps.setChecked(false);
                        reInitModel();
                    } else {
                        if(myGoal.contains("0")) {
                            myGoal = myGoal.replaceFirst("0", "5");
                            SPUtils.save("my_goal", myGoal);
                            cbSteps.setChecked(true);
                            reInitModel();
                        } else {
                            ToastUtil.showSafeToast("请先关闭其他目标选项再打开该选项");
                        }
                    }
                }
                return true;
            }
        });
        // Follows the same flow for code "6", the early-rise goal.
        cbGetup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(taskData == null) {
                        ToastUtil.showSafeToast("请先等待数据加载完成");
                        return true;
                    }
                    if(cbGetup.isChecked()) {
                        myGoal = myGoal.replaceFirst("6", "0");
                        SPUtils.save("my_goal", myGoal);
                        cbGetup.setChecked(false);
                        reInitModel();
                    } else {
                        if(myGoal.contains("0")) {
                            myGoal = myGoal.replaceFirst("0", "6");
                            SPUtils.save("my_goal", myGoal);
                            cbGetup.setChecked(true);
                            reInitModel();
                        } else {
                            ToastUtil.showSafeToast("请先关闭其他目标选项再打开该选项");
                        }
                    }
                }
                return true;
            }
        });
    }

    //请求用户所选目标完成数据进行显示
    private void requestData() {
        // Sends the current user's token; the call is kept in a field so it can be cancelled in
        // onDestroy.
        trainTaskByUserIdCall = appApi.findTrainTaskByUserId(UserInfoConstants.getUser().getToken());
        trainTaskByUserIdCall.enqueue(new Callback<Result<TrainTaskData>>() {
            @Override
            public void onResponse(Call<Result<TrainTaskData>> call, Response<Result<TrainTaskData>> response) {
                // An HTTP error shows a fixed toast, while a response whose result is not a
                // success shows the server's message instead.
                if(response.isSuccessful()) {
                    Result<TrainTaskData> result = response.body();
                    if(result.isSuccess()) {
                        // taskData is stored before the rate-map check, so the touch handlers are
                        // enabled even when no rates are shown.
                        taskData = result.getData();
                        TrainTaskData.FinishRateMapBean rateMapBean = taskData.getFinishRateMap();
                        // Without a rate map, the chart and bars keep their previous contents.
                        if(rateMapBean == null) return;
                        tvLength.setText(rateMapBean.getTotalVideoTimeNew());    //看视频时间时长
                        tvUnit.setText(rateMapBean.getTotalVideoTimeNewUnit());  //看视频时间单位
                        // The goal list comes from storage here, which holds the same value as
                        // myGoal because every handler saves its change.
                        String[] allGoal = SPUtils.getString("my_goal", "1,2,3").split(",");
                        TrainTaskData.TrainTaskMapBean taskMapBean = taskData.getTrainTaskMap();
                        models.clear();         //清空之前集合
                        initModel(allGoal, taskMapBean, rateMapBean);      //初始化moel对象
                        progress.setModels(models);     //设置折线图数据

                        //坚持训练x天 进度条
                        tvDays.setText("坚持练习" + taskData.getTrainDayAim() + "天");
                        tvTdRate.setText(rateMapBean.getTrainDayRate() + "%");    //设置完成率
                        mpbTdRate.setMax(taskData.getTrainDayAim());          //设置目标值进度条最大值
                        // Each bar uses the aim as its maximum and fills aim times the rate capped
                        // at 100 percent, rounded. For example, aim 30 with rate "50" gives 15,
                        // and rate "120" is capped so the bar fills to 30. Each rate string must
                        // parse as a whole number.
                        Integer a = Integer.valueOf(rateMapBean.getTrainDayRate());
                        float f = (a > 100 ? 100f : a) / 100.0f;
                        mpbTdRate.setProgress( Math.round(taskData.getTrainDayAim() * f));

                        //练习次数 进度条
                        tvTtaRate.setText(rateMapBean.getTrainTimeRate() + "%");      //设置完成率
                        mpbTtaRate.setMax(taskData.getTrainTimesAim());             //设置目标值进度条最大值
                        Integer b = Integer.valueOf(rateMapBean.getTrainTimeRate());
                        float f1 = (b > 100 ? 100f : b) / 100.0f;
                        mpbTtaRate.setProgress( Math.round(taskData.getTrainTimesAim() * f1));

                        //观看视频 进度条
                        tvVtRate.setText(rateMapBean.getVideoTimesRate() + "%");      //设置完成率
                        mpbVtRate.setMax(taskData.getVideoTimesAim());              //设置目标值进度条最大值
                        Integer c = Integer.valueOf(rateMapBean.getVideoTimesRate());
                        float f2 = (c > 100 ? 100f : c) / 100.0f;
                        mpbVtRate.setProgress( Math.round(taskData.getVideoTimesAim() * f2));

                        //体重 进度条
                        tvRwRate.setText(rateMapBean.getReduceWeightRate() + "%");    //设置完成率
                        mpbRwRate.setMax(taskData.getHeightReduceAim());        //设置目标值进度条最大值
                        Integer d = Integer.valueOf(rateMapBean.getReduceWeightRate());
                        float f3 = (d > 100 ? 100f : d) / 100.0f;
                        mpbRwRate.setProgress( Math.round(taskData.getHeightReduceAim() * f3));

                        //行走步数 进度条
                        tvSteps.setText("每天" + taskData.getRunTimesAim() + "步");
                        tvRtRate.setText(rateMapBean.getRunTimesRate() + "%");    //设置完成率
                        mpbRtRate.setMax(taskData.getRunTimesAim());        //设置目标值进度条最大值
                        Integer e = Integer.valueOf(rateMapBean.getRunTimesRate());
                        float f4 = (e > 100 ? 100f : e) / 100.0f;
                        mpbRtRate.setProgress( Math.round(taskData.getRunTimesAim() * f4));

                        //每天早起 进度条
                        int max = (int) (Integer.valueOf(rateMapBean.getGetupCount()) * 1.0f/
                                (Integer.valueOf(rateMapBean.getGetUpRate()) / 100.0f));
                        tvGetup.setText("每天" + taskData.getGetUpTimeAim() + "早起");
                        tvGuRate.setText(rateMapBean.getGetUpRate() + "%");    //设置完成率
                        // The maximum is derived instead of read: getup count divided by rate/100,
                        // truncated to int. For example, count 6 at rate 20 gives 30, and the
                        // progress set below becomes 30 × 0.2 = 6, so the bar shows the count.
                        mpbGuRate.setMax(max);        //设置目标值进度条最大值
                        Integer g = Integer.valueOf(rateMapBean.getGetUpRate());
                        float f5 = (g > 100 ? 100f : g) / 100.0f;
                        mpbGuRate.setProgress( Math.round(max * f5));
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取目标数据失败");
                }
            }

            @Override
            public void onFailure(Call<Result<TrainTaskData>> call, Throwable t) {
                // Covers transport errors, where no response arrived, with the same toast as an
                // HTTP error.
                ToastUtil.showSafeToast("获取目标数据失败");
            }
        });
    }

    //重新加载moel最初数据
    private void reInitModel() {
        // Rebuilds the chart from the in-memory myGoal and the data already fetched, with no new
        // request; callers must make sure taskData is not null.
        TrainTaskData.FinishRateMapBean rateMapBean = taskData.getFinishRateMap();
        String[] allGoal = myGoal.split(",");
        TrainTaskData.TrainTaskMapBean taskMapBean = taskData.getTrainTaskMap();
        models.clear();         //清空之前集合
        initModel(allGoal, taskMapBean, rateMapBean);
        progress.setModels(models);
    }

    //循环遍历所选目标，并设置折线图数据
    private void initModel(String[] allGoal, TrainTaskData.TrainTaskMapBean taskMapBean, TrainTaskData.FinishRateMapBean rateMapBean) {
        // Adds one entry per slot in slot order, and the slot index i picks the line colour, so a
        // goal keeps its colour as long as its slot does not move.
        for (int i = 0; i < allGoal.length; i++) {
            String s = allGoal[i];
            ProgressView.Model model = null;
            // With no task map the method returns before adding anything, so the cleared list
            // stays empty and the chart shows no entries.
            if(taskMapBean == null) return;   //没有目标数据时不添加任何项
            switch (s) {
                // A free slot gets a placeholder entry with value "0" and zero progress, but still
                // takes its slot's colour.
                case "0":
                    model = new ProgressView.Model("暂未定义", "0", 0, R.color.bgColor, getLineColor(i));
                    break;
                case "1":
                    String daysStr = taskMapBean.getTrainDayNew();
                    // The server string is expected as "value label", split on a space: "12 坚持练习"
                    // gives value "12" and label "坚持练习". A null or empty string falls back to "0"
                    // with the default label.
                    String[] split = daysStr == null || TextUtils.isEmpty(daysStr) ? new String[]{"0", "坚持练习"} : daysStr.split(" ");
                    // A missing rate map counts as a zero rate instead of skipping the goal.
                    Integer a = Integer.valueOf(rateMapBean == null ? "0" : rateMapBean.getTrainDayRate());
                    // The progress is capped at 100, so a rate of "130" is drawn as 100.
                    model = new ProgressView.Model(split[1], split[0], a > 100 ? 100 : a, R.color.bgColor, getLineColor(i));
                    break;
                case "2":
                    String dayTimesStr = taskMapBean.getTrainTimesNew();
                    String[] split1 = dayTimesStr == null || TextUtils.isEmpty(dayTimesStr) ? new String[]{"0", "练习次数"} : dayTimesStr.split(" ");
                    Integer b = Integer.valueOf(rateMapBean== null ? "0" : rateMapBean.getTrainTimeRate());
                    model = new ProgressView.Model(split1[1], split1[0], b > 100 ? 100 : b, R.color.bgColor, getLineColor(i));
                    break;
                case "3":       //观看视频
                    String lengthStr = taskMapBean.getVideoTimesNew();
                    String[] split2 = lengthStr == null || TextUtils.isEmpty(lengthStr) ? new String[]{"0", "观看视频"} : lengthStr.split(" ");
                    Integer c = Integer.valueOf(rateMapBean == null ? "0" : rateMapBean.getVideoTimesRate());
                    model = new ProgressView.Model(split2[1], split2[0], c > 100 ? 100 : c, R.color.bgColor, getLineColor(i));
                    break;
                case "4":       //每天减脂
                    String weightStr = taskMapBean.getReduceWeightNew();
                    String[] split3 = weightStr == null || TextUtils.isEmpty(weightStr) ? new String[]{"0", "每天减脂"} : weightStr.split(" ");
                    Integer d = Integer.valueOf(rateMapBean == null ? "0" : rateMapBean.getReduceWeightRate());
                    model = new ProgressView.Model(split3[1], split3[0], d > 100 ? 100 : d, R.color.bgColor, getLineColor(i));
                    break;
                case "5":       //一万步
                    String runStr = taskMapBean.getRunTimesNew();
                    String[] split4 = runStr == null || TextUtils.isEmpty(runStr) ? new String[]{"0", "一万步"} : runStr.split(" ");
                    Integer e = Integer.valueOf(rateMapBean == null ? "0" : rateMapBean.getRunTimesRate());
                    model = new ProgressView.Model(split4[1], split4[0], e > 100 ? 100 : e, R.color.bgColor, getLineColor(i));
                    break;
                case "6":       //每天早起
                    String upStr = taskMapBean.getGetupCountNew();
                    String[] split5 = upStr == null || TextUtils.isEmpty(upStr) ? new String[]{"0", "每天早起"} : upStr.split(" ");
                    Integer f = Integer.valueOf(rateMapBean == null ? "0" : rateMapBean.getGetUpRate());
                    model = new ProgressView.Model(split5[1], split5[0], f > 100 ? 100 : f, R.color.bgColor, getLineColor(i));
                    break;
            }
            // The entry is appended even for codes that match no case.
            models.add(model);
        }
    }

    //根据图例循环来填充颜色
    private int getLineColor(int i) {
        // Slots 0 and 1 get their own colours, and every later slot shares color03, so three slots
        // give three distinct lines.
        return i == 0 ? R.color.color01 : i == 1 ? R.color.color02 : R.color.color03;
    }

    //解析字符串数字对应内容
    private String parseContent(String s) {
        String str;
        // The code must be numeric for parseInt; 0 and any value outside 1 to 6 fall to the
        // default label.
        switch (Integer.parseInt(s)) {
            case 1:
                str = "坚持练习";
                break;
            case 2:
                str = "练习次数";
                break;
            case 3:
                str = "观看视频";
                break;
            case 4:
                str = "每天减脂";
                break;
            case 5:
                str = "一万步";
                break;
            case 6:
                str = "每天早起";
                break;
            default:
                str = "暂未定义";
        }
        return str;
    }

    //CustomAnObjActivity 返回结果 处理方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the request code used by btnCobj together with result code 0X11; any other
        // result leaves the flag and the data unchanged.
        if(requestCode == 0X11 && resultCode == 0X11) {
            // Once set, the flag stays true for the rest of this screen's life, even if the slots
            // later match oldGoal again.
            isChange = true;        //目标修改成功，改变标志位状态
            // Fetches again so the chart and bars show the edited aims; the new call replaces the
            // field that onDestroy cancels.
            requestData();      //重新请求目标数据
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {        //监听返回键事件，返回目标是否改变标志位
        // Only sets the result on key-down; the superclass call below still handles the back key
        // itself, and other keys pass straight through.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = getIntent();
            intent.putExtra("isChange", isChange || !oldGoal.equals(myGoal));
            // Both exit paths return RESULT_CANCELED, so the caller has to read the "isChange"
            // extra to learn whether anything changed.
            setResult(RESULT_CANCELED, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    //销毁操作
    @Override
    protected void onDestroy() {
        //取消请求
        if(trainTaskByUserIdCall != null && trainTaskByUserIdCall.isExecuted()) {
            // Only the most recent request can be cancelled, because each requestData call
            // overwrites this field; the reference is then cleared.
            trainTaskByUserIdCall.cancel();
            trainTaskByUserIdCall = null;
        }
        super.onDestroy();
    }
}
