/*
 * Shows a two-option choice dialog that opens an order-submission screen for the picked option and
 * then closes itself and its parent dialog. The "type" argument picks the target screen: 3 opens
 * the group-buy order screen with a PinTuanGoodDetailBean, and 4 opens the limited-time order
 * screen with a LimitedTimeDetailBean. Option cl_1 forwards order type 1 and cl_2 forwards order
 * type 2, each along with the "data" SpecData and the "data2" bean. The fragment must be added as
 * a child of another DialogFragment, because each click casts parentFragment to one.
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
import cn.gartebex.yoga.entity.SpecData
import cn.gartebex.yoga.integral.activity.SubmitLimitedOrderActivity
import cn.gartebex.yoga.integral.activity.SubmitPTOrderActivity
import cn.gartebex.yoga.integral.bean.LimitedTimeDetailBean
import cn.gartebex.yoga.integral.bean.PinTuanGoodDetailBean
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class PtDeliveryDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_delivery_select, container, false)
        // The dialog exists once this fragment is shown as a dialog, and a transparent window
        // background leaves only the inflated layout's own background visible.
        dialog!!.apply {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = window!!.attributes
            window!!.attributes = lp
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spec data is read once here and captured by both click handlers, so it is null if no
        // "data" argument was set.
        val data = arguments?.getParcelable<SpecData>("data")
        // Type is nullable: without arguments, or with any value other than 3 or 4, neither branch
        // matches and a click does nothing.
        val type = arguments?.getInt("type",0)
        requireView().findViewById<ConstraintLayout>(R.id.cl_1).onClick {
            if (type == 3){
                // data2 is read at click time with the bean class that matches type, so the caller
                // must store the matching class under "data2".
                val data2 = arguments?.getParcelable<PinTuanGoodDetailBean>("data2")
                requireActivity().startActivity<SubmitPTOrderActivity>("type" to 1, "data" to data, "data2" to data2)
                (parentFragment as DialogFragment).dismiss()
                dismiss()
            }else if (type == 4){
                val data2 = arguments?.getParcelable<LimitedTimeDetailBean>("data2")
                requireActivity().startActivity<SubmitLimitedOrderActivity>("type" to 1, "data" to data, "data2" to data2)
                (parentFragment as DialogFragment).dismiss()
                dismiss()
            }

        }
        // Same flow as cl_1, except the order screen receives "type" 2 instead of 1.
        requireView().findViewById<ConstraintLayout>(R.id.cl_2).onClick {
            if (type == 3){
                val data2 = arguments?.getParcelable<PinTuanGoodDetailBean>("data2")
                requireActivity().startActivity<SubmitPTOrderActivity>("type" to 2, "data" to data, "data2" to data2)
                (parentFragment as DialogFragment).dismiss()
                dismiss()
            }else if (type == 4){
                val data2 = arguments?.getParcelable<LimitedTimeDetailBean>("data2")
                requireActivity().startActivity<SubmitLimitedOrderActivity>("type" to 2, "data" to data, "data2" to data2)
                (parentFragment as DialogFragment).dismiss()
                dismiss()
            }

        }
    }
}
