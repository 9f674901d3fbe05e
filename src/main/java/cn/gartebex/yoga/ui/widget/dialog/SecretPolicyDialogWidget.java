/*
 * Shows a two-button dialog from R.layout.dialog_secret_policy whose body is HTML text in which
 * chosen phrases become tappable links. showLogin stores its arguments and builds the dialog.
 * findViewById then fills the views and marks the links, and initListener wires the buttons, so
 * showLogin must run before dismiss. Button taps and cancellation go to an OnDialogListener. Taps
 * on a marked phrase go to a separate OnClickAbleListener, which can be set any time before the
 * tap because each span reads the field when it is clicked.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecretPolicyDialogWidget {

    private AlertDialogWidget dialog;
    private BaseActivity mContext;
    private String title;
    private String message;
    private OnDialogListener onDialogLoginListener;
    /**
     * Each entry is compiled as a regular expression in findViewById, and is also looked up by
     * exact text when one of its links is clicked.
     */
    private String[] clickAbleStr;
    private OnClickAbleListener onClickAbleListener;
    private TextView tvTitle;
    private TextView tvContent;
    Button btnSure;
    Button btnCancel;


    /**
     * Returns this so a caller can chain setOnClickAbleListener onto the call.
     */
    public SecretPolicyDialogWidget showLogin(BaseActivity context, String title, String message, OnDialogListener onDialogLoginListener, String... clickAbleStr) {

        this.mContext = context;
        this.title = title;
        this.message = message;
        this.onDialogLoginListener = onDialogLoginListener;
        this.clickAbleStr = clickAbleStr;
        dialog = new AlertDialogWidget(context);
        dialog.alertDialog(R.layout.dialog_secret_policy);
        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvContent = dialog.findViewById(R.id.tv_content);
        btnSure = dialog.findViewById(R.id.btn_sure);
        btnCancel = dialog.findViewById(R.id.btn_cancel);

        tvTitle.setText(title);
        Spanned text = Html.fromHtml(message);

        // Matching runs over the rendered Spanned rather than the raw HTML, so tags never match
        // and the match offsets line up with this builder, which is made from the same text.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        if (clickAbleStr != null && clickAbleStr.length > 0) {
            for (int i = 0; i < clickAbleStr.length; i++) {
                // Every match of every entry gets its own span: a phrase that occurs twice becomes
                // two links, and overlapping matches from different entries both keep their spans.
                Pattern p = Pattern.compile(clickAbleStr[i]);
                Matcher m = p.matcher(text);
                while (m.find()) {
                    String group = m.group();
                    spannableStringBuilder.setSpan(new MyClickableSpan(group), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        tvContent.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void initListener() {

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                dialog.dismiss();
            }
        });

        // Sure only notifies the listener; the dialog stays open until the caller calls dismiss().
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onSure();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                dialog.dismiss();
            }
        });

    }

    public void dismiss() {
        // Posting to the UI thread lets callers close the dialog from a background thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }


    class MyClickableSpan extends ClickableSpan {
        private List<String> clickAbleList;
        private String group;

        public MyClickableSpan() {
        }

        public MyClickableSpan(String group) {
            this.group = group;
            // index comes from indexOf on the matched text. With entries {"Terms", "Privacy"}, a
            // tap on Privacy reports ("Privacy", 1). A pattern whose match differs from its own
            // text, such as one with regex metacharacters, reports -1, and a duplicated entry
            // reports its first position.
            clickAbleList = Arrays.asList(clickAbleStr);
        }

        @Override
        public void onClick(View v) {
            if (onClickAbleListener != null) {
                onClickAbleListener.onStrClick(group, clickAbleList.indexOf(group));
            }
        }
    }

    public interface OnClickAbleListener {
        /**
         * 点击回调
         *
         * @param clickStr 点击的文字
         * @param index    点击的文字的位置索引，从0开始
         */
        void onStrClick(String clickStr, int index);
    }

    public void setOnClickAbleListener(OnClickAbleListener clickAbleListener) {
        this.onClickAbleListener = clickAbleListener;
    }


}
