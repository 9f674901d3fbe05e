package cn.gartebex.yoga.integral.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.entity.AddressData
import cn.gartebex.yoga.entity.GoodsOrderDataYl
import cn.gartebex.yoga.entity.PlaceOrderData
import cn.gartebex.yoga.entity.PreGoodsOrdersData
import cn.gartebex.yoga.entity.SpecData
import cn.gartebex.yoga.entity.param.GoodsPayParams
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.bean.GoodsSpecInfo
import cn.gartebex.yoga.integral.bean.ManageStudio
import cn.gartebex.yoga.integral.bean.PinTuanGoodDetailBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.mall.AddressListActivity
import cn.gartebex.yoga.ui.widget.dialog.PayGoodsDialogWidget
import cn.gartebex.yoga.util.IsInstallApp
import cn.gartebex.yoga.util.ToastUtil
import cn.gartebex.yoga.util.pay.PayUtils

import com.bigkoo.pickerview.PickerUtil
import com.bumptech.glide.Glide
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_submit_pt_order.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.json.JSONObject

/**
 * 拼团 checkout for one spec ("data", SpecData) of a group-buy goods ("data2",
 * PinTuanGoodDetailBean). "type" 1 is pickup at a studio, 2 delivery to a saved address. The order
 * is placed as order type 3 under the group buy's id; once it is paid, PtSucessActivity opens with
 * the order id.
 */
class SubmitPTOrderActivity : BaseActivity() {
    private var type = 1
    /**
     * -1 until a studio is picked; a new city resets it.
     */
    private var studioId = -1
    private var selfFlag = false
    private var totalPrice = 0.0
    private var totalDiscountPrice = 0.0
    private var orderId: String? = null
    /**
     * Set once the payment app is handed the order; each resume then asks whether it is paid.
     */
    private var isCreateOrder = false
    private var selectedAddress: AddressData.PageDataBean? = null
    private var specData: SpecData? = null
    private var ptBean: PinTuanGoodDetailBean? = null

    override fun getContentView(): Int = R.layout.activity_submit_pt_order

    override fun getStatusBarColor(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick { finish() }
        tv_title.text = "订单提交"
    }

    override fun initData() {
        type = intent.getIntExtra("type", 1)
        specData = intent.getParcelableExtra("data")
        ptBean = intent.getParcelableExtra("data2")

        tv_name.text = specData?.title
        Glide.with(this).load(specData?.specImg).into(iv_logo)
        tv_price.text = "￥${ptBean?.ptPrice}"
        tv_old_price.text = "￥${ptBean?.newPrice}"
        tv_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_spec.text = specData?.specName
        tv_total.text = "￥${ptBean?.ptPrice}"
        tv_total2.text = "￥${ptBean?.ptPrice}"

        et_note.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                tv_note.text = "${s.length}/300"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        cl_address.onClick {
            if (type == 1) {
                val city = tv_city.text.toString()
                if (city.isEmpty()) {
                    ToastUtils.showShort("请先选择城市")
                } else {
                    startActivityForResult<StudioListActivity>(17, "data" to city)
                }
            } else {
                startActivityForResult<AddressListActivity>(16)
            }
        }
        if (type == 1) {
            selfFlag = true
            iv_address.visibility = View.GONE
            tv_studio_name.hint = "门店名称"
        } else {
            selfFlag = false
            tv_type.text = "收货地址"
            ll_city.visibility = View.GONE
        }
        ll_city.onClick { findStudioCityList() }
        tv_ok.onClick {
            if (type == 1) {
                if (tv_city.text.toString().isEmpty()) {
                    ToastUtils.showShort("请先选择自提门店所在城市")
                    return@onClick
                }
                if (studioId == -1) {
                    ToastUtils.showShort("请先选择自提门店")
                    return@onClick
                }
            }
            if (type == 2 && selectedAddress == null) {
                ToastUtils.showShort("请先选择收货地址")
                return@onClick
            }
            addGoodsOrder()
        }
    }

    private fun findStudioCityList() {
        OkGo.get<String>(AppUrl.findStudioCityList)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBaseArrayBean(response.body(), String::class.java)
                    if (bean.code != 200) {
                        ToastUtils.showShort(bean.message)
                        return
                    }
                    PickerUtil.getInstance(this@SubmitPTOrderActivity, bean.data, tv_city, "请选择城市") {
                        // the studio belonged to the old city
                        studioId = -1
                        tv_studio_name.text = ""
                        tv_address.text = ""
                    }
                }
            })
    }

    /**
     * One unit of the chosen spec, as order type 3 with the group buy's id.
     */
    private fun addGoodsOrder() {
        val spec = GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean().apply {
            count = 1
            goodsId = specData?.goodsId ?: 0
            goodsSpecId = specData?.id ?: 0
        }
        val seller = GoodsPayParams.GoodsOrderSellerReqParamsStrBean().apply {
            sellerId = specData?.sellerId ?: 0
            goodsSpecInfoListStr = mutableListOf(spec)
        }
        val jsonObject = JSONObject()
        jsonObject.put("orderAccount", totalPrice)
        jsonObject.put("note", et_note.text.toString())
        jsonObject.put("studioId", studioId)
        jsonObject.put("goodsOrderSellerReqParamsStr", GsonUtil.toJson(mutableListOf(seller)))
        jsonObject.put("goodsDeliveryId", selectedAddress?.id ?: 0)
        jsonObject.put("totalNum", 1)
        jsonObject.put("isGoodsCart", 2)
        jsonObject.put("platForm", 1)
        jsonObject.put("selfFlag", selfFlag)
        jsonObject.put("orderType", 3)
        jsonObject.put("pinActivityId", ptBean?.id ?: 0)
        jsonObject.put("deductionAccount", totalDiscountPrice)
        OkGo.post<String>(AppUrl.addGoodsOrder)
            .upJson(jsonObject)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBaseBean(response.body(), GoodsOrderDataYl::class.java)
                    if (bean.code != 200) {
                        ToastUtils.showShort(bean.message)
                        return
                    }
                    val data = bean.data
                    orderId = data.orderId
                    val widget = PayGoodsDialogWidget()
                    widget.showLogin(
                        this@SubmitPTOrderActivity,
                        data.totalAmount.toDouble() / 100,
                        object : PayGoodsDialogWidget.OnDialogListener {
                            override fun onSure(payType: Int) {
                                widget.dismiss()
                                // the dialog's 2 is WeChat (placeOrder's 1), anything else Alipay (2)
                                placeOrder(
                                    if (payType == 2) 1 else 2, orderId!!,
                                    data.totalAmount, GsonUtil.toJson(data.payGoodsList)
                                )
                            }

                            override fun onCancel() {
                            }
                        }
                    )
                    widget.setBalanceVisible(false)
                }
            })
    }

    private fun placeOrder(payType: Int, orderId: String, totalAmount: String, payGoodsListStr: String) {
        val jsonObject = JSONObject()
        jsonObject.put("payType", payType)
        jsonObject.put("orderId", orderId)
        jsonObject.put("totalAmount", totalAmount)
        jsonObject.put("payGoodsListStr", payGoodsListStr)
        OkGo.post<String>(AppUrl.placeOrder)
            .upJson(jsonObject)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBean(response.body(), PlaceOrderData::class.java)
                    if (bean.code != 200) {
                        ToastUtils.showShort(bean.message)
                        return
                    }
                    val appPayRequest = GsonUtil.toJson(bean.data.appPayRequest)
                    when (payType) {
                        1 -> if (IsInstallApp.isWeixinAvilible(this@SubmitPTOrderActivity)) {
                            PayUtils.payWX(this@SubmitPTOrderActivity, appPayRequest)
                        } else {
                            ToastUtils.showShort("请先安装微信")
                        }
                        2 -> if (IsInstallApp.checkAliPayInstalled(this@SubmitPTOrderActivity)) {
                            PayUtils.payAliPay(this@SubmitPTOrderActivity, appPayRequest)
                        } else {
                            ToastUtils.showShort("请先安装支付宝")
                        }
                    }
                    isCreateOrder = true
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            16 -> {
                val address = data?.getSerializableExtra("selected") as? AddressData.PageDataBean ?: return
                selectedAddress = address
                tv_studio_name.text = address.deliveryName
                tv_address.text = "${address.deliveryDistrict}${address.deliveryAddress}"
                tv_phone.text = address.deliveryTel
                findPreGoodsOrders()
            }
            17 -> {
                val studio = data?.getParcelableExtra<ManageStudio>("data") ?: return
                tv_studio_name.text = studio.studioName
                tv_address.text = studio.detailedAddress
                studioId = studio.id
                findPreGoodsOrders()
            }
        }
    }

    /**
     * Prices the order for the chosen studio or address (totals and postage depend on it).
     */
    private fun findPreGoodsOrders() {
        val deliveryId = if (type == 1) studioId else selectedAddress?.id ?: 0
        val jsonObject = JSONObject()
        jsonObject.put("sellerIds", GsonUtil.toJson(arrayOf(specData?.sellerId ?: 0)))
        jsonObject.put("goodsSpecInfoStr", GsonUtil.toJson(arrayOf(GoodsSpecInfo(specData?.id ?: 0, 1))))
        jsonObject.put("goodsDeliveryId", deliveryId)
        jsonObject.put("orderType", 3)
        jsonObject.put("ptPrice", "${ptBean?.ptPrice}")
        jsonObject.put("newPrice", "${ptBean?.newPrice}")
        OkGo.post<String>(AppUrl.findPreGoodsOrders)
            .upJson(jsonObject)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBaseBean(response.body(), PreGoodsOrdersData::class.java)
                    if (bean.code != 200) {
                        ToastUtils.showShort(bean.message)
                        return
                    }
                    val data = bean.data
                    tv_total.text = "￥${data.totalPrice}"
                    tv_total2.text = "￥${data.totalPrice}"
                    totalPrice = data.totalPrice.toDouble()
                    totalDiscountPrice = data.totalDiscountPrice
                    if (data.goodsReadyOrderVoList.isNotEmpty()) {
                        tv_post.text = "￥${data.goodsReadyOrderVoList[0].goodsPostage}"
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // back from the payment app
        if (isCreateOrder) {
            findIntegralGoodsState(orderId!!)
        }
    }

    private fun findIntegralGoodsState(orderId: String) {
        OkGo.get<String>(AppUrl.findIntegralGoodsState)
            .params("orderId", orderId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBaseBean(response.body(), Int::class.java)
                    if (bean.code != 200) {
                        ToastUtil.showToast(bean.message)
                        return
                    }
                    // 2 is paid
                    if (bean.data == 2) {
                        isCreateOrder = false
                        startActivity<PtSucessActivity>("id" to orderId)
                        finish()
                    }
                }
            })
    }
}
