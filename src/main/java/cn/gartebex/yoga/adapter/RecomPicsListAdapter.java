/*
 * Shows a post's pictures in cells inflated from item_recom_pics_list, each loading one image url
 * into its ImageView. The list is handed to ItemClickAdapter, and this class supplies only holder
 * creation and bind.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pictures of a post, one image url per cell. A tap reports the picture's index.
 */
public class RecomPicsListAdapter extends ItemClickAdapter<String, RecomPicsListAdapter.Holder> {

    public RecomPicsListAdapter(List<String> mList) {
        super(mList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell itself, while the parent
        // still supplies the cell's layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recom_pics_list, parent, false));
    }

    @Override
    protected void bind(Holder holder, String data) {
        // centerCrop scales the picture to fill the cell and crops what overflows, so pictures of
        // any aspect ratio leave no gaps.
        Glide.with(UIUtils.getContext()).load(data).centerCrop().into(holder.ivPic);
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivPic;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
