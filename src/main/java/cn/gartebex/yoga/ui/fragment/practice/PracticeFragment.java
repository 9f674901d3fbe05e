/*
 * Builds the practice tab, which shows goal progress bars with a total percentage, a medal strip,
 * and plan, course and activity lists. Each part is filled by an asynchronous Retrofit call that
 * sends the logged-in user's token. initData wires the click handlers, seeds three zero-value bars
 * from the locally saved goal codes, and fires the requests. requestLinesData later rebuilds the
 * bars from server numbers through initModel, and requestStudyData fills or refreshes the three
 * lists in place. Results from launched screens and EventBus events trigger reloads, and onDestroy
 * cancels any started calls and unregisters.
 */
package cn.gartebex.yoga.ui.fragment.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.PracticeEventListAdapter;
import cn.gartebex.yoga.adapter.PracticePlanListAdapter;
import cn.gartebex.yoga.adapter.PracticeRecomListAdapter;
import cn.gartebex.yoga.adapter.XunzhListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.AttTeacherItemDecoration;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.ActivityStudyData;
import cn.gartebex.yoga.entity.CourseStudyData;
import cn.gartebex.yoga.entity.MakePlanData;
import cn.gartebex.yoga.entity.PlanStudyData;
import cn.gartebex.yoga.entity.PracticeData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.TrainMedalData;
import cn.gartebex.yoga.entity.TrainTaskData;
import cn.gartebex.yoga.event.CoursePlanBuyEvent;
import cn.gartebex.yoga.event.LineRefreshEvent;
import cn.gartebex.yoga.ui.activity.CalendarSignActivity;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.find.EventDetailActivity;
import cn.gartebex.yoga.ui.activity.practice.ActivityListActivity;
import cn.gartebex.yoga.ui.activity.practice.BodyInfoActivity;
import cn.gartebex.yoga.ui.activity.practice.CourseListActivity;
import cn.gartebex.yoga.ui.activity.practice.CustomObjActivity;
import cn.gartebex.yoga.ui.activity.practice.PlanListActivity;
import cn.gartebex.yoga.ui.widget.ProgressView;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.DateUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers with EventBus in initView and unregisters in onDestroy, so the subscriber methods only
 * receive events between those two points. The views are bound by ButterKnife annotations.
 * setContentView, appApi and the initView/initData hooks are inherited from BaseFragment.
 */
public class PracticeFragment extends BaseFragment {

    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.rcv_xunzh_list)
    RecyclerView rcvXunzhList;
    @BindView(R.id.btn_custom_obj)
    Button btnCustomObj;
    @BindView(R.id.tv_more_plan)
    TextView tvMorePlan;
    @BindView(R.id.rcv_plan_list)
    RecyclerView rcvPlanList;
    @BindView(R.id.tv_more_course)
    TextView tvMoreCourse;
    @BindView(R.id.rcv_reco_list)
    RecyclerView rcvRecoList;
    @BindView(R.id.ll_play_activity)
    LinearLayout llPlayActivity;
    @BindView(R.id.tv_more_activity)
    TextView tvMoreActivity;
    @BindView(R.id.rcv_employ_list)
    RecyclerView rcvEmployList;
    @BindView(R.id.btn_body_info)
    Button btnBodyInfo;
    @BindView(R.id.progress)
    ProgressView progress;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    //分享
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * Each Call is kept in a field so onDestroy can cancel it once started. A new request
     * overwrites its field, so only the latest call of each kind is reachable there.
     */
    private Call<Result<List<TrainMedalData>>> trainMedalByUserIdCall;
    /**
     * There is one spacing decoration per list. Each is created when its adapter is first built,
     * and later refreshes only update its item count.
     */
    private SpacesItemDecoration spacesItemDecoration1;
    private SpacesItemDecoration spacesItemDecoration2;
    private SpacesItemDecoration spacesItemDecoration3;
    //线条
    private Call<Result<TrainTaskData>> trainTaskByUserIdCall;
    private Call<Result<PracticeData>> studyHomeCall;
    /**
     * Backing list of the course adapter. After the first load it is cleared and refilled in
     * place, so the adapter and its click handler keep reading the same object.
     */
    private List<CourseStudyData.RecordBean> courses;
    private PracticeRecomListAdapter recomListAdapter;
    /**
     * Backing list of the plan adapter, refreshed in place like courses. The plan click handler
     * reads it at click time.
     */
    private List<PlanStudyData.RecordBean> plans;
    private PracticePlanListAdapter planListAdapter;
    private PracticeEventListAdapter eventListAdapter;
    /**
     * Holds the bar data shared by initData, requestLinesData and initModel. initData seeds three
     * placeholders, and each line refresh clears the list and refills it in saved-goal order, so
     * indices 0 to 2 match the first three goal codes.
     */
    List<ProgressView.Model> models = new ArrayList<>();
    /**
     * Backing list of the activity adapter. The server may send it as null, and it is replaced
     * with an empty list when the adapter is first built.
     */
    private List<ActivityStudyData.RecordBean> activitys;
    /**
     * Goal-setup request, sent only while the practice_goal_set flag is still false.
     */
    private Call<Result<MakePlanData>> courseTrainTaskCall;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus registration comes after the layout is set and is paired with unregister in
        // onDestroy.
        setContentView(R.layout.frag_practice);
        //注册eventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        //访问一次
        boolean practice_goal_set = SPUtils.getBoolean("practice_goal_set", false);
        // The setup request is sent on every initData until one succeeds. Only a successful result
        // stores the flag as true, so an HTTP error, a rejected result or a network failure means
        // it is sent again next time.
        if (!practice_goal_set) {
            //如果没有访问过
            courseTrainTaskCall = appApi.findCourseTrainTask(UserInfoConstants.getUser().getToken());
            courseTrainTaskCall.enqueue(new Callback<Result<MakePlanData>>() {
                @Override
                public void onResponse(Call<Result<MakePlanData>> call, Response<Result<MakePlanData>> response) {
                    if (response.isSuccessful()) {
                        Result<MakePlanData> result = response.body();
                        if (result.isSuccess()) {
                            //更改状态
                            SPUtils.save("practice_goal_set", true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<MakePlanData>> call, Throwable t) {

                }
            });
        }
        //判断是本地时间是否相同
        String save_date = SPUtils.getString("sign_date", null);
        //获取当前日期
        String formatDate = DateUtil.format(new Date(), "yyyyMMdd");
        // Compares today's yyyyMMdd string with the last saved one; a missing saved value never
        // matches, so the first run opens the sign calendar. The date is saved right after
        // launching, not when the screen returns, so the calendar opens automatically at most once
        // per day even if the user leaves it at once.
        if (!formatDate.equals(save_date)) {
            // 跳转到日历试签到界面
            Intent intent = new Intent(getContext(), CalendarSignActivity.class);
            startActivityForResult(intent, 0x1001); //请求码
            //保存当前日期
            SPUtils.save("sign_date", formatDate);
        }
        // The share icon opens the same sign calendar with the same request code, so a returned
        // isChange also reloads the bars in onActivityResult.
        ivShare.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), CalendarSignActivity.class);
            startActivityForResult(intent, 0x1001);
        });

        // The default codes 1,2,3 give the labels that parseContent returns for codes 1, 2 and 3.
        // Only the first three entries are read, so a saved string with fewer than three codes
        // makes the split indexing throw ArrayIndexOutOfBoundsException.
        String goal = SPUtils.getString("my_goal", "1,2,3");
        String[] split = goal.split(",");
        //取第一个
        ProgressView.Model model = new ProgressView.Model(parseContent(split[0]),
                "0", 0f, R.color.bgColor, R.color.color01);
        //取第2个
        ProgressView.Model model1 = new ProgressView.Model(parseContent(split[1]), "0", 0f, R.color.bgColor, R.color.color02);
        //取第3个
        ProgressView.Model model2 = new ProgressView.Model(parseContent(split[2]), "0", 0f, R.color.bgColor, R.color.color03);

        // These placeholders show only labels with zero progress until requestLinesData replaces
        // them with server numbers.
        models.add(model);
        models.add(model1);
        models.add(model2);
        progress.setModels(models);

        //请求线条数据
        requestLinesData();

        //勋章
        trainMedalByUserIdCall = appApi.getTrainMedalByUserId(UserInfoConstants.getUser().getToken());
        // On success, builds the horizontal medal strip with a decoration that gets 13dp spacing
        // and the medal count. On a rejected result the server message is toasted, while an HTTP
        // error or a network failure is ignored without any message.
        trainMedalByUserIdCall.enqueue(new Callback<Result<List<TrainMedalData>>>() {
            @Override
            public void onResponse(Call<Result<List<TrainMedalData>>> call,
                                   Response<Result<List<TrainMedalData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<TrainMedalData>> result = response.body();
                    if (result.isSuccess()) {
                        List<TrainMedalData> list = result.getData();
                        // Builds four placeholder strings; the returned list is not stored.
                        getData(4);
                        //设置decoration 间距
                        rcvXunzhList.addItemDecoration(new AttTeacherItemDecoration(UIUtils.dip2px(13),
                                list.size()));
                        LinearLayoutManager layoutManager =
                                new LinearLayoutManager(getActivity());
                        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        rcvXunzhList.setLayoutManager(layoutManager);
                        XunzhListAdapter xunzhListAdapter = new XunzhListAdapter(list);
                        xunzhListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {

                            }
                        });
                        rcvXunzhList.setAdapter(xunzhListAdapter);
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<TrainMedalData>>> call, Throwable t) {

            }
        });

        // The custom-goal screen uses request code 0x1001, the same as the sign calendar, so
        // returning with isChange true reloads the bars.
        btnCustomObj.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), CustomObjActivity.class);
            startActivityForResult(intent, 0x1001);
        });
        // The body-info screen is started without a request code, so its return triggers no reload
        // here.
        btnBodyInfo.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), BodyInfoActivity.class);
            startActivity(intent);
        });


        //获取学习中心的信息
        requestStudyData();

        tvMorePlan.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PlanListActivity.class);
            startActivity(intent);
        });

        tvMoreCourse.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), CourseListActivity.class);
            startActivity(intent);
        });
        tvMoreActivity.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ActivityListActivity.class);
            startActivity(intent);
        });
    }

    /**
     * 获取学习中心的信息
     */
    private void requestStudyData() {
        // Called from initData and again on each CoursePlanBuyEvent, so each of the three sections
        // below handles both a first build and a refresh.
        studyHomeCall = appApi.getStudyHome(UserInfoConstants.getUser().getToken());
        studyHomeCall.enqueue(new Callback<Result<PracticeData>>() {
            @Override
            public void onResponse(Call<Result<PracticeData>> call, Response<Result<PracticeData>> response) {
                if (response.isSuccessful()) {
                    Result<PracticeData> result = response.body();
                    if (result.isSuccess()) {
                        PracticeData data = result.getData();

                        //计划
                        if (planListAdapter == null) {
                            // The first response adopts the server's list as the adapter's backing
                            // list. Later responses clear that same list and refill it, so the
                            // adapter keeps the object it was built with.
                            plans = data.getPlanList();
                        } else {
                            plans.clear();
                            plans.addAll(data.getPlanList());
                        }
                        // Decoration, layout manager, adapter and listener are attached only once.
                        // Calling addItemDecoration again on a refresh would add a second
                        // decoration, and its spacing would add to the first.
                        if (planListAdapter == null) {
                            spacesItemDecoration1 = new SpacesItemDecoration(UIUtils.dip2px(10),
                                    plans.size());
                            rcvPlanList.addItemDecoration(spacesItemDecoration1);
                            rcvPlanList.setLayoutManager(
                                    new LinearLayoutManager(getActivity()));
                            planListAdapter =
                                    new PracticePlanListAdapter(plans);
                            planListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {
                                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                    // Reads the plans field at click time, so after a refresh it
                                    // uses the refilled contents.
                                    intent.putExtra("id", plans.get(position).getId());
                                    intent.putExtra("buy_status", plans.get(position).getBuyStatus());
                                    startActivity(intent);
                                }
                            });
                            rcvPlanList.setAdapter(planListAdapter);
                        } else {
                            // On a refresh the decoration count is updated to the new size, and
                            // notifyDataSetChanged then redraws the rows from the refilled list.
                            spacesItemDecoration1.setCount(plans.size());
                            rcvPlanList.setAdapter(planListAdapter);
                            planListAdapter.notifyDataSetChanged();
                        }

                        //课程
                        if (recomListAdapter == null) {
                            courses = data.getCourseList();
                        } else {
                            courses.clear();
                            courses.addAll(data.getCourseList());
                        }
                        if (recomListAdapter == null) {
                            spacesItemDecoration2 = new SpacesItemDecoration(UIUtils.dip2px(10),
                                    courses.size());
                            rcvRecoList.addItemDecoration(spacesItemDecoration2);
                            rcvRecoList.setLayoutManager(
                                    new LinearLayoutManager(getActivity()));
                            recomListAdapter =
                                    new PracticeRecomListAdapter(courses, getContext());
                            recomListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {
                                    Intent intent = new Intent(getActivity(), CourseItemDetailActivity.class);
                                    // The course detail screen gets the id under the key
                                    // course_id, while the plan path above uses the key id.
                                    intent.putExtra("course_id", courses.get(position).getId());
                                    startActivity(intent);
                                }
                            });
                            rcvRecoList.setAdapter(recomListAdapter);
                        } else {
                            spacesItemDecoration2.setCount(courses.size());
                            rcvRecoList.setAdapter(recomListAdapter);
                            recomListAdapter.notifyDataSetChanged();
                        }


                        //活动
                        if (eventListAdapter == null) {
                            activitys = data.getActivityList();
                        } else {
                            activitys.clear();
                            // The server may send no activity list. On a refresh a null list just
                            // leaves the cleared list empty.
                            if (data.getActivityList() != null) activitys.addAll(data.getActivityList());
                        }
                        // Hides the activity panel and its more link whenever there are no
                        // activities, on the first load and on every refresh.
                        llPlayActivity.setVisibility(activitys == null || activitys.size() == 0 ? View.GONE : View.VISIBLE);
                        tvMoreActivity.setVisibility(activitys == null || activitys.size() == 0 ? View.GONE : View.VISIBLE);
                        if (eventListAdapter == null) {
                            // A null list is replaced with an empty one before the adapter is
                            // built, so later refreshes can call clear and addAll on it.
                            activitys = activitys == null ? new ArrayList<>() : activitys;
                            spacesItemDecoration3 = new SpacesItemDecoration(UIUtils.dip2px(10),
                                    activitys.size());
                            rcvEmployList.addItemDecoration(spacesItemDecoration3);
                            rcvEmployList.setLayoutManager(
                                    new LinearLayoutManager(getActivity()));
                            eventListAdapter =
                                    new PracticeEventListAdapter(activitys);
                            // 点击时使用适配器所持有的列表
                            List<ActivityStudyData.RecordBean> finalActivitys = activitys;
                            eventListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View view) {
                                    //跳转到活动详情
                                    Intent intent =
                                            new Intent(getContext(), EventDetailActivity.class);
                                    intent
                                            .putExtra("id", finalActivitys.get(position).getId());
                                    startActivity(intent);
                                }
                            });
                            rcvEmployList.setAdapter(eventListAdapter);
                        } else {
                            spacesItemDecoration3.setCount(activitys == null ? 0 : activitys.size());
                            rcvEmployList.setAdapter(eventListAdapter);
                            eventListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A rejected result shows the server message. An HTTP error or a network
                        // failure shows the generic failure toast instead.
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取失败");
                }
            }

            @Override
            public void onFailure(Call<Result<PracticeData>> call, Throwable t) {
                ToastUtil.showSafeToast("获取失败");
            }
        });
    }

    /**
     * 请求线的数据
     */
    private void requestLinesData() {
        // Called on first load, after an isChange result for request code 0x1001, and on each
        // LineRefreshEvent.
        trainTaskByUserIdCall =
                appApi.findTrainTaskByUserId(UserInfoConstants.getUser().getToken());
        trainTaskByUserIdCall.enqueue(new Callback<Result<TrainTaskData>>() {
            @Override
            public void onResponse(Call<Result<TrainTaskData>> call,
                                   Response<Result<TrainTaskData>> response) {
                if (response.isSuccessful()) {
                    Result<TrainTaskData> result = response.body();
                    if (result.isSuccess()) {
                        TrainTaskData data = result.getData();
                        // 操作bean
                        TrainTaskData.FinishRateMapBean finishRateMap = data.getFinishRateMap();
                        // Without a rate map nothing is updated, and the previous bars and texts
                        // stay as they were.
                        if (finishRateMap == null) return;
                        //拿到完成率
                        //锻炼时长
                        tvLength.setText(finishRateMap.getTotalVideoTimeNew());
                        tvUnit.setText(finishRateMap.getTotalVideoTimeNewUnit());
                        String goal = SPUtils.getString("my_goal", "1,2,3");
                        String[] split = goal.split(",");
                        TrainTaskData.TrainTaskMapBean trainTaskMap = data.getTrainTaskMap();
                        // Clearing before initModel leaves the list with one entry per saved goal
                        // code, in order.
                        models.clear();
                        initModel(split, trainTaskMap, finishRateMap);
                        progress.setModels(models);
                        //总百分比
                        ProgressView.Model model = models.get(0);
                        ProgressView.Model model1 = models.get(1);
                        ProgressView.Model model2 = models.get(2);
                        float v =
                                (model.getLastProgress() + model1.getLastProgress() + model2.getLastProgress()) / 3;
                        int percent = Math.round(v);
                        tvPercent.setText(percent + "%");
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取目标数据失败");
                }
            }

            @Override
            public void onFailure(Call<Result<TrainTaskData>> call, Throwable t) {
                ToastUtil.showSafeToast("获取目标数据失败");
            }
        });
    }

    /**
     * 根据所选目标生成各进度条的数据
     */
    private void initModel(String[] split, TrainTaskData.TrainTaskMapBean trainTaskMap,
                           TrainTaskData.FinishRateMapBean finishRateMap) {
        // Server texts are a value, a space, then a unit: a text like "12 days" puts "12" as the
        // bar's value and "days" as its label. Each rate string is parsed as an integer and capped
        // at 100, so "135" draws a full bar and "40" draws 40. A rate that is not a whole number
        // makes Integer.valueOf throw NumberFormatException. The loop index, not the goal code,
        // picks the line colour.
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            ProgressView.Model model = null;
            switch (s) {
                case "1":
                    //训练天数
                    String trainDayNew = trainTaskMap.getTrainDayNew();
                    String[] tran = trainDayNew.split(" ");
                    //完成率
                    String trainDayRate = finishRateMap.getTrainDayRate();
                    Integer t = Integer.valueOf(trainDayRate);
                    model = new ProgressView.Model(tran[1], tran[0], t > 100 ? 100f : t,
                            R.color.bgColor, getLineColor(i));
                    break;
                case "2":
                    //训练次数
                    String trainTimesNew = trainTaskMap.getTrainTimesNew();
                    String[] split1 = trainTimesNew.split(" ");
                    //完成率
                    String trainTimeRate = finishRateMap.getTrainTimeRate();
                    Integer v = Integer.valueOf(trainTimeRate);
                    model = new ProgressView.Model(split1[1], split1[0], v > 100 ? 100f : v,
                            R.color.bgColor, getLineColor(i));
                    break;
                case "3":
                    //观看视频
                    String videoTimesNew = trainTaskMap.getVideoTimesNew();
                    String[] split2 = videoTimesNew.split(" ");
                    //完成率
                    String videoTimesRate = finishRateMap.getVideoTimesRate();
                    Integer v1 = Integer.valueOf(videoTimesRate);
                    model = new ProgressView.Model(split2[1], split2[0], v1 > 100 ? 100f
                            : v1, R.color.bgColor, getLineColor(i));
                    break;

                case "4":
                    //每天减脂
                    String reduceWeightNew = trainTaskMap.getReduceWeightNew();
                    String[] split3 = reduceWeightNew.split(" ");
                    //完成率
                    String reduceWeightRate = finishRateMap.getReduceWeightRate();
                    Integer r = Integer.valueOf(reduceWeightRate);
                    model = new ProgressView.Model(split3[1], split3[0], r > 100 ? 100f : r, R.color.bgColor, getLineColor(i));
                    break;
                case "5":
                    //一万步
                    String runTimesNew = trainTaskMap.getRunTimesNew();
                    String[] split4 = runTimesNew.split(" ");
                    //完成率
                    String runTimesRate = finishRateMap.getRunTimesRate();
                    Integer r1 = Integer.valueOf(runTimesRate);
                    model = new ProgressView.Model(split4[1], split4[0], r1 > 100 ? 100f : r1,
                            R.color.bgColor, getLineColor(i));
                    break;
                case "6":
                    //每天早起
                    String getupCountNew = trainTaskMap.getGetupCountNew();
                    String[] split5 = getupCountNew.split(" ");
                    //完成率
                    String getUpRate = finishRateMap.getGetUpRate();
                    Integer g = Integer.valueOf(getUpRate);
                    model = new ProgressView.Model(split5[1], split5[0],
                            g > 100 ? 100f : g, R.color.bgColor, getLineColor(i));
                    break;
                // Code 0 draws an empty bar with the same placeholder label that parseContent
                // gives to unknown codes.
                case "0":
                    model = new ProgressView.Model("暂未定义", "0", 0f, R.color.bgColor,
                            getLineColor(i));
                    break;
            }
            // Models are appended in the order of the saved codes, so bar positions follow that
            // order.
            models.add(model);
            progress.setModels(models);
        }
    }

    /**
     * Returns size strings numbered from zero; for example, size 4 gives text0, text1, text2 and
     * text3.
     */
    public List<String> getData(int size) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add("text" + i);
        }
        return list;
    }

    private String parseContent(String s) {
        String c = "暂未定义";
        // A non-numeric code makes parseInt throw NumberFormatException. Numbers outside 1 to 6
        // fall to the default placeholder label.
        int i = Integer.parseInt(s);
        switch (i) {
            case 1:
                c = "坚持练习";
                break;
            case 2:
                c = "练习次数";
                break;
            case 3:
                c = "观看视频";
                break;
            case 4:
                c = "每天减脂";
                break;
            case 5:
                c = "一万步";
                break;
            case 6:
                c = "每天早起";
                break;
            default:
                c = "暂未定义";
                break;
        }
        return c;
    }

    //更新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBuyEvent(CoursePlanBuyEvent buyEvent) {
        //刷新学习中心数据
        requestStudyData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x1001 with a returned intent whose isChange extra is true reloads the
        // bars. The sign calendar, the share icon and the custom-goal screen all launch with that
        // code.
        if (requestCode == 0x1001 && data != null) {
            if (data.getBooleanExtra("isChange", false)) {
                requestLinesData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLineRefreshEvent(LineRefreshEvent lineRefreshEvent) {
        // Another screen posts LineRefreshEvent to make the bars reload. MAIN thread mode delivers
        // it on the UI thread.
        requestLinesData();
    }

    @Override
    public void onDestroy() {
        // Only calls that were already enqueued or executed are cancelled, and then the field is
        // dropped.
        if (courseTrainTaskCall != null && courseTrainTaskCall.isExecuted()) {
            courseTrainTaskCall.cancel();
            courseTrainTaskCall = null;
        }

        if (trainMedalByUserIdCall != null && trainMedalByUserIdCall.isExecuted()) {
            trainMedalByUserIdCall.cancel();
            trainMedalByUserIdCall = null;
        }
        if (trainTaskByUserIdCall != null && trainTaskByUserIdCall.isExecuted()) {
            trainTaskByUserIdCall.cancel();
            trainTaskByUserIdCall = null;
        }
        if (studyHomeCall != null && studyHomeCall.isExecuted()) {
            studyHomeCall.cancel();
            studyHomeCall = null;
        }

        // Unregisters before super.onDestroy, matching the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private int getLineColor(int slot) {
        // Slots 0 and 1 get their own colours, and every later slot shares color03. These are the
        // same three colours as the placeholder bars set up in initData.
        if (slot == 0) return R.color.color01;
        else if (slot == 1) return R.color.color02;
        else return R.color.color03;
    }
}
