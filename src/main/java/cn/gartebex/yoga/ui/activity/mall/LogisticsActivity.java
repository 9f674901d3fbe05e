/*
 * Shows the items of one order and its logistics timeline. initData reads the order passed in the
 * "orderListData" extra, lists its detail items vertically, then requests the logistics entries
 * for the order's sub-order id. On success the timeline is filled: each entry's left view shows
 * its date and time, and its right view shows the status text with every matching phone number
 * turned into a MyClickableSpan, which asks for confirmation before opening the dialer. Errors are
 * reported as toasts, and onDestroy cancels the request.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.MyGoodsOrderItemAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.LogisticsData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.ui.widget.timeline.VerticalTimeLineAdapter;
import cn.gartebex.yoga.ui.widget.timeline.VerticalTimeLineWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.feezu.liuli.timeselector.Utils.DateUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogisticsActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_order_list)
    RecyclerView rcvOrderList;
    @BindView(R.id.vtline)
    VerticalTimeLineWidget<LogisticsData> vtline;

    private SpacesItemDecoration spacesItemDecoration;
    /**
     * Kept so onDestroy can cancel the request.
     */
    private Call<Result<List<LogisticsData>>> goodsLogisticsInfoCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_logistics;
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

        Intent intent = getIntent();
        // The extra must be present; the decoration below is given the number of detail items.
        GoodsOrderListData.PageDataBean orderListData = (GoodsOrderListData.PageDataBean) intent.getSerializableExtra("orderListData");
        List<GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean> goodsOrderDetailVoList = orderListData.getGoodsOrderDetailVoList();
        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsOrderDetailVoList.size());
        rcvOrderList.addItemDecoration(spacesItemDecoration);
        rcvOrderList.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        MyGoodsOrderItemAdapter adapter = new MyGoodsOrderItemAdapter(goodsOrderDetailVoList);
        rcvOrderList.setAdapter(adapter);
        LoginData user = UserInfoConstants.getUser();

        // With no stored user the token argument is null.
        goodsLogisticsInfoCall = appApi.findGoodsLogisticsInfo(user == null ? null : user.getToken(), orderListData.getSubOrderId());

        goodsLogisticsInfoCall.enqueue(new Callback<Result<List<LogisticsData>>>() {
            @Override
            public void onResponse(Call<Result<List<LogisticsData>>> call, Response<Result<List<LogisticsData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<LogisticsData>> result = response.body();
                    if (result.isSuccess()) {
                        List<LogisticsData> logisticsDatas = result.getData();

                        // The timeline gets the entry list and is shown, then receives the adapter
                        // that builds a left and right view per entry.
                        vtline.setData(logisticsDatas);
                        vtline.showView();
                        vtline.addTimeLineAdapter(new VerticalTimeLineAdapter.TimeLineAdapter<LogisticsData>() {
                            @Override
                            public View getLeftView(LogisticsData data, int position) {
                                View inflate = UIUtils.inflate(R.layout.item_left_view);
                                TextView tv_datetime = inflate.findViewById(R.id.tv_datetime);
                                TextView tv_ms = inflate.findViewById(R.id.tv_ms);
                                // Times must match "yyyy-MM-dd HH:mm:ss". The left view shows
                                // month-day and hour:minute, e.g. a time of 14:05:30 gives
                                // "14:05".
                                Date date = DateUtil.parse(data.getTime(), "yyyy-MM-dd HH:mm:ss");
                                String monthDay = DateUtil.format(date, "MM-dd");
                                String hourMinute = DateUtil.format(date, "HH:mm");
                                tv_datetime.setText(monthDay);
                                tv_ms.setText(hourMinute);
                                return inflate;
                            }

                            @Override
                            public View getRightView(LogisticsData data, int position) {
                                View inflate = UIUtils.inflate(R.layout.item_right_view);
                                TextView tv_message = inflate.findViewById(R.id.tv_message);
                                String s = data.getStatus();
                                // Matches 11-digit runs that start with 1 followed by a digit from
                                // 3 to 8.
                                String pattern2 = "1[345678]\\d{9}";
                                Pattern r = Pattern.compile(pattern2);

                                Matcher m = r.matcher(s);
                                while (m.find()) {
                                    s.replaceAll(m.group(), "<a href=\"javascript:(0)\">" + m.group() + "</a>");
                                }

                                // Make every phone number in the status text clickable
                                Spanned str2 = Html.fromHtml(s);
                                SpannableStringBuilder spannedString = new SpannableStringBuilder(str2);
                                // Matching runs again on the Spanned text from fromHtml, so the
                                // start and end offsets refer to the text actually shown, which is
                                // what setSpan needs.
                                Matcher m1 = r.matcher(str2);
                                while (m1.find()) {
                                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over
                                    // text inserted at its edges.
                                    spannedString.setSpan(new MyClickableSpan(m1.group()), m1.start(), m1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                                tv_message.setText(spannedString);
                                // Without LinkMovementMethod the TextView does not pass taps on to
                                // the ClickableSpan.
                                tv_message.setMovementMethod(LinkMovementMethod.getInstance());
                                return inflate;
                            }
                        });

                    } else {
                        // Unsuccessful result: the server's message is shown.
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    // An HTTP error and a network failure show the same fixed toast.
                    ToastUtil.showSafeToast("未获取到物流信息");
                }
            }

            @Override
            public void onFailure(Call<Result<List<LogisticsData>>> call, Throwable t) {
                ToastUtil.showSafeToast("未获取到物流信息");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels only a call that has been enqueued, then drops the reference.
        if (goodsLogisticsInfoCall != null && goodsLogisticsInfoCall.isExecuted()) {
            goodsLogisticsInfoCall.cancel();
            goodsLogisticsInfoCall = null;
        }
        super.onDestroy();
    }

    /**
     * Span that asks for confirmation and then opens the dialer with the clicked phone number.
     */
    class MyClickableSpan extends ClickableSpan {
        public MyClickableSpan() {

        }

        /**
         * Phone number the span was created for; onClick passes it to callPhone.
         */
        private String group;

        public MyClickableSpan(String group) {
            this.group = group;
        }

        @Override
        public void onClick(View widget) {
            callPhone(group);
        }

        public void callPhone(final String phoneNum) {
            final SureDialogWidget sureDialogWidget = new SureDialogWidget();
            // Confirmation dialog showing the number; only onSure acts, and cancelling does
            // nothing here.
            sureDialogWidget.showLogin(getActivity(), "拨打电话提示", phoneNum + "，是否确认拨打？", new OnDialogListener() {
                @Override
                public void onSure() {
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it
                    // does not place the call itself, and the dialog is dismissed after starting
                    // it.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNum);
                    intent.setData(data);
                    startActivity(intent);
                    sureDialogWidget.dismiss();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
