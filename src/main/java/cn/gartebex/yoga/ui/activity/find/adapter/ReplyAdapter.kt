/*
 * Fills each reply row from a SubCommentInfo with its avatar, names, time and text;
 * BaseQuickAdapter calls convert once per bound row, and only avatar taps go to the child click
 * listener.
 */
package cn.gartebex.yoga.ui.activity.find.adapter

import android.widget.ImageView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.find.bean.SubCommentInfo
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ReplyAdapter(res: Int, datas: MutableList<SubCommentInfo>) : BaseQuickAdapter<SubCommentInfo, BaseViewHolder>(res, datas) {
    init {
        addChildClickViewIds(R.id.iv_head)
    }

    override fun convert(helper: BaseViewHolder, item: SubCommentInfo) {
        // If the avatar fails to load, the bundled user drawable is shown instead, and both are
        // cropped to a circle.
        Glide.with(context).load(item.image).error(R.drawable.user).circleCrop().into(helper.getView<ImageView>(R.id.iv_head))
        helper.setText(R.id.tv_username, item.nickName)
        helper.setText(R.id.tv_time, item.createdDate)
        // This shows the same nickName as the username field, next to replyNickName.
        helper.setText(R.id.tv_reply_user, item.nickName)
        helper.setText(R.id.tv_replied, item.replyNickName)
        helper.setText(R.id.tv_content, item.content)
    }
}
