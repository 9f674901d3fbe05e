/*
 * Shows a bottom dialog where the user picks one value for each spec key of a goods item, sets a
 * quantity and submits the choice. show() stores the goods data, button text and mode in static
 * fields and attaches the fragment; onCreateDialog builds and wires the view, after which initData
 * hands the fragment, as a SpecPresent, to the OnSpecChangeListener. refreshData(0, ...) builds
 * one row with a SkuAdapter per spec key, and a nonzero index replaces the values of that row.
 * Rows are chosen in order, since a row accepts a selection only once the row before it has one.
 * Selections go out as JSON lists of GoodsSpec through OnItemClickListener, and the add button
 * sends all rows plus the count through OnSpecAddListener.
 */
package cn.gartebex.yoga.ui.widget.spec;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.GoodsDetailData;
import cn.gartebex.yoga.entity.GoodsSpec;
import cn.gartebex.yoga.entity.SpecsChildData;
import cn.gartebex.yoga.entity.param.AddCartParams;
import cn.gartebex.yoga.entity.param.GoodsSpecParams;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.github.wongxd.skulibray.specSelect.custom.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing SpecPresent lets the listener that receives this fragment in onInitData push spec
 * rows back through refreshData.
 */
public class SpecSelectFragment extends DialogFragment implements SpecPresent {
    /**
     * The same tag is used to look up an attached instance and to add a new one, so show reuses an
     * attached fragment instead of adding a second one.
     */
    private static final String TAG = "cn.gartebex.yoga.ui.widget.spec.SpecSelectFragment";
    private TextView tvPleaseSelect;
    private LinearLayout llSpecContainer;//规格种类容器
    /**
     * One adapter per spec row, in the same order as data.getGoodsSpecVoList(); the add button and
     * the click handlers pair index i of both lists.
     */
    private List<SkuAdapter> adapters = new ArrayList<>(0);
    private TextView tvPlusNum;//增加数量按钮
    private TextView tvNum;//数量
    private TextView tvMinusNum;//减少数量按钮
    private ImageView ivPic;//商品图片
    private TextView tvGoodsTitle;//商品标题
    private TextView tvGoodsSubTitle;//商品副标题
    private TextView tvGoodsNowPrice;//商品现价
    private TextView tvGoodsInitPrice;//商品原价
    private Button btnAddCart;//底部按钮(加入购物车或确定)
    /**
     * Only a positive value caps the quantity, because the plus handler checks limit > 0; zero and
     * negative values both leave it uncapped.
     */
    private int limit;//限购数量，0代表不限购
    /**
     * Set by refreshData(0, ...); the add button and the partial refresh path both read it, so a
     * full refresh must come first.
     */
    private SpecsChildData data;
    /**
     * These three are static, so every instance shares the values from the most recent show call:
     * initView reads type, initData reads addCartBtnText and refreshContent reads goodsDetailData.
     */
    private static int type;
    private static GoodsDetailData goodsDetailData;
    private static String addCartBtnText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so the no-title bottom style is in place before the
        // dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Every view field is assigned here, so refreshData, initData and refreshContent all need
        // the dialog to have been created first.
        View view = initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialog);
        builder.setView(view);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        // Anchoring the window to the bottom at full width gives the sheet layout; onStart sets
        // the width and height again once the dialog is showing.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return alertDialog;
    }

    private View initView() {
        View view = View.inflate(getActivity(), R.layout.dialog_cart, null);
        tvPleaseSelect = view.findViewById(R.id.tv_please_select);
        llSpecContainer = view.findViewById(R.id.ll_spec_container);
        tvPlusNum = view.findViewById(R.id.tv_plus_num);
        tvNum = view.findViewById(R.id.tv_num);
        tvMinusNum = view.findViewById(R.id.tv_minus_num);
        ivPic = view.findViewById(R.id.iv_pic);
        tvGoodsTitle = view.findViewById(R.id.tv_goods_title);
        tvGoodsSubTitle = view.findViewById(R.id.tv_goods_sub_title);
        tvGoodsNowPrice = view.findViewById(R.id.tv_goods_now_price);
        tvGoodsInitPrice = view.findViewById(R.id.tv_goods_init_price);
        btnAddCart = view.findViewById(R.id.btn_add_cart);

        // In mode 2 the plus and minus buttons are hidden, so the count cannot be changed from the
        // dialog.
        if (type == 2) {
            tvPlusNum.setVisibility(View.GONE);
            tvMinusNum.setVisibility(View.GONE);
        }
        tvPlusNum.setOnClickListener(new View.OnClickListener() {//+
            @Override
            public void onClick(View v) {
                // The text view is the only record of the quantity; with limit 3, a shown 2
                // becomes 3, while a shown 3 triggers the toast and stays 3.
                int i = Integer.parseInt(tvNum.getText().toString());
                if (limit > 0 && i >= limit) {
                    ToastUtil.showSafeToast("您购买数量太多了~");
                    return;
                }
                tvNum.setText(String.valueOf(i + 1));
            }
        });
        tvMinusNum.setOnClickListener(new View.OnClickListener() {//-
            @Override
            public void onClick(View v) {
                int i = Integer.parseInt(tvNum.getText().toString());
                // The count never drops below 1: from 2 it becomes 1, and from 1 it only shows the
                // toast.
                if (i <= 1) {
                    ToastUtil.showSafeToast("数量最小为1");
                    return;
                }
                tvNum.setText(String.valueOf(i - 1));
            }
        });
        btnAddCart.setOnClickListener(new View.OnClickListener() {//添加到购物车
            @Override
            public void onClick(View v) {
                // Rows are walked in order and the walk stops at the first row whose adapter
                // reports -1, meaning nothing is selected there.
                boolean specChecked = true;
                List<GoodsSpec> list = new ArrayList<>();
                List<SpecsChildData.GoodsSpecVoListBean> specVoListBeans = data.getGoodsSpecVoList();
                for (int i = 0; i < adapters.size(); i++) {
                    SkuAdapter adapter = adapters.get(i);
                    int currentPos = adapter.getCurrentSelectPosition();
                    if (currentPos == -1) {
                        specChecked = false;
                        break;
                    }
                    SpecsChildData.GoodsSpecVoListBean specVoListBean = specVoListBeans.get(i);
                    GoodsSpec goodsSpec = new GoodsSpec();
                    goodsSpec.setSpecKeyId(specVoListBean.getSpecKeyId());
                    // The adapter position indexes this row's value list; with two rows selected
                    // at positions 1 and 0, the list gets row 0's value at index 1 and row 1's
                    // value at index 0.
                    goodsSpec.setSpecValueId(specVoListBean.getGoodsSpecValueVoList().get(adapter.getCurrentSelectPosition()).getSpecValueId());
                    list.add(goodsSpec);
                }
                if (!specChecked) {
                    ToastUtil.showSafeToast("请先选择规格");
                    return;
                }
                // With no listener set, a complete selection does nothing; otherwise the payload
                // is the JSON array of GoodsSpec and the count parsed from the quantity text.
                if (onSpecAddListener != null) {
                    AddCartParams bean = new AddCartParams();
                    bean.setGoodsSpecReqParam(new Gson().toJson(list));
                    bean.setCount(Integer.valueOf(tvNum.getText().toString()));
                    onSpecAddListener.onAdd(bean);
                }
            }
        });

        // Applies a visibility chosen through setAddBtnVisible before the view existed; the flag
        // defaults to false, so the button starts hidden.
        btnAddCart.setVisibility(addBtnVisible ? View.VISIBLE : View.GONE);//设置底部按钮是否可见

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window may be null here, so both are checked before the layout is
        // forced to full width and wrapped height.
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public static SpecSelectFragment show(AppCompatActivity activity,
                                          GoodsDetailData goodsDetailData, String addCartBtnText, int type) {
        // The statics are written before the lookup, so even a reused instance reads the new goods
        // data, text and mode.
        SpecSelectFragment.type = type;
        SpecSelectFragment.goodsDetailData = goodsDetailData;
        SpecSelectFragment.addCartBtnText = addCartBtnText;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        SpecSelectFragment fragment = (SpecSelectFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = newInstance();
        }
        // No fragment is added while the activity is finishing, but the instance is still
        // returned; commitAllowingStateLoss lets the add go through even after state has been
        // saved.
        if (!activity.isFinishing()) {
            if (fragment != null && !fragment.isAdded()) {
                fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            }
        }
        return fragment;
    }

    /**
     * Needs the view, because btnAddCart is only assigned in initView; the listener is then handed
     * this fragment to load spec rows.
     */
    public void initData() {
        btnAddCart.setText(addCartBtnText);
        if (onSpecChangeListener != null) onSpecChangeListener.onInitData(this);
    }

    public interface OnSpecChangeListener {
        /**
         * Receives the fragment so the listener can call refreshData on it.
         */
        void onInitData(SpecPresent present);

        void onSelect();
    }

    public interface OnItemClickListener {
        /**
         * last is true when every row is selected; allowSelect is true when the clicked row is not
         * the final row; specChildData holds rows 0 through the clicked row; all holds every row
         * or is null; next is the clicked index plus one.
         */
        void onItemClick(boolean last,
                         boolean allowSelect,
                         GoodsSpecParams specChildData,
                         GoodsSpecParams all,
                         int next);
    }

    public interface OnSpecAddListener {
        void onAdd(AddCartParams specChildData);
    }


    private OnSpecChangeListener onSpecChangeListener;
    private OnItemClickListener onItemClickListener;
    private OnSpecAddListener onSpecAddListener;
    /**
     * Defaults to false, so callers must call setAddBtnVisible(true) to show the submit button.
     */
    private boolean addBtnVisible;

    private static SpecSelectFragment newInstance() {

        // The bundle stays empty; the fragment's state comes from the static fields and the
        // setters, not from arguments.
        Bundle args = new Bundle();

        SpecSelectFragment fragment = new SpecSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshData(int type, SpecsChildData data) {
        if (type == 0) {
            this.data = data;
            // Views and adapters are cleared together, which keeps them aligned by index with the
            // new spec list.
            llSpecContainer.removeAllViews();
            // The prompt grows by two spaces and a key name per row; keys A and B yield "请选择  A
            // B", and the text is set again on each pass.
            String tempTips = "请选择";
            if (data != null) {
                data.getDefaultGoodsInfoVo();
                List<SpecsChildData.GoodsSpecVoListBean> goodsSpecVoList = data.getGoodsSpecVoList();
                adapters.clear();
                for (int i = 0; i < goodsSpecVoList.size(); i++) {
                    SpecsChildData.GoodsSpecVoListBean bean = goodsSpecVoList.get(i);
                    //创建视图
                    View itemView = View.inflate(getContext(), R.layout.item_spec_select, null);
                    TextView tvSpecTitle = itemView.findViewById(R.id.tv_spec_title);
                    RecyclerView rcvSpecList = itemView.findViewById(R.id.rcv_spec_list);
                    //规格标题更换
                    tvSpecTitle.setText(bean.getSpecKeyName());
                    //规格列表初始化
                    SpecLayoutManager layoutManager = new SpecLayoutManager();
                    // Each row is created fresh, so it gets its own layout manager and decoration,
                    // with spacing of 3dp and 6dp.
                    layoutManager.setAutoMeasureEnabled(true);
                    SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil.dp2px(3), DensityUtil.dp2px(6));
                    rcvSpecList.addItemDecoration(itemDecoration);

                    rcvSpecList.setLayoutManager(layoutManager);
                    final SkuAdapter adapter = new SkuAdapter(bean.getGoodsSpecValueVoList());
                    adapters.add(adapter);
                    //选中监听
                    final int finalI = i;
                    adapter.setOnClickListener(new SkuAdapter.OnClickListener() {
                        @Override
                        public void onItemClick(int position, boolean selected) {
                            // Deselection is ignored; only a new selection is reported.
                            if (selected) {
                                boolean isAllSelect = true;
                                for (int i = 0; i < adapters.size(); i++) {
                                    int s = adapters.get(i).getCurrentSelectPosition();
                                    if (s == -1) {
                                        isAllSelect = false;
                                        break;
                                    }
                                }
                                // When every row is selected, specChildData holds rows 0 through
                                // finalI and all holds every row. With 3 rows and row 1 clicked,
                                // that gives 2 and 3 entries, allowSelect true and next 2.
                                if (isAllSelect) {

                                    if (onItemClickListener != null) {
                                        GoodsSpecParams specChildData = new GoodsSpecParams();
                                        GoodsSpecParams all = new GoodsSpecParams();
                                        List<GoodsSpec> specList = new ArrayList<>();
                                        List<GoodsSpec> allList = new ArrayList<>();
                                        for (int i = 0; i < adapters.size(); i++) {
                                            SpecsChildData.GoodsSpecVoListBean specVoListBean = goodsSpecVoList.get(i);
                                            GoodsSpec spec = new GoodsSpec();
                                            spec.setSpecKeyId(specVoListBean.getSpecKeyId());
                                            SkuAdapter adapter = adapters.get(i);
                                            spec.setSpecValueId(specVoListBean.getGoodsSpecValueVoList().get(adapter.getCurrentSelectPosition()).getSpecValueId());
                                            if (i <= finalI) specList.add(spec);
                                            allList.add(spec);
                                        }
                                        specChildData.setGoodsSpecList(new Gson().toJson(specList));
                                        all.setGoodsSpecList(new Gson().toJson(allList));
                                        onItemClickListener.onItemClick(true,
                                                finalI != adapters.size() - 1,
                                                specChildData,
                                                all,
                                                finalI + 1);
                                    }
                                } else if (finalI != adapters.size() - 1) {
                                    GoodsSpecParams specChildData = new GoodsSpecParams();
                                    List<GoodsSpec> specList = new ArrayList<>();
                                    for (int i = 0; i < adapters.size(); i++) {
                                        // Every row up to finalI needs a selection here; if
                                        // one is empty, nothing is reported.
                                        if (i <= finalI) {
                                            if (adapters.get(i).getCurrentSelectPosition() == -1) return;
                                            SpecsChildData.GoodsSpecVoListBean specVoListBean = goodsSpecVoList.get(i);
                                            GoodsSpec spec = new GoodsSpec();
                                            spec.setSpecKeyId(specVoListBean.getSpecKeyId());
                                            SkuAdapter adapter = adapters.get(i);
                                            spec.setSpecValueId(specVoListBean.getGoodsSpecValueVoList().get(adapter.getCurrentSelectPosition()).getSpecValueId());
                                            specList.add(spec);
                                        }
                                    }
                                    specChildData.setGoodsSpecList(new Gson().toJson(specList));
                                    // all is null in this partial case because later rows are not
                                    // fully chosen; next names the row after the clicked one.
                                    onItemClickListener.onItemClick(false,
                                            true,
                                            specChildData,
                                            null,
                                            finalI + 1);
                                }
                            }
                        }

                        @Override
                        public boolean allowChecked(int position) {
                            //前一个规格已选中才允许选择
                            if (finalI == 0) return true;
                            // Row 0 is always allowed to select; every later row depends on
                            // whether the row before it has a selection.
                            boolean canUse = adapters.get(finalI - 1).getCurrentSelectPosition() != -1;
                            int cur = adapters.get(finalI).getCurrentSelectPosition();
                            // The toast is skipped when the tap is on this row's current
                            // selection, but the method still returns canUse either way.
                            if (!canUse && (cur == -1 || cur != position)) {
                                ToastUtil.showSafeToast("请先选择" + goodsSpecVoList.get(finalI - 1).getSpecKeyName());
                            }
                            return canUse;
                        }
                    });
                    rcvSpecList.setAdapter(adapter);
                    //视图添加到容器
                    llSpecContainer.addView(itemView);
                    tempTips = tempTips + "  " + bean.getSpecKeyName();
                    tvPleaseSelect.setText(tempTips);
                }
            }
        } else {
            // The replacement values come from the first entry of the new data; an index at or
            // beyond the old row count is ignored.
            List<SpecsChildData.GoodsSpecVoListBean> oldBeans = this.data.getGoodsSpecVoList();
            List<SpecsChildData.GoodsSpecVoListBean> newBeans = data.getGoodsSpecVoList();
            if (oldBeans.size() <= type) return;
            List<SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean> valueVoListBeans = oldBeans.get(type).getGoodsSpecValueVoList();
            SpecsChildData.GoodsSpecVoListBean voListBean = newBeans.get(0);
            SkuAdapter adapter = adapters.get(type);
            int mCurPos = adapter.getCurrentSelectPosition();

            // A prior selection survives only if its specValueId appears in the new list, where
            // its checked flag is copied; otherwise the row's selection is cleared to -1.
            if (mCurPos != -1) {//原先有选中
                SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean bean = valueVoListBeans.get(mCurPos);
                boolean isSave = false;
                List<SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean> list = voListBean.getGoodsSpecValueVoList();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSpecValueId() == bean.getSpecValueId()) {
                        list.get(i).setChecked(bean.isChecked());
                        isSave = true;
                        break;
                    }
                }
                if (!isSave) {
                    adapter.setCurrentSelectPosition(-1);
                }
            }
            // Replacing the entry in the stored list makes later reads of this row's value ids use
            // the new values.
            oldBeans.set(type, voListBean);
            // The adapter is given the new list and redrawn.
            adapter.setData(voListBean.getGoodsSpecValueVoList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs the view and the goodsDetailData stored by show. An initPrice of -1 means there is no
     * original price.
     */
    public void refreshContent(String picUrl, String nowPrice, double initPrice, int exchange) {
        Glide.with(getContext())
                .load(picUrl)
                .placeholder(R.mipmap.course_no_pic)
                .into(ivPic);
        tvGoodsTitle.setText(goodsDetailData.getTitle());
        tvGoodsSubTitle.setText(goodsDetailData.getSubTitle());
        // setFlags replaces every paint flag with strike-through plus anti-aliasing on each call.
        tvGoodsInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Goods type 3 shows points plus cash: exchange 100 with nowPrice "9.9" gives
        // "100积分+9.9元", and a nowPrice of 0 gives "100积分".
        if (goodsDetailData.getGoodsType()==3){
            if (initPrice==-1) {
                tvGoodsInitPrice.setText("");
            }else{
                tvGoodsInitPrice.setText("￥"+ArithmeticUtils.getScaleData(initPrice,2));
            }
            if (Double.parseDouble(nowPrice)==0){
                tvGoodsNowPrice.setText(exchange+"积分");
            }else{
                tvGoodsNowPrice.setText(exchange+"积分"+"+"+nowPrice+"元");
            }
        }else{
            // For other types, with no original price, the current price text is shown as given
            // and the original price view is hidden.
            if (initPrice==-1) {
                tvGoodsNowPrice.setText(nowPrice);
                tvGoodsInitPrice.setVisibility(View.GONE);
            }else{
                // Otherwise both prices go through ArithmeticUtils.getScaleData with a scale of 2,
                // and the original price view is shown again.
                tvGoodsNowPrice.setText(ArithmeticUtils.getScaleData(nowPrice,2));
                tvGoodsInitPrice.setVisibility(View.VISIBLE);
                tvGoodsInitPrice.setText(ArithmeticUtils.getScaleData(initPrice,2));
            }
        }
    }

    public void setOnSpecChangeListener(OnSpecChangeListener onSpecChangeListener) {
        this.onSpecChangeListener = onSpecChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSpecAddListener(OnSpecAddListener onSpecAddListener) {
        this.onSpecAddListener = onSpecAddListener;
    }

    /**
     * Can be called before or after the view exists; the flag covers the first case, and the null
     * check lets the second case update the button directly.
     */
    public void setAddBtnVisible(boolean addBtnVisible) {
        this.addBtnVisible = addBtnVisible;
        if (btnAddCart != null) btnAddCart.setVisibility(addBtnVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Read on each plus tap, so a new limit takes effect on the next tap.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
