/*
 * Runs the confirm step of a QR-code login. It reads a ScanBean passed in the intent under "data"
 * and the mobile number of the current user, then posts them to AppUrl.SCANLOGIN when the login
 * button is tapped. On a non-200 code it stays open and shows the server message with a single OK
 * button. On success it closes both this screen and the ScanActivity that launched it.
 */
package cn.gartebex.yoga.ui.activity.home

import android.os.Bundle
import android.view.View
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.utils.ScanActivity
import cn.gartebex.yoga.ui.activity.utils.ScanBean
import cn.gartebex.yoga.ui.activity.utils.ScanLoginBean
import cn.gartebex.yoga.util.AppManager
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_scan_login.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONException
import org.json.JSONObject

class ScanLoginActivity : BaseActivity() {
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text="扫码登录"
        iv_back.onClick { finish() }
        btn_login.onClick { scanLogin() }
        btn_cancel.onClick {  finish() }
        btn_ok.onClick {  finish() }   
    }

    /**
     * Builds the JSON body from the intent's ScanBean and the logged-in user's mobile, posts it,
     * and handles the reply. A missing ScanBean puts null uuid and loginImg values into the body
     * rather than aborting.
     */
    private fun scanLogin() {
        // This assumes a logged-in user with a loginMobileUserVo is already stored in
        // UserInfoConstants.
        val mobile = UserInfoConstants.getUser().loginMobileUserVo.mobile
        val scanBean = intent.getParcelableExtra<ScanBean>("data")
        val json = JSONObject()
        try {
            json.put("uuid",scanBean?.uuid)
            json.put("mobile",mobile)
            json.put("loginType",2)
            json.put("loginImg",scanBean?.temImgUrl)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        OkGo.post<String>(AppUrl.SCANLOGIN)
                .upJson(json)
                .execute(object :StringCallback(){
                    override fun onSuccess(response: Response<String>) {
                        // Destructuring takes the bean's first two components in declaration order
                        // as code and msg.
                        val (code,msg) = GsonUtil.getBean(response.body(),ScanLoginBean::class.java)
                        // A failed login turns the screen into an error state: it shows the server
                        // message and the cancel icon, and leaves only btn_ok, which just
                        // finishes.
                        if (code!=200){
                            tv_state.text=msg
                            iv_state.setImageResource(R.drawable.cancel)
                            btn_login.visibility=View.GONE
                            btn_cancel.visibility=View.GONE
                            btn_ok.visibility=View.VISIBLE
                            return
                        }
                        ToastUtils.showShort("扫码登录成功")
                        // ScanActivity is closed as well, so finishing here does not drop the user
                        // back onto the scanner.
                        AppManager.getInstance().finishActivity(ScanActivity::class.java)
                        finish()
                    }

                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        // The "网络出错" toast is shown only when the error response has no body.
                        if (response.body()==null)ToastUtils.showShort("网络出错")
                    }
                })

    }

    override fun getContentView(): Int = R.layout.activity_scan_login

    override fun getStatusBarColor(): Int  = 0
}
