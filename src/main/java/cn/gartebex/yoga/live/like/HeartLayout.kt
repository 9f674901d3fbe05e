/*
 * addFavor adds a small HeartView at the bottom centre. One 2.5 s animation then moves it up and
 * sideways, scales it from 0.4 to 1 and fades it to transparent. At the end the heart is removed,
 * so finished hearts do not pile up. HeartView draws a heart from two cubic curves scaled to its
 * own size.
 */
package cn.gartebex.yoga.live.like

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import kotlin.random.Random

/**
 * Area over the live picture where a heart floats up from the bottom for every like: each heart
 * has a random colour, drifts sideways, grows and fades out, then is removed.
 */
class HeartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val colors = intArrayOf(0xFFFF5A5F.toInt(), 0xFFFF9F43.toInt(), 0xFFFECA57.toInt(),
            0xFF1DD1A1.toInt(), 0xFF54A0FF.toInt(), 0xFFA55EEA.toInt())

    fun addFavor() {
        // 30 dp converted to pixels.
        val size = (30 * resources.displayMetrics.density).toInt()
        val heart = HeartView(context, colors[Random.nextInt(colors.size)])
        addView(heart, LayoutParams(size, size, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        heart.scaleX = 0.4f
        heart.scaleY = 0.4f
        // The heart rises by the layout height minus one heart, but by at least one heart's size.
        // For example, a height of 600 px with a size of 90 px rises 510 px. Sideways drift
        // reaches up to a quarter of the width either way.
        heart.animate()
                .translationY(-(height - size).coerceAtLeast(size).toFloat())
                .translationX((Random.nextFloat() - 0.5f) * width / 2)
                .scaleX(1f)
                .scaleY(1f)
                .alpha(0f)
                .setDuration(2500)
                .withEndAction { removeView(heart) }
                .start()
    }

    private class HeartView(context: Context, color: Int) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val path = Path()

        override fun onDraw(canvas: Canvas) {
            val w = width.toFloat()
            val h = height.toFloat()
            path.reset()
            path.moveTo(w / 2, h * 0.95f)
            // Left lobe: from the bottom tip it curves out past the left edge and back to the dip
            // at top centre. The next curve mirrors it on the right.
            path.cubicTo(-w * 0.25f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.25f)
            path.cubicTo(w * 0.8f, -h * 0.1f, w * 1.25f, h * 0.45f, w / 2, h * 0.95f)
            canvas.drawPath(path, paint)
        }
    }
}
