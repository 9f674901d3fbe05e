/*
 * Shows the user's integral history as a paged list with pull-to-refresh and load-more. initData
 * builds the adapter, wires the refresh layout and loads page 1. Each gesture updates the
 * currentPage field and calls findUserIntegral. Its reply replaces the list for page 1 or appends
 * later pages, and it lowers the field again when a later page fails.
 */
package cn.gartebex.yoga.ui.fragment.integral.activity

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.fragment.integral.adapter.IntegralListAdapter
import cn.gartebex.yoga.ui.fragment.integral.bean.IntegralBean
import cn.gartebex.yoga.ui.fragment.integral.bean.IntegralListBean
import com.gyf.immersionbar.ImmersionBar
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_integral_list.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class IntegralListActivity : BaseActivity() {

    lateinit var adapter: IntegralListAdapter

    /**
     * The latest page requested, starting at 1. Refresh resets it to 1.
     */
    private var currentPage = 1

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init()
        iv_back.onClick {
            finish()
        }
        tv_title.text = "积分明细"
    }

    override fun getContentView(): Int = R.layout.activity_integral_list

    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun initData() {
        val list: ArrayList<IntegralBean> = ArrayList()
        adapter = IntegralListAdapter(R.layout.adapter_integral_list,list)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false)
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Closes the indicator after 1.5 seconds, whether or not a reply has arrived.
                refreshLayout.finishRefresh(1500)
                currentPage = 1
                findUserIntegral(currentPage)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.finishLoadMore(1500)
                // The page advances before the request is sent. A failed reply lowers it again.
                currentPage += 1
                findUserIntegral(currentPage)
            }
        })
        findUserIntegral(currentPage)
    }

    private fun findUserIntegral(currentPage: Int) {
        OkGo.get<String>(AppUrl.findUserIntegral)
            .params("currentPage",currentPage)
            .params("pageSize",30)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), IntegralListBean::class.java)
                    if(baseBean.code == 200) {
                        val data: IntegralListBean = baseBean.data

                        val pageData = data.pageData
                        // Page 1 replaces everything shown, so a refresh drops pages loaded
                        // earlier.
                        if(currentPage == 1 ) {
                            adapter.setList(pageData)
                        }else{
                            adapter.addData(pageData)
                        }
                    }else{
                        // Rolls back only if this request is still the latest page. For example,
                        // at page 3 load-more sets 4, and a failed reply for 4 returns the field
                        // to 3. If a refresh has already reset it to 1, the check fails and 1
                        // stays.
                        if (currentPage > 1 && currentPage == this@IntegralListActivity.currentPage) this@IntegralListActivity.currentPage--
                        ToastUtils.showShort(baseBean.message)
                    }

                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    // Applies the same rollback when the request itself fails.
                    if (currentPage > 1 && currentPage == this@IntegralListActivity.currentPage) this@IntegralListActivity.currentPage--
                }
            })
    }


}
