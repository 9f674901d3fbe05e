/*
 * Lets the user set a transaction password. getContentView binds the layout, initView wires the
 * back arrow and the title, and initData attaches the submit handler. Tapping tv_ok checks the two
 * entries on the device. Only if both checks pass does updatePw send the password as JSON to
 * AppUrl.updatePw, and the result is reported as a toast.
 */
package cn.gartebex.yoga.ui.activity.my

import android.os.Bundle

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil

import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_settings_pw2.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

/**
 * Description:交易密码设置页面
 *
 */
class SettingsPwActivity2 : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick {
            this@SettingsPwActivity2.finish()
        }
        tv_title.text = "设置交易密码"

    }

    override fun initData() {

        tv_ok.onClick {
            val pw=et_pw.text.toString()
            val cpw=et_cpw.text.toString()
            // The length is tested before the match. Two equal five-character entries therefore
            // get the length toast, not the mismatch toast.
            if (pw.length!=6){
                ToastUtils.showShort("请输入6位数密码")
                return@onClick

            }
            if (pw!=cpw){
                ToastUtils.showShort("两次密码输入不一致")
                return@onClick

            }
            updatePw(pw)

        }
    }

    /**
     * The page stays open after the request, so a toast is the only feedback. A code other than
     * 200 shows the server's message instead of the success text.
     */
    private fun updatePw(pw:String) {
        var params=JSONObject()
        params.put("password",pw)
        OkGo.post<String>(AppUrl.updatePw).upJson(params)
            .execute(object :StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean<Any>(response.body(), Any::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    ToastUtils.showShort("密码修改成功")
                }

            })
    }

    override fun getContentView(): Int {
        return R.layout.activity_settings_pw2
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

}
