/*
 * Bottom dialog for choosing a time slot from the TeacherTimeBean items passed as the "data"
 * parcelable-list argument, shown in a five-column grid through TimeAdapter. Tapping a slot whose
 * state is 1 posts it on the default EventBus under key "time" and dismisses. Any other state
 * keeps the dialog open and shows a short toast. The window gets a transparent background and
 * bottom gravity in onCreateView and its final size, full width and 60% of screen height, in
 * onResume.
 */
package cn.gartebex.yoga.appointment.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.adapter.TimeAdapter
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherTimeBean
import com.lemon.utils.ScreenUtils
import com.lemon.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class TimeDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialogView = inflater.inflate(R.layout.dialog_fragment_time, container, false)
        dialog!!.window!!.run {
            // Fully transparent white background
            setBackgroundDrawable(ColorDrawable(0x00FFFFFF))
            val attrs = attributes
            attrs.gravity = Gravity.BOTTOM
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = attrs
        }
        return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel).onClick {
            dismiss()
        }
        // An absent argument yields an empty list, so the grid shows nothing and no item click can
        // happen.
        val mList = arguments?.getParcelableArrayList<TeacherTimeBean>("data") ?: ArrayList()
        mAdapter = TimeAdapter(R.layout.adapter_time, mList)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(context, 5)
        // position indexes mList, the same list given to the adapter, so positions match the
        // tapped item as long as that list is unchanged.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mList[position].state == 1) {
                // Subscribers get the whole TeacherTimeBean as the event value, not just a label.
                EventBus.getDefault().post(EventData("time", mList[position]))
                dismiss()
            } else {
                ToastUtils.showShort("该段时间不可预约")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        dialog!!.window!!.setLayout(ScreenUtils.getScreenWidth(), (ScreenUtils.getScreenHeight() * 0.6).toInt())
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: TimeAdapter
}
