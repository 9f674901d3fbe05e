/*
 * Shows one integral activity, whose id comes from the launching intent's "id" extra. Setting up
 * the views sends two independent GET requests. One loads the activity record into `bean` and
 * shows its background image. The other loads the user's sign-up status into `type` and restyles
 * the tv_my_rank button. Every button refuses to navigate until `bean` has arrived, and tv_my_rank
 * also waits for `type`. A receiver registered in onCreate listens for the pay-success broadcast
 * and queries the status again, so after payment the button can switch from signing up to ranking.
 */
package cn.gartebex.yoga.ui.activity.ac

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class AcActivity : BaseActivity() {

    /**
     * Sign-up status set by findIntegralStatus: 0 until a response arrives, 1 not signed up, 2
     * signed up; any other server value leaves it unchanged.
     */
    private var type = 0

    private var receiver: MyReceiver? = null
    /**
     * Activity record from findIntegralActivity; it stays null until that request returns code
     * 200, and it is passed as the "data" extra to every screen opened here.
     */
    private var bean: AcingBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
        receiver = MyReceiver()
        val filter = IntentFilter()
        // Must equal the action string that MyReceiver.onReceive compares against, or the status
        // refresh never runs.
        filter.addAction("cn.gartebex.yoga.action_pay_success")
        registerReceiver(receiver, filter)
    }

    override fun getContentView(): Int = R.layout.activity_ac

    override fun getStatusBarColor(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        (findViewById(R.id.tv_rank) as TextView).onClick {
            if (bean == null) {
                ToastUtils.showShort("活动信息为空，请稍后再试")
                return@onClick
            }
            startActivity<RankingActivity>("data" to bean)
        }
        (findViewById(R.id.tv_my_rank) as TextView).onClick {
            if (bean == null) {
                ToastUtils.showShort("活动信息为空，请稍后再试")
                return@onClick
            }
            // 0 means the status request has not answered with 1 or 2, so neither target screen
            // can be chosen yet.
            if (type == 0) {
                ToastUtils.showShort("正在查询报名信息，请稍后再试")
                return@onClick
            }
            // Example: status data 1 sets type 1, so this opens Ac2Activity; data 2 sets type 2
            // and opens RankingActivity.
            if (type == 1) {
                startActivity<Ac2Activity>("data" to bean)
            } else {
                startActivity<RankingActivity>("data" to bean)
            }
        }
        (findViewById(R.id.tv_rule) as TextView).onClick {
            if (bean == null) {
                ToastUtils.showShort("未查询到活动信息，请稍后再试")
                return@onClick
            }
            startActivity<RuleActivity>("data" to bean)
        }
        // Falls back to 0 when the intent carries no "id"; both requests are still sent with that
        // value.
        val id = intent.getIntExtra("id", 0)
        // 查询用户和活动的关系，制定不同的按钮显示
        findIntegralStatus(id)
        // 查询活动信息
        findIntegralActivity(id)
    }

    override fun initData() {

    }

    /**
     * 查询用户和活动的关系，制定不同的按钮显示
     */
    private fun findIntegralStatus(integralActivityId: Int) {
        OkGo.get<String>(AppUrl.findIntegralStatus).params("integralActivityId", integralActivityId).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                // Parses the body as a base response whose data field is the Int status.
                val bean = GsonUtil.getBaseBean(response.body(), Int::class.java)
                if (bean.code != 200) {
                    ToastUtils.showShort(bean.message)
                    return
                }
                when (bean.data) {
                    1 -> { // 用户未报名此活动
                        type = 1
                        findViewById<TextView>(R.id.tv_my_rank).text = "我要报名"
                        findViewById<TextView>(R.id.tv_my_rank).setBackgroundResource(R.drawable.rectangle_gradient_00bcf9_0160ea)
                    }
                    2 -> { // 用户已报名此活动
                        type = 2
                        findViewById<TextView>(R.id.tv_my_rank).text = "我的排名"
                        findViewById<TextView>(R.id.tv_my_rank).setBackgroundResource(R.drawable.rectangle_gradient_f9cb22_f73600)
                    }
                    else -> ToastUtils.showShort("未知类型异常")
                }
            }
        })
    }

    /**
     * 查询活动信息
     */
    private fun findIntegralActivity(integralActivityId: Int) {
        OkGo.get<String>(AppUrl.findIntegralActivity).params("integralActivityId", integralActivityId).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                // Skips the view work when the response arrives after the activity is destroyed.
                if (isDestroyed) return
                val bean = GsonUtil.getBaseBean(response.body(), AcingBean::class.java)
                if (bean.code != 200) {
                    ToastUtils.showShort(bean.message)
                    return
                }
                // The local `bean` shadows the property, so the outer reference is needed to store
                // the record.
                this@AcActivity.bean = bean.data
                Glide.with(this@AcActivity).load(this@AcActivity.bean?.backgroundImg).into(findViewById<ImageView>(R.id.iv_bg))
            }
        })
    }

    /**
     * 支付成功后，刷新报名状态
     */
    private inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if ("cn.gartebex.yoga.action_pay_success" == intent.action) {
                // getIntent() is the activity's launch intent, not the broadcast `intent`
                // parameter, so the original activity id is reused.
                findIntegralStatus(getIntent().getIntExtra("id", 0))
            }
        }
    }
}
