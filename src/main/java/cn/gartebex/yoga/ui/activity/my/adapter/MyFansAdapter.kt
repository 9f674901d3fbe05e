package cn.gartebex.yoga.ui.activity.my.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.my.bean.MyFansBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyFansAdapter(layoutId: Int, data: MutableList<MyFansBean>) : BaseQuickAdapter<MyFansBean, BaseViewHolder>(layoutId, data) {

    init {
        // Registers btn_att for child clicks, so follow-button taps reach the adapter's
        // child-click listener and not the row click.
        addChildClickViewIds(R.id.btn_att)
    }

    override fun convert(helper: BaseViewHolder, item: MyFansBean) {
        Glide.with(context)
                .load(item.imageUrl)
                .circleCrop()
                .error(R.drawable.defaults01)
                .into(helper.getView<ImageView>(R.id.iv_user))

        // Recycled rows need both branches; the badge shows only when vip is 1.
        if (item.vip == 1){
            helper.setVisible(R.id.iv_v, true)
        }else{
            helper.setVisible(R.id.iv_v, false)
        }
        helper.setText(R.id.tv_user_name, item.nickName)
        helper.setText(R.id.tv_att_date, item.createdTime)

        //状态  1为已关注
        if (item.state == 1) {
            // state 1 means already followed and uses the disabled background. Other values show
            // "+ 关注" on the enabled background.
            helper.setText(R.id.btn_att, "已关注")
            helper.setBackgroundResource(R.id.btn_att, R.drawable.btn_att_disable)
        } else {
            helper.setText(R.id.btn_att, "+ 关注")
            helper.setBackgroundResource(R.id.btn_att, R.drawable.btn_att_enable)
        }
    }

}
