/*
 * Binds video entries to rows with the room name as title and a cover image loaded by Glide.
 */
package cn.gartebex.yoga.live.adapter

import android.widget.ImageView

import cn.gartebex.yoga.live.bean.VideoListBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.ninegrid.R

class VideoListAdapter(res: Int, data: MutableList<VideoListBean>) : BaseQuickAdapter<VideoListBean, BaseViewHolder>(res, data) {
    override fun convert(helper: BaseViewHolder, item: VideoListBean) {
        // R is the imported ninegrid class, so tv_title comes from it, while the image view and
        // drawables use the app's R.
        helper.setText(R.id.tv_title, item.roomName)
        Glide.with(context)
                .load(item.img)
                .error(cn.gartebex.yoga.R.drawable.defaults4)
                .placeholder(cn.gartebex.yoga.R.drawable.defaults4)
                .into(helper.getView<ImageView>(cn.gartebex.yoga.R.id.iv_img))
    }
}
