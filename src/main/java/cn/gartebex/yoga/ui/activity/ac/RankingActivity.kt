/*
 * Shows the points leaderboard for one activity, which is passed in the intent as an AcingBean
 * under "data". initData creates the adapter first and then sends two OkGo GET requests keyed by
 * the activity id: one fills the list and the other fills the user's own rank panel. Both
 * callbacks treat code 200 as success and otherwise show the server message as a toast. The back
 * button closes the screen, and the total label opens TotalRankActivity.
 */
package cn.gartebex.yoga.ui.activity.ac

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.fragment.integral.activity.TotalRankActivity
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

//排行榜
class RankingActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        findViewById<TextView>(R.id.tv_total).onClick {
            startActivity<TotalRankActivity>()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_ranking
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    /**
     * Assigned in initData before either request is sent, so the list callback can use it.
     */
    private lateinit var adapter: RankAdapter;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setSystemUiMode(5)
    }

    override fun initData() {
        // Starts empty; findIntegralSort replaces the contents when its response arrives.
        adapter = RankAdapter(R.layout.adapter_rank, mutableListOf())
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        val data = intent.getParcelableExtra<AcingBean>("data")

        findViewById<TextView>(R.id.tv_title).text = data?.title

        // With no bean or no id, both requests are still sent, using id 0.
        findIntegralSort(data?.integralActivityId ?: 0)
        findStaffIntegralInfo(data?.integralActivityId ?: 0)
    }

    private fun findIntegralSort(integralActivityId: Int) {
        OkGo.get<String>(AppUrl.findIntegralSort).params("integralActivityId", integralActivityId).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val fromJson = GsonUtil.getBaseArrayBean(response.body(), IntegralSortBean::class.java)
                if (fromJson.code == 200) {
                    val data = fromJson.data

                    // setList swaps in the whole ranking, so the server's order decides which rows
                    // get medals in the adapter.
                    adapter.setList(data)

                } else {
                    ToastUtils.showShort(fromJson.message)

                }
            }
        })

    }


    /**
     * Loads this staff member's own rank and points for the activity into the rank panel.
     */
    private fun findStaffIntegralInfo(integralActivityId: Int) {
        OkGo.get<String>(AppUrl.findStaffIntegralInfo).params("integralActivityId", integralActivityId).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val fromJson = GsonUtil.getBaseBean(response.body(), MyRankBean::class.java)
                if (fromJson.code == 200) {
                    val data = fromJson.data

                    // A missing body or a sort of "0" counts as not ranked. In that case the rank
                    // and points views are hidden and only the tip text shows.
                    if (data == null || data.sort == "0") {
                        findViewById<TextView>(R.id.tv3).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_rank).visibility = View.GONE
                        findViewById<TextView>(R.id.tv4).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_integral).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE

                    } else {
                        // sort is text placed inside the ordinal wording, so "3" becomes 第3名.
                        // Every view's visibility is set in both branches, so the panel never
                        // depends on layout defaults.
                        findViewById<TextView>(R.id.tv_rank).text = "第" + data.sort + "名"
                        // Points get the 分 suffix, so 120 becomes "120分".
                        findViewById<TextView>(R.id.tv_integral).text = data.integralCount.toString() + "分"
                        findViewById<TextView>(R.id.tv3).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_rank).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv4).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_integral).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_tips).visibility = View.GONE

                    }


                } else {
                    ToastUtils.showShort(fromJson.message)

                }
            }
        })

    }

}
