/*
 * Shows a full-width card recommending a course shared by another user, filled from a
 * TipsShareRecord.DataBean. showLogin stores the data, builds R.layout.dialog_tips_recommend and
 * widens the window. findViewById then binds the views and copies the sharer's profile and the
 * course details into them, skipping either block when its bean is null. initListener makes the
 * close row dismiss without notifying, system cancellation call onCancel, and the add button call
 * onSure; the dialog stays open after onSure until dismiss() is called. data must be non-null
 * because findViewById reads it unguarded.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.TipsShareRecord;
import cn.gartebex.yoga.ui.widget.MyRatingBar;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class TipsRecommendDialogWidget {

    private AlertDialogWidget dialog;
    private Activity mContext;
    private OnDialogListener onDialogLoginListener;
    private TipsShareRecord.DataBean data;


    ImageView ivUserAvatar;
    ImageView ivIsVip;
    TextView tvNickname;
    TextView tvId;
    TextView tvPjgLevel;
    private LinearLayout llClose;

    ImageView ivImg;
    TextView tvTitle;
    TextView tvDesc;
    MyRatingBar mrb;
    TextView tvLevel;
    TextView tvLength;
    TextView tvStudyNum;
    TextView tvNowPrice;
    TextView tvInitPrice;
    Button btnPlay;
    Button btnAddData;
    LinearLayout llBack;

    public TipsRecommendDialogWidget showLogin(Activity context, TipsShareRecord.DataBean data, OnDialogListener onDialogLoginListener) {
        mContext = context;
        this.data = data;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(mContext);
        dialog.alertDialog(R.layout.dialog_tips_recommend);
        Window dialogWindow = dialog.getAlertDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {

        ivUserAvatar = dialog.findViewById(R.id.iv_user_avatar);
        ivIsVip = dialog.findViewById(R.id.iv_is_vip);
        tvNickname = dialog.findViewById(R.id.tv_nickname);
        tvId = dialog.findViewById(R.id.tv_id);
        tvPjgLevel = dialog.findViewById(R.id.tv_pjg_level);
        LinearLayout llPjg = dialog.findViewById(R.id.ll_pjg);
        llClose = dialog.findViewById(R.id.ll_close);
        ivImg = dialog.findViewById(R.id.iv_img);
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvDesc = dialog.findViewById(R.id.tv_desc);
        mrb = dialog.findViewById(R.id.mrb);
        tvLevel = dialog.findViewById(R.id.tv_level);
        tvLength = dialog.findViewById(R.id.tv_length);
        tvStudyNum = dialog.findViewById(R.id.tv_study_num);
        tvNowPrice = dialog.findViewById(R.id.tv_now_price);
        tvInitPrice = dialog.findViewById(R.id.tv_init_price);
        btnPlay = dialog.findViewById(R.id.btn_play);
        btnAddData = dialog.findViewById(R.id.btn_add_data);
        llBack = dialog.findViewById(R.id.ll_back);

        UserInfoConstants.getUser();

        // Null user info leaves the header views as the layout inflated them.
        TipsShareRecord.DataBean.ExclusiveUserInfoBean exclusiveUserInfo = data.getExclusiveUserInfo();
        if (exclusiveUserInfo != null) {
            //头像
            Glide.with(UIUtils.getContext())
                    .load(exclusiveUserInfo.getImageUrl())
                    .placeholder(R.mipmap.avatar_no_pic)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivUserAvatar);
            // Only a vip value of 1 shows the badge; INVISIBLE keeps its space so neighbouring
            // views do not move.
            ivIsVip.setVisibility(exclusiveUserInfo.getVip() == 1 ? View.VISIBLE : View.INVISIBLE);
            String firstName = exclusiveUserInfo.getFirstName();
            // A null, empty or whitespace-only first name falls back to a fixed default nickname.
            tvNickname.setText(firstName == null || TextUtils.isEmpty(firstName.trim()) ? "瑜伽伴侣" : firstName);
            tvId.setText("ID：" + exclusiveUserInfo.getLogin());

            //品鉴官级别
            int pjgLevel = exclusiveUserInfo.getPjgLevel();
            // Level 0 hides the whole row. Levels 1 and 2 get their own titles, and any other
            // non-zero value gets the highest title, so 5 reads the same as 3.
            llPjg.setVisibility(pjgLevel == 0 ? View.GONE : View.VISIBLE);
            if (exclusiveUserInfo.getPjgLevel() != 0) {
                tvPjgLevel.setText(pjgLevel == 1 ? "初级品鉴官" : pjgLevel == 2 ? "中级品鉴官" : "高级品鉴官");
            }
        }
        TipsShareRecord.DataBean.ExclusiveCourseInfoBean exclusiveCourseInfo = data.getExclusiveCourseInfo();
        if (exclusiveCourseInfo != null) {

            // mutate gives this view its own drawable state, so recolouring does not change other
            // views that share the same background. The cast requires the layout to give llBack a
            // GradientDrawable background.
            GradientDrawable myGrad = (GradientDrawable) llBack.getBackground().mutate();
            String colorStr = "#FFF3F1";
            if (!TextUtils.isEmpty(colorStr)) {
                myGrad.setColor(Color.parseColor(colorStr));
            }

            //封面
            Glide.with(mContext)
                    .load(exclusiveCourseInfo.getImage())
                    .placeholder(R.mipmap.ass_no_pic_big)
                    .into(ivImg);
            tvTitle.setText(exclusiveCourseInfo.getTitle());
            tvDesc.setText(exclusiveCourseInfo.getSummary());
            // One level value drives both the rating bar and the label, so level 3 gives
            // setRating(3) and the text L3.
            mrb.setRating(exclusiveCourseInfo.getLevel());
            tvLevel.setText("L" + exclusiveCourseInfo.getLevel());
            // Length and study count are shown with unit text appended, so a length of 45 reads as
            // 45 followed by the minutes unit.
            tvLength.setText(exclusiveCourseInfo.getCourseLength() + "分钟");
            tvStudyNum.setText(exclusiveCourseInfo.getStudyNum() + "人已参加");
            tvNowPrice.setText(ArithmeticUtils.getScaleData(exclusiveCourseInfo.getNowPrice(), 2));
            // setFlags replaces the paint's flags, so anti-aliasing is set again alongside the
            // strike-through for the original price.
            tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvInitPrice.setText("原价¥" + ArithmeticUtils.getScaleData(exclusiveCourseInfo.getOldPrice(), 2));
        }


    }

    private void initListener() {
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                dialog.dismiss();
            }
        });

        btnAddData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onSure();
                }
            }
        });


    }

    /**
     * Needs showLogin to have run first, since mContext and dialog are set there.
     */
    public void dismiss() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    public interface OnDialogListener {
        void onSure();

        void onCancel();
    }
}
