/*
 * Lists the current user's bank cards and lets the user pick one. initData sends a single request
 * with the user's token; on a successful result the list gets spacing, a vertical layout and an
 * adapter over the returned cards. Tapping a card saves it as JSON under "curr_bank_card" through
 * SPUtils, sets result code 19 and closes the screen, with no data intent attached. onDestroy
 * cancels the request before the activity is torn down.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.BankCardListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CardData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankCardListActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_bank_list)
    RecyclerView rcvBankList;

    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private Call<Result<List<CardData>>> bankCardListCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        bankCardListCall = appApi.getBankCardList(UserInfoConstants.getUser().getToken());
        bankCardListCall.enqueue(new Callback<Result<List<CardData>>>() {
            @Override
            public void onResponse(Call<Result<List<CardData>>> call, Response<Result<List<CardData>>> response) {
                if (response.isSuccessful()){
                    Result<List<CardData>> listResult = response.body();
                    if (listResult.isSuccess()){
                        List<CardData> cardList = listResult.getData();
                        // The spacing decoration is built with the number of cards in this
                        // response.
                        rcvBankList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), cardList.size()));
                        rcvBankList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        BankCardListAdapter bankCardListAdapter = new BankCardListAdapter(cardList);
                        bankCardListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                // position indexes the same list the adapter shows, so the tapped
                                // card is the one saved.
                                CardData currBankCard = cardList.get(position);
                                SPUtils.save("curr_bank_card",new Gson().toJson(currBankCard));
                                // Result code 19 carries no data intent; the chosen card is passed
                                // on only through the saved JSON.
                                setResult(19);
                                finish();
                            }
                        });
                        rcvBankList.setAdapter(bankCardListAdapter);
                    }else {
                        // A rejected result shows the server's message, while an unsuccessful HTTP
                        // status shows nothing.
                        ToastUtil.showSafeToast(listResult.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<CardData>>> call, Throwable t) {
                // Transport failures show a fixed error toast.
                ToastUtil.showSafeToast("获取银行卡失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // enqueue marks the call as executed, so after initData this cancels the request and drops
        // the reference before teardown.
        if (bankCardListCall != null && bankCardListCall.isExecuted()){
            bankCardListCall.cancel();
            bankCardListCall = null;
        }
        super.onDestroy();
    }
}
