// Stand-in for Anko 0.10.8's view helpers: find, layout size constants and view property shorthands.
package org.jetbrains.anko

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T

inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

/** Write-only: an ImageView does not keep the id of its image. */
var ImageView.imageResource: Int
    @Deprecated("Write-only property", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("imageResource has no getter")
    set(value) = setImageResource(value)

fun TextView.setTextColorResource(colorId: Int) = setTextColor(ContextCompat.getColor(context, colorId))

/**
 * The app imports this name; a call on a View reaches View's own (deprecated) member of the same
 * name first, which does the same.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
@JvmName("setBackgroundDrawableOf")
fun View.setBackgroundDrawable(drawable: Drawable?) {
    background = drawable
}
