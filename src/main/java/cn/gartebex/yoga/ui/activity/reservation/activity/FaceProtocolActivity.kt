/*
 * Gates the face photo screen behind a consent checkbox. The button goes on only when cb is
 * checked, passing the incoming "id" extra to FacePhotoActivity. tv_protocol opens the agreement
 * page in Web2Activity.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import com.lemon.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_face_protocol.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class FaceProtocolActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_face_protocol
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick {
            finish()
        }

        tv_title.text = ""

        btn.onClick {
            // If the box is unchecked, a short toast asks for consent and the lambda returns
            // early, so nothing is launched.
            if (!cb.isChecked) {
                ToastUtils.showShort("请先同意用户隐私协议")
                return@onClick
            }

            // 刷脸签到页
            startActivity<FacePhotoActivity>(
                "id" to intent.getStringExtra("id")
            )
            // Closing after the launch keeps this consent screen off the back stack, so leaving
            // the photo screen does not return here.
            finish()
        }

        tv_protocol.onClick {
            startActivity<Web2Activity>("url" to "http://app.example:19988/#/?contentType=6")
        }
    }

    override fun initData() {

    }
}
