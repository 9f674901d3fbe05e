/*
 * Shows a paged list of group-buying activities and opens a detail screen with the tapped item's
 * id. The refresh layout drives a shared page counter: pulling down resets it to 1, pulling up
 * raises it by one, and each change is followed by a call to findPinTuanVos with that page. Each
 * request asks for 20 rows. A successful first page replaces the adapter's rows, a later page is
 * appended, and a failure shows the server message.
 */
package cn.gartebex.yoga.integral.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.adapter.GroupBuyingAdapter
import cn.gartebex.yoga.integral.bean.PTListBean
import cn.gartebex.yoga.integral.bean.PinTuanShopBean
import cn.gartebex.yoga.myutil.GsonUtil

import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_group_buying_home.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * @Description    拼团
 */
class GroupBuyingHomeActivity : BaseActivity() {

    /**
     * Page last requested. It starts at 1 and is read in the response callback to tell whether a
     * failed page is still the latest one.
     */
    private var currentPage = 1
    /**
     * Created in initData, so any use before that throws because it is lateinit.
     */
    private lateinit var adapter: GroupBuyingAdapter

    override fun getContentView(): Int {
        return R.layout.activity_group_buying_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick { finish() }

        tv_title.text = "拼团"

        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage = 1
                findPinTuanVos(currentPage)
                // The indicator closes after 1500 ms whatever the request does, so it does not
                // wait for the response.
                srl.finishRefresh(1500)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentPage++
                findPinTuanVos(currentPage)
                srl.finishLoadMore(1500)
            }
        })
        findPinTuanVos(currentPage)
    }

    override fun initData() {
        val list = mutableListOf<PinTuanShopBean>()
        adapter = GroupBuyingAdapter(R.layout.adapter_group_buying, list)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter.setEmptyView(R.layout.empty_view)

        adapter.setOnItemClickListener { _, _, position ->
            startActivity<GroupBuyingDetailActivity>("id" to list[position].id)
        }

    }

    /**
     * 查询拼团活动列表
     */
    private fun findPinTuanVos(currentPage: Int) {
        // The parameter shadows the field, so the callback sees the page this request was made
        // for, not what the counter holds when the reply arrives.
        OkGo.get<String>(AppUrl.findPinTuanVos)
            .params("currentPage", currentPage)
            .params("pageSize", 20)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), PTListBean::class.java)
                    // Any code other than 200 shows the server message, takes a failed later page
                    // back from the counter and leaves the list as it is.
                    when (baseBean.code) {
                        200 -> {
                            val listBean: PTListBean = baseBean.data
                            val list = listBean.list
                            if (currentPage == 1) {
                                // An empty or null first page clears the rows and sets the empty
                                // view.
                                if (list == null || list.isEmpty()) {
                                    adapter.setList(list)
                                    adapter.setEmptyView(R.layout.empty_view)
                                } else
                                    adapter.setList(list)
                            } else adapter.addData(list)

                        }
                        else -> {
                            // Example: pulling up moves the counter from 2 to 3. If page 3 fails
                            // while the counter is still 3, it drops back to 2, so the next pull
                            // asks for page 3 again. A refresh in the meantime (counter at 1) is
                            // left alone.
                            if (currentPage > 1 && currentPage == this@GroupBuyingHomeActivity.currentPage) this@GroupBuyingHomeActivity.currentPage--
                            ToastUtils.showShort(baseBean.message)
                        }
                    }
                }
            })
    }

    override fun getStatusBarColor(): Int {
        return 0
    }
}
