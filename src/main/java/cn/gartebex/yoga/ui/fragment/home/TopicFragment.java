/*
 * Loads the topic list and shows it as wrapping chips in a Flexbox layout. Tapping a topic asks
 * logged-out users to log in. For logged-in users, type 1 opens course detail with extra "id" and
 * any other type opens course item detail with "course_id". The request is kept in a field so
 * onDestroy can cancel it.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.TopicListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.TopicCourseData;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 话题
 *
 */

public class TopicFragment extends BaseFragment {
    @BindView(R.id.rcv_topics)
    RecyclerView rcvTopics;

    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<Result<List<TopicCourseData>>> topicListCall;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_topic);
    }

    @Override
    protected void initData() {
        topicListCall = appApi.topicList();
        topicListCall.enqueue(new Callback<Result<List<TopicCourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<TopicCourseData>>> call, Response<Result<List<TopicCourseData>>> response) {
                // The list is built only when the HTTP call succeeds and the result reports
                // success.
                if (response.isSuccessful()) {
                    Result<List<TopicCourseData>> result = response.body();
                    if(result.isSuccess()) {
                        final List<TopicCourseData> topicCourseDatas = result.getData();

                        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
                        // Items run in rows and wrap onto new lines when a row is full, and items
                        // in a line stretch to a common height.
                        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
                        rcvTopics.setLayoutManager(flexboxLayoutManager);
                        // Lets items draw into the RecyclerView's padding.
                        rcvTopics.setClipToPadding(false);
                        TopicListAdapter adapter = new TopicListAdapter(topicCourseDatas, 0);
                        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Position indexes topicCourseDatas, the same list given to the
                                // adapter.
                                TopicCourseData data = topicCourseDatas.get(position);
                                // The topic type picks the destination and the extra's key; both
                                // branches send getDataId.
                                if(data.getType() == 1) {
                                    // With no stored user, a login screen opens instead of the
                                    // course.
                                    if (UserInfoConstants.getUser() == null) {
                                        startActivity(new Intent(mActivity, LoginActivity.class));
                                    } else {
                                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                        intent.putExtra("id", data.getDataId());
                                        startActivity(intent);
                                    }
                                } else {
                                    if (UserInfoConstants.getUser() == null) {
                                        startActivity(new Intent(mActivity, LoginActivity.class));
                                    } else {
                                        Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                                        intent.putExtra("course_id", data.getDataId());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        rcvTopics.setAdapter(adapter);
                    }
                }
            }

            // A failed or cancelled request leaves the topic list empty.
            @Override
            public void onFailure(Call<Result<List<TopicCourseData>>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels only a call that has been enqueued, then drops the reference.
        if(topicListCall != null && topicListCall.isExecuted()) {
            topicListCall.cancel();
            topicListCall = null;
        }
        super.onDestroy();
    }
}
