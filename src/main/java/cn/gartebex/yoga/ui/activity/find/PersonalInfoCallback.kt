/*
 * Fills the PersonalActivity header from the profile info reply: fans and follow counts, name,
 * round avatar, background image and VIP badge. It hides the follow button when the profile
 * belongs to the signed-in user. It also sets the activity's care field, plus the button's text
 * and background, from data.status; later follow taps in PersonalActivity toggle from that value.
 */
package cn.gartebex.yoga.ui.activity.find

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.find.bean.PersonalBean
import com.bumptech.glide.Glide
import com.lemon.utils.ToastUtils
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class PersonalInfoCallback(private val login: String, private val activity: PersonalActivity) :
    StringCallback() {
    override fun onSuccess(response: Response<String>) {
        val baseBean = GsonUtil.getBaseBean(
            response.body(),
            PersonalBean::class.java
        )
        if (baseBean.code != 200) {
            ToastUtils.showShort(baseBean.message)
            return
        }
        val data = baseBean.data
        // A signed-out viewer has a null user, so the comparison fails and the button stays
        // visible.
        if (UserInfoConstants.getUser()?.loginMobileUserVo?.login == login) {
            activity.findViewById<TextView>(R.id.tv_care).visibility = View.GONE
        } else {
            activity.findViewById<TextView>(R.id.tv_care).visibility = View.VISIBLE
        }
        activity.findViewById<TextView>(R.id.tv_fans_num).text = data.fansCount.toString()
        activity.findViewById<TextView>(R.id.tv_care_num).text = "关注：" + data.attentionCount
        activity.findViewById<TextView>(R.id.tv_name).text = data.nickName
        Glide.with(activity)
            .load(data.imageUrl)
            .circleCrop()
            .into(activity.findViewById<ImageView>(R.id.iv_logo))
        Glide.with(activity)
            .load(data.dynamicBackground)
            .placeholder(R.drawable.bg)
            .error(R.drawable.bg)
            .into(activity.findViewById<ImageView>(R.id.iv_bg))
        // The badge is only ever hidden here, for vip 0; any other value leaves the visibility set
        // by the layout.
        if (data.vip == 0) {
            activity.findViewById<ImageView>(R.id.iv_vip).visibility = View.GONE
        }
        // care has to match status so that the next tap on tv_care sends the opposite value.
        activity.care = data.status
        if (data.status == 1) {
            activity.findViewById<TextView>(R.id.tv_care).text = "已关注"
            activity.findViewById<TextView>(R.id.tv_care)
                .setBackgroundResource(R.drawable.rectangle_solid_ccc_radius_7dp)
        } else {
            activity.findViewById<TextView>(R.id.tv_care).text = "+ 关注"
            activity.findViewById<TextView>(R.id.tv_care)
                .setBackgroundResource(R.drawable.rectangle_solid_369cd8_raidus_7dp)
        }
    }

}
