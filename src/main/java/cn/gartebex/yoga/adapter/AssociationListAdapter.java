/*
 * Shows post columns as logo tiles with a name, loading each logo with Glide, centre-cropped.
 * Corners are rounded only when the adapter was built with a positive radius. ItemClickAdapter
 * calls bind for each row and reports taps by position.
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
import cn.gartebex.yoga.entity.PostColumnData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

/**
 * Post columns (associations) as logo tiles with the column name. radius is the logo's corner
 * radius in pixels.
 */
public class AssociationListAdapter extends ItemClickAdapter<PostColumnData, AssociationListAdapter.Holder> {
    /**
     * Fixed at construction; 0 or less gives square corners.
     */
    private int radius;

    public AssociationListAdapter(List<PostColumnData> mList, int radius) {
        super(mList);
        this.radius = radius;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the parent's context, so the adapter holds no Context of its own.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_association_list, parent, false));
    }

    @Override
    protected void bind(Holder holder, PostColumnData data) {
        holder.initData(data);
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivLogo;
        TextView tvName;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        public void initData(PostColumnData data) {
            // RoundedCorners needs a radius above 0.
            if (radius > 0) {
                // CenterCrop runs before RoundedCorners, so the rounding applies to the cropped
                // tile; for example, radius 12 rounds each visible corner by 12 px.
                Glide.with(UIUtils.getContext()).load(data.getLogo())
                        .transform(new CenterCrop(), new RoundedCorners(radius))
                        .into(ivLogo);
            } else {
                Glide.with(UIUtils.getContext()).load(data.getLogo()).centerCrop().into(ivLogo);
            }
            // The name is set after the image request starts; Glide finishes the load later, on
            // its own.
            tvName.setText(data.getName());
        }
    }
}
