/*
 * Binds each live room entry to a list row, setting two text views and loading two images through
 * Glide, both using the defaults drawable while loading and on failure.
 */
package cn.gartebex.yoga.live.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.live.bean.LiveRoomListBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LiveRoomAdapter(res: Int, data: MutableList<LiveRoomListBean>) : BaseQuickAdapter<LiveRoomListBean, BaseViewHolder>(res, data) {
    override fun convert(helper: BaseViewHolder, item: LiveRoomListBean) {
        // setText returns the holder, so both calls chain.
        helper.setText(R.id.tv_name, item.firstName)
                .setText(R.id.tv_room_name, item.roomName)
        // imageUrl fills iv_head and is cropped to a circle.
        Glide.with(context)
                .load(item.imageUrl)
                .error(R.drawable.defaults)
                .placeholder(R.drawable.defaults)
                .circleCrop()
                .into(helper.getView<ImageView>(R.id.iv_head))
        // img fills iv_live without cropping.
        Glide.with(context)
                .load(item.img)
                .error(R.drawable.defaults)
                .placeholder(R.drawable.defaults)
                .into(helper.getView<ImageView>(R.id.iv_live))
    }
}
