/*
 * initData fills the summary from the intent extras and wires the note counter, the address/studio
 * row, the city picker and the confirm button. Choosing a studio (request 17) or an address
 * (request 16) comes back through onActivityResult, which stores the choice and calls
 * findPreGoodsOrders. That call sets the totals that addGoodsOrder later passes to the parent's
 * order call. studioId is shared with the parent class, and -1 means no studio has been chosen.
 */
package cn.gartebex.yoga.integral.activity

import android.content.Intent
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.gartebex.yoga.R
import cn.gartebex.yoga.entity.AddressData
import cn.gartebex.yoga.entity.PreGoodsOrdersData
import cn.gartebex.yoga.entity.SpecData
import cn.gartebex.yoga.entity.param.GoodsPayParams
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.bean.GoodsSpecInfo
import cn.gartebex.yoga.integral.bean.ManageStudio
import cn.gartebex.yoga.integral.bean.PinTuanGoodDetailBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.mall.AddressListActivity
import cn.gartebex.yoga.util.ToastUtil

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
 * is placed as order type 3 under the group buy's id, with no flash-sale stock check; the city
 * picker, ordering, payment and the payment poll are SubmitLimitedOrderActivity's. Once it is paid,
 * PtSucessActivity opens with the order id.
 */
class SubmitPTOrderActivity : SubmitLimitedOrderActivity() {
    /**
     * Read from the "type" extra, which defaults to 1 (pickup).
     */
    private var type = 1
    /**
     * True for pickup. It is passed on unchanged to the parent's addGoodsOrder.
     */
    private var selfFlag = false
    /**
     * Set only by a successful findPreGoodsOrders reply, so until one arrives both totals stay
     * 0.0.
     */
    private var totalPrice = 0.0
    private var totalDiscountPrice = 0.0
    private var selectedAddress: AddressData.PageDataBean? = null
    /**
     * Both come from intent extras and may be null. Ids read from them fall back to 0 through ?:
     * 0.
     */
    private var specData: SpecData? = null
    private var ptBean: PinTuanGoodDetailBean? = null

    override fun getContentView(): Int = R.layout.activity_submit_pt_order

    override fun initData() {
        type = intent.getIntExtra("type", 1)
        specData = intent.getParcelableExtra("data")
        ptBean = intent.getParcelableExtra("data2")

        tv_name.text = specData?.title
        Glide.with(this).load(specData?.specImg).into(iv_logo)
        tv_price.text = "￥${ptBean?.ptPrice}"
        tv_old_price.text = "￥${ptBean?.newPrice}"
        // ORs the strike-through flag into the existing paint flags instead of replacing them, so
        // the old price is crossed out and the other flags stay set.
        tv_old_price.paint.flags = tv_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_spec.text = specData?.specName
        tv_total.text = "￥${ptBean?.ptPrice}"
        tv_total2.text = "￥${ptBean?.ptPrice}"

        et_note.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // A counter only: this watcher does not limit the length. For example, 12 typed
                // characters show "12/300".
                tv_note.text = "${s.length}/300"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The same row picks either a studio for pickup (request 17, passing the chosen city) or a
        // delivery address (request 16).
        cl_address.onClick {
            if (type == 1) {
                val city = tv_city.text.toString()
                // The studio list is filtered by city, so a city must be picked first through
                // ll_city.
                if (city.isEmpty()) {
                    ToastUtils.showShort("请先选择城市")
                } else {
                    startActivityForResult<StudioListActivity>(17, "data" to city)
                }
            } else {
                startActivityForResult<AddressListActivity>(16)
            }
        }
        // Pickup keeps the city picker and hides the address icon. Delivery relabels the row and
        // hides the city picker.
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
                // -1 means no studio yet. The 17 branch of onActivityResult sets studioId.
                if (studioId == -1) {
                    ToastUtils.showShort("请先选择自提门店")
                    return@onClick
                }
            }
            // Only delivery needs an address. Pickup orders send 0 as the address id.
            if (type == 2 && selectedAddress == null) {
                ToastUtils.showShort("请先选择收货地址")
                return@onClick
            }
            addGoodsOrder()
        }
    }

    /**
     * One unit of the chosen spec, as order type 3 with the group buy's id.
     */
    private fun addGoodsOrder() {
        // A missing spec or goods id falls back to 0 instead of stopping the order.
        val spec = GoodsPayParams.GoodsOrderSellerReqParamsStrBean.GoodsSpecInfoListStrBean().apply {
            count = 1
            goodsId = specData?.goodsId ?: 0
            goodsSpecId = specData?.id ?: 0
        }
        val seller = GoodsPayParams.GoodsOrderSellerReqParamsStrBean().apply {
            sellerId = specData?.sellerId ?: 0
            goodsSpecInfoListStr = mutableListOf(spec)
        }
        // The seller list is sent as a JSON string. Only totalPrice, the address id,
        // totalDiscountPrice and studioId vary between orders; the other numbers are constant for
        // this flow.
        addGoodsOrder(
            totalPrice, GsonUtil.toJson(mutableListOf(seller)), selfFlag, selectedAddress?.id ?: 0,
            totalDiscountPrice, 1, studioId, 2, 1, 3, ptBean?.id ?: 0
        )
    }

    /**
     * Not SubmitLimitedOrderActivity's: that reads "data2" as its own bean and clears the address
     * when none comes back. The activity classes above it do nothing with these request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            16 -> {
                // A cancelled picker gives null data or no "selected" extra. The as? cast and the
                // return then leave the previous address and totals in place.
                val address = data?.getSerializableExtra("selected") as? AddressData.PageDataBean ?: return
                selectedAddress = address
                tv_studio_name.text = address.deliveryName
                // District and street are joined with no separator between them.
                tv_address.text = "${address.deliveryDistrict}${address.deliveryAddress}"
                tv_phone.text = address.deliveryTel
                findPreGoodsOrders()
            }
            17 -> {
                val studio = data?.getParcelableExtra<ManageStudio>("data") ?: return
                tv_studio_name.text = studio.studioName
                tv_address.text = studio.detailedAddress
                // Sets the parent's studioId, which both the confirm check and the pricing request
                // read.
                studioId = studio.id
                findPreGoodsOrders()
            }
        }
    }

    /**
     * Prices the order for the chosen studio or address (totals and postage depend on it).
     */
    private fun findPreGoodsOrders() {
        // Pickup is priced against the studio id, and delivery against the address id, or 0 if
        // none has been chosen.
        val deliveryId = if (type == 1) studioId else selectedAddress?.id ?: 0
        val jsonObject = JSONObject()
        // sellerIds and goodsSpecInfoStr are JSON strings nested inside the JSON body, each
        // holding a one-element array. For example, seller 5 becomes the string "[5]".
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
                    // Any code other than 200 shows the server's message and leaves the previous
                    // totals and postage untouched.
                    if (bean.code != 200) {
                        ToastUtils.showShort(bean.message)
                        return
                    }
                    val data = bean.data
                    tv_total.text = "￥${data.totalPrice}"
                    tv_total2.text = "￥${data.totalPrice}"
                    // Kept so that addGoodsOrder sends the server's figures rather than the
                    // group-buy price shown at start.
                    totalPrice = data.totalPrice.toDouble()
                    totalDiscountPrice = data.totalDiscountPrice
                    // Postage is read from the first ready-order entry only, since this order has
                    // one seller. An empty list leaves the postage text as it was.
                    if (data.goodsReadyOrderVoList.isNotEmpty()) {
                        tv_post.text = "￥${data.goodsReadyOrderVoList[0].goodsPostage}"
                    }
                }
            })
    }

    /**
     * Overrides the parent's payment-state check. Any state other than 2 leaves the screen as it
     * is.
     */
    override fun findIntegralGoodsState(orderId: String) {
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
                        // Cleared before leaving. The flag belongs to the parent class.
                        isCreateOrder = false
                        startActivity<PtSucessActivity>("id" to orderId)
                        // Finishing removes this checkout from the back stack, so going back from
                        // the success screen does not return here.
                        finish()
                    }
                }
            })
    }
}
