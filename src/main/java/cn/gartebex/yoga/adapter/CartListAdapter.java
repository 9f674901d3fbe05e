/*
 * Shows the cart grouped by seller. Each item_cart_list row holds the seller's avatar and name, a
 * group check box, and a nested RecyclerView run by a new CartAdapter over that group's goods.
 * Child callbacks from the CartAdapter are forwarded with the group position added, so the
 * listener receives both indexes. The group check box is worked out from the children on each
 * bind. deleteOne and selectAll change the shared bean lists and then rebind groups, so the nested
 * lists are rebuilt from the new data.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CartPageData;
import cn.gartebex.yoga.ui.widget.CheckBoxSample;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.Holder> {
    private List<CartPageData.PageDataBean> mList;
    /**
     * This context is used for the nested LinearLayoutManager. Images load through
     * UIUtils.getContext() instead.
     */
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public CartListAdapter(List<CartPageData.PageDataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_list, parent, false));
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
        private RecyclerView rcvCartList;
        private CheckBoxSample cbSelect;
        private ImageView ivAvatar;
        private TextView tvName;

        /**
         * Kept per holder so the decoration added on the previous bind can be removed before a new
         * one is added.
         */
        private SpacesItemDecoration spacesItemDecoration;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rcvCartList = itemView.findViewById(R.id.rcv_cart_list);
            cbSelect = itemView.findViewById(R.id.cb_select);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        public void initData(CartPageData.PageDataBean pageDataBean, final int position) {
            List<CartPageData.PageDataBean.GoodsSpecInfoListBean> goodsSpecInfoLists = pageDataBean.getGoodsSpecInfoList();
            // 头像
            Glide.with(UIUtils.getContext())
                    .load(pageDataBean.getSellerHeadPic())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.avatar_no_pic)
                    .into(ivAvatar);

            // 名字
            String sellerNickName = pageDataBean.getSellerNickName();
            // A null, empty or blank name falls back to a fixed label. Other names are shown
            // trimmed, so "  abc " shows as "abc".
            if (sellerNickName == null || TextUtils.isEmpty(sellerNickName.trim())) {
                sellerNickName = "瑜伽伴侣";
            } else {
                sellerNickName = sellerNickName.trim();
            }
            tvName.setText(sellerNickName);
            // 勾选
            cbSelect.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only ACTION_UP calls onItemsCheck, and returning true consumes every event,
                    // so the group box never toggles itself. It changes when the listener updates
                    // the children and the group is bound again.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemsCheck(position, cbSelect);
                        }
                    }
                    return true;
                }
            });
            // 全部勾选
            boolean isCheckAll = true;
            for (int i = 0; i < goodsSpecInfoLists.size(); i++) {
                if (!goodsSpecInfoLists.get(i).isChecked()) {
                    isCheckAll = false;
                    break;
                }
            }
            cbSelect.setChecked(isCheckAll);

            // On a recycled holder the old decoration is removed first. Without this, each bind
            // would stack one more spacing decoration on the same nested list.
            if (spacesItemDecoration != null) {
                rcvCartList.removeItemDecoration(spacesItemDecoration);
                spacesItemDecoration = null;
            }
            rcvCartList.setItemAnimator(null);
            // The decoration gets a spacing of 11 dp converted to pixels and the number of
            // children in this group.
            spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), goodsSpecInfoLists.size());
            rcvCartList.addItemDecoration(spacesItemDecoration);
            rcvCartList.setLayoutManager(new LinearLayoutManager(mContext));
            // A new CartAdapter is built on each bind over the same child list. Changes it makes
            // to beans, such as num, therefore land in this adapter's data.
            CartAdapter cartAdapter = new CartAdapter(goodsSpecInfoLists);
            // Each child callback passes the group position captured at bind time together with
            // the child's own position.
            cartAdapter.setOnItemClickListener(new CartAdapter.OnItemClickListener() {
                @Override
                public void onItemCheck(int childPosition, View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemCheck(position, childPosition, view);
                    }
                }

                @Override
                public void onItemAdd(int childPosition, View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemAdd(position, childPosition, view);
                    }
                }

                @Override
                public void onItemRemove(int childPosition, View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemRemove(position, childPosition, view);
                    }
                }

                @Override
                public void onItemDelete(int childPosition, View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemDelete(position, childPosition, view);
                    }
                }
            });
            rcvCartList.setAdapter(cartAdapter);
        }
    }

    public void deleteOne(int position, int childPosition) {
        // The child is removed from the shared list and only that group is rebound, which builds a
        // new CartAdapter and decoration for the shorter list. A group left with no children stays
        // as a row.
        mList.get(position).getGoodsSpecInfoList().remove(childPosition);
        notifyItemChanged(position);
    }

    public void selectAll(boolean isChecked) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                List<CartPageData.PageDataBean.GoodsSpecInfoListBean> goodsSpecInfoLists = mList.get(i).getGoodsSpecInfoList();
                for (int n = 0; n < goodsSpecInfoLists.size(); n++) {
                    CartPageData.PageDataBean.GoodsSpecInfoListBean goodsSpecInfoListBean = goodsSpecInfoLists.get(n);
                    // Items whose isNormal is not 1 are skipped, so disabled goods keep their
                    // current flag. All groups are then rebound, which also works out each group
                    // box again.
                    if (goodsSpecInfoListBean.getIsNormal() != 1) continue;
                    if (goodsSpecInfoListBean.isChecked() != isChecked) {
                        goodsSpecInfoListBean.setChecked(isChecked);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemsCheck(int position, View view);

        void onItemCheck(int position, int childPosition, View view);

        void onItemAdd(int position, int childPosition, View view);

        void onItemRemove(int position, int childPosition, View view);

        void onItemDelete(int position, int childPosition, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
