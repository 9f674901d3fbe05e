/*
 * Shows the booking-success screen. Both buttons close the booking screens through AppManager,
 * post a refresh event and then finish this screen. The check button also closes the reservation
 * and coach screens. The type extra decides which refresh event is posted.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.util.AppManager
import kotlinx.android.synthetic.main.activity_appointment_result.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class AppointmentResultActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_appointment_result
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = "预约成功"
        iv_back.onClick {
            finish()
        }
        // A missing extra gives 0, which leads to "refresh_day_reservation"; any other value leads
        // to the coach variant.
        val type = intent.getIntExtra("type", 0)
        tv_continue.onClick {
            // Closes the booking screens so that continuing returns to the list underneath them.
            AppManager.getInstance().finishActivity(AppointmentActivity::class.java)
            AppManager.getInstance().finishActivity(CoachApponitActivity::class.java)
            if (type==0){
                EventBus.getDefault().post("refresh_day_reservation")
            }else{
                EventBus.getDefault().post("refresh_day_reservation_coach")
            }
            finish()
        }
        // Also closes ReservationActivity, CoachPageActivity and CoachListActivity, so that more
        // of the screens beneath this one are removed.
        tv_check.onClick {
            AppManager.getInstance().finishActivity(AppointmentActivity::class.java)
            AppManager.getInstance().finishActivity(CoachApponitActivity::class.java)
            AppManager.getInstance().finishActivity(ReservationActivity::class.java)
            AppManager.getInstance().finishActivity(CoachPageActivity::class.java)
            AppManager.getInstance().finishActivity(CoachListActivity::class.java)
            if (type==0){
                EventBus.getDefault().post("refresh_day_reservation")
            }else{
                EventBus.getDefault().post("refresh_day_reservation_coach")
            }
            finish()
        }
    }

    /**
     * Left empty because all setup happens in initView.
     */
    override fun initData() {
    }
}
