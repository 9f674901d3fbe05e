/*
 * Shows the style course catalog, grouped under the first letter of each title's pinyin, with a
 * filter list of config settings above it and a letter bar for jumping between groups. initData
 * measures the appbar's bottom once, wires the letter bar to collapse the appbar and scroll, loads
 * the filter configs and requests the unfiltered course list. Every filter change calls
 * requestStyleList again. Each successful list response regroups the courses through orderToPinyin
 * into the shared orderList and datas fields, then rebuilds the adapter, swaps the appbar offset
 * listener and hands the sorted letters to the letter bar.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.StyleConfigsListAdapter;
import cn.gartebex.yoga.adapter.StyleListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.StyleCourseData;
import cn.gartebex.yoga.entity.StyleSetting;
import cn.gartebex.yoga.entity.param.StyleParams;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.widget.LetterBar;
import cn.gartebex.yoga.util.UIUtils;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 流派库
 *
 */

public class StyleLibFragment extends BaseFragment {
    @BindView(R.id.rcv_configs)
    RecyclerView rcvConfigs;
    @BindView(R.id.rcv_style_list)
    RecyclerView rcvStyleList;

    @BindView(R.id.letter_bar)
    LetterBar letterBar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Starts true and is kept current by the offset listener set in requestStyleList; the letter
     * bar callbacks collapse the appbar only while this says it is open.
     */
    private boolean isAppBarExtend = true;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Kept so the listener from an earlier list response can be removed before a new one is added,
     * which stops listeners piling up on the appbar across filter changes.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    /**
     * Kept parallel to datas and always sorted: datas.get(i) holds the courses whose key is
     * orderList.get(i).
     */
    private List<String> orderList = new ArrayList<>();   //排序的数据
    private List<List<StyleCourseData>> datas = new ArrayList<>();    //按字母分组的数据

    /**
     * -1 means not yet measured; until then no offset's absolute value can equal it, so
     * isAppBarExtend stays true.
     */
    private int appBarBottom = -1;  //appbar的底部y坐标

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_style_lib);
    }

    @Override
    protected void initData() {
        // The appbar's bottom is only valid after layout, so it is read in a global layout
        // callback rather than directly here.
        appbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters itself so the measurement runs on the first layout pass only.
                appbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(appBarBottom == -1) {
                    appBarBottom = appbar.getBottom();
                }
            }
        });

        /** 字母条监听 */
        letterBar.setOnLetterChangeListener(new LetterBar.OnLetterChangeListner() {
            @Override
            public void onLetterChanged(String letter) {
                // The letter's index in orderList is passed straight to smoothMoveToPosition as
                // the list position.
                if(isAppBarExtend) {
                    appbar.setExpanded(false);
                }
                //第一次的偏移量不能直接添加结果，需要计算指定位置与当前第一个项显示区域之间的项目，然后调用smoothScrollBy
                smoothMoveToPosition(rcvStyleList, orderList.indexOf(letter));
            }

            // Does the same as onLetterChanged, so a chosen letter and a dragged-over letter
            // scroll alike.
            @Override
            public void onLetterChoosed(String letter) {
                if(isAppBarExtend) {
                    appbar.setExpanded(false);
                }
                //第一次的偏移量不能直接添加结果，需要计算指定位置与当前第一个项显示区域之间的项目，然后调用smoothScrollBy
                smoothMoveToPosition(rcvStyleList, orderList.indexOf(letter));
            }
        });
        /** 流派库配置 */
        appApi.getStyleConfig().enqueue(new Callback<Result<List<StyleSetting>>>() {
            @Override
            public void onResponse(Call<Result<List<StyleSetting>>> call, Response<Result<List<StyleSetting>>> response) {
                // The filter list is built only when the HTTP call succeeds and the result reports
                // success; otherwise it stays empty.
                if(response.isSuccessful()) {
                    Result<List<StyleSetting>> result = response.body();
                    if(result.isSuccess()) {
                        final List<StyleSetting> data = result.getData();
                        // 15dp spacing, with the config count passed so the decoration knows how
                        // many items there are.
                        rcvConfigs.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(15), data.size()));
                        rcvConfigs.setLayoutManager(new LinearLayoutManager(getActivity()));
                        StyleConfigsListAdapter configsAdapter = new StyleConfigsListAdapter(data, getActivity());
                        rcvConfigs.setAdapter(configsAdapter);
                        configsAdapter.setOnParamsChangeListener(new StyleConfigsListAdapter.OnParamsChangeListener() {
                            @Override
                            public void onParamsChange(Map<Integer, Integer> params) {
                                // Map keys 0, 1 and 2 carry level, effect type and style type;
                                // every change sends a fresh list request with all three.
                                StyleParams styleParams = new StyleParams();
                                styleParams.setLevel(params.get(0));
                                styleParams.setEffectType(params.get(1));
                                styleParams.setStyleType(params.get(2));
                                requestStyleList(styleParams);
                            }
                        });
                    }
                }
            }

            // Network failures are ignored, leaving the filter list empty.
            @Override
            public void onFailure(Call<Result<List<StyleSetting>>> call, Throwable t) { }
        });

        /** 请求流派课程列表 */
        requestStyleList(new StyleParams());
    }

    /**
     * Fetches courses for the given filters asynchronously; on success it replaces the grouped
     * data and rebuilds the list and letter bar from it.
     */
    private void requestStyleList(StyleParams params) {
        appApi.getStyleCourseList(params).enqueue(new Callback<Result<List<StyleCourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<StyleCourseData>>> call, Response<Result<List<StyleCourseData>>> response) {
                if(response.isSuccessful()) {
                    Result<List<StyleCourseData>> result = response.body();
                    if(result.isSuccess()) {
                        List<StyleCourseData> styleListData = result.getData();
                        /** 排序 */
                        orderToPinyin(styleListData);
                        // Runs after orderToPinyin because datas.size() must already be the new
                        // group count.
                        rcvStyleList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(0), datas.size()));
                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        rcvStyleList.setLayoutManager(linearLayoutManager);
                        StyleListAdapter adapter = new StyleListAdapter(datas, orderList, getActivity());

                        // Group and child indexes resolve against datas, the same list the adapter
                        // was built from, so the tapped course's id reaches the detail screen.
                        adapter.setOnItemClickListener(new StyleListAdapter.OnExpandItemClickListener() {
                            @Override
                            public void onItemClick(int groupPosition, int childPosition, View v) {
                                StyleCourseData courseData = datas.get(groupPosition).get(childPosition);
                                Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                                intent.putExtra("course_id", courseData.getId());
                                startActivity(intent);
                            }
                        });
                        rcvStyleList.setAdapter(adapter);
                        // Drops the previous response's listener before the new one is added.
                        appbar.removeOnOffsetChangedListener(offsetChangedListener);
                        offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // Counts as collapsed only when the offset's absolute value equals
                                // the measured bottom exactly: with appBarBottom 600, an offset of
                                // -600 gives false and -599 gives true.
                                isAppBarExtend = Math.abs(verticalOffset) != appBarBottom;
                            }
                        };
                        appbar.addOnOffsetChangedListener(offsetChangedListener);
                        // The bar receives only the letters that have courses, in sorted order.
                        letterBar.setLetters(orderList);
                    }
                }
            }

            // A failed request leaves the previous list and letters on screen.
            @Override
            public void onFailure(Call<Result<List<StyleCourseData>>> call, Throwable t) { }
        });
    }

    /**
     * Uses one of three scroll strategies, depending on where the target sits relative to the
     * attached children.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // Both positions come from the first and last attached children, so they span the items
        // currently laid out.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // A target above the visible range is brought into view by smoothScrollToPosition.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // A target already on screen would not move with smoothScrollToPosition, so the list
            // scrolls by the child's top offset instead. Example: first 3, target 5 gives child
            // index 2; if its top is 240px the list scrolls 240px and the target lands at the top.
            int movePosition = position - firstItem;
            // Keeps the child index within the attached children before getChildAt is called.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // A target below the visible range is scrolled into view.
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Rebuilds orderList and datas from the list. Null or empty titles get '#'. A first character
     * with a pinyin reading gives the first letter of its first reading. Any other first character
     * is used as is. The key is then uppercased, so a title "yin flow" with no pinyin gives "Y".
     */
    public void orderToPinyin(List<StyleCourseData> styleCoursList) {
        // Both lists are cleared so a new filter response replaces the old groups rather than
        // adding to them.
        orderList.clear();
        datas.clear();
        for (StyleCourseData course : styleCoursList) {
            String title = course.getTitle();
            boolean hasTitle = title != null && !title.isEmpty();
            String pinyin[] = hasTitle ? PinyinHelper.toHanyuPinyinStringArray(title.charAt(0)) : null;
            char index;
            if (pinyin == null && hasTitle) {
                index = title.charAt(0);
            } else if (pinyin != null) {
                index = pinyin[0].charAt(0);
            } else {
                index = '#';
            }
            String key = String.valueOf(index).toUpperCase();
            //对字母分组
            List<StyleCourseData> childDatas;
            // A new key is inserted and orderList re-sorted, and an empty group goes into datas at
            // the key's sorted index to keep both lists aligned. Example: orderList [A, Y] plus
            // "H" becomes [A, H, Y], and the new group goes in at 1, pushing Y's group to 2.
            if (!orderList.contains(key)) {
                orderList.add(key);
                Collections.sort(orderList);
                childDatas = new ArrayList<>();
                int indexOfOrderList = orderList.indexOf(key);
                datas.add(indexOfOrderList, childDatas);
            } else {
                int indexOfOrderList = orderList.indexOf(key);
                childDatas = datas.get(indexOfOrderList);
            }
            // Within a group, courses keep the order the server sent them.
            childDatas.add(course);
        }
    }
}
