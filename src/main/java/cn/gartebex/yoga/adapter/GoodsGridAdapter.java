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
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Goods grid of the mall screens: picture, title, the current price as the subclass words it and
 * the struck-through original price. A click on an item reports its position in the list.
 */
public abstract class GoodsGridAdapter<T> extends ItemClickAdapter<T, GoodsGridAdapter.Holder> {
    protected GoodsGridAdapter(List<T> mList) {
        super(mList);
    }

    static String cashPrice(double price) {
        return "¥" + ArithmeticUtils.getScaleData(price, 2);
    }

    /**
     * Same text as the points goods detail, e.g. 500 points and 10 cash give "积分500+10.00元".
     */
    static String integralPrice(double integerCount, double integerVipPrice) {
        String points = "积分" + ArithmeticUtils.getScaleData(integerCount, 0);
        return integerVipPrice == 0 ? points : points + "+" + ArithmeticUtils.getScaleData(integerVipPrice, 2) + "元";
    }

    /**
     * Same text as the VIP goods detail, e.g. "VIP ¥59.00".
     */
    static String vipPrice(double integerVipPrice) {
        return "VIP ¥" + ArithmeticUtils.getScaleData(integerVipPrice, 2);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list, parent, false));
        holder.tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return holder;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvNowPrice;
        TextView tvInitPrice;

        public Holder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNowPrice = itemView.findViewById(R.id.tv_now_price);
            tvInitPrice = itemView.findViewById(R.id.tv_init_price);
        }

        void show(String mainPic, String title, String nowPrice, double oldPrice) {
            Glide.with(UIUtils.getContext()).load(mainPic).into(ivPic);
            tvTitle.setText(title);
            tvNowPrice.setText(nowPrice);
            tvInitPrice.setText(cashPrice(oldPrice));
        }
    }
}
