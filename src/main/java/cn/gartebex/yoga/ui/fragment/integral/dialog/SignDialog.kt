/*
 * A success dialog for a daily sign-in: it shows the points from its tag over a transparent window
 * and closes when OK is tapped.
 */
package cn.gartebex.yoga.ui.fragment.integral.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cn.gartebex.yoga.R
import kotlinx.android.synthetic.main.dialog_sign.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 签到成功: the fragment's tag is the points the sign-in earned, as IntegralFragment passes it to
 * show().
 */
class SignDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_sign, container, false)
        // The window's own background is cleared so that only the shape drawn by the layout shows,
        // not the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tag of "5" shows "+5积分"; a missing or non-numeric tag leaves the line empty.
        val points = tag?.toIntOrNull()
        tv_integral.text = if (points != null) "+${points}积分" else ""
        tv_ok.onClick { dismiss() }
    }
}
