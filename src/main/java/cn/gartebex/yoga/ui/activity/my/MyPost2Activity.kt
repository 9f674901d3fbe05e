/*
 * Shows the user's own posts in a paged list with pull-to-refresh and load-more, and lets them
 * like, delete, open or publish posts. initData builds the adapter and listeners, then requests
 * page 1. getPageList fills the adapter and keeps the index and total fields that load-more reads.
 * Like and delete change rows only after the server answers with code 200, and a
 * "refresh_pagelist" string posted on EventBus reloads page 1.
 */
package cn.gartebex.yoga.ui.activity.my

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.event.MyUserEvent
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.Publish2Activity
import cn.gartebex.yoga.ui.activity.find.DynamicDetailActivity
import cn.gartebex.yoga.ui.activity.my.adapter.MyPost2Adapter
import cn.gartebex.yoga.ui.fragment.find.bean.PageListBean
import cn.gartebex.yoga.ui.fragment.find.bean.RecordBean

import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_my_post2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyPost2Activity:BaseActivity() {
    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun getContentView(): Int {
        return R.layout.activity_my_post2
    }

    /**
     * Set in initData before any request is sent; every callback and refresh_list reads it.
     */
    lateinit var adapter: MyPost2Adapter

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        iv_back.onClick { finish() }
        ll_publish.onClick { startActivity<Publish2Activity>() }
        // Paired with the unregister in onDestroy so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Post count from the last successful page response; while it is zero, load-more reports no
     * more data.
     */
    var total=0
    /**
     * 1-based number of the newest page requested, at 20 posts per page.
     */
    var index=1
    override fun initData() {
        val list= ArrayList<RecordBean>()
        adapter=MyPost2Adapter(R.layout.item_my_post,list)
        rv.adapter=adapter
        rv.layoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        srl.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Requests another page only while fewer rows are shown than the total: with total
                // 45, 20 rows move index to 2, 40 rows to 3, and 45 rows stop loading.
                if (adapter.data.size<total){
                    index++
                    getPageList()
                    // Closes the indicator after 1000 ms, whether or not the response has come.
                    srl.finishLoadMore(1000)
                }else{
                    srl.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting index makes any later page still in flight stale, so getPageList drops
                // it.
                index=1
                getPageList()
                srl.finishRefresh(1000)
            }

        })

        adapter.setOnItemChildClickListener { adapter1, view, i ->
            when(view.id){
                R.id.iv_dz->{
                   val bean=list[i]
                    // Sends the opposite state: a liked post (1) is sent 0, anything else is sent
                    // 1.
                    if (bean.likeStatus==1){
                        dz(bean,0)
                    }else{
                        dz(bean,1)
                    }
                }
                R.id.tv_del->{
                    IOSDialog.getInstance(this@MyPost2Activity).builder()
                        .setTitle("确定要删除吗？")
                        .setNegativeButton("取消"){

                        }
                        .setPositiveButton("确定"){
                            del(list[i].id,i)
                        }
                        .show()
                }
            }
        }

        adapter.setOnItemClickListener { adapter1, view, i ->
            var id=list[i].id
            startActivity<DynamicDetailActivity>("id" to id)
        }

        getPageList()
    }

    /**
     * Changes the like on the server, then mirrors it locally: liking a post with 5 likes shows 6,
     * unliking shows 4. A non-200 code only toasts the server message.
     */
    fun dz(record: RecordBean,operateflag:Int){
        OkGo.post<String>(AppUrl.LIKE)
            .params("id",record.id)
            .params("operateflag",operateflag)
            .execute(object :StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    val base=GsonUtil.getBaseBean(response.body(), Any::class.java)
                    if (base.code!=200){
                        ToastUtils.showShort(base.message)
                    }else{
                        record.likeStatus=operateflag
                        if (operateflag==1){
                            record.likeNum++
                            record.likeStatus=1
                        }else{
                            record.likeNum--
                            record.likeStatus=0
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    fun getPageList() {
        // Kept so the callback can tell whether index moved on while the request was out.
        val page=index
        OkGo.post<String>(AppUrl.getPost)
            .params("pageIndex",page)
            .params("pageSize",20)
            .execute(object :StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    // A page above the current index was requested before a refresh reset it, so
                    // its result is ignored.
                    if (page>index) return
                    val base=GsonUtil.getBaseBean(response.body(), PageListBean::class.java)
                    if (base.code!=200){
                        // Rolls index back so the next load-more asks for the same page again.
                        if (page>1) index--
                        ToastUtils.showShort(base.message)
                    }else{
                        val list=base.data.records
                        total=base.data.total
                        // Page 1 replaces the rows and shows the empty layout if none came back;
                        // later pages are appended.
                        if (page==1){
                            if (list.isEmpty()){
                                adapter.setEmptyView(R.layout.empty_view)
                            }
                            adapter.setList(list)
                        }else{
                            adapter.addData(list)
                        }
                    }
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    // Rolls back only when the failed page is still the newest one requested.
                    if (page>1&&page==index) index--
                }
            })
    }

    /**
     * Puts the id at the end of the delete URL; on success removes the row at position and posts
     * MyUserEvent.
     */
    fun del(id:String,position:Int){
        OkGo.post<String>(AppUrl.delete+id)
            .execute(object :StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    val base=GsonUtil.getBaseBean(response.body(), Any::class.java)
                    if (base.code!=200){
                        ToastUtils.showShort(base.message)
                    }else{
                        adapter.remove(position)
                        EventBus.getDefault().post(MyUserEvent())
                    }
                }
            })
    }

    /**
     * Runs on the main thread; any other string posted on the bus does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh_list(str:String){
        if (str=="refresh_pagelist"){
            index=1
            getPageList()
        }
    }
}
