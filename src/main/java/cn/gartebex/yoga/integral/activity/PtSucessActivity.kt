/*
 * Shows the result of a paid group-buy order and lets the user mark a pickup order as checked off.
 * initData reads the order id and fetches the order info. The reply fills either the delivery
 * contact fields or the studio pickup fields, and the pickup case also stores checkNo and
 * selfFlag. The confirm button reads those two fields, and a confirmed dialog posts them with the
 * id. A successful post sets selfFlag, so later taps do nothing.
 */
package cn.gartebex.yoga.integral.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.bean.PtSucessBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.util.AppManager

import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_pt_sucess.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.json.JSONObject

/*
* 拼团成功
* */
class PtSucessActivity : BaseActivity() {


    /**
     * Pickup code from the info reply. It stays empty for delivery orders and until the reply
     * arrives, and it is sent unchanged on check-off.
     */
    private var checkNo=""
    /**
     * True once the order is known to be checked off, either from the info reply or after a
     * successful check-off post. While it is true, the confirm button ignores taps.
     */
    private var selfFlag=false

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)

        iv_back.onClick {
            finish()
        }
        tv_title.text = "支付成功"
        tv_order.onClick {
            startActivity<MyPtActivity>()
        }
        tv_back_home.onClick {
            //返回首页
            AppManager.getInstance().finishActivity(SubmitPTOrderActivity::class.java)
            AppManager.getInstance().finishActivity(GroupBuyingDetailActivity::class.java)
            finish()
        }
    }



    override fun getStatusBarColor(): Int = Color.TRANSPARENT
    override fun getContentView(): Int = R.layout.activity_pt_sucess

    override fun initData() {
        val id = intent.getStringExtra("id")
        // The id extra is required, and a missing extra throws here.
        findPtSuccessInfo(id!!)
        tv_confirm.onClick {
            // A tap before the info reply arrives finds selfFlag false and checkNo empty, so
            // confirming at that point posts an empty checkNo.
            if(selfFlag){
                return@onClick
            }
            val iosDialog = IOSDialog.getInstance(this@PtSucessActivity).builder()
                .setTitle("确认要核销该订单吗？")
                .setNegativeButton("取消",null)
            iosDialog.setPositiveButton("确认") {
                updateGoodsOrderCheckFlag(id, checkNo)
            }.show()
        }
    }

    /**
     * 拼团返回信息
     */
    private fun findPtSuccessInfo(orderId:String){
        OkGo.get<String>(AppUrl.findPtSuccessInfo)
                .params("orderId",orderId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var baseBean = GsonUtil.getBaseBean(response?.body(),PtSucessBean::class.java)
                        // A non-200 code shows the server message and leaves every field as laid
                        // out.
                        if(baseBean.code!=200){
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        var pinTuanOrderInfo = baseBean.data?.pinTuanOrderInfo
                        pinTuanOrderInfo?.deliveryAddress
                        var studioName = pinTuanOrderInfo?.studioName
                        // A missing or empty studio name is treated as a delivery order. The phone
                        // and delivery address fill the name and address rows, and the check-off
                        // row is hidden.
                        if(studioName.isNullOrEmpty()){
                            tv_name.text = pinTuanOrderInfo?.deliveryTel
                            tv_address.text = pinTuanOrderInfo?.deliveryAddress
                            rl_check.visibility = View.GONE
                        }else{
                            tv_name.text = pinTuanOrderInfo?.studioName
                            tv_address.text = pinTuanOrderInfo?.address
                            checkNo = pinTuanOrderInfo?.checkNo?:""
                            tv_check_no.text = pinTuanOrderInfo?.checkNo
                            // pinTuanOrderInfo is non-null in this branch, because a null one
                            // would give a null studioName and take the branch above.
                            selfFlag = pinTuanOrderInfo!!.checkFlag
                            if (pinTuanOrderInfo.checkFlag) {
                                tv_confirm.text="已核销"
                            }else{
                                tv_confirm.text="确认核销"
                            }
                        }

                    }
                })
    }
    /**
     * 订单核销
     */
    private fun updateGoodsOrderCheckFlag(orderId:String,checkNo:String){
        // The body is JSON carrying the order id and the pickup code stored from the info reply.
        var jsonObject = JSONObject()
        jsonObject.put("orderId",orderId)
        jsonObject.put("checkNo",checkNo)
        OkGo.post<String>(AppUrl.updateGoodsOrderCheckFlag)
                .upJson(jsonObject)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        var bean = GsonUtil.getBaseBean(response?.body(),Any::class.java)
                        if(bean.code!=200){
                            ToastUtils.showShort(bean.message)
                            return
                        }
                        ToastUtils.showShort("订单已核销")
                        tv_confirm.text="已核销"
                        // Setting selfFlag makes later taps on the confirm button return early
                        // instead of reopening the dialog.
                        selfFlag = true
                    }
                })
    }

}
