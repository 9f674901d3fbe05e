/*
 * Binds a RecordAtten item to one list row. It fills in the name, text, date and counters, then
 * loads a round avatar and the first picture from a comma-separated image list. An image-count
 * badge, a VIP mark and a liked or unliked icon are switched on or off from the item's fields.
 * Rows whose id is empty hide their content block. Views are recycled, so every flag sets both
 * states.
 */
package cn.gartebex.yoga.ui.fragment.find.adapter

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.fragment.find.bean.RecordAtten

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AttentionAdapter(res: Int, datas: MutableList<RecordAtten>):BaseQuickAdapter<RecordAtten,BaseViewHolder>(res,datas) {
    init {
        // Registers these views for child-click callbacks, so the host can act on follow, avatar,
        // like and image taps.
        addChildClickViewIds(R.id.tv_attend,R.id.civ_photo,R.id.iv_dz,R.id.fl_iv)
    }
    override fun convert(helper: BaseViewHolder, item: RecordAtten) {
        helper.setText(R.id.tv_name,item.nickName)
        helper.setText(R.id.tv_content,item.contentTxt)
        helper.setText(R.id.tv_date,item.createdTime)
        helper.setText(R.id.tv_comment,item.commentNum.toString())
        helper.setText(R.id.tv_dz,item.likeNum.toString())
        //头像
        Glide.with(context)
            .load(item.imageUrl)
            .circleCrop()
            .into(helper.getView(R.id.civ_photo))
        // 截取链接
        val list = item.contentImg.split(",")
        // split always returns at least one element, so the first entry is always loaded.
        if (list.isNotEmpty()) {
            Glide.with(context)
                .load(list[0])
                .into(helper.getView(R.id.iv_left))
        }
        //图片个数
        if (list.size >= 2) {
            helper.setGone(R.id.tv_img_num, false)
            // The badge shows the full count. "a,b,c" gives "+3".
            helper.setText(R.id.tv_img_num, "+" + list.size)
        } else {
            helper.setGone(R.id.tv_img_num, true)
        }

        // 会员

        if (item.vip == 1) {
            helper.setGone(R.id.civ_vip, false)
        } else {
            helper.setGone(R.id.civ_vip, true)
        }


        //是否点赞
        if (item.likeStatus == 1) {
            helper.setImageResource(
                R.id.iv_dz,
                R.mipmap.dianzan_checked
            )
        } else {
            helper.setImageResource(
                R.id.iv_dz,
                R.mipmap.dianzan
            )
        }

        // An empty id collapses the text, picture and both containers. A non-empty id must restore
        // them because the holder may be reused.
        if (item.id.isEmpty()) {
            //不显示图片和 一行字
            helper.setGone(R.id.tv_content,true)
            helper.setGone(R.id.iv_left,true)
            helper.setGone(R.id.ll,true)
            helper.setGone(R.id.fl_iv,true)
        } else {
            helper.setGone(R.id.tv_content,false)
            helper.setGone(R.id.iv_left,false)
            helper.setGone(R.id.ll,false)
            helper.setGone(R.id.fl_iv,false)
        }
    }
}
