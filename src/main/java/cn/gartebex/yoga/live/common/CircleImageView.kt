/*
 * Clips the normal ImageView drawing to a circle centred in the content area inside the padding,
 * with a radius of half the shorter side. For example, content of 100×60 px gives a radius of 30.
 */
package cn.gartebex.yoga.live.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView cut to the largest circle that fits it, for avatars and the round live-room buttons.
 */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    /**
     * One Path is reused for every draw and reset each time, so size changes are picked up.
     */
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        clip.addCircle(paddingLeft + w / 2, paddingTop + h / 2, minOf(w, h) / 2, Path.Direction.CW)
        // save and restoreToCount limit the clip to this draw only.
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
