/*
 * Shows recorded broadcast videos in a two-column grid, loaded once when the screen opens.
 * initData attaches an adapter over an empty list. getList then fetches the list with OkGo, parses
 * it through GsonUtil, and adds the items to that adapter on success.
 */
package cn.gartebex.yoga.live

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.live.adapter.VideoListAdapter
import cn.gartebex.yoga.live.bean.VideoListBean
import cn.gartebex.yoga.myutil.GsonUtil
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_recording.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class RecordingActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_recording
    override fun getStatusBarColor(): Int =Color.TRANSPARENT

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick { finish() }
    }

    override fun initData() {
        val list=ArrayList<VideoListBean>()
        // The adapter has to be assigned before getList runs, because the response callback writes
        // into mAdapter.
        mAdapter= VideoListAdapter(R.layout.adapter_video_list_item,list)
        rv.adapter=mAdapter
        rv.layoutManager=GridLayoutManager(this,2)

        getList()
    }

    /**
     * Reading this before initData assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter:VideoListAdapter

    private fun getList(){
        OkGo.get<String>(AppUrl.findBroadcastRecordVideoList).execute(object : StringCallback(){
            override fun onSuccess(response: Response<String>) {
                val baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), VideoListBean::class.java)
                // Any code other than 200 shows the server's message and leaves the grid
                // unchanged.
                if (baseArrayBean.code!=200){
                    ToastUtils.showShort(baseArrayBean.message)
                    return
                }
                // The parsed items are added to the adapter's existing data rather than replacing
                // it.
                mAdapter.addData(baseArrayBean.data)
            }
        })
    }
}
