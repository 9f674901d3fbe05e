package cn.gartebex.yoga.integral.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Member shop rows. The caller passes blank placeholder strings, so each row shows only what its
 * layout holds.
 */
class MemberShopAdapter(res: Int, data: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(res, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
