package cn.gartebex.yoga.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cn.gartebex.yoga.R
import kotlinx.android.synthetic.main.dialog_punch.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 打卡成功: shown after a teaching punch succeeds. The fragment's tag is the day punched
 * ("yyyy-M-d"), as PunchActivity passes it to show().
 */
class PunchDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_punch, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_date.text = if (tag.isNullOrEmpty()) "" else "打卡日期：$tag"
        tv_ok.onClick { dismiss() }
    }
}
