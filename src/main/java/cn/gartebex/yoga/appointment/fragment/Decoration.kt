package cn.gartebex.yoga.appointment.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gap between list items: 10dp under each item of a vertical list, 5dp after each item of a
 * horizontal one (such as the row of avatars).
 */
class Decoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.set(0, 0, (5 * density).toInt(), 0)
        } else {
            outRect.set(0, 0, 0, (10 * density).toInt())
        }
    }
}
