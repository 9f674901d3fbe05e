package cn.gartebex.yoga.callback;

/**
 * 确认/取消对话框的回调. onCancel does nothing unless overridden.
 */
public interface OnDialogListener {

    void onSure();

    default void onCancel() {
    }
}
