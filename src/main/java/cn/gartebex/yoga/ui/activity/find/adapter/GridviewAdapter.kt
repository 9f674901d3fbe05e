/*
 * Binds a list of image location strings to grid cells, with Glide loading each string into the
 * cell's image view whenever BaseQuickAdapter binds a row.
 */
package cn.gartebex.yoga.ui.activity.find.adapter

import android.widget.ImageView
import cn.gartebex.yoga.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GridviewAdapter(res: Int, datas: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(res, datas) {
    init {
        // Taps on the delete and image views go to the adapter's child click listener and are not
        // handled here.
        addChildClickViewIds(R.id.iv_delete, R.id.iv_image)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(helper.getView<ImageView>(R.id.iv_image))
    }
}
