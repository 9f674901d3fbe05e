/*
 * Lists redeemable goods page by page and opens the integral detail screen for a tapped item.
 * initData loads page 1, pull-to-refresh resets index to 1, and load-more advances it. All three
 * call findRecommendGoodsList, which captures the page when the request is sent. The callback
 * compares that captured page with the current index to drop stale replies, roll back a failed
 * load-more, and choose between replacing and appending the adapter contents.
 */
package cn.gartebex.yoga.integral.activity

import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.entity.GoodGoodsData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.adapter.ShopListAdapter
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.mall.GoodsIntegralDetailActivity

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_shop_list.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * 兑换商品
 */
class ShopListActivity : BaseActivity() {

    private lateinit var adapter: ShopListAdapter
    //默认1
    private var index = 1
    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick {
            finish()
        }
        tv_title.text="兑换商品"
        val list= ArrayList<GoodGoodsData.PageDataBean>()
        adapter = ShopListAdapter(R.layout.adapter_member_shop,list)
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv.adapter =adapter
        adapter.setEmptyView(R.layout.empty_view)
        // Passes the id of the item at the tapped position in list to the detail screen as the id
        // extra.
        adapter.setOnItemClickListener{ _, _, i ->
            startActivity<GoodsIntegralDetailActivity>("id" to list[i].id)
        }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request; the handler compares the requested page
                // with 1 to choose between replacing and appending.
                index++
                findRecommendGoodsList(15)
                // The load-more animation ends after 1500 ms whatever happens to the request, and
                // refresh below uses the same delay.
                srl.finishLoadMore(1500)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 1
                findRecommendGoodsList(15)
                srl.finishRefresh(1500)
            }
        })

    }

    override fun getStatusBarColor(): Int =Color.TRANSPARENT

    override fun getContentView(): Int =R.layout.activity_shop_list

    override fun initData() {
        findRecommendGoodsList(15)
    }

    /**
     * type is forwarded as the type parameter, and every caller here passes 15. Each request asks
     * for 20 goods per page with goodsType 3.
     */
    private fun findRecommendGoodsList(type:Int){
        // Capturing index now lets the callback tell which page this reply belongs to, even if
        // index has changed since.
        val page = index
        OkGo.post<String>(AppUrl.findRecommendGoodsList)
            .params("currentPage", page)
            .params("pageSize", 20)
            .params("goodsType",3)
            .params("type",type)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                  val bean = GsonUtil.getBaseBean(response?.body(),GoodGoodsData::class.java)
                  // A reply for a page beyond the current one was overtaken by a refresh.
                  if (page > index) {
                      return
                  }
                  if (bean.code!=200){
                      // A failed load-more steps index back, so the next load-more asks for the
                      // same page again. For example, if page 3 fails, index returns to 2 and the
                      // next load-more requests 3. A failed page 1 leaves index alone.
                      if (page > 1 && page == index) index--
                      return
                  }
                  // data is required on a 200 reply, and a null data throws here.
                  val list = bean.data!!.pageData
                  // Page 1 replaces the contents, and an empty page 1 clears them and shows the
                  // empty view. Later pages are appended even when empty.
                  if (page==1) {
                      if (list.isEmpty()){
                          adapter.setList(list)
                          adapter.setEmptyView(R.layout.empty_view)
                      }else{
                          adapter.setList(list)
                      }
                  }else{
                      adapter.addData(list)
                  }
                }
            })

    }


}
