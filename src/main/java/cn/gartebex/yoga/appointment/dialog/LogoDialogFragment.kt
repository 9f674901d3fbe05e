/*
 * Bottom sheet with a white background that shows the image URLs passed in the "data" string-list
 * argument. Each URL feeds two views: a circle-cropped image inflated into a FlowLayout, and an
 * item of a LogoAdapter in a horizontal grid RecyclerView. The only action is cancel, which
 * dismisses. onCreateView sets the window style, onViewCreated builds the content, and onResume
 * sizes the window to full width and 35% of screen height.
 */
package cn.gartebex.yoga.appointment.dialog

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.adapter.LogoAdapter
import com.bumptech.glide.Glide
import com.lemon.utils.ScreenUtils
import com.lemon.utils.SizeUtils
import com.zhy.view.flowlayout.FlowLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

class LogoDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialogView = inflater.inflate(R.layout.dialog_fragment_logo, container, false)
        dialog!!.window!!.run {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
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
        requireView().findViewById<Button>(R.id.btn_cancel).onClick {
            dismiss()
        }
        // A missing argument or key gives an empty list, leaving both the flow layout and the grid
        // empty instead of failing.
        val mList = arguments?.getStringArrayList("data") ?: ArrayList()
        // Removes any children the layout file placed in the flow layout, so it holds only the
        // logos added below.
        requireView().findViewById<FlowLayout>(R.id.fl).removeAllViews()
        for (item in mList) {
            // Inflated with no parent, so the view gets its layout params only when addView
            // attaches it to the flow layout.
            val logoView = layoutInflater.inflate(R.layout.logo, null)
            // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
            Glide.with(this).load(item).circleCrop().into(logoView.findViewById<ImageView>(R.id.iv))
            requireView().findViewById<FlowLayout>(R.id.fl).addView(logoView)
        }
        mAdapter = LogoAdapter(R.layout.logo_adapter, mList)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        // With HORIZONTAL orientation the span count 2 means two rows, filled column by column and
        // scrolling sideways.
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv).addItemDecoration(ItemDecoration())
    }

    override fun onResume() {
        super.onResume()
        // Overrides the WRAP_CONTENT height from onCreateView; e.g. a 2000 px screen gives a 700
        // px tall dialog.
        dialog!!.window!!.setLayout(ScreenUtils.getScreenWidth(), (ScreenUtils.getScreenHeight() * 0.35).toInt())
    }

    /**
     * Gives every item a 5 dp inset on all four sides, so neighbouring items end up 10 dp apart.
     */
    private class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            parent.getChildAdapterPosition(view) // 获取View在RecyclerView中的位置。
            outRect.set(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f))
        }
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: LogoAdapter
}
