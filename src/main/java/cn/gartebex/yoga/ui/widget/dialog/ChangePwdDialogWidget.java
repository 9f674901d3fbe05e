/*
 * Shows a full-width dialog for resetting a password with a mobile number, an SMS code and the new
 * password typed twice. showChange stores the activity, number, API and listener, builds the
 * dialog, looks up its views and then wires the listeners, so it must run before any other method.
 * The get-code button checks the number, allows one request at a time and, on success, starts a
 * countdown that the Handler drives one message per second. The sure button only hands the trimmed
 * fields to the listener, and closing is left to dismiss().
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.http.AppApi;
import cn.gartebex.yoga.util.RegexUtils;
import cn.gartebex.yoga.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePwdDialogWidget {
    private EditText etMobile;
    private EditText etVald;
    private EditText etPaswdNew;
    private EditText etRepaswd;
    private Button btnGetCode;
    /**
     * True from the moment a code request is sent until its success or failure callback runs; taps
     * in between are ignored, so one tap makes one request.
     */
    private boolean codeSending;
    private Button btnSure;
    private BaseActivity mContext;
    private AlertDialogWidget dialog;
    private String mobile;
    private AppApi appApi;
    private OnDialogListener onDialogLoginListener;
    //计时器显示
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int time = (int) msg.obj;
                if (time == 0) {
                    btnGetCode.setEnabled(true);
                    btnGetCode.setText("获取验证码");
                } else {
                    btnGetCode.setText("剩余" + time + "s");
                    Message message = Message.obtain();
                    message.obj = time - 1;
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        }
    };


    public ChangePwdDialogWidget showChange(BaseActivity context, String mobile, AppApi appApi, OnDialogListener onDialogLoginListener) {
        mContext = context;
        this.mobile = mobile;
        this.appApi = appApi;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(mContext);
        dialog.alertDialog(R.layout.dialog_change_pwd);
        // The dialog window is widened to the full screen width; this needs the dialog that
        // alertDialog has just built.
        Window dialogWindow = dialog.getAlertDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {
        etMobile = dialog.findViewById(R.id.et_mobile);
        etVald = dialog.findViewById(R.id.et_vald);
        btnGetCode = dialog.findViewById(R.id.btn_get_code);
        btnSure = dialog.findViewById(R.id.btn_sure);
        etPaswdNew = dialog.findViewById(R.id.et_paswd_new);
        etRepaswd = dialog.findViewById(R.id.et_repaswd);
        // The number passed to showChange is pre-filled but stays editable; both buttons read the
        // field, not the stored value.
        etMobile.setText(mobile);
    }

    private void initListener() {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onDialogLoginListener != null)
                    onDialogLoginListener.onCancel();
                // Pending countdown messages are dropped so the handler stops re-posting and
                // touching the button once the dialog is gone.
                handler.removeCallbacksAndMessages(null);
                dialogInterface.dismiss();
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read at tap time, so an edited number is the one checked and sent.
                String mobile = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showSafeToast("请先输入手机号");
                    return;
                } else if (!RegexUtils.validateMobilePhone(mobile)) {
                    ToastUtil.showSafeToast("手机号格式不对");
                    return;
                }
                // This check comes after validation, so bad input still gets its toast while a
                // request is in flight.
                if (codeSending) {
                    return;
                }
                codeSending = true;
                appApi.sendMessage(mobile).enqueue(new Callback<Result<Object>>() {
                    @Override
                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                        // The flag is cleared before anything else, so every outcome, including a
                        // rejected result, lets the user try again.
                        codeSending = false;
                        if (response.isSuccessful()) {
                            Result<Object> result = response.body();
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("发送成功");
                                // The button is disabled and shows 60s at once; the first delayed
                                // message carries 59.
                                btnGetCode.setEnabled(false);
                                btnGetCode.setText("剩余" + 60 + "s");
                                Message message = Message.obtain();
                                message.obj = 60 - 1;
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                // On a server rejection its message is shown, and the button stays
                                // enabled with no countdown.
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("发送短信失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                        codeSending = false;
                        ToastUtil.showSafeToast("发送短信失败，请重试");
                    }
                });
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogLoginListener != null) {
                    // Nothing is validated here: the listener gets all four trimmed strings, empty
                    // ones included, and must check them and call dismiss() itself.
                    onDialogLoginListener.onSure(etMobile.getText().toString().trim(),
                            etVald.getText().toString().trim(),
                            etPaswdNew.getText().toString().trim(),
                            etRepaswd.getText().toString().trim());
                }
            }
        });
    }

    public void dismiss() {
        // Posting to the UI thread lets callers close the dialog from a background callback;
        // pending countdown messages are cleared first, as on cancel.
        mContext.runOnUiThread(new Runnable() {// UI线程
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                dialog.dismiss();
            }
        });
    }

    /**
     * onSure receives mobile, code, new password and repeat in that order; onCancel runs when the
     * dialog is cancelled.
     */
    public interface OnDialogListener {
        void onSure(String mobile, String vald, String paswdNew, String repaswd);

        void onCancel();
    }
}
