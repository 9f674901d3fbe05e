/*
 * Renders a horizontal row of step labels from a list of strings, with connector segments between
 * neighbours and a blue or gray marker telling done steps from pending ones. Two values set from
 * outside drive every bind: currentPosition, the count of done steps, and an optional medal map
 * keyed by 1-based step number. Each setter rebinds the whole list, because either value can
 * change how any item looks. A step with a matching medal shows the medal image in place of its
 * points text.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.SignRecordData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

public class HorizontalStepAdapter extends RecyclerView.Adapter<HorizontalStepAdapter.ViewHolder> {
    /**
     * Medals keyed by 1-based step number; while null, no step shows a medal.
     */
    private Map<Integer, SignRecordData.TrainMedalListBean> trainMedalMap;
    /**
     * Number of leading steps shown as done; the default 0 marks none. With 3, indices 0, 1 and 2
     * are done.
     */
    private int currentPosition;

    private Context context;
    private List<String> data;
    private int itemLayout;
    public HorizontalStepAdapter(Context mContext, List<String> mData, int layout) {
        this.context = mContext;
        this.data = mData;
        this.itemLayout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(data.get(position));
        // The first item hides its leading connector and the last hides its trailing one, so a
        // single-item list hides both; INVISIBLE keeps the space the connector takes in the
        // layout, where GONE would free it.
        if (position == 0) {
            holder.viewHead.setVisibility(View.INVISIBLE);
        } else {
            holder.viewHead.setVisibility(View.VISIBLE);
        }

        if (position == data.size() - 1) {
            holder.viewFoot.setVisibility(View.INVISIBLE);
        } else
            holder.viewFoot.setVisibility(View.VISIBLE);

        // Done steps are those before currentPosition: with currentPosition 2, positions 0 and 1
        // get the blue marker and position 2 onward the gray one.
        if (position <= currentPosition - 1) {
            holder.imgPositionBlue.setVisibility(View.VISIBLE);
            holder.imgPositionGray.setVisibility(View.GONE);
        } else {
            holder.imgPositionGray.setVisibility(View.VISIBLE);
            holder.imgPositionBlue.setVisibility(View.GONE);
        }
        // Uses the same condition as the gray branch, so both texts are enabled for pending steps
        // and disabled for done ones.
        holder.name.setEnabled(position > currentPosition - 1);

        holder.tvJifen.setEnabled(position > currentPosition - 1);

        // Position is 0-based but keys are step numbers, so position 2 looks up key 3; the bean's
        // days value must also equal 3, compared after Integer.valueOf, for the medal to show.
        SignRecordData.TrainMedalListBean trainMedalListBean = trainMedalMap == null ? null : trainMedalMap.get(position + 1);
        boolean isbMedal = trainMedalListBean != null && Integer.valueOf(trainMedalListBean.getDays()) == position + 1;
        holder.ivXunzhang.setVisibility(isbMedal ? View.VISIBLE : View.GONE);
        // The image is loaded only when the medal is visible; otherwise the view is GONE and the
        // points text shows instead.
        if (isbMedal)
            Glide.with(UIUtils.getContext()).load(trainMedalListBean.getImg()).into(holder.ivXunzhang);
        holder.tvJifen.setVisibility(isbMedal ? View.GONE : View.VISIBLE);

        // The listener captures the position from this bind and only writes it to the log.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("这里是点击每一行item的响应事件", "" + position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the seven views found by id once per inflated item, so binds skip the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView  tvJifen;
        private ImageView ivXunzhang;
        private View viewHead;
        private View viewFoot;
        private ImageView imgPositionGray;
        private ImageView imgPositionBlue;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.content_name);
            viewHead = itemView.findViewById(R.id.view_head);
            viewFoot = itemView.findViewById(R.id.view_foot);
            imgPositionGray = itemView.findViewById(R.id.img_position_gray);
            imgPositionBlue = itemView.findViewById(R.id.img_position_blue);
            tvJifen = itemView.findViewById(R.id.tv_jifen);
            ivXunzhang = itemView.findViewById(R.id.iv_xunzhang);

        }
    }

    /**
     * 设置训练勋章数据，键为天数
     */
    public void setTrainMedalMap(Map<Integer, SignRecordData.TrainMedalListBean> trainMedalMap) {
        // Rebinds every item because any step's medal may have changed.
        this.trainMedalMap = trainMedalMap;
        notifyDataSetChanged();
    }

    public Map<Integer, SignRecordData.TrainMedalListBean> getTrainMedalMap() {
        return trainMedalMap;
    }


    /**
     * 设置当前进度，之前的步骤显示为已完成
     */
    public void setCurrentPosition(int position) {
        // Each item's done state depends on this value, so all items are rebound.
        this.currentPosition = position;
        notifyDataSetChanged();
    }

}
