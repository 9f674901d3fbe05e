/*
 * Holds a no-op Handler and a Runnable that, once run, reposts itself on it every 1 ms.
 */
package cn.gartebex.yoga.test

import android.os.Handler
import android.os.Message

class Test {
    var h=object:Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

        }
    }
    var r=object:Runnable{
        override fun run() {
          h.postDelayed(this,1)
        }

    }
}
