/*
 * Collects a return request. The user picks one item from a list supplied through setGoodsInfos,
 * sets a quantity clamped to that item's count, enters a reason, a contact name and a mobile
 * number, and attaches photos. show builds the full-width dialog, binds the views and attaches the
 * listeners. The item picker is rebuilt on each tap and records the chosen item in selectedGoods,
 * which both the quantity watcher and the submit handler read. Submit validates the fields in
 * order, stops at the first toast, and passes the data to OnDialogListener without closing; the
 * caller closes the dialog through dismiss, which runs on the UI thread.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.RefundGoodsInfo;
import cn.gartebex.yoga.ui.widget.photopicker.PhotoAddEditView;
import cn.gartebex.yoga.ui.widget.popview.ArrawEditText;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.RegexUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnedDialogWidget {

    private OnDialogListener onDialogLoginListener;
    private AlertDialogWidget dialog;

    private PhotoAddEditView photoAddEditView;
    private LinearLayout llClose;
    private Activity mContext;
    private TextView tvSelect;
    private EditText etNum;
    private EditText etPostPrice;
    EditText etReason;
    EditText etName;
    EditText etMobile;
    Button btnAddData;
    private TextView tvAccount;
    /**
     * Null until the picker is first opened. While it is null the quantity watcher does nothing.
     */
    private ArrawEditText arrawWidget;
    /**
     * Item list from setGoodsInfos. Both the picker adapter and the item click index into it, so
     * it must be set before tvSelect is tapped.
     */
    private List<RefundGoodsInfo> goodsDatas;
    /**
     * The item picked last. It is null until a pick is made and is passed unchanged to onSure.
     */
    private RefundGoodsInfo selectedGoods;

    /**
     * findViewById must run before initListener because the listeners use the views it binds.
     */
    public ReturnedDialogWidget show(Activity mContext, OnDialogListener onDialogLoginListener) {
        this.mContext = mContext;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(mContext);
        dialog.alertDialog(R.layout.dialog_returned);
        Window window = dialog.getAlertDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {
        photoAddEditView = dialog.findViewById(R.id.pev_imgs);
        llClose = dialog.findViewById(R.id.ll_close);
        tvSelect = dialog.findViewById(R.id.tv_select);
        etNum = dialog.findViewById(R.id.et_num);
        etPostPrice = dialog.findViewById(R.id.et_post_price);
        etReason = dialog.findViewById(R.id.et_reason);
        etName = dialog.findViewById(R.id.et_name);
        etMobile = dialog.findViewById(R.id.et_mobile);
        btnAddData = dialog.findViewById(R.id.btn_add_data);
        tvAccount = dialog.findViewById(R.id.tv_account);
        // The photo view receives the activity before initListener sets its counts.
        photoAddEditView.setActivity(mContext);

    }

    private void initListener() {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                dialogInterface.dismiss();
            }
        });
        photoAddEditView.setMaxCount(9, 3);
        // The cancel listener above fires only when the dialog is cancelled. This close button
        // reports onCancel itself and then closes through dismiss on the UI thread.
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                dismiss();
            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clamps the typed count to the selected item's stock. For example, with
                // goodsCount 3, typing 5 becomes "3" and typing 0 becomes "1". Empty text is left
                // alone. Nothing is clamped until an item has been picked.
                String text = charSequence.toString();
                if (arrawWidget != null) {
                    if (selectedGoods != null) {
                        if (!TextUtils.isEmpty(text.trim())) {
                            RefundGoodsInfo refundGoodsInfo = selectedGoods;
                            int goodsCount = refundGoodsInfo.getGoodsCount();
                            int inputCount = Integer.valueOf(text.trim());
                            if (inputCount > goodsCount) {
                                // setText here re-enters onTextChanged. The second pass sees an
                                // in-range value such as "3" or "1" and sets no text, so the
                                // re-entry stops after one round. The cursor is moved to the end
                                // because setText resets it.
                                etNum.setText(String.valueOf(goodsCount));
                                etNum.setSelection(etNum.getText().toString().length());
                            } else if (inputCount == 0) {
                                etNum.setText("1");
                                etNum.setSelection(etNum.getText().toString().length());
                            }
                            // The postage field is refreshed from the selected item on every
                            // non-empty change, not only when the count is clamped.
                            etPostPrice.setText(String.valueOf(refundGoodsInfo.getPostagePrice()));
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on each click. The watcher and submit read the item last
                // picked.
                arrawWidget = ArrawEditText.createArrawWidget();
                arrawWidget.initArraw(mContext);
                // Rows reuse convertView and keep a ViewHolder in its tag, so tv_name is looked up
                // once per row view.
                arrawWidget.setAdapter(new ArrawEditText.ArrawAdapter<RefundGoodsInfo>(goodsDatas) {

                    @Override
                    public View getView(View convertView, int position) {
                        ViewHolder holder = null;
                        if (convertView == null) {
                            convertView = UIUtils.inflate(R.layout.item_arraw);
                            holder = new ViewHolder(convertView);
                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }
                        holder.tvName.setText(getData().get(position).getTitle());
                        return convertView;
                    }
                });
                arrawWidget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        RefundGoodsInfo refundGoodsInfo = goodsDatas.get(position);
                        // selectedGoods is set before etNum.setText because that call fires the
                        // quantity watcher, which clamps against selectedGoods and fills the
                        // postage from it. The quantity starts at the item's full count.
                        selectedGoods = refundGoodsInfo;
                        tvSelect.setText(refundGoodsInfo.getTitle());
                        etNum.setText(String.valueOf(refundGoodsInfo.getGoodsCount()));
                        etNum.setSelection(etNum.getText().toString().length());
                        // The refund total shown is the item's refund amount at scale 2 and does
                        // not depend on the quantity typed.
                        tvAccount.setText("共计退款：" + ArithmeticUtils.getScaleData(refundGoodsInfo.getRefundAccount(), 2) + "元");
                        arrawWidget.dismiss();
                    }
                });
                arrawWidget.showArraw(tvSelect);
            }
        });
        btnAddData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: item chosen, quantity, reason, name, mobile present,
                // then mobile format through RegexUtils. The first failure shows its toast and
                // returns. Passing every check does not close the dialog.
                String selectString = tvSelect.getText().toString().trim();
                String numString = etNum.getText().toString().trim();
                String reasonString = etReason.getText().toString().trim();
                String nameString = etName.getText().toString().trim();
                String mobileString = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(selectString)) {
                    ToastUtil.showSafeToast("请先选择要退货的商品");
                    return;
                }
                if (TextUtils.isEmpty(numString)) {
                    ToastUtil.showSafeToast("退货数量至少为1");
                    return;
                }
                if (TextUtils.isEmpty(reasonString)) {
                    ToastUtil.showSafeToast("请填写退款原因");
                    return;
                }
                if (TextUtils.isEmpty(nameString)) {
                    ToastUtil.showSafeToast("请填写联系人，确保我们能联系到您");
                    return;
                }
                if (TextUtils.isEmpty(mobileString)) {
                    ToastUtil.showSafeToast("请填写联系方式，确保我们能联系到您");
                    return;
                }
                if (!RegexUtils.validateMobilePhone(mobileString)) {
                    ToastUtil.showSafeToast("手机号格式不对");
                    return;
                }
                if (onDialogLoginListener != null) {
                    // the last url entry is dropped when the list is longer than the photo list
                    List<Object> bgListAll = photoAddEditView.getPhotoAddEditAdapter().getUrlList();
                    List<Object> bgListNew = new ArrayList<>();
                    // Example: with 4 url entries and 3 photos, the first 3 entries are passed on.
                    // When the url list is not longer than the photo list, bgListNew stays empty
                    // and onSure gets an empty list.
                    if (bgListAll.size() > photoAddEditView.getPhotoAddEditAdapter().getPhotoList().size()) {
                        for (Object obj : bgListAll) {
                            bgListNew.add(obj);
                        }
                        bgListNew.remove(bgListNew.size() - 1);
                    }
                    onDialogLoginListener.onSure(selectedGoods, Integer.valueOf(numString), reasonString, bgListNew, nameString, mobileString);
                }
            }
        });

    }

    public void dismiss() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores the caller's list reference, so later changes to that list appear in the next picker
     * that is opened.
     */
    public void setGoodsInfos(List<RefundGoodsInfo> goodsInfoList) {
        this.goodsDatas = goodsInfoList;
    }

    /**
     * Caches the row's name TextView so reused rows skip the view lookup.
     */
    class ViewHolder {
        public TextView tvName;
        private View view;


        public ViewHolder(View view) {
            this.view = view;
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Returns the photo view bound in show. It is null before show runs.
     */
    public PhotoAddEditView getPhotoAddEditView() {
        return photoAddEditView;
    }

    public interface OnDialogListener {

        void onCancel();

        void onSure(RefundGoodsInfo goodsInfo, Integer num, String reason, List<Object> bgListNew, String name, String mobile);
    }
}
