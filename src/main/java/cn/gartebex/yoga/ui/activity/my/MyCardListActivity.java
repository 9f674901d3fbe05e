/*
 * Fetches the signed-in user's bank cards, lists them, and fetches them again after a confirmed
 * deletion. initData starts requestData, and its callback hands the list to showCards. showCards
 * switches between the empty label and the list, and wires each row's delete action to a
 * confirmation dialog and then to deleteCard. Both calls are kept in fields so onDestroy can
 * cancel whichever one has been started.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.CardListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CardData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.http.ResultCallback;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.lemon.myview.IOSDialog;

import java.util.List;

import retrofit2.Call;

/**
 * 我的银行卡: the signed-in user's bank cards; a card can be deleted after a confirmation.
 */
public class MyCardListActivity extends BaseActivity {
    private RecyclerView rcvCardList;
    private TextView tvEmpty;
    /**
     * Kept in a field rather than a local so onDestroy can cancel a fetch that is still running.
     */
    private Call<Result<List<CardData>>> bankCardListCall;
    private Call<Result<String>> deleteBankCardCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_card_list;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initHeader("我的银行卡");
        rcvCardList = findViewById(R.id.rcv_card_list);
        tvEmpty = findViewById(R.id.tv_empty);
        rcvCardList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * With no user, no request is made, so the screen keeps whatever it showed before.
     */
    private void requestData() {
        LoginData user = UserInfoConstants.getUser();
        if (user == null) {
            ToastUtil.showSafeToast("请先登录");
            return;
        }
        bankCardListCall = appApi.getBankCardList(user.getToken());
        // ResultCallback receives the failure message and only onSuccess is overridden, so
        // failures are left to ResultCallback.
        bankCardListCall.enqueue(new ResultCallback<List<CardData>>("获取银行卡失败") {
            @Override
            protected void onSuccess(List<CardData> data) {
                showCards(data);
            }
        });
    }

    private void showCards(final List<CardData> cards) {
        // A null list from the server is handled the same way as an empty one.
        boolean empty = cards == null || cards.isEmpty();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rcvCardList.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        // showCards runs again after each deletion, so the old decoration is removed first;
        // otherwise the spacing would stack up on every refresh.
        if (rcvCardList.getItemDecorationCount() > 0) {
            rcvCardList.removeItemDecorationAt(0);
        }
        // The decoration is given the card count, so it has to be rebuilt whenever the count
        // changes.
        rcvCardList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), cards.size()));
        CardListAdapter adapter = new CardListAdapter(cards);
        adapter.setOnBankStateChangeListener(new CardListAdapter.OnBankStateChangeListener() {
            @Override
            public void onClickDelete(int position) {
                // position indexes the same list the adapter was built from, so this is the card
                // in the tapped row. It is captured before the dialog opens, so confirming later
                // still deletes that card.
                final CardData card = cards.get(position);
                IOSDialog.getInstance(MyCardListActivity.this).builder().setTitle("提示").setMsg("确定要删除这张银行卡吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteCard(card);
                            }
                        }).show();
            }

            @Override
            public void onClickModify(int position) {
                // no screen edits a card yet
            }
        });
        rcvCardList.setAdapter(adapter);
    }

    private void deleteCard(CardData card) {
        LoginData user = UserInfoConstants.getUser();
        if (user == null) {
            return;
        }
        // Deletes by the card's id, sent with the current user's token; with no user nothing is
        // sent.
        deleteBankCardCall = appApi.deleteBankCard(user.getToken(), card.getId());
        deleteBankCardCall.enqueue(new ResultCallback<String>("删除失败") {
            @Override
            protected void onSuccess(String data) {
                ToastUtil.showSafeToast("删除成功");
                // The whole list is fetched again rather than the row being removed locally, so
                // the screen shows what the server now holds.
                requestData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run, so only a call that was actually started is
        // cancelled when the screen goes away.
        if (bankCardListCall != null && bankCardListCall.isExecuted()) {
            bankCardListCall.cancel();
        }
        if (deleteBankCardCall != null && deleteBankCardCall.isExecuted()) {
            deleteBankCardCall.cancel();
        }
        super.onDestroy();
    }
}
