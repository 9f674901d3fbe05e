/*
 * Runs a single-item limited-time order. It shows the spec and prices from the launching Intent
 * and lets the user pick either a studio for self-pickup (type 1, after choosing a city) or a
 * delivery address, then refreshes a price preview after each pick. Submitting calls
 * joinSecondKill; only a result of 2 goes on to addGoodsOrder, which opens the payment dialog, and
 * the chosen pay type goes to placeOrder, which hands the server's pay request to WeChat or
 * Alipay. orderId, isCreateOrder, studioId, selectedAddress and the preview totals are activity
 * fields shared across these asynchronous callbacks, and onResume polls the order state once
 * isCreateOrder is set.
 */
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
import cn.gartebex.yoga.integral.bean.LimitedTimeDetailBean
import cn.gartebex.yoga.integral.bean.ManageStudio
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

import kotlinx.android.synthetic.main.activity_submit_limited_order.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivityForResult
import org.json.JSONObject

/**
 * The class is open, and studioId, findStudioCityList and addGoodsOrder are protected while
 * findIntegralGoodsState is protected open, so a subclass can reuse the flow and replace the final
 * state check.
 */
open class SubmitLimitedOrderActivity : BaseActivity() {
    /**
     * Read once from the "type" extra, defaulting to 1. Value 1 takes the studio self-pickup path
     * and value 2 the delivery-address path. Any other value opens the address picker but skips
     * both submit checks.
     */
    private var type = 0
    /**
     * -1 is the "no studio chosen" sentinel. The type 1 submit check relies on it, and a new city
     * pick resets it to -1.
     */
    protected var studioId = -1
    private var selfData: ManageStudio? = null
    /**
     * Set once in initData (true only for type 1) and sent unchanged as selfFlag in the order
     * body.
     */
    private var selfFlag: Boolean = false
    /**
     * Both totals stay 0.0 until findPreGoodsOrders succeeds. They become the orderAccount and
     * deductionAccount sent by addGoodsOrder.
     */
    private var totalPrice = 0.0;
    private var totalDiscountPrice = 0.0;
    /**
     * Filled from the addGoodsOrder response, and later read with !! by placeOrder's caller and by
     * onResume.
     */
    var orderId: String? = null
    /**
     * Once set by placeOrder it is never cleared, so every later onResume queries the order state
     * again.
     */
    var isCreateOrder = false

    override fun getContentView(): Int = R.layout.activity_submit_limited_order

    override fun getStatusBarColor(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick { finish() }
        tv_title.text = "订单提交"
    }

    override fun initData() {
        type = intent.getIntExtra("type", 1)
        // "data" and "data2" are read again in joinSecondKill and findPreGoodsOrders instead of
        // being stored. Every use is null-safe.
        val specData = intent.getParcelableExtra<SpecData>("data")
        val limitedBean = intent.getParcelableExtra<LimitedTimeDetailBean>("data2")

        tv_name.text = specData?.title
        Glide.with(this).load(specData?.specImg).into(iv_logo)
        // A Kotlin template prints a null value as "null", so a missing limitedBean shows the
        // currency sign followed by "null".
        tv_price.text = "￥${limitedBean?.price}"
        tv_old_price.text = "￥${limitedBean?.newPrice}"
        // The strike-through flag is OR-ed in, so the other paint flags on this view are kept.
        tv_old_price.paint.flags = tv_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_spec.text = specData?.specName
        // Both totals start at the activity price and are replaced by the preview's totalPrice
        // once findPreGoodsOrders returns.
        tv_total.text = "￥${limitedBean?.price}"
        tv_total2.text = "￥${limitedBean?.price}"

        et_note.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The watcher only updates the counter label. For example, 12 typed characters
                // show "12/300". It does not trim the text.
                tv_note.text = "${s.length}/300"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // One row opens two pickers. For type 1 it opens the studio list with request 17, passing
        // the city as "data", and only after a city is set. Otherwise it opens the address list
        // with request 16. onActivityResult handles both request codes.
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
        // The listener is attached for every type, although the city row is hidden when type is
        // not 1.
        ll_city.onClick {
            findStudioCityList()
        }
        // Checks run in order: city, then studio (type 1), then address (type 2). The first
        // failure shows a toast and stops. A missing limitedBean sends activityId 0 and maxCount
        // 0.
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

            joinSecondKill(limitedBean?.activityId ?: 0, limitedBean?.maxCount ?: 0)
        }
    }

    protected fun findStudioCityList() {
        // Fetches the list of studio cities and passes it, tv_city and a callback to PickerUtil. A
        // non-200 code only shows the server message.
        OkGo.get<String>(AppUrl.findStudioCityList)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // The destructuring takes data, message and code in the bean's component
                    // order.
                    GsonUtil.getBaseArrayBean(response.body(), String::class.java)
                        .let { (data, message, code) ->
                            if (code != 200) {
                                ToastUtils.showShort(message)
                                return
                            }
                            PickerUtil.getInstance(
                                this@SubmitLimitedOrderActivity, data, tv_city, "请选择城市"
                            ) {
                                // When the picker runs this callback, it clears the studio id and
                                // labels, so the submit check forces a new studio pick for the new
                                // city.
                                studioId = -1
                                tv_studio_name.text = ""
                                tv_address.text = ""
                            }
                        }
                }
            })
    }

    private fun joinSecondKill(activityId: Int, maxCount: Int) {
        OkGo.get<String>(AppUrl.joinSecondKill)
            .params("activityId", activityId)
            .params("maxCount", maxCount)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    GsonUtil.getBaseBean(response.body(), Int::class.java)
                        .let { (data, message, code) ->
                            if (code != 200) {
                                ToastUtils.showShort(message)
                                return
                            }
                            // Only two results act. A result of 1 shows a toast and stops, and 2
                            // builds and submits the order. Null or any other value does nothing
                            // and shows no message.
                            if (data != null && data == 1) {
                                ToastUtils.showShort("商品已被抢光了")
                                return
                            } else if (data != null && data == 2) {
                                val specData = intent.getParcelableExtra<SpecData>("data")
                                val limitedBean = intent.getParcelableExtra<LimitedTimeDetailBean>("data2")
                                val lists =
                                    mutableListOf<GoodsPayParams.GoodsOrderSellerReqParamsStrBean>()
                                // Builds a list holding one seller entry, whose spec list holds
                                // one item with count 1, goodsId and the spec's id. Missing extras
                                // turn these ids into 0.
                                val goodsOrder = GoodsPayParams.GoodsOrderSellerReqParamsStrBean().apply {
                                    sellerId = specData?.sellerId ?: 0
                                    val goodsSpecInfoListStrBeans =
                                        mutableListOf<GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean>()
                                    val goodsSpecInfoListStrBean =
                                        GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean()
                                            .apply {
                                                count = 1
                                                goodsId = specData?.goodsId ?: 0
                                                goodsSpecId = specData?.id ?: 0
                                            }
                                    goodsSpecInfoListStrBeans.add(goodsSpecInfoListStrBean)
                                    goodsSpecInfoListStr = goodsSpecInfoListStrBeans
                                }
                                lists.add(goodsOrder)
                                // selectedAddress id is 0 when none is chosen, and studioId stays
                                // -1 on the address path. The literals 1, 2, 1, 4 map by position
                                // to totalNum, isGoodsCart, platForm and orderType.
                                addGoodsOrder(
                                    totalPrice,
                                    GsonUtil.toJson(lists),
                                    selfFlag,
                                    selectedAddress?.id ?: 0,
                                    totalDiscountPrice,
                                    1, studioId, 2, 1, 4,
                                    limitedBean?.activityId ?: 0
                                )
                            }
                        }
                }
            })
    }

    protected fun addGoodsOrder(
        orderAccount: Double, goodsOrderSellerReqParamsStr: String,
        selfFlag: Boolean, goodsDeliveryId: Int, deductionAccount: Double,
        totalNum: Int, studioId: Int, isGoodsCart: Int, platForm: Int,
        orderType: Int, pinActivityId: Int
    ) {
        // The note is read when the joinSecondKill callback reaches this call, so edits made after
        // tapping submit but before that response are included.
        val note = et_note.text.toString()
        val jsonObject = JSONObject()
        jsonObject.put("orderAccount", orderAccount)
        jsonObject.put("note", note)
        jsonObject.put("studioId", studioId)
        jsonObject.put("goodsOrderSellerReqParamsStr", goodsOrderSellerReqParamsStr)
        jsonObject.put("goodsDeliveryId", goodsDeliveryId)
        jsonObject.put("totalNum", totalNum)
        jsonObject.put("isGoodsCart", isGoodsCart)
        jsonObject.put("platForm", platForm)
        jsonObject.put("selfFlag", selfFlag)
        jsonObject.put("orderType", orderType)
        jsonObject.put("pinActivityId", pinActivityId)
        jsonObject.put("deductionAccount", deductionAccount)
        OkGo.post<String>(AppUrl.addGoodsOrder)
            .upJson(jsonObject)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    GsonUtil.getBaseBean(response.body(), GoodsOrderDataYl::class.java)
                        .let { (data, message, code) ->
                            if (code != 200) {
                                ToastUtils.showShort(message)
                                return
                            }
                            // Stored on the activity so onResume can poll this order after the
                            // user returns from payment.
                            orderId = data.orderId
                            //初始化付款方式弹框
                            val widget = PayGoodsDialogWidget()
                            widget.showLogin(
                                this@SubmitLimitedOrderActivity,
                                data.totalAmount.toDouble() / 100,
                                object : PayGoodsDialogWidget.OnDialogListener {
                                    override fun onSure(payType: Int) {
                                        widget.dismiss()

                                        placeOrder(
                                            if (payType == 2) 1 else 2, orderId!!,
                                            data.totalAmount,
                                            GsonUtil.toJson(data.payGoodsList)
                                        )
                                    }

                                    override fun onCancel() {
                                    }
                                }
                            )
                            // Called after showLogin, so the balance option is hidden on a dialog
                            // that is already shown.
                            widget.setBalanceVisible(false)
                        }
                }
            })
    }

    fun placeOrder(payType: Int, orderId: String, totalAmount: String, payGoodsListStr: String) {
        val jsonObject = JSONObject()
        jsonObject.put("payType", payType)
        jsonObject.put("orderId", orderId)
        jsonObject.put("totalAmount", totalAmount)
        jsonObject.put("payGoodsListStr", payGoodsListStr)
        OkGo.post<String>(AppUrl.placeOrder)
            .upJson(jsonObject)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Unlike the other callbacks, this one uses getBean and reads code, message
                    // and data as properties instead of destructuring.
                    GsonUtil.getBean(response.body(), PlaceOrderData::class.java)
                        .let { bean ->
                            if (bean.code != 200) {
                                ToastUtils.showShort(bean.message)
                                return
                            }
                            // The server's pay request object is re-serialized to JSON and handed
                            // to whichever payment SDK matches payType.
                            val appPayRequest = GsonUtil.toJson(bean.data.appPayRequest)
                            // A payType other than 1 or 2 starts no payment but still reaches the
                            // isCreateOrder flag below.
                            when (payType) {
                                1 -> {//微信支付
                                    if (IsInstallApp.isWeixinAvilible(this@SubmitLimitedOrderActivity)) {
                                        PayUtils.payWX(this@SubmitLimitedOrderActivity, appPayRequest)
                                    } else {
                                        ToastUtils.showShort("请先安装微信")
                                    }
                                }
                                2 -> {//支付宝支付
                                    if (IsInstallApp.checkAliPayInstalled(this@SubmitLimitedOrderActivity)) {
                                        PayUtils.payAliPay(this@SubmitLimitedOrderActivity.activity, appPayRequest)
                                    } else {
                                        ToastUtils.showShort("请先安装支付宝")
                                    }
                                }
                            }
                            // Set even when the payment app is missing, so the next onResume still
                            // queries the order state.
                            isCreateOrder = true
                        }
                }
            })
    }

    /**
     * Only request 16 in onActivityResult sets it. The submit check in initData and the deliveryId
     * in findPreGoodsOrders read it.
     */
    private var selectedAddress: AddressData.PageDataBean? = null

    /**
     * Request codes 16 and 17 match the ones started from cl_address. resultCode is not checked,
     * so only the presence of the extra decides whether anything changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            16 -> {
                // A result without "selected" keeps any earlier address and its labels.
                val address =
                    data?.getSerializableExtra("selected") as? AddressData.PageDataBean ?: return
                selectedAddress = address
                tv_studio_name.text = selectedAddress?.deliveryName
                // Null district or address parts print as "null" inside the template.
                tv_address.text = "${selectedAddress?.deliveryDistrict}${selectedAddress?.deliveryAddress}"
                tv_phone.text = selectedAddress?.deliveryTel
                // Each new pick refreshes the preview, so totals and postage follow the latest
                // delivery choice.
                findPreGoodsOrders()
            }
            17 -> {
                // selfData is overwritten before the null check, but studioId keeps its previous
                // value when no studio comes back.
                selfData = data?.getParcelableExtra<ManageStudio>("data")
                if (selfData == null) return
                tv_studio_name.text = selfData?.studioName
                tv_address.text = selfData?.detailedAddress
                // A returned studio with a null id sets studioId back to -1, which the submit
                // check then rejects.
                studioId = selfData?.id ?: -1
                findPreGoodsOrders()
            }
        }
    }

    private fun findPreGoodsOrders() {
        val limitedBean = intent.getParcelableExtra<LimitedTimeDetailBean>("data2")
        val specData = intent.getParcelableExtra<SpecData>("data")

        val sellerIds = arrayOf(specData?.sellerId ?: 0)

        val goodsSpecInfoStr = arrayOf(GoodsSpecInfo(specData?.id ?: 0, 1))
        // Type 1 sends studioId, type 2 sends the chosen address id, and any other case sends 0.
        val deliveryId =
            if (type == 1) studioId else if (type == 2 && selectedAddress != null) selectedAddress?.id else 0

        val jsonObject = JSONObject()
        // sellerIds and goodsSpecInfoStr are put in as JSON strings nested in the body, not as
        // arrays; for example sellerId 5 is sent as the string "[5]".
        jsonObject.put("sellerIds", GsonUtil.toJson(sellerIds))
        jsonObject.put("goodsSpecInfoStr", GsonUtil.toJson(goodsSpecInfoStr))
        jsonObject.put("goodsDeliveryId", deliveryId)
        jsonObject.put("orderType", 4)
        // Both prices go out as strings built by templates, so a missing limitedBean sends "null".
        jsonObject.put("ptPrice", "${limitedBean?.price}")
        jsonObject.put("newPrice", "${limitedBean?.newPrice}")
        OkGo.post<String>(AppUrl.findPreGoodsOrders)
            .upJson(jsonObject)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    GsonUtil.getBaseBean(response.body(), PreGoodsOrdersData::class.java)
                        .let { (data, message, code) ->
                            if (code != 200) {
                                ToastUtils.showShort(message)
                                return
                            }

                            // Inside with(data), totalPrice names the response's property, so
                            // writing the activity field needs the this@ label.
                            with(data) {
                                tv_total.text = "￥${totalPrice}"
                                tv_total2.text = "￥${totalPrice}"
                                this@SubmitLimitedOrderActivity.totalPrice = totalPrice.toDouble()
                                this@SubmitLimitedOrderActivity.totalDiscountPrice = data.totalDiscountPrice
                                // Postage comes from the first entry only. An empty list leaves
                                // the label unchanged.
                                if (goodsReadyOrderVoList.isNotEmpty()) {
                                    tv_post.text = "￥${goodsReadyOrderVoList[0].goodsPostage}"
                                }
                            }
                        }
                }
            })
    }

    /**
     * Runs on every resume, including the return from the payment app, but polls only after
     * placeOrder has succeeded.
     */
    override fun onResume() {
        super.onResume()
        if (isCreateOrder) {
            findIntegralGoodsState(orderId!!)
        }
    }

    /**
     * Only a result of 2 shows a toast and closes the activity. Other values leave it open, and
     * the next resume queries again.
     */
    protected open fun findIntegralGoodsState(orderId: String) {
        OkGo.get<String>(AppUrl.findIntegralGoodsState)
            .params("orderId", orderId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    GsonUtil.getBaseBean(response.body(), Int::class.java)
                        .let { (data, message, code) ->
                            if (code != 200) {
                                ToastUtil.showToast(message)
                                return
                            }
                            if (data != null && data == 2) {
                                ToastUtils.showShort("支付已完成，请在订单列表中查看")
                                finish()
                            }
                        }
                }
            })
    }
}
