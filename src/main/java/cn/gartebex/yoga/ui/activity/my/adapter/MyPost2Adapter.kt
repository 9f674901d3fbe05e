/*
 * Binds post rows from RecordBean, showing the author, date, text, counts, a circular avatar and a
 * like icon that follows likeStatus. Each row also gets a nine-grid of images parsed from a
 * comma-separated string. The like icon and the delete text are child click targets, so their taps
 * reach the adapter's child click listener.
 */
package cn.gartebex.yoga.ui.activity.my.adapter

import android.view.View
import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.fragment.find.bean.RecordBean

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

class MyPost2Adapter(layoutId: Int, datas: MutableList<RecordBean>) : BaseQuickAdapter<RecordBean, BaseViewHolder>(layoutId, datas) {

    init {
        addChildClickViewIds(R.id.iv_dz, R.id.tv_del)
    }

    override fun convert(helper: BaseViewHolder, item: RecordBean) {

        helper.setText(R.id.tv_coupon_content, item.nickName)
        helper.setText(R.id.tv_date, item.createdDate)
        helper.setText(R.id.tv_content, item.contentTxt)
        // The counts are converted to strings because passing an Int to setText would be read as a
        // string resource id.
        helper.setText(R.id.tv_comment_num, item.commentNum.toString())
        helper.setText(R.id.tv_praise_num, item.likeNum.toString())

        Glide.with(context)
                .load(item.imageUrl)
                .circleCrop()
                .into(helper.getView<ImageView>(R.id.iv_head))


        when(item.likeStatus){
            1 -> {
                helper.setImageResource(R.id.iv_dz, R.mipmap.dianzan_checked)
            }
            else -> {
                helper.setImageResource(R.id.iv_dz, R.mipmap.dianzan)
            }
        }


        //图片地址以逗号分隔
        val content = item.contentImg
        // Each comma-separated URL becomes one ImageInfo used as both thumbnail and full preview,
        // so "a.jpg,b.jpg" yields two entries.
        val contentArr = content.split(",")
        val pics = ArrayList<ImageInfo>()
        for (str in contentArr) {
            val imageInfo = ImageInfo()
            imageInfo.bigImageUrl = str
            imageInfo.thumbnailUrl = str
            pics.add(imageInfo)
        }
        val nineGridView = helper.getView<NineGridView>(R.id.nineGrid)
        nineGridView.setAdapter(NineGridViewClickAdapter(context, pics))
        // Visibility is decided from the raw string, because splitting an empty string still
        // yields one empty entry.
        if (content.isEmpty()) {
            nineGridView.visibility = View.GONE
        } else {
            nineGridView.visibility = View.VISIBLE
        }
    }
}
