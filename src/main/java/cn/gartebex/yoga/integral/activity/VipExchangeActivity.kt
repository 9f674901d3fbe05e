/*
 * Shows a VIP exchange page built from the VipTitleBean passed as "data": its detail image becomes
 * the background, and its points cost labels the confirm button. Tapping that button opens a
 * confirmation dialog. Only the positive choice posts the exchange request, which toasts a success
 * message on code 200 or the server message otherwise. All setup is done in initView; initData is
 * left empty.
 */
package cn.gartebex.yoga.integral.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.bean.VipTitleBean
import cn.gartebex.yoga.myutil.GsonUtil

import com.bumptech.glide.Glide
import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import org.jetbrains.anko.sdk27.coroutines.onClick

class VipExchangeActivity : BaseActivity() {
    override fun getContentView() = R.layout.activity_vip_exchange

    override fun getStatusBarColor() = Color.TRANSPARENT

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        findViewById<ImageView>(R.id.iv_back).onClick { finish() }

        // The extra may be absent, so both uses below go through safe calls on a nullable bean.
        val data = intent.getParcelableExtra<VipTitleBean>("data")
        Glide.with(this).load(data?.vipExchangeDetailImg).into(findViewById<ImageView>(R.id.iv_bg))
        findViewById<TextView>(R.id.tv_ok).text = "${data?.integralCount}积分兑换会员"
        findViewById<TextView>(R.id.tv_ok).onClick {
            IOSDialog.getInstance(this@VipExchangeActivity).builder().setTitle("提示").setMsg("确定要使用积分兑换会员吗")
                .setNegativeButton("取消") {

                }.setPositiveButton("确定") {
                    exchangeVip()
                }.show()
        }
    }

    private fun exchangeVip() {
        // The post carries no parameters, so nothing from the bean, including its points cost, is
        // sent with it.
        OkGo.post<String>(AppUrl.exchangeVip)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // The payload is parsed as Any because only code and message are read.
                    val body = GsonUtil.getBaseBean(response.body(), Any::class.java)
                    if (body.code == 200) {
                        // On success the screen stays open; nothing on it is refreshed.
                        ToastUtils.showShort("兑换成功")
                    } else {
                        ToastUtils.showShort(body.message)
                    }
                }
            })
    }
}
