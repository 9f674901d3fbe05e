/*
 * Binds course rows with name, details, image and a flow of label chips. The labels string is
 * split on commas, and each piece is inflated as its own label view inside the row's
 * TagFlowLayout.
 */
package cn.gartebex.yoga.ui.activity.reservation.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.activity.reservation.bean.PageData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class CourseAdapter(res: Int, data: MutableList<PageData>): BaseQuickAdapter<PageData, BaseViewHolder>(res, data) {
    override fun convert(helper: BaseViewHolder, item: PageData) {
        helper.setText(R.id.tv_name, item.courseName)
        helper.setText(R.id.tv_content, item.details)
        Glide.with(context).load(item.courseImg).into(helper.getView<ImageView>(R.id.iv_course))
        val tagFlowLayout = helper.getView<TagFlowLayout>(R.id.fl)
        // A new TagAdapter is set on every bind, so a recycled row shows only this item's labels.
        // For example, "a,b,c" yields three chips.
        tagFlowLayout.adapter = object: TagAdapter<String>(item.labels.split(",")) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                // Inflated with attachToRoot false so that the flow layout adds and positions the
                // view itself.
                val tv = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false) as TextView
                tv.text = t
                return tv
            }
        }
    }
}
