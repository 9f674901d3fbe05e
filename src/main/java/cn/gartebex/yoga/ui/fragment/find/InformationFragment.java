/*
 * Shows a news screen with three sections, each a vertical list of news items with its own "more"
 * link. initData enqueues one asynchronous request for the information list. When both the HTTP
 * response and the result report success, entries 0, 1 and 2 of the returned data fill the trade,
 * business and profile lists. Each list gets its own adapter, spacing decoration and click
 * handler, which opens the detail screen with the tapped item's id. The three "more" links are
 * wired straight away, independent of the request, and onDestroy cancels the request if it has
 * started.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.InfoListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.InformationData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.activity.find.InformationDetailActivity;
import cn.gartebex.yoga.ui.activity.find.InformationMoreActivity;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资讯
 */
public class InformationFragment extends BaseFragment {

    /**
     * The seven annotated view fields are assigned by InformationFragment_ViewBinding from the
     * inflated layout and set back to null when it unbinds, so they are only usable while bound.
     */
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.rcv_trade_list)
    RecyclerView rcvTradeList;
    @BindView(R.id.rcv_business_list)
    RecyclerView rcvBusinessList;
    @BindView(R.id.rcv_profile_list)
    RecyclerView rcvProfileList;
    @BindView(R.id.tv_trade_more)
    TextView tvTradeMore;
    @BindView(R.id.tv_business_more)
    TextView tvBusinessMore;
    @BindView(R.id.tv_profile_more)
    TextView tvProfileMore;

    /**
     * Kept as a field so onDestroy can cancel the request it started.
     */
    private Call<Result<List<InformationData>>> informationListCall;
    /**
     * One adapter per section, created only after a successful response arrives; all three stay
     * null before that or if the request fails.
     */
    private InfoListAdapter infoListAdapter1;
    private InfoListAdapter infoListAdapter2;
    private InfoListAdapter infoListAdapter3;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_information);
    }

    @Override
    protected void initData() {
        //让scrollView停在顶部
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);
        // The request runs asynchronously through enqueue, so the link listeners set further down
        // are attached before any data arrives.
        informationListCall = appApi.informationList();
        informationListCall.enqueue(new Callback<Result<List<InformationData>>>() {
            @Override
            public void onResponse(Call<Result<List<InformationData>>> call, Response<Result<List<InformationData>>> response) {

                if (response.isSuccessful()) {
                    Result<List<InformationData>> informationDataResult = response.body();
                    // Only a successful HTTP status combined with a result that reports success
                    // fills the lists; in every other case they stay empty.
                    if (informationDataResult.isSuccess()) {
                        final List<InformationData> informationDatas = informationDataResult.getData();
                        // Sections are taken by position: index 0 is trade, 1 is business and 2 is
                        // profile, so the data must hold at least three entries in that order.
                        final List<InformationData.NewsInfo> tradeNewsInfos = informationDatas.get(0).getNewsList();
                        final List<InformationData.NewsInfo> businessNewsInfos = informationDatas.get(1).getNewsList();
                        final List<InformationData.NewsInfo> profileNewsInfos = informationDatas.get(2).getNewsList();

                        // The decoration gets a 23 dp gap converted to pixels by UIUtils.dip2px,
                        // plus the section's item count.
                        rcvTradeList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(23), tradeNewsInfos.size()));
                        rcvTradeList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        infoListAdapter1 = new InfoListAdapter(tradeNewsInfos);
                        rcvTradeList.setAdapter(infoListAdapter1);
                        // The listener reads the captured list, so position indexes tradeNewsInfos
                        // directly; tapping the item at position 2 sends tradeNewsInfos.get(2)'s
                        // id under the "id" extra to InformationDetailActivity.
                        infoListAdapter1.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View itemView) {
                                Intent intent = new Intent(getContext(), InformationDetailActivity.class);
                                intent.putExtra("id", tradeNewsInfos.get(position).getId());
                                startActivity(intent);

                            }
                        });

                        // Same setup as the trade section, using the business list and the second
                        // adapter.
                        rcvBusinessList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(23), businessNewsInfos.size()));
                        rcvBusinessList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        infoListAdapter2 = new InfoListAdapter(businessNewsInfos);
                        rcvBusinessList.setAdapter(infoListAdapter2);
                        infoListAdapter2.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View itemView) {
                                Intent intent = new Intent(getContext(), InformationDetailActivity.class);
                                intent.putExtra("id", businessNewsInfos.get(position).getId());
                                startActivity(intent);

                            }
                        });

                        // Same setup again for the profile list with the third adapter.
                        rcvProfileList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(23), profileNewsInfos.size()));
                        rcvProfileList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        infoListAdapter3 = new InfoListAdapter(profileNewsInfos);
                        rcvProfileList.setAdapter(infoListAdapter3);
                        infoListAdapter3.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View itemView) {
                                Intent intent = new Intent(getContext(), InformationDetailActivity.class);
                                intent.putExtra("id", profileNewsInfos.get(position).getId());
                                startActivity(intent);

                            }
                        });

                    }

                }
            }

            @Override
            public void onFailure(Call<Result<List<InformationData>>> call, Throwable t) {

            }
        });

        // The links pass plate_type 1, 2 and 3 in the same order as the trade, business and
        // profile sections, so each link identifies its section to InformationMoreActivity by
        // number.
        tvTradeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), InformationMoreActivity.class);
                intent.putExtra("plate_type", 1);
                startActivity(intent);
            }
        });

        tvBusinessMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), InformationMoreActivity.class);
                intent.putExtra("plate_type", 2);
                startActivity(intent);
            }
        });

        tvProfileMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), InformationMoreActivity.class);
                intent.putExtra("plate_type", 3);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        // isExecuted becomes true once enqueue has run, so a call that was never started is
        // skipped; cancelling makes Retrofit deliver the call to onFailure, which does nothing
        // here, instead of onResponse filling the lists after destruction.
        if (informationListCall != null && informationListCall.isExecuted()) {
            informationListCall.cancel();
            informationListCall = null;
        }
        super.onDestroy();
    }

}
