/*
 * Binds the user's own challenge rows, with time text and button visibility chosen per state.
 * Ended challenges show the start-to-end range, and the others show only the sign-up start time.
 * Ended and in-progress rows show a ranking button, while not-started rows hide it. Taps on the
 * button reach the owner through the child-click listener registered in init.
 */
package cn.gartebex.yoga.ui.fragment.integral.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyChallengeAdapter(res:Int,data:MutableList<AcingBean>):
    BaseQuickAdapter<AcingBean, BaseViewHolder>(res,data){
    init {
        addChildClickViewIds(R.id.tv_state)
    }
    override fun convert(holder: BaseViewHolder, item: AcingBean) {

        Glide.with(context).load(item.topImg).into(holder.getView<ImageView>(R.id.iv_topImg))
        holder.setText(com.lzy.ninegrid.R.id.tv_title,item.title)
        holder.setText(R.id.tv_attend,"${item.joinNum}人参与")


        when(item.state){
            1 -> {
                //已结束
                holder.setText(R.id.tv_time,"${item.startTime} - ${item.endTime}")
                holder.setText(R.id.tv_label,"已结束")
                holder.setBackgroundResource(R.id.tv_label,R.drawable.rectangle_solid_3d2edf_right_8dp)
                holder.setBackgroundResource(R.id.tv_state,R.drawable.rectangle_solid_3d2edf_12dp)
                holder.setText(R.id.tv_state,"查看排名")
                // Visibility is set in every branch because rows are recycled. A row last used for
                // a not-started item would otherwise keep its button hidden.
                holder.setGone(R.id.tv_state,false)
            }
            2 -> {
                //进行中
                holder.setText(R.id.tv_time,"报名时间：${item.startTime}")
                holder.setText(R.id.tv_label,"进行中")
                holder.setBackgroundResource(R.id.tv_label,R.drawable.rectangle_solid_ff6c3e_right_8dp)
                holder.setBackgroundResource(R.id.tv_state,R.drawable.rectangle_solid_3d2edf_12dp)
                holder.setText(R.id.tv_state,"查看排名")
                holder.setGone(R.id.tv_state,false)
            }
            3 -> {
                //未开始
                holder.setText(R.id.tv_time,"报名时间：${item.startTime}")
                holder.setText(R.id.tv_label,"未开始")
                holder.setBackgroundResource(R.id.tv_label,R.drawable.rectangle_solid_ffa24b_right_8dp)
                holder.setBackgroundResource(R.id.tv_state,R.drawable.rectangle_solid_ffa24b_12dp)
                holder.setText(R.id.tv_state,"报名预约")
                // With the button gone it takes no space and cannot receive the registered child
                // clicks.
                holder.setGone(R.id.tv_state,true)
            }
        }




    }
}
