package cn.gartebex.yoga.integral.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Category tabs. The caller passes blank placeholder strings, so each tab shows only what its
 * layout holds.
 */
class TabAdapter(res: Int, data: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(res, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
