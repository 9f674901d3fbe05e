/*
 * Shows a bottom-anchored dialog where the user picks a goods specification, one level at a time,
 * for a group-buy (type 3) or flash-sale (type 4) item passed in the arguments. onViewCreated
 * fills the header from the argument bean, wires the confirm button and calls findGoodsSpecList at
 * level 0, which builds one SpecAdapter row per spec level. Each tap on a value either asks the
 * server for the options of the next level (findGoodsSpecList with a higher level) or, once every
 * level has a choice, fetches the matching SKU into specData (findGoodsBySpecContent). The confirm
 * button needs that specData and a choice on all levels. It then opens the delivery dialog or the
 * order activity, and for flash sales only after joinSecondKill succeeds.
 */
package cn.gartebex.yoga.integral.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.entity.GoodsSpec
import cn.gartebex.yoga.entity.SpecData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.activity.SubmitLimitedOrderActivity
import cn.gartebex.yoga.integral.activity.SubmitPTOrderActivity
import cn.gartebex.yoga.integral.adapter.SpecAdapter
import cn.gartebex.yoga.integral.bean.LimitedTimeDetailBean
import cn.gartebex.yoga.integral.bean.PinTuanGoodDetailBean
import cn.gartebex.yoga.integral.bean.SpecBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.widget.spec.SpecLayoutManager
import com.bumptech.glide.Glide
import com.lemon.utils.ScreenUtils
import com.lemon.utils.SizeUtils
import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

class SpecDialogFragment : DialogFragment() {
    /**
     * One adapter per spec level, in the order the server listed the levels, so a list index is
     * also the level number used in requests.
     */
    private val adapters = mutableListOf<SpecAdapter>()
    /**
     * Stays -1 until onViewCreated reads it from the argument bean.
     */
    private var goodsId = -1
    /**
     * Null until findGoodsBySpecContent returns the SKU for a full selection; the confirm handlers
     * refuse to continue while it is null.
     */
    var specData: SpecData? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_spce, container, false)
        // Transparent background, full width and bottom gravity make the layout look like a bottom
        // sheet; onResume later sets the final width and height.
        dialog!!.window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            params.width = matchParent
            setGravity(Gravity.BOTTOM)
            attributes = params

        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any type other than 3 or 4 leaves the header empty, sets no confirm handler and keeps
        // goodsId at -1 for the spec request below.
        val type = arguments?.getInt("type", 1) ?: 1
        when (type) {
            3 -> {//拼团
                val ptDetailBean = arguments?.getParcelable<PinTuanGoodDetailBean>("data")
                // A missing bean or receive type falls back to 2, which opens the delivery dialog.
                val receiveType = ptDetailBean?.receiveType ?: 2
                requireView().findViewById<TextView>(R.id.tv_price).text = "￥${ptDetailBean?.ptPrice}"
                requireView().findViewById<TextView>(R.id.tv_ok).onClick {
                    // Both checks are needed, because specData can remain from an earlier full
                    // selection while a level has since lost its choice.
                    if (specData == null || adapters.find {
                            it.getPosition() == -1
                        } != null) {
                        ToastUtils.showShort("请选择规格")
                        return@onClick
                    }
                    val ptDeliveryDialogFragment = PtDeliveryDialogFragment()
                    specData?.title = ptDetailBean?.title
                    // Reuses the summary text built in the item click handler, for example " Red
                    // L", as the spec name passed on.
                    specData?.specName = requireView().findViewById<TextView>(R.id.tv_spce).text.toString()
                    // Receive type 0 opens the order screen with type 1, receive type 1 with type
                    // 2; other values do nothing.
                    when (receiveType) {
                        2 -> {
                            ptDeliveryDialogFragment.arguments = bundleOf(
                                "data" to specData,
                                "data2" to ptDetailBean, "type" to 3
                            )
                            ptDeliveryDialogFragment.show(childFragmentManager, "")
                        }
                        0 -> {
                            AnkoInternals.internalStartActivity(
                                requireActivity(), SubmitPTOrderActivity::class.java,
                                arrayOf("type" to 1, "data" to specData, "data2" to ptDetailBean)
                            )
                        }
                        1 -> {
                            AnkoInternals.internalStartActivity(
                                requireActivity(), SubmitPTOrderActivity::class.java,
                                arrayOf("type" to 2, "data" to specData, "data2" to ptDetailBean)
                            )
                        }


                    }

                }
                goodsId = ptDetailBean?.goodsId ?: -1
                requireView().findViewById<TextView>(R.id.tv_name).text = ptDetailBean?.title
                requireView().findViewById<TextView>(R.id.tv_content).text = ptDetailBean?.subTitle
            }
            4 -> {//秒杀
                val data = arguments?.getParcelable<LimitedTimeDetailBean>("data")
                val receiveType = data?.receiveType
                requireView().findViewById<TextView>(R.id.tv_price).text = "￥${data?.price}"
                requireView().findViewById<TextView>(R.id.tv_ok).onClick {
                    if (specData == null || adapters.find {
                            it.getPosition() == -1
                        } != null) {
                        ToastUtils.showShort("请选择规格")
                        return@onClick
                    }

                    val activityId = data?.activityId ?: 0
                    val maxCount = data?.maxCount ?: 0
                    specData?.title = data?.title
                    specData?.specName = requireView().findViewById<TextView>(R.id.tv_spce).text.toString()
                    // Compares the current time with the sale's end time in milliseconds; at or
                    // past the end the user only gets a toast and no join request is sent.
                    if (TimeUtils.getNowMills() - TimeUtils.string2Millis(data?.endTime) >= 0) {
                        ToastUtils.showShort("活动已结束")
                        return@onClick
                    }
                    joinSecondKill(activityId, maxCount, data)

                }
                goodsId = data?.goodsId ?: -1
                requireView().findViewById<TextView>(R.id.tv_name).text = data?.title
                requireView().findViewById<TextView>(R.id.tv_content).text = data?.subTitle
            }
        }

        findGoodsSpecList(goodsId, 0, "")

    }

    /**
     * 参与秒杀
     * @param activityId 秒杀活动id
     */
    private fun joinSecondKill(activityId: Int, maxCount: Int, data: LimitedTimeDetailBean?) {
        // The server answers with an Int status: 1 means sold out, 2 means the user may go on to
        // delivery or ordering, and any other value is ignored.
        OkGo.get<String>(AppUrl.joinSecondKill).params("activityId", activityId).params("maxCount", maxCount).execute(
            object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Only isAdded is checked, because the branches below need the activity and
                    // the child fragment manager but not the view.
                    if (!isAdded) return
                    GsonUtil.getBaseBean(response.body(), Int::class.java).let {
                        if (it.code != 200) {
                            ToastUtils.showShort(it.message)
                            return
                        }
                        when (it.data as Int?) {
                            1 -> {
                                ToastUtils.showShort("商品已被抢光了")
                            }
                            2 -> {
                                // Same routing as the group-buy confirm button, but it targets the
                                // limited-time order screen and passes type 4 to the delivery
                                // dialog.
                                val receiveType = data?.receiveType ?: 2
                                when (receiveType) {
                                    2 -> {
                                        val ptDeliveryDialogFragment = PtDeliveryDialogFragment()
                                        ptDeliveryDialogFragment.arguments = bundleOf(
                                            "data" to specData,
                                            "data2" to data, "type" to 4
                                        )
                                        ptDeliveryDialogFragment.show(childFragmentManager, "")
                                    }
                                    0 -> {

                                        AnkoInternals.internalStartActivity(
                                            requireActivity(), SubmitLimitedOrderActivity::class.java,
                                            arrayOf("type" to 1, "data" to specData, "data2" to data)
                                        )
                                    }
                                    1 -> {

                                        AnkoInternals.internalStartActivity(
                                            requireActivity(), SubmitLimitedOrderActivity::class.java,
                                            arrayOf("type" to 2, "data" to specData, "data2" to data)
                                        )
                                    }
                                }

                            }
                            else -> {
                            }
                        }


                    }
                }
            })
    }


    /**
     * With selectLevel 0 the response builds all spec rows; with a higher level it only replaces
     * the options of that one row. specList is the JSON of the choices made on the levels before
     * it.
     */
    private fun findGoodsSpecList(goodsId: Int, selectLevel: Int, specList: String) {
        val json = JSONObject()
        json.put("goodsId", goodsId)
        json.put("selectLevel", selectLevel)
        json.put("goodsSpecList", specList)
        OkGo.post<String>(AppUrl.findGoodsSpecList).upJson(json).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                // The reply can arrive after the dialog closed; requireView would then throw, so
                // the callback stops here.
                if (!isAdded || view == null) return
                GsonUtil.getBaseBean(response.body(), SpecBean::class.java).let {
                    if (it.code != 200) {
                        ToastUtils.showShort(it.message)
                        return
                    }
                    val data = it.data
                    val defaultGoodsInfoVo = data.defaultGoodsInfoVo
                    val goodsSpecVoList = data.goodsSpecVoList
                    Glide.with(this@SpecDialogFragment).load(defaultGoodsInfoVo.specImg)
                        .into(requireView().findViewById<ImageView>(R.id.iv_logo))
                    // Only onViewCreated passes level 0, since the click handler always passes
                    // index + 1, so the rows are built once per view.
                    if (selectLevel == 0) {
                        adapters.clear()
                        goodsSpecVoList.forEachIndexed { index, goodsSpecVo ->
                            val inflate = layoutInflater.inflate(R.layout.spec_view, null)
                            inflate.findViewById<TextView>(R.id.tv_title).text = goodsSpecVo.specKeyName
                            val recyclerView = inflate.findViewById<RecyclerView>(R.id.recycler_view)
                            val specAdapter = SpecAdapter(R.layout.view_button, goodsSpecVo)
                            adapters.add(specAdapter)
                            recyclerView.adapter = specAdapter
                            val layoutManager = SpecLayoutManager()
                            layoutManager.isAutoMeasureEnabled = true
                            recyclerView.layoutManager = layoutManager
                            requireView().findViewById<LinearLayout>(R.id.ll_spec).addView(inflate)
                            // The listener captures index, so it knows which level was tapped and
                            // which earlier levels must already have a choice.
                            specAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                                val goodsSpecValueVo = specAdapter.data[position]
                                // Forces top-down selection: if level 0 has no choice yet, a tap
                                // on level 1 only shows a toast naming level 0.
                                for (i in 0 until index) {
                                    if (adapters[i].getPosition() == -1) {
                                        ToastUtils.showShort("请选择${adapters[i].getSpecName()}")
                                        return@setOnItemClickListener
                                    }
                                }
                                // Values the server marks with an isShow other than 1 ignore taps.
                                if (goodsSpecValueVo.isShow == 1) {
                                    specAdapter.data.forEach {
                                        it.selected = false
                                    }
                                    goodsSpecValueVo.selected = true
                                    specAdapter.setPosition(position)
                                    baseQuickAdapter.notifyDataSetChanged()
                                    // Rebuilds the summary from every level, each choice prefixed
                                    // by a space, so the text starts with a space.
                                    requireView().findViewById<TextView>(R.id.tv_spce).text = ""
                                    adapters.forEach {
                                        val textView = requireView().findViewById<TextView>(R.id.tv_spce)

                                        textView.text = "${textView.text} ${it.getSelectName()}"
                                    }
                                    // No level without a choice means the selection is complete,
                                    // and the SKU is fetched; otherwise the next level is
                                    // narrowed.
                                    if (adapters.find {
                                            it.getPosition() == -1
                                        } == null) {
                                        // Nullable entries are kept here, one per level in order,
                                        // while the partial list below drops levels without a
                                        // GoodsSpec.
                                        val goodsSpecs = arrayListOf<GoodsSpec?>()
                                        adapters.forEach {
                                            goodsSpecs.add(it.getGoodsSpec())
                                        }
                                        val json2 = GsonUtil.toJson(goodsSpecs)
                                        findGoodsBySpecContent(goodsId, json2, 0)


                                    } else {
                                        // Sends choices for levels 0 through index only, for
                                        // example levels 0 and 1 after a tap on level 1, and asks
                                        // for the options of level 2. Earlier levels were checked
                                        // above and this one now has a choice, so the unfilled
                                        // level is after index and index + 1 is a valid adapter
                                        // slot.
                                        val list = arrayListOf<GoodsSpec>()
                                        for (i in 0..index) {
                                            val goodsSpec = adapters[i].getGoodsSpec()
                                            goodsSpec?.let {
                                                list.add(it)
                                            }

                                        }
                                        val json2 = GsonUtil.toJson(list)
                                        findGoodsSpecList(goodsId, index + 1, json2)
                                    }
                                }

                            }


                        }
                    } else {
                        if (!goodsSpecVoList.isNullOrEmpty()) {
                            // Only the first returned list is used: the options for the single
                            // level that was asked for.
                            val goodsSpecValueVos = goodsSpecVoList[0].goodsSpecValueVoList
                            val specAdapter = adapters[selectLevel]
                            val goodsSpec = specAdapter.getGoodsSpec()
                            specAdapter.let {
                                goodsSpec?.let {
                                    // Marks the level's previous choice as selected again in the
                                    // new list when it is still shown, so narrowing keeps a
                                    // still-valid choice.
                                    goodsSpecValueVos.forEach { gs ->
                                        if (gs.specValueId == goodsSpec.specValueId) {
                                            if (gs.isShow == 1) {
                                                gs.selected = true
                                            }
                                        }

                                    }

                                }

                            }
                            specAdapter.setList(goodsSpecValueVos)
                        }

                    }


                }
            }
        })
    }


    /**
     * Posts the full selection and stores the returned SKU in specData, then shows its image in
     * place of the default one.
     */
    private fun findGoodsBySpecContent(goodsId: Int, goodsSpecList: String, selectLevel: Int) {
        val json = JSONObject()
        json.put("goodsId", goodsId)
        json.put("goodsSpecList", goodsSpecList)
        json.put("selectLevel", selectLevel)
        OkGo.post<String>(AppUrl.findGoodsBySpecContent).upJson(json).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (!isAdded || view == null) return
                GsonUtil.getBaseBean(response.body(), SpecData::class.java).let {
                    if (it.code != 200) {
                        ToastUtils.showShort(it.message)
                        return
                    }
                    // Replaces specData, so a title or spec name set on the old object is gone
                    // until the confirm handler sets them again.
                    specData = it.data
                    Glide.with(this@SpecDialogFragment).load(
                        specData?.specImg
                    ).into(requireView().findViewById<ImageView>(R.id.iv_logo))


                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after onCreateView, so these sizes of screen width by 460 dp
        // override the match-parent width set there.
        dialog!!.window!!.setLayout(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(460f))

    }
}
