/*
 * Loads the event list from the server and shows it in a RecyclerView inside a scroll view. Each
 * row opens EventDetailActivity with that event's id and list position. Separately, a main-thread
 * EventBus subscriber takes a CoursePlanBuyEvent, sets the buy status at that position to 2, and
 * redraws that one row. The subscriber depends on eventDatas and eventListAdapter, which are only
 * set after a successful response. The user's token goes with the request when someone is logged
 * in.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.EventListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.EventsData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.event.CoursePlanBuyEvent;
import cn.gartebex.yoga.ui.activity.find.EventDetailActivity;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 赛事 fragment
 */
public class EventsFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.rcv_employ_list)
    RecyclerView rcvEmployList;
    private EventListAdapter eventListAdapter;
    /**
     * Holds the list from the last successful response; getBuyEvent indexes into it by position,
     * and it stays null until a request has succeeded.
     */
    private List<EventsData> eventDatas;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_events);
    }

    @Override
    protected void initData() {
        // Making the scroll view focusable and scrolling it to (0, 0) starts the screen at its
        // top.
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);

        LoginData user = UserInfoConstants.getUser();
        // Logged-out users send a null token, so the list request is made either way.
        appApi.eventsList(user == null ? null : user.getToken()).enqueue(new Callback<Result<List<EventsData>>>() {
            @Override
            public void onResponse(Call<Result<List<EventsData>>> call, Response<Result<List<EventsData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<EventsData>> result = response.body();
                    // Both the HTTP status and the Result's own success flag must pass before the
                    // list is shown; otherwise the screen stays unchanged.
                    if (result.isSuccess()) {
                        eventDatas = result.getData();
                        // The decoration gets a 10dp gap converted to pixels, together with the
                        // number of items returned.
                        rcvEmployList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10),
                                eventDatas.size()));
                        rcvEmployList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        eventListAdapter = new EventListAdapter(eventDatas);
                        eventListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                Intent intent = new Intent(getContext(), EventDetailActivity.class);
                                intent.putExtra("id", eventDatas.get(position).getId());
                                // The position is sent along with the id; getBuyEvent uses the
                                // position carried by an event to find the row to change.
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                        });
                        rcvEmployList.setAdapter(eventListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<EventsData>>> call, Throwable t) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBuyEvent(CoursePlanBuyEvent event) {
        // A position of -1 or less means there is no row to update; for example, position 3 sets
        // item 3's buy status to 2 and redraws only that row.
        if (event.getPosition() > -1) {
            eventDatas.get(event.getPosition()).setBuyStatus(2);
            eventListAdapter.notifyItemChanged(event.getPosition());
        }
    }
}
