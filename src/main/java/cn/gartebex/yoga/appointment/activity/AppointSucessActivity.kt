/*
 * Shows the booking confirmation screen. Every exit button closes CourseDetailsActivity and
 * CoachDetailActivity through AppManager before this screen finishes. The view button also posts
 * the "jump_yy" event that switches AppointMainActivity to its reserved tab.
 */
package cn.gartebex.yoga.appointment.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.util.AppManager
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class AppointSucessActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_appoint_sucess

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).onClick {
            AppManager.getInstance().finishActivity(CourseDetailsActivity::class.java)
            AppManager.getInstance().finishActivity(CoachDetailActivity::class.java)
            finish()
        }
        // The title text means "Appointment successful".
        findViewById<TextView>(R.id.tv_title).text = "预约成功"

        findViewById<TextView>(R.id.tv_back).onClick {
            AppManager.getInstance().finishActivity(CourseDetailsActivity::class.java)
            AppManager.getInstance().finishActivity(CoachDetailActivity::class.java)
            finish()
        }

        findViewById<TextView>(R.id.tv_scan).onClick {
            // The key "jump_yy" and value 1 are what AppointMainActivity.jump matches, and other =
            // 0 is passed to reservedFragment.select. The event is posted before the screens
            // close.
            EventBus.getDefault().post(EventData("jump_yy", 1, 0))
            AppManager.getInstance().finishActivity(CourseDetailsActivity::class.java)
            AppManager.getInstance().finishActivity(CoachDetailActivity::class.java)
            finish()
        }

        // A missing extra defaults to 0 and keeps the default tips. A value of 1 shows "queued
        // successfully" instead.
        if (intent.getIntExtra("type", 0) == 1) {
            findViewById<TextView>(R.id.tv_tips).text = "排队成功"
        }
    }

    override fun getStatusBarColor(): Int = 0

    override fun initData() {
    }
}
