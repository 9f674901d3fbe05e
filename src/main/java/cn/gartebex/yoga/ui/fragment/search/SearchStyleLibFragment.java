/*
 * Shows the style-library results of a keyword search in a two-column staggered grid. refreshData
 * stores a new keyword and calls requestData, which fetches the whole list in one request with no
 * paging. Every successful reply gets a fresh decoration, layout manager and adapter.
 * DataBuildWidget shows the loading state until a reply arrives and the failure view on any error.
 * The state shared across calls is the keyword, the parameters created in initData and the call
 * kept for onDestroy.
 */
package cn.gartebex.yoga.ui.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.StyleDataListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.StaggeredItemDecoration;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.StyleCourseData;
import cn.gartebex.yoga.entity.param.StyleParams;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:搜索结果-风格库
 */
public class SearchStyleLibFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.rcv_style_list)
    RecyclerView rcvChildStyleList;

    /**
     * Last keyword accepted by refreshData; requestData sends it as the search keyword.
     */
    private String searchText;

    private StyleParams pageParams;
    /**
     * Kept so that onDestroy can cancel a request still in flight.
     */
    private Call<Result<List<StyleCourseData>>> styleCourseListCall;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        setContentView(R.layout.frag_search_style_lib);
    }

    @Override
    protected void initData() {

        //使scrollview从顶部开始滑动
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);

        // Created here, so refreshData must not reach requestData before initData has run.
        pageParams = new StyleParams();
        dbw.setLoadingDataVisiable(true);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        pageParams.setKeyword(searchText);

        styleCourseListCall = appApi.getStyleCourseList(pageParams);
        styleCourseListCall.enqueue(new Callback<Result<List<StyleCourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<StyleCourseData>>> call, Response<Result<List<StyleCourseData>>> response) {
                if (!response.isSuccessful()) {
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                    return;
                }

                Result<List<StyleCourseData>> result = response.body();
                if (result.isSuccess()) {
                    final List<StyleCourseData> msgData = result.getData();

                    dbw.setLoadingDataVisiable(false);
                    // Removes every decoration left by an earlier search first. Without this, each
                    // reply would add another decoration and the spacing would stack.
                    while (rcvChildStyleList.getItemDecorationCount() > 0) {
                        rcvChildStyleList.removeItemDecorationAt(0);
                    }
                    // The decoration gets this reply's item count and the column count 2, which
                    // matches the layout manager below.
                    rcvChildStyleList.addItemDecoration(new StaggeredItemDecoration(UIUtils.dip2px(8), UIUtils.dip2px(24), msgData.size(), 2));
                    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    rcvChildStyleList.setLayoutManager(manager);
                    // A new adapter for each reply replaces the previous result list completely.
                    StyleDataListAdapter adapter = new StyleDataListAdapter(msgData);
                    rcvChildStyleList.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view) {
                            // Uses this reply's final msgData, so a position always maps into the
                            // list that this adapter shows.
                            StyleCourseData course = msgData.get(position);
                            Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                            intent.putExtra("course_id", course.getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<List<StyleCourseData>>> call, Throwable t) {
                dbw.setLoadingDataVisiable(false);
                dbw.setRequestFailVisiable(true);
            }
        });
    }

    /**
     * Unlike the paged tabs, the same keyword is always skipped, even after a failed request. The
     * keyword is stored only after the attach check, so a call made while detached does not block
     * a repeat call with that text. searchText must not be null.
     */
    public void refreshData(String searchText) {
        if (searchText.equals(this.searchText)) {
            return;
        }

        if (getContext() == null) {
            return;
        }
        this.searchText = searchText;

        requestData();
    }


    @Override
    public void onDestroy() {
        // Cancelling keeps a late reply from updating the views of a destroyed fragment.
        if (styleCourseListCall != null && styleCourseListCall.isExecuted()) {
            styleCourseListCall.cancel();
            styleCourseListCall = null;
        }
        super.onDestroy();
    }

}
