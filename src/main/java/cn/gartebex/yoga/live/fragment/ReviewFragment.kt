/*
 * Lists recorded broadcast videos in a two-column grid with pull-to-refresh. initData sets up the
 * adapter and runs the first load, and getList fetches the list and replaces the adapter data,
 * showing the server message on any non-200 code. Tapping an item copies its videoId and img into
 * a LongVideoBean and opens the player with it.
 */
package cn.gartebex.yoga.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.live.adapter.VideoListAdapter
import cn.gartebex.yoga.live.bean.VideoListBean
import cn.gartebex.yoga.myutil.GsonUtil
import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean
import com.aliyun.solution.longvideo.activity.YogaAlivcPlayer
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.fragment_review.*

class ReviewFragment : BaseFragment() {
    lateinit var mAdapter: VideoListAdapter
    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setContentView(R.layout.fragment_review)
    }

    override fun initData() {
        val list = mutableListOf<VideoListBean>()
        mAdapter = VideoListAdapter(R.layout.adapter_video_list_item, list)
        rv.adapter = mAdapter
        rv.layoutManager = GridLayoutManager(mActivity, 2)
        // Only videoId and the cover image are passed on; the player gets nothing else from the
        // item.
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = list[position]
            val longVideoBean=LongVideoBean()
            longVideoBean.videoId=bean.videoId
            longVideoBean.coverUrl=bean.img
            YogaAlivcPlayer.startYogaPlayerActivity(activity,longVideoBean)
        }
        srl.setOnRefreshListener {
            getList()
            // Ends the refresh animation 1500 ms later, whatever the request's outcome.
            srl.finishRefresh(1500)
        }
        getList()
    }

    // Sends no parameters, so every call fetches the same list and overwrites what the adapter
    // holds.
    private fun getList() {
        OkGo.get<String>(AppUrl.findBroadcastRecordVideoList)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean =
                        GsonUtil.getBaseArrayBean(response.body(), VideoListBean::class.java)
                    // Any other code keeps the current items and only shows the message.
                    if (baseArrayBean.code==200){
                        mAdapter.replaceData(baseArrayBean.data)
                    }else{
                        ToastUtils.showShort(baseArrayBean.message)
                    }
                }
            })
    }

}
