/*
 * Binds challenge items to list rows. It loads the cover image with Glide, fills in the title,
 * participant count and sign-up start time, and then styles the status label and action button by
 * the item's state. Taps on the action button reach the owner through the adapter's child-click
 * listener. In every known state the button stays visible.
 */
package cn.gartebex.yoga.ui.fragment.integral.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChallengeAdapter(res:Int,data:MutableList<AcingBean>):
    BaseQuickAdapter<AcingBean, BaseViewHolder>(res,data){
    init {
        // Without this registration, the adapter's child-click listener never receives taps on the
        // tv_state button.
        addChildClickViewIds(R.id.tv_state)
    }
    override fun convert(holder: BaseViewHolder, item: AcingBean) {


        Glide.with(context).load(item.topImg).into(holder.getView<ImageView>(R.id.iv_topImg))
        holder.setText(com.lzy.ninegrid.R.id.tv_title,item.title)
        holder.setText(R.id.tv_attend,"${item.joinNum}人参与")
        holder.setText(R.id.tv_time,"报名时间：${item.startTime}")

        // Each known state sets the label text, both backgrounds and the button text together. For
        // a state outside 1 to 3, nothing here is set, so a recycled row keeps the previous item's
        // styling.
        when(item.state){
            1 -> {
                //已结束
                holder.setText(R.id.tv_label,"已结束")
                holder.setBackgroundResource(R.id.tv_label,R.drawable.rectangle_solid_3d2edf_right_8dp)
                holder.setBackgroundResource(R.id.tv_state,R.drawable.rectangle_solid_3d2edf_12dp)
                holder.setText(R.id.tv_state,"查看排名")
            }
            2 -> {
                //进行中
                holder.setText(R.id.tv_label,"进行中")
                holder.setBackgroundResource(R.id.tv_label,R.drawable.rectangle_solid_ff6c3e_right_8dp)
                holder.setBackgroundResource(R.id.tv_state,R.drawable.rectangle_solid_ff6c3e_12dp)
                holder.setText(R.id.tv_state,"立即参与")
            }
            3 -> {
                //未开始
                holder.setText(R.id.tv_label,"未开始")
                holder.setBackgroundResource(R.id.tv_label,R.drawable.rectangle_solid_ffa24b_right_8dp)
                holder.setBackgroundResource(R.id.tv_state,R.drawable.rectangle_solid_ffa24b_12dp)
                holder.setText(R.id.tv_state,"报名预约")
            }
        }




    }
}
