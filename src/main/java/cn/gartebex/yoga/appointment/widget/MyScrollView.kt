/*
 * A ScrollView that forwards each scroll position change to an optional callback, passing itself
 * with the new and old horizontal and vertical offsets.
 */
package cn.gartebex.yoga.appointment.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MyScrollView : ScrollView {
    private var mListener: ((sc: ScrollView, l: Int, t: Int, oldl: Int, oldt: Int) -> Unit)? = null
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // ScrollView's own handling runs first; the callback fires only if one is set.
        super.onScrollChanged(l, t, oldl, oldt)
        if (mListener != null) {
            mListener!!.invoke(this,l, t,oldl, oldt)
        }
    }
    /**
     * Holds a single listener, so each call replaces the previous one.
     */
    fun setOnScrollChangedListener(listener: (sc: ScrollView, l: Int, t: Int, oldl: Int, oldt: Int) -> Unit) {
        mListener = listener
    }
}
