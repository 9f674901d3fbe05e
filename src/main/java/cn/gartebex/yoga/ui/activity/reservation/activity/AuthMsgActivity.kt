/*
 * Shows the logged-in user's login number and round-cropped avatar, lets the user copy that number
 * to the clipboard, and opens a selection dialog from the confirm button. All values are read from
 * the stored user once, while the view is set up.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.ui.activity.reservation.fragment.SelectDialogFragment
import com.bumptech.glide.Glide
import com.lemon.utils.ClipboardUtils
import com.lemon.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_auth_msg.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class AuthMsgActivity : BaseActivity() {

    override fun getContentView(): Int = R.layout.activity_auth_msg

    override fun getStatusBarColor(): Int = 0
    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick {
            finish()
        }
        tv_title.text = ""
        // Both fields come from the same stored user object, so the number and avatar always
        // belong to one account.
        var shopNumber = UserInfoConstants.getUser().loginMobileUserVo.login
        var headUrl = UserInfoConstants.getUser().loginMobileUserVo.imageUrl

        tv_number.text = shopNumber
        Glide.with(this).load(headUrl).circleCrop().into(iv_logo)

        ll_number.onClick {
            // Copies the text currently shown in the view rather than the local value, so the two
            // must stay in sync.
            ClipboardUtils.copyText(tv_number.text.toString())
            ToastUtils.showShort("已复制到剪切板")
        }

        btn_ok.onClick {
            // A new dialog instance is created on each tap and shown with an empty tag.
            var selectDialog = SelectDialogFragment()
            selectDialog.show(supportFragmentManager,"")
        }

    }

    override fun initData() {

    }

}
