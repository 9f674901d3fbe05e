/*
 * Hosts three tab fragments in one container and switches between them from a radio group, with at
 * most one fragment visible at a time. Each fragment is added on its first selection and only
 * shown or hidden afterwards, so its state survives tab changes. The activity also listens on
 * EventBus for a "jump_yy" event that moves the user to the reserved tab and passes a type on to
 * that fragment. EventBus and AppManager registration happen in onCreate and are undone in
 * onDestroy.
 */
package cn.gartebex.yoga.appointment.activity

import android.os.Bundle
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.fragment.AppointmentFragment
import cn.gartebex.yoga.appointment.fragment.MineFragment
import cn.gartebex.yoga.appointment.fragment.ReservedFragment
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.util.AppManager
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppointMainActivity : AppCompatActivity() {

    private val appointFragment = AppointmentFragment()
    private val reservedFragment = ReservedFragment()
    private val mineFragment = MineFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appoint_main)
        EventBus.getDefault().register(this)
        ImmersionBar.with(this)
            .init()

        // The reserved tab is added first so it is already attached when a jump event calls select
        // on it, then the appointment tab is shown as the starting screen.
        selectFragment(1)
        selectFragment(0)
        AppManager.getInstance().addActivity(this)
        // Buttons rb1, rb2 and rb3 map to indexes 0, 1 and 2, and any other id is ignored.
        findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener { _, checkId ->

            when (checkId) {
                R.id.rb1 -> {
                    selectFragment(0)
                }
                R.id.rb2 -> {
                    selectFragment(1)
                }
                R.id.rb3 -> {
                    selectFragment(2)
                }
            }
        }
    }

    /**
     * Each call builds one transaction that hides all three fragments and then adds or shows the
     * chosen one. commitAllowingStateLoss avoids an exception when the state is already saved, but
     * the change may be lost on restore.
     */
    private fun selectFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        hideFragment(transaction)
        when (index) {
            0 -> {
                if (!appointFragment.isAdded) {
                    transaction.add(com.aliyun.solution.longvideo.R.id.fl, appointFragment).show(appointFragment).commitAllowingStateLoss()
                } else {
                    transaction.show(appointFragment).commitAllowingStateLoss()
                }
            }
            1 -> {
                if (!reservedFragment.isAdded) {
                    transaction.add(com.aliyun.solution.longvideo.R.id.fl, reservedFragment).show(reservedFragment)
                        .commitAllowingStateLoss()
                } else {
                    transaction.show(reservedFragment).commitAllowingStateLoss()
                }
            }
            2 -> {
                if (!mineFragment.isAdded) {
                    transaction.add(com.aliyun.solution.longvideo.R.id.fl, mineFragment).show(mineFragment).commitAllowingStateLoss()
                } else {
                    transaction.show(mineFragment).commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * All three are hidden, whether or not they are added yet.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        transaction.hide(appointFragment)
        transaction.hide(reservedFragment)
        transaction.hide(mineFragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun jump(eventData: EventData) {
        // The key check runs first, so value is cast to Int only for "jump_yy" events. A non-Int
        // value there throws ClassCastException.
        if (eventData.key == "jump_yy" && (eventData.value as Int) == 1) {
            // Checking rb2 fires the listener, which calls selectFragment(1), but only if rb2 was
            // not already checked.
            findViewById<RadioGroup>(R.id.rg).check(R.id.rb2)
            // AppointSucessActivity posts 0 here.
            val type = eventData.other as Int
            reservedFragment.select(type)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().finishActivity(this)
        EventBus.getDefault().unregister(this)
    }
}
