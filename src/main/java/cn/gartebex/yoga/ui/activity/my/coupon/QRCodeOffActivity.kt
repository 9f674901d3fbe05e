/*
 * Lets the user type a check code and verifies it with a server POST. The click handler set in
 * initData rejects empty input before any request is sent. The response body is parsed by GsonUtil
 * into a base bean, and its code and Int data decide the outcome. A correct code opens
 * QRCodeResultActivity, and every other known result shows a toast.
 */
package cn.gartebex.yoga.ui.activity.my.coupon

import android.os.Bundle
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_qrcode_off.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class QRCodeOffActivity : BaseActivity() {

    override fun getContentView(): Int = R.layout.activity_qrcode_off

    override fun getStatusBarColor(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick { finish() }
        tv_title.text = "核销"
    }

    override fun initData() {

        tv_ok.onClick {
            val code = et_code.text.toString()
            // Only an empty string is rejected; input made only of spaces is still sent as typed.
            if (code.isEmpty()) {
                ToastUtils.showShort("核销码不能为空")
                return@onClick
            }
            checkCouponCheckNo(code)
        }
    }

    /**
     * 账户优惠券-验证商户优惠券核销码是否正确
     */
    private fun checkCouponCheckNo(checkNo: String) {
        // The typed code is posted as the "checkNo" parameter, and only onSuccess is overridden to
        // handle the reply.
        OkGo.post<String>(AppUrl.checkCouponCheckNo)
            .params("checkNo", checkNo)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), Int::class.java)
                    // Any code other than 200 shows the server's message and returns before data
                    // is read.
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    //数据类型: 1->正确 2->失败  3->不存在或已使用 4->过期或者未开始
                    when(baseBean.data as Int?){
                        // The verified code is handed to the result screen under the key "data2",
                        // and this screen stays open beneath it.
                        1 -> startActivity<QRCodeResultActivity>("data2" to checkNo)
                        2 -> ToastUtils.showLong("核销失败")
                        3 -> ToastUtils.showLong("核销码不存在或已使用")
                        4 -> ToastUtils.showLong("已过期或未开始")
                    }
                }
            })
    }
}
