package cn.gartebex.yoga.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.GoodsCategory;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Goods of one category. type 1 is the regular mall and shows the cash price; any other type is
 * the points mall and shows the points price.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.Holder> {
    private List<GoodsCategory.PageDataBean> mList;
    private int type;
    private OnItemClickListener onItemClickListener;

    public GoodsListAdapter(List<GoodsCategory.PageDataBean> mList, int type) {
        this.mList = mList;
        this.type = type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list, parent, false));
        holder.tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.initData(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivPic;
        TextView tvTitle;
        TextView tvNowPrice;
        TextView tvInitPrice;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNowPrice = itemView.findViewById(R.id.tv_now_price);
            tvInitPrice = itemView.findViewById(R.id.tv_init_price);
        }

        public void initData(GoodsCategory.PageDataBean data) {
            Glide.with(UIUtils.getContext()).load(data.getMainPic()).into(ivPic);
            tvTitle.setText(data.getTitle());
            tvNowPrice.setText(type == 1
                    ? "¥" + ArithmeticUtils.getScaleData(data.getNewPrice(), 2)
                    : GoodsIntegralListAdapter.integralPrice(data.getIntegerCount(), data.getIntegerVipPrice()));
            tvInitPrice.setText("¥" + ArithmeticUtils.getScaleData(data.getOldPrice(), 2));
        }
    }
}
