package cn.gartebex.yoga.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cn.gartebex.yoga.R
import kotlinx.android.synthetic.main.dialog_tips.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Shown when the face-service status check answers "1": the user belongs to no studio yet, so
 * there is no studio to sign in at by face.
 */
class TipsDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_tips, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_ok.onClick { dismiss() }
    }
}
