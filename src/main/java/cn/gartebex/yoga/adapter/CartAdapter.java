/*
 * Lists the goods of one cart group, one item_cart row per GoodsSpecInfoListBean, and turns row
 * gestures into OnItemClickListener callbacks. Binding reads each bean for title, image, up to two
 * spec key/value pairs, check state, prices and quantity. The plus and minus buttons change the
 * bean's num before calling back. The check box only reports the touch and leaves the bean's
 * checked flag to the listener. Listeners capture the bound position, so deleteOne rebinds the
 * rows below the removed one. selectAll changes every bean and then redraws all rows.
 */
package cn.gartebex.yoga.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.CartPageData;
import cn.gartebex.yoga.ui.widget.CheckBoxSample;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.Holder> {
    private List<CartPageData.PageDataBean.GoodsSpecInfoListBean> mList;
    private OnItemClickListener onItemClickListener;

    public CartAdapter(List<CartPageData.PageDataBean.GoodsSpecInfoListBean> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.initData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        private TextView tvTitleStr;
        private CheckBoxSample cbSelect;
        private ImageView ivPic;
        private TextView tvType01;
        private TextView tvType02;
        private TextView tvTypeKey01;
        private TextView tvTypeKey02;
        private TextView tvPlusNum;
        private TextView tvNum;
        private TextView tvMinusNum;
        private TextView tvNowPrice;
        private TextView tvInitPrice;
        private LinearLayout llType01;
        private LinearLayout llType02;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvTitleStr = itemView.findViewById(R.id.tv_title_str);
            cbSelect = itemView.findViewById(R.id.cb_select);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvType01 = itemView.findViewById(R.id.tv_type01);
            tvType02 = itemView.findViewById(R.id.tv_type02);
            tvTypeKey01 = itemView.findViewById(R.id.tv_type_key01);
            tvTypeKey02 = itemView.findViewById(R.id.tv_type_key02);
            tvPlusNum = itemView.findViewById(R.id.tv_plus_num);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvMinusNum = itemView.findViewById(R.id.tv_minus_num);
            tvNowPrice = itemView.findViewById(R.id.tv_now_price);
            tvInitPrice = itemView.findViewById(R.id.tv_init_price);
            llType01 = itemView.findViewById(R.id.ll_type01);
            llType02 = itemView.findViewById(R.id.ll_type02);
        }

        public void initData(final CartPageData.PageDataBean.GoodsSpecInfoListBean listBean, final int position) {
            // 标题
            tvTitleStr.setText(listBean.getTitle());
            // An isNormal of 1 gives plain antialiased text, and any other value also strikes the
            // title through. The flags are set on every bind so a recycled row does not keep the
            // strike from its earlier item.
            tvTitleStr.getPaint().setFlags(listBean.getIsNormal() == 1 ? Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            // 图片
            Glide.with(UIUtils.getContext())
                    .load(listBean.getSpecImg())
                    .placeholder(R.mipmap.course_no_pic)
                    .into(ivPic);
            // 分类
            List<CartPageData.PageDataBean.GoodsSpecInfoListBean.SpecContentInfosBean> specContentInfos = listBean.getSpecContentInfos();
            // Only the first two spec entries are shown, in the two fixed slots. For example, 3
            // entries show entries 0 and 1, and 0 entries leave both slots hidden.
            int size = specContentInfos.size();
            // Both slots are hidden first so a recycled row that showed two specs does not keep
            // stale ones when the new item has fewer.
            llType01.setVisibility(View.GONE);
            llType02.setVisibility(View.GONE);
            for (int i = 0; i < (size >= 2 ? 2 : size); i++) {
                CartPageData.PageDataBean.GoodsSpecInfoListBean.SpecContentInfosBean infosBean = specContentInfos.get(i);

                switch (i) {
                    case 0:
                        llType01.setVisibility(View.VISIBLE);
                        tvTypeKey01.setText(infosBean.getKeyName());
                        tvType01.setText(infosBean.getValueName());
                        break;
                    case 1:
                        llType02.setVisibility(View.VISIBLE);
                        tvTypeKey02.setText(infosBean.getKeyName());
                        tvType02.setText(infosBean.getValueName());
                        break;
                }
            }
            // 勾选
            cbSelect.setEnabled(!(listBean.getIsNormal() != 1));
            // The drawn state comes from the bean. The touch listener below never toggles the box
            // itself, so a tick only shows after the bean changes and the row is bound again.
            cbSelect.setChecked(listBean.isChecked());
            // 价格
            tvNowPrice.setText(ArithmeticUtils.getScaleData(listBean.getNewPrice(), 2));
            tvInitPrice.setText(ArithmeticUtils.getScaleData(listBean.getOldPrice(), 2));
            // 数量
            tvNum.setText(String.valueOf(listBean.getNum()));
            // 点击事件
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemDelete(position, view);
                    }
                    // Returning false leaves the long click unconsumed after the delete callback
                    // has been made.
                    return false;
                }
            });
            // 点击事件
            cbSelect.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only ACTION_UP reports, so one tap gives one onItemCheck call rather than
                    // one per touch event.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemCheck(position, view);
                        }
                    }
                    // Returning true consumes every touch event, so the box's own touch handling
                    // never runs and it does not toggle by itself.
                    return true;
                }
            });
            // 点击事件 加
            tvPlusNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean's num grows before the callback, but tvNum is not changed here. The
                    // listener gets tvNum so it can refresh it; otherwise the new count shows
                    // after a rebind. For example, num 2 becomes 3 in the bean while the view
                    // still says 2.
                    listBean.setNum(listBean.getNum() + 1);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemAdd(position, tvNum);
                    }
                }
            });
            // 点击事件 减
            tvMinusNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lower limit is checked against the text in tvNum, not the bean, so the
                    // two must agree. When the view shows 1, a tap only shows a toast and num
                    // stays unchanged.
                    if (Integer.valueOf(tvNum.getText().toString()) <= 1) {
                        ToastUtil.showSafeToast("数量最小为1");
                        return;
                    }
                    listBean.setNum(listBean.getNum() - 1);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemRemove(position, tvNum);
                    }
                }
            });
        }
    }

    public void deleteOne(int position) {
        mList.remove(position);
        // Only this removal is animated. The rows below are rebound so their listeners get their
        // new positions.
        notifyItemRemoved(position);
        // For example, with 5 items and position 1 removed, 4 remain and 4 - 1 = 3 rows, positions
        // 1 to 3, are rebound.
        notifyItemRangeChanged(position, mList.size() - position);
    }

    public void selectAll(boolean isChecked) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                CartPageData.PageDataBean.GoodsSpecInfoListBean goodsSpecInfoListBean = mList.get(i);
                // Every bean gets the flag whatever its isNormal, and only differing ones are
                // written. notifyDataSetChanged then rebinds all rows so the check boxes follow. A
                // null list is left alone.
                if (goodsSpecInfoListBean.isChecked() != isChecked) {
                    goodsSpecInfoListBean.setChecked(isChecked);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Each callback gets the bound position. Check and delete pass the touched view, while add and
     * remove pass tvNum.
     */
    public interface OnItemClickListener {
        void onItemCheck(int position, View view);

        void onItemAdd(int position, View view);

        void onItemRemove(int position, View view);

        void onItemDelete(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
