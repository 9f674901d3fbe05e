/*
 * Shows one teacher's details. initData sends a single request with the teacher id from the intent
 * and the login token, or null when not logged in. On success it fills the avatar, name, course
 * text and course tags, the HTML summary, the picture grid, the dial button and the collect
 * checkbox. The checkbox's touch listener sends a request with the opposite collect state and
 * flips the box only after the server reports success, then posts two EventBus events. Both
 * requests are kept in fields so that onDestroy can cancel any that are still running.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.TeacPicListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.MultiSpanTypeItemDecoration;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.YogaTeacherDetail;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.StoreEvent;
import cn.gartebex.yoga.ui.activity.utils.DragPhotoActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.WebviewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cydeep.flowlibrarylib.FlowLayout;
import com.cydeep.flowlibrarylib.TagInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师详情 Activity
 */
public class TeacherDetailActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.iv_isVip)
    ImageView ivIsVip;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.tv_courses)
    TextView tvCourses;

    @BindView(R.id.cb_att)
    CheckBox cbAtt;

    @BindView(R.id.btn_call)
    Button btnCall;

    @BindView(R.id.rcv_teac_pic_list)
    RecyclerView rcvTeacPicList;

    @BindView(R.id.wv_desc)
    WebView wvDesc;

    @BindView(R.id.cour_tags)
    FlowLayout courTags;

    /**
     * Kept so that onDestroy can cancel the detail request if the page closes before it returns.
     */
    private Call<Result<YogaTeacherDetail>> yogaTeacherDetailCall;
    /**
     * Each tap replaces this reference, so onDestroy can cancel only the most recent collect
     * request.
     */
    private Call<Result<Boolean>> setCollectCall;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {
                TeacherDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // This is read once and captured as final; the login check in the touch listener uses this
        // snapshot, not the current login state.
        final LoginData user = UserInfoConstants.getUser();

        // The id is passed on unchanged, and it is null if the extra is missing.
        String id = getIntent().getStringExtra("id");

        yogaTeacherDetailCall = appApi.getYogaTeacherDetail(user == null ? null : user.getToken(), id);
        yogaTeacherDetailCall.enqueue(new Callback<Result<YogaTeacherDetail>>() {
            @Override
            public void onResponse(Call<Result<YogaTeacherDetail>> call, Response<Result<YogaTeacherDetail>> response) {
                if (response.isSuccessful()) {
                    Result<YogaTeacherDetail> result = response.body();
                    if (result.isSuccess()) {
                        final YogaTeacherDetail data = result.getData();

                        // The avatar is cropped to a circle, and the placeholder shows while it
                        // loads or if it fails.
                        Glide.with(getActivity()).load(data.getYogiHead()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.avatar_no_pic).into(ivAvatar);

                        String yogiName = data.getYogiName();
                        // A null, empty or whitespace-only name shows the fallback text; any other
                        // name is shown without trimming.
                        tvNickname.setText(yogiName == null || TextUtils.isEmpty(yogiName.trim()) ? "无名老师" : yogiName);

                        String course = data.getCourse();
                        tvCourses.setText(course == null || TextUtils.isEmpty(course.trim()) ? "暂无课程" : course);

                        // Tags are built only for non-blank text. split(",") keeps spaces, so "A,
                        // B" gives the tags "A" and " B", and trailing empty pieces are dropped.
                        if (course != null && !TextUtils.isEmpty(course.trim())) {
                            String[] courses = course.split(",");
                            initCourses(Arrays.asList(courses));
                        }

                        String summary = data.getSummary();
                        // A null summary is loaded as an empty string, so the WebView is always
                        // given some content.
                        WebviewUtils.load(wvDesc, summary == null ? "" : summary, null);

                        String picture = data.getPicture();
                        // Pictures arrive as one comma-separated string of URLs. The grid is set
                        // up only when that string is non-blank, and otherwise it stays empty.
                        if (picture != null && !TextUtils.isEmpty(picture.trim())) {
                            String[] pictures = picture.split(",");
                            initPictures(Arrays.asList(pictures));
                        }

                        btnCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener reads the phone number from the loaded detail
                                // object at the moment of the tap.
                                callPhone(data.getYogiTel());
                            }
                        });

                        // Only a status of 1 counts as collected; any other value shows the
                        // unchecked state and the "+ 收藏" label.
                        cbAtt.setChecked(data.getCollectStatus() == 1);
                        cbAtt.setText(data.getCollectStatus() == 1 ? "已收藏" : "+ 收藏");
                        cbAtt.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // When the page opened without a login, every touch event is
                                // consumed and shows the toast, so the box never changes.
                                if (user == null) {
                                    ToastUtil.showSafeToast("请先登录");
                                    return true;
                                }

                                // The request is sent only on finger-up. Because the listener
                                // returns true for all events, the CheckBox never toggles itself,
                                // and its checked state changes only after the server confirms.
                                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                    // 收藏或取消收藏
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("id", data.getId());
                                    // This sends the opposite of the current state: a status of 1
                                    // gives 0 (remove from collection), and a status of 0 gives 1
                                    // (add to collection).
                                    map.put("operateflag", 1 - data.getCollectStatus());
                                    map.put("type", 4);
                                    // This shadows the snapshot and reads the current user, so the
                                    // token comes from the login state at the time of the tap.
                                    final LoginData user = UserInfoConstants.getUser();
                                    setCollectCall = appApi.setCollect(user == null ? null : user.getToken(), map);
                                    setCollectCall.enqueue(new Callback<Result<Boolean>>() {
                                        @Override
                                        public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                                            if (response.isSuccessful()) {
                                                Result<Boolean> result = response.body();
                                                if (result.isSuccess()) {
                                                    // The box is flipped by hand only on success, which
                                                    // keeps the UI matching the server.
                                                    cbAtt.setChecked(!cbAtt.isChecked());
                                                    ToastUtil.showSafeToast(cbAtt.isChecked() ? "收藏成功" : "取消收藏成功");

                                                    // The local status is updated so that the next tap
                                                    // sends the opposite flag again.
                                                    data.setCollectStatus(cbAtt.isChecked() ? 1 : 0);

                                                    // Subscribers of both event types are told that the
                                                    // collection changed.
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
                                return true;
                            }
                        });
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("获取老师详情出错");
                }
            }

            @Override
            public void onFailure(Call<Result<YogaTeacherDetail>> call, Throwable t) {
                ToastUtil.showSafeToast("获取老师详情出错");
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 添加课程项到 Flowlayout
     */
    private void initCourses(List<String> courses) {
        // Each course becomes a tag whose id is its position in the list.
        List<TagInfo> tagInfos = initTags(courses);
        courTags.addTags(tagInfos);

        // Editing is turned off after the tags are added, so users can only view the course tags.
        courTags.setIsEdit(false); // 不可编辑
    }

    private List<TagInfo> initTags(List<String> titleNames) {
        List<TagInfo> data = new ArrayList<>();
        for (int i = 0; i < titleNames.size(); i++) {
            String str = titleNames.get(i);
            //做标签属性的赋值
            TagInfo tagInfo = new TagInfo();
            tagInfo.type = 1;
            tagInfo.tagName = str;
            // The tag id is the index as text; for example, the third course gets "2".
            tagInfo.tagId = String.valueOf(i);
            data.add(tagInfo);
        }
        return data;
    }

    private void initPictures(final List<String> data) {
        // A new decoration with 17dp spacing is added on each call, and this method runs once for
        // each successful detail load.
        MultiSpanTypeItemDecoration decoration = new MultiSpanTypeItemDecoration(UIUtils.dip2px(17), UIUtils.dip2px(17), data.size(), 3);
        rcvTeacPicList.addItemDecoration(decoration);

        // The pictures are laid out in a two-column grid.
        GridLayoutManager mgr = new GridLayoutManager(this, 2);
        rcvTeacPicList.setLayoutManager(mgr);

        TeacPicListAdapter adapter = new TeacPicListAdapter(data, this);
        rcvTeacPicList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // 点击查看大图
                Intent intent = new Intent(UIUtils.getContext(), DragPhotoActivity.class);
                // The tapped cell's position and size on screen are passed to the photo screen.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                intent.putExtra("left", location[0]);
                intent.putExtra("top", location[1]);

                intent.putExtra("height", view.getHeight());
                intent.putExtra("width", view.getWidth());

                intent.putExtra("position", position);
                // The whole URL list and the tapped index are passed, so the photo screen receives
                // every picture, not just the one tapped.
                intent.putExtra("images", data.toArray(new String[data.size()]));
                // The flag lets the start succeed even when the context from UIUtils is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_teacher_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Only requests that were actually started are cancelled; cancelling stops their callbacks
        // from updating views after the page is destroyed.
        if (yogaTeacherDetailCall != null && yogaTeacherDetailCall.isExecuted()) {
            yogaTeacherDetailCall.cancel();
            yogaTeacherDetailCall = null;
        }
        if (setCollectCall != null && setCollectCall.isExecuted()) {
            setCollectCall.cancel();
            setCollectCall = null;
        }
        // The requests are cancelled before the base class tears down the activity.
        super.onDestroy();
    }
}
