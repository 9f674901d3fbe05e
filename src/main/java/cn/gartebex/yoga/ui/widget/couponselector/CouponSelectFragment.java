/*
 * Bottom-sheet dialog fragment that lists coupons with CouponListAdapter and passes a confirmed
 * choice to a listener supplied by the caller. Callers go through show, which stores the list in
 * the static mData and adds the fragment under a fixed tag unless it is already added. onCreate,
 * onCreateDialog and initData then read that static list to build the RecyclerView and its
 * adapter. The same listener receives per-row check events from the adapter and the final
 * confirmation from the submit button, which fires only while a row is checked.
 */
package cn.gartebex.yoga.ui.widget.couponselector;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.GoodsDetailCouponData;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

public class CouponSelectFragment extends DialogFragment {
    private View view;
    private RecyclerView rcvList;
    /**
     * Shared by every instance; show sets it before the fragment is created, and onCreate and
     * initData read it, so it must be non-null before the dialog is built.
     */
    private static List<GoodsDetailCouponData> mData;
    private SpacesItemDecoration spacesItemDecoration;
    private Button btnSubmit;
    private CouponListAdapter couponListAdapter;
    private CouponListAdapter.OnItemClickListener onItemCheckedListener;

    private static final String TAG = CouponSelectFragment.class.getCanonicalName();

    public CouponSelectFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        // The static list is gone when the system restores the dialog in a new process, so such a
        // dialog is closed instead of being built.
        if (mData == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated here because the view is handed to AlertDialog.Builder rather
        // than returned from onCreateView.
        view = initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialog);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the window to the bottom edge at full width; onStart applies the width again
        // together with a wrap-content height once the window is shown.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Must run after view is set, because initData looks up its children.
        initData();
        return dialog;
    }

    private View initView() {

        return View.inflate(getActivity(), R.layout.dialog_coupon_select, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Both the dialog and its window are checked because this hook can run when no dialog
        // window exists.
        if (null != dialog && null != dialog.getWindow()) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(params.width, params.height);
        }
    }

    public void initData() {
        rcvList = view.findViewById(R.id.rcv_list);
        btnSubmit = view.findViewById(R.id.btn_submit);
        // Removes the decoration from an earlier call so spacing does not stack; on the first call
        // the field is still null and nothing is removed.
        if (spacesItemDecoration != null)
            rcvList.removeItemDecoration(spacesItemDecoration);
        // Spacing of 20dp converted to pixels, together with the item count from mData.
        spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(20), mData.size());
        // Without an item animator, the full rebind on each tap redraws rows without change
        // animations.
        rcvList.setItemAnimator(null);
        rcvList.addItemDecoration(spacesItemDecoration);
        rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponListAdapter = new CouponListAdapter(mData);
        // The listener may still be null here; setOnItemCheckedListener also updates the adapter
        // if it is set later.
        couponListAdapter.setOnItemClickListener(onItemCheckedListener);
        rcvList.setAdapter(couponListAdapter);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms only when a row is checked; with nothing chosen the adapter returns -1
                // and the tap does nothing.
                if (null != onItemCheckedListener && couponListAdapter.getCurrentChecked() != -1) {
                    onItemCheckedListener.onClickSure(couponListAdapter.getCurrentChecked(), btnSubmit);
                }
            }
        });
    }

    /**
     * Private, so instances come only through show; the arguments bundle is empty.
     */
    private static CouponSelectFragment newInstance() {
        Bundle args = new Bundle();

        CouponSelectFragment fragment = new CouponSelectFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Can be called before or after the dialog is built: an existing adapter is updated at once,
     * otherwise initData hands the stored listener to the new adapter.
     */
    public void setOnItemCheckedListener(CouponListAdapter.OnItemClickListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
        if (null != couponListAdapter)
            couponListAdapter.setOnItemClickListener(onItemCheckedListener);
    }

    public static CouponSelectFragment show(AppCompatActivity activity, List<GoodsDetailCouponData> list) {
        // Replaced on every call, even when a fragment with this tag already exists.
        mData = list;
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        CouponSelectFragment dialog = (CouponSelectFragment) supportFragmentManager.findFragmentByTag(TAG);
        if (null == dialog) {
            dialog = newInstance();
        }
        // A fragment that is already added, or an activity that is finishing, gets no new
        // transaction; commitAllowingStateLoss lets the add go ahead even after the activity's
        // state has been saved.
        if (!activity.isFinishing() && dialog != null && !dialog.isAdded()) {
            supportFragmentManager.beginTransaction()
                    .add(dialog, TAG)
                    .commitAllowingStateLoss();
        }
        return dialog;
    }
}
