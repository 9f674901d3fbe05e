/*
 * Shows live rooms in a two-column grid, loaded from the room list endpoint with the fragment's
 * "type" argument as a filter. initData builds the adapter, wires taps and pull-to-refresh, then
 * loads once. Every load goes through getList, whose callback swaps the adapter data and toggles
 * the empty view. A "refresh_live" event on the default EventBus also reloads, from registration
 * in initView until onDestroyView.
 */
package cn.gartebex.yoga.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.live.LiveRoomAudienceActivity
import cn.gartebex.yoga.live.adapter.LiveRoomAdapter
import cn.gartebex.yoga.live.bean.LiveRoomListBean
import cn.gartebex.yoga.myutil.GsonUtil
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.fragment_live.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class LiveFragment : BaseFragment() {
    /**
     * Assigned only in initData, so getList and the click listener rely on initData having run
     * first.
     */
    lateinit var mAdapter: LiveRoomAdapter
    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setContentView(R.layout.fragment_live)
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        val list = mutableListOf<LiveRoomListBean>()
        mAdapter = LiveRoomAdapter(R.layout.adapter_live_room, list)
        rv.adapter = mAdapter
        rv.layoutManager = GridLayoutManager(mActivity, 2)
        rv.addItemDecoration(LiveItemDecoration())
        // Reads the adapter's data at tap time, so the room passed as "data" comes from the latest
        // load.
        mAdapter.setOnItemClickListener { _, _, position ->
            startActivity<LiveRoomAudienceActivity>("data" to mAdapter.data[position])
        }
        srl.setOnRefreshListener {
            getList()
            // Closes the refresh indicator after a fixed 1500 ms, not when the request returns.
            srl.finishRefresh(1500)
        }
        getList()
    }

    private fun getList() {
        // A missing arguments bundle or a missing key both give 0, which is sent as the recommend
        // parameter.
        val type = arguments?.getInt("type", 0) ?: 0
        OkGo.get<String>(AppUrl.findDirectBroadcastRoomInfoList)
            .params("recommend",type)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Skips the update once the view is gone, since emp and the list are reached
                    // through the view.
                    if (view == null) return
                    val baseArrayBean =
                        GsonUtil.getBaseArrayBean(response.body(), LiveRoomListBean::class.java)
                    if (baseArrayBean.code==200){
                        val data = baseArrayBean.data
                        // Both branches replace the data, so an empty result also clears rooms
                        // left from an earlier load.
                        if (data.isEmpty()){
                            emp.visibility=View.VISIBLE
                            mAdapter.replaceData(data)
                        }else {
                            emp.visibility=View.GONE
                            mAdapter.replaceData(data)
                        }
                    }else{
                        ToastUtils.showShort(baseArrayBean.message)
                    }
                }
            })
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(str: String){
        // Every String posted on the default bus arrives here on the main thread; only
        // "refresh_live" reloads.
        if (str=="refresh_live"){
            getList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
