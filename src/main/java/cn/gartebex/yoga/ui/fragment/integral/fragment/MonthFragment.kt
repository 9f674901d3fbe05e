/*
 * Shows a monthly points ranking. A month picker loads that month's activities into a horizontal
 * tab row, and the selected tab's integralActivityId drives two more requests: one fills the
 * ranking list, and one fills the user's own rank and points. Both choosing a month and tapping a
 * tab mark exactly one tab as selected before firing findIntegralSort and findStaffIntegralInfo.
 * The empty-month path and the no-rank path hide the same four rank views and show tv_tips
 * instead.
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
import cn.gartebex.yoga.integral.adapter.AcTabAdapter
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.ac.IntegralSortBean
import cn.gartebex.yoga.ui.activity.ac.MyRankBean
import cn.gartebex.yoga.ui.activity.ac.RankAdapter
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean
import com.lemon.utils.ScreenUtils
import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.fragment_month.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MonthFragment : BaseFragment() {

    /**
     * Both adapters are lateinit and are assigned in initData before any request can call back
     * into them.
     */
    private lateinit var adapter: RankAdapter
    private lateinit var tabAdapter: AcTabAdapter

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setContentView(R.layout.fragment_month)
    }

    override fun initData() {


        val list = mutableListOf<IntegralSortBean>()
        adapter = RankAdapter(R.layout.adapter_rank, list)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)


        val listTab = mutableListOf<AcingBean>()
        tabAdapter = AcTabAdapter(R.layout.adapter_tab_ac, listTab)
        rv_tab.adapter = tabAdapter
        rv_tab.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        // Selection is exclusive: every tab is cleared before the tapped one is set. The full
        // notifyDataSetChanged redraws all highlights, not just the two that changed.
        tabAdapter.setOnItemClickListener { _, _, position ->
            for (i in listTab) {
                i.selected = false
            }
            listTab[position].selected = true
            tabAdapter.notifyDataSetChanged()
            // Both requests use the tapped tab's id, so the ranking list and the user's own rank
            // always refer to the same activity.
            findIntegralSort(listTab[position].integralActivityId)
            findStaffIntegralInfo(listTab[position].integralActivityId)
        }


        // The picker position indexes this array, so positions 0 to 11 correspond to months 1 to
        // 12.
        val ss = arrayOf("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月")
        ll_month.onClick {
            // Integer division runs first. For example, a 2400-pixel-high screen gives 2400 / 12 *
            // 5 = 1000 pixels as the list's maximum height.
            XPopup.Builder(mActivity)
                .maxHeight(ScreenUtils.getScreenHeight() / 12 * 5)
                .asBottomList("请选择月份", ss) { position, text ->

                    tv_month.text = text

                    // The year always comes from the current clock, so the picker can only choose
                    // months of the current year.
                    val year = TimeUtils.getNowString("yyyy")
                    // Positions 0 to 8 are months 1 to 9 and need a leading zero. Position 2 gives
                    // "<year>-03", and position 10 gives "<year>-11", which matches the "yyyy-MM"
                    // format used for the first load.
                    val thisMonth = if (position <= 8) {
                        "$year-0${position + 1}"
                    } else {
                        "$year-${position + 1}"
                    }

                    findIntegralActivityByMonth(thisMonth)

                }.show()
        }
        // toInt drops the leading zero, so "03" becomes the label "3月", in the same form as the
        // picker's entries.
        val nowMonth = TimeUtils.getNowString("MM")
        tv_month.text = "${nowMonth.toInt()}月"

        // The first load uses the current month without opening the picker.
        val month = TimeUtils.getNowString("yyyy-MM")
        findIntegralActivityByMonth(month)

    }


    /**
     * 通过月份获取活动
     */
    private fun findIntegralActivityByMonth(month: String) {
        OkGo.get<String>(AppUrl.findIntegralActivityByMonth).params("month", month)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val stringBean = GsonUtil.getBaseArrayBean(response.body(), AcingBean::class.java)
                    // A non-200 code here shows the message, leaving the tabs and ranking as
                    // they were.
                    if (stringBean.code != 200) {
                        ToastUtils.showShort(stringBean.message)
                        return
                    }
                    // The cast keeps nullability, so a missing data field is handled by the same
                    // empty branch as an empty list.
                    val listTab = stringBean.data as MutableList<AcingBean>?
                    val isNull = listTab.isNullOrEmpty()
                    // An empty month clears the ranking rows and hides the rank views. No
                    // per-activity requests are sent in this case.
                    if (isNull) {

                        adapter.data.clear()
                        adapter.notifyDataSetChanged()

                        tv3.visibility = View.GONE
                        tv_rank.visibility = View.GONE
                        tv4.visibility = View.GONE
                        tv_integral.visibility = View.GONE
                        tv_tips.visibility = View.VISIBLE
                    } else {
                        // The non-null assertion follows from the non-empty check above. The first
                        // tab is selected by default, and its activity is loaded.
                        listTab!![0].selected = true
                        findIntegralSort(listTab[0].integralActivityId)
                        findStaffIntegralInfo(listTab[0].integralActivityId)
                    }
                    // setList runs in both branches, so an empty month also empties the tab row.
                    tabAdapter.setList(listTab)
                }
            })
    }


    /**
     * 活动排行榜
     */
    private fun findIntegralSort(integralActivityId: Int) {

        OkGo.get<String>(AppUrl.findIntegralSort).params("integralActivityId", integralActivityId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), IntegralSortBean::class.java)
                    if (baseArrayBean.code != 200) {
                        ToastUtils.showShort(baseArrayBean.message)
                        return
                    }

                    // The empty view is set only once a ranking response succeeds, so the list
                    // shows nothing before that.
                    adapter.setEmptyView(R.layout.empty_view)
                    adapter.setList(baseArrayBean.data)
                }
            })
    }


    private fun findStaffIntegralInfo(integralActivityId: Int) {

        OkGo.get<String>(AppUrl.findStaffIntegralInfo)
            .params("integralActivityId", integralActivityId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean = GsonUtil.getBaseBean(response.body(), MyRankBean::class.java)
                    if (baseArrayBean.code != 200) {
                        ToastUtils.showShort(baseArrayBean.message)
                        return
                    }

                    val bean = baseArrayBean.data as MyRankBean?
                    if (bean == null || bean.sort == "0") {

                        tv3.visibility = View.GONE
                        tv_rank.visibility = View.GONE
                        tv4.visibility = View.GONE
                        tv_integral.visibility = View.GONE
                        tv_tips.visibility = View.VISIBLE
                    } else {
                        // A sort of "5" is shown as "第5名", and integralCount is followed by "分".
                        tv_rank.text = "第${bean.sort}名"
                        tv_integral.text = "${bean.integralCount}分"

                        tv3.visibility = View.VISIBLE
                        tv_rank.visibility = View.VISIBLE
                        tv4.visibility = View.VISIBLE
                        tv_integral.visibility = View.VISIBLE
                        tv_tips.visibility = View.GONE

                    }
                }
            })

    }


}
