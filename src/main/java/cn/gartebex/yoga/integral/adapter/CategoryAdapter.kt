/*
 * Binds category items to list rows: it shows each category's name and loads its img into the
 * row's image view with Glide, with no placeholder or error image set.
 */
package cn.gartebex.yoga.integral.adapter

import android.widget.ImageView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.integral.bean.CateGoryBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CategoryAdapter(res: Int, data: MutableList<CateGoryBean>)
    : BaseQuickAdapter<CateGoryBean, BaseViewHolder>(res, data){

    override fun convert(holder: BaseViewHolder, item: CateGoryBean) {
        holder.setText(R.id.tv_category_name,item.categoryName)
        Glide.with(context).load(item.img).into(holder.getView<ImageView>(R.id.iv_category))
    }
}
