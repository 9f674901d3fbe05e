package cn.gartebex.yoga.live.like

import android.os.SystemClock
import java.util.ArrayDeque

/**
 * Limits how often a like is sent: init(times, seconds) allows at most times likes in any
 * seconds-long window; canTrigger() says whether one more is allowed now and, if so, counts it.
 */
class LikeFrequencyControl {
    private var times = 1
    private var periodMillis = 1000L
    private val stamps = ArrayDeque<Long>()

    fun init(times: Int, seconds: Int) {
        this.times = times
        this.periodMillis = seconds * 1000L
        stamps.clear()
    }

    fun canTrigger(): Boolean {
        val now = SystemClock.elapsedRealtime()
        while (stamps.isNotEmpty() && now - stamps.peekFirst()!! >= periodMillis) {
            stamps.pollFirst()
        }
        if (stamps.size >= times) {
            return false
        }
        stamps.addLast(now)
        return true
    }
}
