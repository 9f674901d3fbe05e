/*
 * Shows the pickup or delivery details of a goods order and can mark the order as verified. The
 * order id comes from the "id" extra, defaulting to "0". Studio or delivery info is always loaded.
 * When the boolean extra "data" is true, the screen also loads the order's check number into the
 * checkNo field and shows a confirm button. Confirming, after an IOSDialog prompt, posts the id
 * and that stored checkNo and finishes on success. The OK button closes this screen together with
 * GoodsIntegralDetailActivity.
 */
package cn.gartebex.yoga.ui.activity.mall

import android.os.Bundle
import android.view.View
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.bean.CheckNoBean
import cn.gartebex.yoga.integral.bean.SelfAddressDetailBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.util.AppManager
import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_pay_sucessful.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

class PaySucessfulActivity : BaseActivity() {
    override fun initData() {       
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick { finish() }
        tv_title.text="自提门店选择"
        // A missing extra falls back to "0", so the requests below always get a non-null orderId.
        var id=intent.getStringExtra("id")
        if (id==null){
            id="0"
        }
        // Only when this flag is set is the check number requested and the confirm button made
        // visible.
        if (intent.getBooleanExtra("data",false)) {
            findGoodsOrderCheckNo(id)
            tv2.text="自取门店"
            tv_confirm.visibility=View.VISIBLE
        }
        // The dialog's positive action passes the checkNo field as it is at tap time. That value
        // stays "" until findGoodsOrderCheckNo has succeeded.
        tv_confirm.onClick { 
            IOSDialog.getInstance(this@PaySucessfulActivity).builder()
                    .setTitle("提示").setMsg("确认要核销该订单吗？")
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定"){ this@PaySucessfulActivity.updateGoodsOrderCheckFlag(id,checkNo) }
                    .show()
        }
        tv_ok.onClick { 
            // GoodsIntegralDetailActivity is finished together with this screen, so going back
            // skips that page.
            AppManager.getInstance().finishActivity(GoodsIntegralDetailActivity::class.java)
            finish()
        }
        findGoodsOrderStudioInfo(id)
    }

    /**
     * This holds the check number returned by findGoodsOrderCheckNo, for later use by
     * updateGoodsOrderCheckFlag.
     */
    private var checkNo = ""
    /**
     * The request is a GET with orderId. On code 200 it stores data.checkNo and shows it in tv1.
     * Otherwise it only toasts the server message.
     */
    private fun findGoodsOrderCheckNo(id: String) {
        OkGo.get<String>(AppUrl.findGoodsOrderCheckNo)
                .params("orderId",id)
                .execute(object : StringCallback(){
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), CheckNoBean::class.java)
                        if (baseBean.code!=200){
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        val data = baseBean.data
                        checkNo=data.checkNo
                        tv1.text="核销码："+data.checkNo
                    }
                })
    }

    /**
     * This fills tv_name and tv_address from whichever of manageStudio and goodsDelivery is
     * non-null.
     */
    private fun findGoodsOrderStudioInfo(id: String) {
        OkGo.get<String>(AppUrl.findGoodsOrderStudioInfo)
                .params("orderId",id)
                .execute(object : StringCallback(){
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), SelfAddressDetailBean::class.java)
                        if (baseBean.code!=200){
                            ToastUtils.showShort(baseBean.message)
                            return
                        }

                        val data = baseBean.data
                        val manageStudio = data.manageStudio
                        if(manageStudio!=null){
                            tv_name.text=manageStudio.studioName
                            tv_address.text=manageStudio.detailedAddress
                        }
                        val goodsDelivery = data.goodsDelivery
                        // This runs after the studio branch, so if both objects are present the
                        // delivery district, address, name and phone overwrite the studio fields.
                        if (goodsDelivery!=null){
                            tv_name.text=goodsDelivery.deliveryDistrict+goodsDelivery.deliveryAddress
                            tv_address.text=goodsDelivery.deliveryName+" "+goodsDelivery.deliveryTel
                        }
                    }
                })
    }

    /**
     * The request posts orderId and checkNo as JSON. The data field is parsed as Any because only
     * code and message are read. On code 200 it toasts "订单已核销" and closes the screen. Otherwise it
     * shows the server message and stays open.
     */
    private fun updateGoodsOrderCheckFlag(id: String, checkNo: String) {
        val json = JSONObject()
        json.put("orderId",id)
        json.put("checkNo",checkNo)
        OkGo.post<String>(AppUrl.updateGoodsOrderCheckFlag)
                .upJson(json)
                .execute(object : StringCallback(){
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        if (baseBean.code!=200){
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        ToastUtils.showShort("订单已核销")
                        finish()
                    }
                })
    }

    override fun getContentView(): Int = R.layout.activity_pay_sucessful

    override fun getStatusBarColor(): Int  = 0 
}
