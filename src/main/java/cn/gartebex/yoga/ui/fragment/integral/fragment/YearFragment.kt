/*
 * Shows the current year's points ranking and the signed-in user's own rank. initData first builds
 * an empty RankAdapter, then starts two independent OkGo requests for the same four-digit year.
 * Each request fills its own part of the screen when it answers, in whichever order they arrive. A
 * non-200 code from either request shows its message and leaves that part untouched.
 */
package cn.gartebex.yoga.ui.fragment.integral.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.ac.IntegralSortBean
import cn.gartebex.yoga.ui.activity.ac.MyRankBean
import cn.gartebex.yoga.ui.activity.ac.RankAdapter
import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.fragment_year.*

/**
 * 年度排名: this year's points ranking and the user's own place in it.
 */
class YearFragment : BaseFragment() {

    private lateinit var adapter: RankAdapter

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setContentView(R.layout.fragment_year)
    }

    override fun initData() {
        // Created before either request starts, so the list callback always has an adapter to
        // fill.
        adapter = RankAdapter(R.layout.adapter_rank, mutableListOf())
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The same year string labels the screen and goes as the year parameter to both requests.
        val year = TimeUtils.getNowString("yyyy")
        tv_year.text = "${year}年"
        findYearIntegralSort(year)
        findStaffYearIntegralInfo(year)
    }

    /**
     * 年度排行榜
     */
    private fun findYearIntegralSort(year: String) {
        OkGo.get<String>(AppUrl.findYearIntegralSort).params("year", year)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), IntegralSortBean::class.java)
                    if (baseArrayBean.code != 200) {
                        ToastUtils.showShort(baseArrayBean.message)
                        return
                    }
                    // The empty view is set only once the list answers, so it cannot show while
                    // loading.
                    adapter.setEmptyView(R.layout.empty_view)
                    adapter.setList(baseArrayBean.data)
                }
            })
    }

    /**
     * 我的年度排名
     */
    private fun findStaffYearIntegralInfo(year: String) {
        OkGo.get<String>(AppUrl.findStaffYearIntegralInfo).params("year", year)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), MyRankBean::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val bean = baseBean.data as MyRankBean?
                    // no place (or place "0") shows the tip instead of the rank rows
                    val ranked = bean != null && bean.sort != "0"
                    if (ranked) {
                        // bean is non-null here because ranked already checked it.
                        tv_rank.text = "第${bean!!.sort}名"
                        tv_integral.text = "${bean.integralCount}分"
                    }
                    // The four rank views and the tip are set together from one flag, so either
                    // the rank rows show or the tip shows, never both.
                    val rankVisibility = if (ranked) View.VISIBLE else View.GONE
                    tv3.visibility = rankVisibility
                    tv_rank.visibility = rankVisibility
                    tv4.visibility = rankVisibility
                    tv_integral.visibility = rankVisibility
                    tv_tips.visibility = if (ranked) View.GONE else View.VISIBLE
                }
            })
    }
}
