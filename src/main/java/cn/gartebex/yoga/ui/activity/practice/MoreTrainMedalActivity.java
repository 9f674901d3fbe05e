/*
 * Shows a screen with a header and a medal RecyclerView. onCreate binds the annotated views, and
 * initView shows the header's return control and closes the screen when it is pressed. initData
 * does nothing, so this class gives the list no layout manager or adapter.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class MoreTrainMedalActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_medal_list)
    RecyclerView rcvMedalList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_more_train_medal;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {

            @Override
            public void onPress(View returnView) {
                // Pressing return ends this activity and goes back to the previous screen.
                finish();
            }
        });
    }
}
