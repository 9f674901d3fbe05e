/*
 * Binds RecordBean items into rows whose left image height alternates by adapter position, giving
 * a staggered look. Each row shows the text, name, like count and like icon. It shows a delete
 * icon only when the logged-in user's login equals the item's login. It loads the first
 * comma-separated image with a placeholder and a random fallback image, then a round avatar.
 */
package cn.gartebex.yoga.ui.fragment.find.adapter

import android.widget.ImageView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.myutil.RandomImage
import cn.gartebex.yoga.ui.fragment.find.bean.RecordBean
import cn.gartebex.yoga.util.UIUtils

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PageListAdapter(res: Int, data: MutableList<RecordBean>) : BaseQuickAdapter<RecordBean, BaseViewHolder>(res,data) {

    init {

        addChildClickViewIds(R.id.iv_dz,R.id.civ_photo,R.id.iv_del)

    }

    override fun convert(helper: BaseViewHolder, item: RecordBean) {
        // The position cycles 0 to 3. Position 5 gives 1 and a height of 142dp, while position 6
        // gives 2 and a height of 183dp.
        var index = helper.adapterPosition%4
        val imgLeft = helper.getView<ImageView>(R.id.iv_left)
        val layoutParams = imgLeft.layoutParams
        when(index){
            0,1->{
                layoutParams.height = UIUtils.dip2px(142)
            }
            2,3->{
                layoutParams.height = UIUtils.dip2px(183)
            }
        }
        // Assigning the params back makes the view apply the new height.
        imgLeft.layoutParams = layoutParams

        helper.setText(R.id.tv_lable,item.contentTxt)
        helper.setText(R.id.tv_name,item.nickName)
        helper.setText(R.id.tv_dz_num,item.likeNum.toString())
        if (item.likeStatus == 0){
            helper.setImageResource(R.id.iv_dz,R.mipmap.dianzan)
        }else{
            helper.setImageResource(R.id.iv_dz,R.mipmap.dianzan_checked)
        }
        //判断是否当前用户删除
        val user = UserInfoConstants.getUser()
        val login: String? = user?.loginMobileUserVo?.login
        // Kotlin == compares by value, so if both logins are null the delete icon is still shown.
        if (login ==item.login ){
            helper.setVisible(R.id.iv_del,true)
        }else {
            helper.setVisible(R.id.iv_del,false)
        }

        // 截取链接
        val list = item.contentImg.split(",")
        // split yields at least one element, so this branch always runs. Load failures fall back
        // to a random image.
        if (list.isNotEmpty()) {
            Glide.with(context)
                .load(list.get(0))
                .placeholder(R.drawable.defaults)
                .error(RandomImage.getRandomImage())
                .into(helper.getView(R.id.iv_left))
        }else{
            Glide.with(context)
                .load(RandomImage.getRandomImage())
                .into(helper.getView(R.id.iv_left))
        }
        Glide.with(context)
            .load(item.imageUrl)
            .placeholder(R.drawable.user)
            .error(R.drawable.user)
            .circleCrop()
            .into(helper.getView(R.id.civ_photo))
    }
}
