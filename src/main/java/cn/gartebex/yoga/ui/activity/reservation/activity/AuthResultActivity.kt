/*
 * Shows the result of an authentication step, taken from the integer extra "data": 0 means failure
 * and any other value means success. Each branch sets the icon, message and button label and
 * colour, and hides the layout of the other outcome. On failure the button only closes this
 * screen; on success it also closes the face photo screen through AppManager.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import android.view.View
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.util.AppManager
import kotlinx.android.synthetic.main.activity_auth_result.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class AuthResultActivity: BaseActivity() {

    override fun getContentView(): Int = R.layout.activity_auth_result

    override fun getStatusBarColor(): Int = 0
    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick {
            finish()
        }
        tv_title.text = ""

        // A launch without the "data" extra falls back to 0, so it is shown as a failure.
        var authResult = intent.getIntExtra("data", 0)
        if (authResult == 0) {
            iv.imageResource = R.drawable.fail
            tv.text = "认证失败"
            btn_ok.text = "重新拍摄"
            ll_success.visibility = View.GONE
            btn_ok.background = getDrawable(R.drawable.rectangle_solid_c33_radius_5dp)
        } else {
            iv.imageResource = R.drawable.success
            tv.text = "认证成功"
            btn_ok.text = "完成"
            cl_fail.visibility = View.GONE
            btn_ok.background = getDrawable(R.drawable.rectangle_solid_33cca7_radius_5dp)
        }

        // On success the face photo screen is closed as well
        btn_ok.onClick {
            // The face photo screen is left open in this branch, which matches the retake label
            // set above.
            if (authResult == 0) {
                finish()
            } else {
                // The face photo screen is closed first, then this one, so neither stays open once
                // the user confirms success.
                AppManager.getInstance().finishActivity(FacePhotoActivity::class.java)
                finish()
            }
        }
    }

    override fun initData() {

    }

}
