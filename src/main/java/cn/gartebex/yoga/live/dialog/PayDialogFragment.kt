/*
 * A payment dialog that shows an amount and lets the user choose a payment method, reporting the
 * choice through the two callbacks. setAcount must be called before the view is created, because
 * the amount is written to tv_account only once, in onViewCreated.
 */
package cn.gartebex.yoga.live.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import cn.gartebex.yoga.R

import kotlinx.android.synthetic.main.dialog_fragment_pay.view.*

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The defaults give the no-argument constructor that the fragment manager uses to recreate the
 * dialog, for example after a rotation.
 */
class PayDialogFragment(var onSucess: (type: Int) -> Unit = {}, var onCancel: () -> Unit = {}) :
    DialogFragment() {
    private var acount = 0.0

    var type = 1//1:支付宝 2:微信

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_pay, container, false)
        // Back presses and outside touches cannot close the dialog, so it closes only through
        // iv_close or through the caller.
        dialog?.setCancelable(false)
        return view
    }

    fun setAcount(acount: Double) {
        this.acount = acount
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The radio group only switches type, and nothing is reported until the confirm button is
        // pressed.
        requireView().frg.onCheckedChange { group, checkedId ->
            when (checkedId) {
                R.id.rb_wx -> type = 2
                R.id.rb_zfb -> type = 1
            }
        }
        requireView().btn_ok.onClick {
            // The dialog stays open after confirming, so dismissing it is left to onSucess.
            onSucess(type)
        }
        requireView().iv_close.onClick {
            onCancel()
            dismiss()
        }
        requireView().tv_account.text = acount.toString()
    }
}
