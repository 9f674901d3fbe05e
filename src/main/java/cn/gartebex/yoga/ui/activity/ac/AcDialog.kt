package cn.gartebex.yoga.ui.activity.ac

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cn.gartebex.yoga.R
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.dialog_ac.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The home screen's activity pop-up: one picture, whose address is the fragment's tag (MainActivity
 * passes AcDialogBean.img to show()), and a close button.
 */
class AcDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_ac, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this).load(tag).into(iv)
        iv_close.onClick { dismiss() }
    }
}
