/*
 * Kotlin extensions: a throttled click handler that keeps its timing in view tags, list
 * deduplication, and number-to-Chinese conversion.
 */
package cn.gartebex.yoga.myutil

import android.view.View
import cn.gartebex.yoga.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Without a stored tag the last time counts as 0, so the first click normally passes.
 */
private fun <T : View> T.getTriggerLastTime(): Long {
    return if (getTag(R.id.triggerLastTimeKey) != null) getTag(R.id.triggerLastTimeKey) as Long else 0
}

private fun <T : View> T.setTriggerLastTime(triggerLastTime: Long) {
    this.setTag(R.id.triggerLastTimeKey, triggerLastTime)
}

private fun <T : View> T.getTriggerDelay(): Long {
    return if (getTag(R.id.triggerDelayKey) != null) getTag(R.id.triggerDelayKey) as Long else -1
}

private fun <T : View> T.setTriggerDelay(triggerDelay: Long) {
    this.setTag(R.id.triggerDelayKey, triggerDelay)
}

private fun <T : View> T.clickEnable(): Boolean {
    var flag = false
    val currentClickTime = System.currentTimeMillis()
    // Example with delay 1500: accepted at t=10000, a tap at 10800 gives 800 < 1500 and is dropped
    // without updating the time, so the next accepted tap comes at 11500 or later.
    if (currentClickTime - getTriggerLastTime() >= getTriggerDelay()) {
        flag = true
        setTriggerLastTime(currentClickTime)
    }
    return flag
}

fun View.onClicks(
    delay: Long = 1500,
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(View) -> Unit
) {
    setTriggerDelay(delay)
    setOnClickListener {
        // The throttle check runs inside the launched coroutine, on Main by default, just before
        // the handler.
        GlobalScope.launch(context, CoroutineStart.DEFAULT) {
            if (clickEnable()) {
                handler(it)
            }
        }
    }
}

//List集合去重
fun <T> List<T>.removeDuplicate(): List<T> {
    val hs = hashSetOf<T>()
    val newList = ArrayList<T>()
    for (str in this)
        hs.add(str)
    newList.addAll(hs)
    // Input order is lost, since results are ordered by hashCode; for example [3, 1, 3] gives [1,
    // 3].
    if (newList.size > 1) {
        newList.sortBy { t -> t.hashCode() }
    }
    return newList
}

/**
 * 阿拉伯数字转中文
 */
fun Int.num2chinese(): String {
    var day = ""
    when (this) {
        1 -> {
            day = "一"
        }
        2 -> {
            day = "二"
        }
        3 -> {
            day = "三"
        }
        4 -> {
            day = "四"
        }
        5 -> {
            day = "五"
        }
        6 -> {
            day = "六"
        }
        // 7 maps to 日 rather than 七, as in weekday names; 0, 8 and negatives fall back to their
        // digits.
        7 -> {
            day = "日"
        }
        else -> {
           day=this.toString()
        }
    }
    return day
}
