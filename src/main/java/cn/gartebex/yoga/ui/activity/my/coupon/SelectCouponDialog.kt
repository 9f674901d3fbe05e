/*
 * Bottom-anchored dialog that lists the coupons usable for one goods item and hands the chosen one
 * back to the caller. onViewCreated builds the list and its adapter, then posts the goods id taken
 * from the "data" argument, and the reply fills the adapter. Tapping a row's use button passes
 * that coupon to the listener set through setListener and closes the dialog, so setListener has to
 * be called before the user taps for the choice to reach anyone. onStart pins the window to the
 * bottom with a transparent background, and onResume, which runs after it, sets the final size.
 */
package cn.gartebex.yoga.ui.activity.my.coupon

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.my.bean.MyCouponItemBean

import com.lemon.utils.SizeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class SelectCouponDialog : DialogFragment() {
    private lateinit var adapter: SelectCouponAdapter
    private var listener: ((MyCouponItemBean) -> Unit)? = null

    override fun onStart() {
        super.onStart()
        // 位置靠近屏幕底部
        val window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val wlp = window.attributes
        wlp.gravity = Gravity.BOTTOM

        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window.attributes = wlp
    }

    fun setListener(listener: (MyCouponItemBean) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_select_coupon, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = mutableListOf<MyCouponItemBean>()
        adapter = SelectCouponAdapter(R.layout.adapter_select_coupon, data)
        view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The tapped coupon is looked up by position in the list given to the adapter; only tv_use
        // is handled, as it is the only child view the adapter registers.
        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = data[position]
            when (view.id) {
                R.id.tv_use -> {
                    listener?.invoke(bean)
                    dismiss()
                }
            }
        }
        // The default -1 applies only when there are no arguments at all; a bundle without the
        // "data" key yields 0 from getInt.
        findGoodsCouponInfoVos(arguments?.getInt("data") ?: -1)
    }

    private fun findGoodsCouponInfoVos(goodsId: Int) {
        OkGo.post<String>(AppUrl.findGoodsCouponInfoVos)
                .params("goodsId", goodsId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean =
                                GsonUtil.getBaseArrayBean(response.body(), MyCouponItemBean::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        baseBean.data.let {
                            adapter.setList(it)

                        }
                    }
                })
    }

    /**
     * Runs after onStart, so this width and height replace the WRAP_CONTENT sizes set there: full
     * screen width and 400 dp converted to pixels, e.g. 1200 px on a screen with density 3.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog!!.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(400f))
    }
}
