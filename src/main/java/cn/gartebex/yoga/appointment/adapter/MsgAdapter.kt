package cn.gartebex.yoga.appointment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Message entry rows. The caller passes blank placeholder strings, so each row shows only what
 * its layout holds; a tap is handled by the screen's item click listener.
 */
class MsgAdapter(res: Int, data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(res, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
