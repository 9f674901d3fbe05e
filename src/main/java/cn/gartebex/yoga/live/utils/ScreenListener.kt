package cn.gartebex.yoga.live.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reports the screen turning on or off and the user unlocking it. Listening starts with begin;
 * when the context is an activity it stops by itself when the activity is destroyed.
 */
class ScreenListener(private val context: Context) {

    private var listener: ScreenStateListener? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> listener?.onScreenOn()
                Intent.ACTION_SCREEN_OFF -> listener?.onScreenOff()
                Intent.ACTION_USER_PRESENT -> listener?.onUserPresent()
            }
        }
    }

    fun begin(listener: ScreenStateListener) {
        this.listener = listener
        if (registered) {
            return
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // Only system broadcasts are listened to, so no export flag is needed.
        context.registerReceiver(receiver, filter)
        registered = true
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    end()
                }
            }
        })
    }

    private fun end() {
        if (registered) {
            context.unregisterReceiver(receiver)
            registered = false
        }
        listener = null
    }

    interface ScreenStateListener {
        fun onScreenOn()

        fun onScreenOff()

        fun onUserPresent()
    }
}
