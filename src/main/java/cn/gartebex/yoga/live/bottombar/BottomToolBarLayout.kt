package cn.gartebex.yoga.live.bottombar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.gartebex.yoga.ui.widget.InputTextMsgDialog

/**
 * Bottom bar of a live room: a "说点什么..." box on the left that opens the text input dialog, and
 * the round buttons the room puts on the right. Sent text goes to the OnTextSendListener.
 */
class BottomToolBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private var onTextSendListener: OnTextSendListener? = null
    private val rightButtons = LinearLayout(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val input = TextView(context)
        input.text = "说点什么..."
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        input.setTextColor(0xCCFFFFFF.toInt())
        input.gravity = Gravity.CENTER_VERTICAL
        input.setPadding(dp(14f), 0, dp(14f), 0)
        input.background = GradientDrawable().apply {
            setColor(0x66000000)
            cornerRadius = dp(20f).toFloat()
        }
        input.setOnClickListener {
            val dialog = InputTextMsgDialog(context, 0)
            dialog.setOnTextSendListener { msg ->
                // This bar has no barrage switch, so text is always sent as a plain chat line.
                onTextSendListener?.onTextSend(msg, false)
            }
            dialog.show()
        }
        addView(input, LayoutParams(0, dp(40f), 1f))
        rightButtons.orientation = HORIZONTAL
        rightButtons.gravity = Gravity.CENTER_VERTICAL
        addView(rightButtons, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnTextSendListener(listener: OnTextSendListener) {
        onTextSendListener = listener
    }

    /** Puts these buttons, in order, on the right of the bar, replacing any shown before. */
    fun setRightButtonsLayout(buttons: List<View>) {
        rightButtons.removeAllViews()
        for (button in buttons) {
            val params = LayoutParams(dp(40f), dp(40f))
            params.leftMargin = dp(10f)
            rightButtons.addView(button, params)
        }
    }

    private fun dp(value: Float) = (value * resources.displayMetrics.density + 0.5f).toInt()

    fun interface OnTextSendListener {
        fun onTextSend(msg: String, tanmuOpen: Boolean)
    }
}
