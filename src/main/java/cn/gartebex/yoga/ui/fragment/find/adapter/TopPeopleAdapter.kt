/*
 * Binds Record items for a people list. Each row gets a round avatar, the name, follower and post
 * counts, and a VIP mark. A follow button's text and opacity come from the status field, and taps
 * on that button are reported through the child-click callback.
 */
package cn.gartebex.yoga.ui.fragment.find.adapter

import android.widget.TextView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.fragment.find.bean.Record

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TopPeopleAdapter(res: Int, datas: MutableList<Record>) : BaseQuickAdapter<Record,BaseViewHolder>(res,datas) {
    init {
        // Only the follow button is registered for child-click callbacks.
        addChildClickViewIds(R.id.tv_care2)
    }
    override fun convert(helper: BaseViewHolder, item: Record) {
        Glide.with(context)
            .load(item.imageUrl)
            .circleCrop()
            .into(helper.getView(R.id.civ_photo))
        helper.setText(R.id.tv_name,item.nickName)
        helper.setText(R.id.tv_care,"${item.fansCount}关注")
        helper.setText(R.id.tv_action,"${item.postCount}动态")
        if (item.vip == 1){
            helper.setVisible(R.id.civ_vip,true)
        }else{
            helper.setVisible(R.id.civ_vip,false)
        }
        // Status 0 shows "未关注" at full opacity. Any other value shows "已关注" dimmed to 0.2.
        if (item.status == 0){
            helper.setText(R.id.tv_care2,"未关注")
            helper.getView<TextView>(R.id.tv_care2).alpha =1f
        }else{
            helper.setText(R.id.tv_care2,"已关注")
            helper.getView<TextView>(R.id.tv_care2).alpha =0.2f
        }

    }
}
