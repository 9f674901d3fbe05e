/*
 * Keeps the chat lines in a list that ChatAdapter reads. addMessageToList appends to that list,
 * tells the adapter about the one new row and scrolls to it. Nothing here removes lines, so the
 * list only grows. Each row is a full-width frame holding a wrap-content TextView bubble, so a
 * short line keeps a short bubble.
 */
package cn.gartebex.yoga.live.message

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat over the live picture: "name：content" lines on a dark translucent background, newest
 * at the bottom, scrolled to the newest as lines arrive.
 */
class ChatLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val messages = ArrayList<ChatEntity>()
    private val recyclerView = RecyclerView(context)
    private val adapter = ChatAdapter()

    init {
        // stackFromEnd makes a few lines sit at the bottom of the area instead of the top.
        recyclerView.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun addMessageToList(entity: ChatEntity) {
        messages.add(entity)
        // Notifying only the new position inserts one row instead of rebinding all of them. It
        // must come after the add, so that the adapter's count already includes the new line.
        adapter.notifyItemInserted(messages.size - 1)
        recyclerView.scrollToPosition(messages.size - 1)
    }

    private fun dp(value: Float) = (value * resources.displayMetrics.density + 0.5f).toInt()

    private inner class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val frame = FrameLayout(parent.context)
            frame.setPadding(0, dp(2f), 0, dp(2f))
            val line = TextView(parent.context)
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            line.setTextColor(0xFFFFFFFF.toInt())
            line.setPadding(dp(8f), dp(4f), dp(8f), dp(4f))
            line.background = GradientDrawable().apply {
                setColor(0x66000000)
                cornerRadius = dp(12f).toFloat()
            }
            frame.addView(line, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            // RecyclerView needs its own LayoutParams type on item views. The row fills the width
            // while the inner bubble wraps its text.
            frame.layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(frame) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entity = messages[position]
            // A null name or content shows as empty. For example, a line with no name shows
            // "：hello".
            val name = "${entity.senderName ?: ""}："
            val text = SpannableStringBuilder(name).append(entity.content ?: "")
            // The span covers exactly the name and the full-width colon, so the content keeps the
            // white text colour.
            text.setSpan(ForegroundColorSpan(0xFFFFD36E.toInt()), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ((holder.itemView as FrameLayout).getChildAt(0) as TextView).text = text
        }

        override fun getItemCount() = messages.size
    }
}
