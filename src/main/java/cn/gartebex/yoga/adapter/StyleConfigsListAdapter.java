/*
 * Lists the style setting groups; each row shows a type name and its own horizontal
 * StyleConfigListAdapter of options. The value of the option chosen in each group is stored in
 * params under the group's row position. The whole map is handed to OnParamsChangeListener after
 * every change. A choice cleared in a group stores 0 for that group.
 */
package cn.gartebex.yoga.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.decoration.AttTeacherItemDecoration;
import cn.gartebex.yoga.entity.StyleSetting;
import cn.gartebex.yoga.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyleConfigsListAdapter extends RecyclerView.Adapter<StyleConfigsListAdapter.Holder> {

    private List<StyleSetting> mList;

    private Activity mContext;

    /**
     * Maps a group's row position to its chosen option value, with 0 meaning none. Keys 0 to 2 are
     * seeded in the constructor; other positions are added only when their group reports a change.
     * The same map instance is passed to the listener every time.
     */
    private Map<Integer, Integer> params = new HashMap<>();

    private OnParamsChangeListener onParamsChangeListener;

    public StyleConfigsListAdapter(List<StyleSetting> mList, Activity mContext) {
        this.mList = mList;
        this.mContext = mContext;
        params.put(0, 0);
        params.put(1, 0);
        params.put(2, 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_style_configs_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder( Holder holder, int position) {
        holder.initData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 :mList.size();
    }

    public void setOnParamsChangeListener(OnParamsChangeListener onParamsChangeListener) {
        this.onParamsChangeListener = onParamsChangeListener;
    }

    public interface OnParamsChangeListener{
        void onParamsChange(Map<Integer, Integer> params);
    }

    public class Holder extends RecyclerView.ViewHolder{

        View itemView;

        RecyclerView rcvConfigs;
        TextView tvTypeName;

        public Holder(View view){
            super(view);
            itemView = view;
            rcvConfigs = itemView.findViewById(R.id.rcv_configs);
            tvTypeName = itemView.findViewById(R.id.tv_type_name);
        }

        public void initData(final StyleSetting setting, final int position) {
            tvTypeName.setText(setting.getTypeName());
            final List<StyleSetting.ConfigListBean> configList = setting.getConfigList();
            AttTeacherItemDecoration decoration = new AttTeacherItemDecoration(UIUtils.dip2px(7),configList.size());
            // A recycled holder still carries the decoration from its previous bind. Removing all
            // of them first leaves exactly one, so spacing does not add up across binds.
            while (rcvConfigs.getItemDecorationCount() > 0) {
                rcvConfigs.removeItemDecorationAt(0);
            }
            rcvConfigs.addItemDecoration(decoration);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcvConfigs.setLayoutManager(layoutManager);
            // A fresh inner adapter is built on each bind and starts with checkPosition -1, so the
            // selection index of whatever group this holder showed before is not carried over.
            StyleConfigListAdapter adapter = new StyleConfigListAdapter(configList);
            adapter.setOnItemCheckedChangeListener(new StyleConfigListAdapter.OnItemCheckedChangeListener() {
                @Override
                public void onItemCheckedChange(boolean isRemove, int itemPosition, boolean isChecked) {
                    // A removal stores 0; otherwise the chosen bean's value is stored. For
                    // example, picking an option with value 5 in group 1 gives params {0:0, 1:5,
                    // 2:0}, and unchecking it again sets key 1 back to 0.
                    int value = itemPosition != -1 && !isRemove ? configList.get(itemPosition).getValue() : 0;
                    params.put(position, value);
                    if (onParamsChangeListener != null) {
                        onParamsChangeListener.onParamsChange(params);
                    }
                }
            });
            rcvConfigs.setAdapter(adapter);
        }
    }
}
