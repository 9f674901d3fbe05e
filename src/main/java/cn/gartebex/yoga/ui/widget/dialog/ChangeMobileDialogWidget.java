/*
 * Collects a new mobile number and an SMS code in a full-width dialog and hands both to an
 * OnDialogListener on confirm. The get-code button checks the number, calls AppApi.sendMessage
 * asynchronously and, on a successful result, starts a 60-second countdown. The handler field runs
 * that countdown by reposting itself each second and re-enables the button at zero. The
 * codeSending flag blocks overlapping requests while one is in flight, and cancel and dismiss both
 * clear pending handler messages so the countdown stops when the dialog closes.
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

public class ChangeMobileDialogWidget {


    private EditText etMobile;
    private EditText etVald;
    private Button btnGetCode;
    /**
     * True from the moment a send request is queued until its response or failure arrives.
     */
    private boolean codeSending;
    private Button btnSure;

    private BaseActivity mContext;

    private AlertDialogWidget dialog;
    private AppApi appApi;
    private OnDialogListener onDialogLoginListener;

    public ChangeMobileDialogWidget showLogin(BaseActivity context, AppApi appApi, OnDialogListener listener) {
        this.mContext = context;
        this.appApi = appApi;
        this.onDialogLoginListener = listener;
        dialog = new AlertDialogWidget(context).alertDialog(R.layout.dialog_change_mobile);
        Window window = dialog.getAlertDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {
        etMobile = dialog.findViewById(R.id.et_mobile);
        etVald = dialog.findViewById(R.id.et_vald);
        btnGetCode = dialog.findViewById(R.id.btn_get_code);
        btnSure = dialog.findViewById(R.id.btn_sure);

    }

    private void initListener() {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                // Clears queued countdown messages so they no longer update the button after the
                // dialog closes.
                handler.removeCallbacksAndMessages(null);
                dialog.dismiss();
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                // The number must be non-empty and pass RegexUtils before any request is made.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showSafeToast("请先输入手机号");
                    return;
                }
                if (!RegexUtils.validateMobilePhone(mobile)) {
                    ToastUtil.showSafeToast("手机号格式不对");
                    return;
                }
                // Checked after validation, so a second tap during a pending request is ignored
                // without a toast.
                if (codeSending) {
                    return;
                }
                codeSending = true;
                appApi.sendMessage(mobile).enqueue(new Callback<Result<Object>>() {
                    @Override
                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                        // Reset first on every outcome so the button can send again after any
                        // error.
                        codeSending = false;
                        if (response.isSuccessful()) {
                            Result<Object> body = response.body();
                            if (body.isSuccess()) {
                                // Message.obtain leaves what at 0, which is the only value the
                                // handler acts on.
                                Message message = Message.obtain();
                                ToastUtil.showSafeToast("发送成功");
                                btnGetCode.setEnabled(false);
                                // The label shows 60 at once and the first delayed message carries
                                // 59, so the button reads 59 at one second, 1 at 59 seconds, and
                                // is enabled again at 60 seconds.
                                btnGetCode.setText("剩余60s");
                                message.obj = 59;
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                ToastUtil.showSafeToast(body.getMessage());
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
                    // Both fields are passed untrimmed and unchecked, and the dialog stays open;
                    // checking and closing are left to the listener.
                    onDialogLoginListener.onSure(etMobile.getText().toString(), etVald.getText().toString());
                }
            }
        });
    }

    /**
     * 窗体消失
     */
    public void dismiss() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the countdown before closing; showLogin must have run first, since it sets
                // dialog.
                handler.removeCallbacksAndMessages(null);
                dialog.dismiss();
            }
        });
    }

    public interface OnDialogListener {

        void onSure(String mobile, String vald);

        void onCancel();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the widget.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // obj carries the seconds left as an Integer; each message at a non-zero value
                // shows it and queues the value one lower a second later, and 0 restores the
                // button.
                int time = (Integer) msg.obj;
                if (time != 0) {
                    btnGetCode.setText("剩余" + time + "s");
                    Message message = Message.obtain();
                    message.obj = time - 1;
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    btnGetCode.setEnabled(true);
                    btnGetCode.setText("获取验证码");
                }
            }
        }
    };
}
