/*
 * Lays out topic cards for a Flexbox layout in repeating groups of five: two half-width cards
 * followed by three third-width cards. Card sizes come from width, which is the parent's width
 * taken when a holder is created, and from margin. Only the first two items can show their image,
 * and only when one is given; every other card is drawn as a colored box with its title. When the
 * list ends with a group of four, the last two items are sized as halves, so the group forms two
 * full rows.
 */
package cn.gartebex.yoga.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.TopicCourseData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class TopicListAdapter extends BaseRecyclerAdapter<TopicCourseData> {


    /**
     * Parent's width in pixels as of the latest onCreateViewHolder; binding sizes cards from it.
     */
    private int width;

    private int margin = UIUtils.dip2px(3);

    public TopicListAdapter(List<TopicCourseData> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TopicCourseData model, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.imageview);
        ImageView ivJiajing = holder.itemView.findViewById(R.id.iv_jiajing);
        TextView tvTopicTitle = holder.itemView.findViewById(R.id.tv_topic_title);
        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();

        // A fresh LayoutParams on each bind, so margins set for a card's earlier slot don't carry
        // over. Flex grow lets cards stretch into spare room in their row.
        FlexboxLayoutManager.LayoutParams itemParams = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.setFlexGrow(2);
        itemParams.bottomMargin = margin;
        itemParams.topMargin = margin;

        // mutate gives this view its own copy of the background, so setColor doesn't recolor other
        // cards that share the drawable.
        GradientDrawable drawable = (GradientDrawable) imageView.getBackground().mutate();

        int originalPosition = position;
        // With 9 items, positions 7 and 8 would fall in third-width slots 2 and 3; shifting them
        // by 2 makes them 5 and 6, slots 0 and 1, so the last row holds two halves instead of two
        // thirds.
        if (getItemCount() % 5 == 4 && (position == getItemCount() - 1 || position == getItemCount() - 2))
            position = position - 2;

        // The iv_jiajing badge shows only when getTop() returns 2.
        ivJiajing.setVisibility(model.getTop() == 2 ? View.VISIBLE : View.GONE);

        switch (position % 5) {
            case 0: //层叠左侧
                itemParams.rightMargin = margin;
                // With a 1080 px parent and a 9 px margin, this gives 540 - 18 = 522 px.
                imageParams.width = width / 2 - margin * 2;
                // originalPosition is checked so that only list positions 0 and 1 ever load an
                // image; the shift above can't make a later item load one.
                if (originalPosition == 0 && model.getImage() != null && !TextUtils.isEmpty(model.getImage())) {
                    Glide.with(UIUtils.getContext())
                            .load(model.getImage())
                            .into(imageView);
                } else {
                    imageParams.height = UIUtils.dip2px(106);
                    // getBackground must be a color string that Color.parseColor accepts, such as
                    // "#RRGGBB"; anything else throws IllegalArgumentException.
                    drawable.setColor(Color.parseColor(model.getBackground()));
                    tvTopicTitle.setText(model.getTitle());
                }


                break;
            case 1: //层叠右侧
                itemParams.leftMargin = margin;
                imageParams.width = width / 2 - margin * 2;
                if (originalPosition == 1 && model.getImage() != null && !TextUtils.isEmpty(model.getImage())) {
                    Glide.with(UIUtils.getContext())
                            .load(model.getImage())
                            .into(imageView);
                } else {
                    imageParams.height = UIUtils.dip2px(106);
                    drawable.setColor(Color.parseColor(model.getBackground()));
                    tvTopicTitle.setText(model.getTitle());
                }
                break;
            case 2: //平铺左侧
                itemParams.rightMargin = margin;
                // In the same 1080 px example, this gives 360 - 18 = 342 px.
                imageParams.width = width / 3 - margin * 2;
                imageParams.height = UIUtils.dip2px(106);
                drawable.setColor(Color.parseColor(model.getBackground()));
                tvTopicTitle.setText(model.getTitle());
                break;
            case 3: //平铺中间
                itemParams.leftMargin = margin;
                itemParams.rightMargin = margin;
                imageParams.width = width / 3 - margin * 2;
                imageParams.height = UIUtils.dip2px(106);
                drawable.setColor(Color.parseColor(model.getBackground()));
                tvTopicTitle.setText(model.getTitle());
                break;
            case 4: //平铺右侧
                itemParams.leftMargin = margin;
                // Subtracts three margins instead of two, which gives 333 px in that example.
                imageParams.width = width / 3 - margin * 3;
                imageParams.height = UIUtils.dip2px(106);
                drawable.setColor(Color.parseColor(model.getBackground()));
                tvTopicTitle.setText(model.getTitle());
                break;
        }

        holder.itemView.setLayoutParams(itemParams);
    }


    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken when a holder is made; a parent that is not yet laid out reports 0.
        width = parent.getWidth();
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false), mListener);
    }

}
