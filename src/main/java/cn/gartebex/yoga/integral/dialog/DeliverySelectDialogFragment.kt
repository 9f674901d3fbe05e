/*
 * Shows a dialog with two choices, cl_1 and cl_2, that each open an order submission screen and
 * then close the dialog. Both choices forward the same "params", "data" and "isGoodsCart"
 * arguments and differ only in the boolean "type" extra: true for cl_1 and false for cl_2. The
 * integer "type" argument picks the screen: 1 opens SubmitOrderActivity, 2 opens
 * SubmitIntegralOrderActivity. Any other value opens nothing but still dismisses the dialog.
 */
package cn.gartebex.yoga.integral.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import cn.gartebex.yoga.R
import cn.gartebex.yoga.entity.PreGoodsOrdersData
import cn.gartebex.yoga.entity.param.CloseAccountParams
import cn.gartebex.yoga.ui.activity.mall.SubmitIntegralOrderActivity
import cn.gartebex.yoga.ui.activity.mall.SubmitOrderActivity

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class DeliverySelectDialogFragment:DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_delivery_select, container, false)
        // Forced non-null, so this throws unless the fragment is being shown as a dialog.
        val dialog = getDialog()!!
        val window = dialog.window!!
        //设置透明的window背景
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        window.attributes = lp
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are read once here and captured by both click handlers. The casts throw if
        // "params" or "data" is missing.
        val params = arguments?.getSerializable("params") as CloseAccountParams
        val data = arguments?.getSerializable("data") as PreGoodsOrdersData
        // getInt gives 0 for a missing key, so this is null only when there is no arguments bundle
        // at all.
        val isGoodsCart = arguments?.getInt("isGoodsCart")

        requireView().findViewById<ConstraintLayout>(R.id.cl_1).onClick {
            // The integer type is read at click time. A missing argument falls back to 0, which
            // matches no branch.
            when(arguments?.getInt("type")?:0){
                1->{
                    AnkoInternals.internalStartActivity(requireActivity(), SubmitOrderActivity::class.java, arrayOf("params" to params, "data" to data,"isGoodsCart" to isGoodsCart,"type" to true))
                }
                2->{
                    AnkoInternals.internalStartActivity(requireActivity(), SubmitIntegralOrderActivity::class.java, arrayOf("params" to params, "data" to data,"isGoodsCart" to isGoodsCart,"type" to true))
                }
            }
            // Runs after either branch, and also when no activity was started.
            dismiss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_2).onClick {
            when(arguments?.getInt("type")?:0){
                1->{
                    AnkoInternals.internalStartActivity(requireActivity(), SubmitOrderActivity::class.java, arrayOf("params" to params, "data" to data,"isGoodsCart" to isGoodsCart,"type" to false))
                }
                2->{
                    AnkoInternals.internalStartActivity(requireActivity(), SubmitIntegralOrderActivity::class.java, arrayOf("params" to params, "data" to data,"isGoodsCart" to isGoodsCart,"type" to false))
                }
            }
            dismiss()
        }
    }

}
