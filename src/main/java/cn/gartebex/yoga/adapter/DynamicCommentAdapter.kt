/*
 * Binds each Comment to a list row: it loads the avatar as a circle with a fallback drawable,
 * fills the name, time and content, and registers the more link and the avatar as child-click
 * targets for the host screen to handle.
 */
package cn.gartebex.yoga.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.find.bean.Comment

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DynamicCommentAdapter(res:Int,  datas:MutableList<Comment>) : BaseQuickAdapter<Comment, BaseViewHolder>(res, datas) {

    init {
        addChildClickViewIds(R.id.tv_more,R.id.iv_user)
    }

    override fun convert(helper: BaseViewHolder, item: Comment) {
        Glide.with(context).load(item.image).error(R.drawable.user).circleCrop().into(helper.getView(R.id.iv_user)as ImageView)

        helper.setText(R.id.tv_name, item.nickName)
        helper.setText(R.id.tv_time, item.createdDate)
        helper.setText(R.id.tv_content, item.content)
        // The more link shows only when haveReply is exactly 1; any other value hides it.
        if (item.haveReply==1) {
            helper.setVisible(R.id.tv_more, true)
        } else {
            helper.setVisible(R.id.tv_more, false)
        }

    }
}
