/*
 * Binds coach rows with a circle-cropped avatar, first name, teacher score and detail text, which
 * is the CoachList2Adapter row plus the score field.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.widget.ImageView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CoachListAdapter(res : Int, data : MutableList<CoachListBean>):
    BaseQuickAdapter<CoachListBean, BaseViewHolder>(res, data) {

    override fun convert(helper: BaseViewHolder, item: CoachListBean) {
        // If the image URL fails to load, Glide shows the default user drawable in place of the
        // avatar.
        Glide.with(context).load(item.imageUrl).error(R.drawable.user_default).circleCrop().into(helper.getView<ImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_name, item.firstName)
        helper.setText(R.id.tv_evaluate, item.teacherScore)
        helper.setText(R.id.tv_content, item.detail)
    }

}
