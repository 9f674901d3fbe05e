/*
 * Shows YogaEquipData items in item_facilities rows with a circle-cropped image and two name
 * lines, and forwards row clicks to an OnItemClickListener. onBindViewHolder sets the click
 * listener and then calls the holder's initData, which fills views looked up once in the Holder
 * constructor.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.YogaEquipData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FacilitiesAdapter extends RecyclerView.Adapter<FacilitiesAdapter.Holder> {

    private List<YogaEquipData> mList;
    private OnItemClickListener onItemClickListener;

    public FacilitiesAdapter(List<YogaEquipData> list) {
        mList = list;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facilities, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at this bind, which can differ from the row's
                    // current adapter position after inserts or removals without a rebind.
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
        holder.initData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivImgs;
        TextView tvEnName;
        TextView tvEngName;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivImgs = itemView.findViewById(R.id.iv_imgs);
            tvEnName = itemView.findViewById(R.id.tv_en_name);
            tvEngName = itemView.findViewById(R.id.tv_eng_name);
        }

        public void initData(YogaEquipData data) {
            // Circle-cropped, with the avatar placeholder shown while the image loads.
            Glide.with(UIUtils.getContext())
                    .load(data.getImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.avatar_no_pic)
                    .into(ivImgs);
            String name = data.getName();
            // Both names fall back to an empty string when null.
            tvEnName.setText(name == null ? "" : name);
            String engName = data.getEnglishName();
            tvEngName.setText(engName == null ? "" : engName);
        }

    }

    /**
     * Read on each click, so a later call also affects rows that are already bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }




}
