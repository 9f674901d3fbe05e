/*
 * Lists integral activities and opens a screen for a tapped item according to its state. initView
 * sets up the status bar and the back and my-join buttons. initData builds the adapter on an empty
 * list, attaches the click routing and sends one GET request. The reply fills the adapter, shows
 * the empty view or shows a toast.
 */
package cn.gartebex.yoga.ui.fragment.integral.activity

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.ac.AcActivity
import cn.gartebex.yoga.ui.activity.ac.RankingActivity
import cn.gartebex.yoga.ui.fragment.integral.adapter.ChallengeAdapter
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean
import com.gyf.immersionbar.ImmersionBar
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_challenge.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class ChallengeActivity : BaseActivity() {

    /**
     * Assigned in initData before the request is sent, and the reply handler depends on that.
     */
    private lateinit var adapter: ChallengeAdapter

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init()
        iv_back.onClick { finish() }
        tv_my_join.onClick { startActivity<MyChallengeActivity>() }
    }

    override fun getContentView(): Int = R.layout.activity_challenge

    override fun initData() {
        val list: ArrayList<AcingBean> = ArrayList()
        adapter = ChallengeAdapter(R.layout.adapter_challenge, list)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter.setOnItemClickListener { adapter, view, position ->
            var bean: AcingBean = list.get(position)
            // State 1 opens the ranking screen with the whole bean under the key data. States 2
            // and 3 both open AcActivity with only the activity id under id. Any other state
            // ignores the tap.
            when(bean.state) {
                1 -> startActivity<RankingActivity>(
                    Pair("data", bean)
                )
                2 -> startActivity<AcActivity>(
                    "id" to bean.integralActivityId
                )
                3 -> startActivity<AcActivity>(
                    "id" to bean.integralActivityId
                )
            }
        }
        findIntegralActivityInfoList()
    }

    private fun findIntegralActivityInfoList() {
        OkGo.get<String>(AppUrl.findIntegralActivityInfoList)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), AcingBean::class.java)
                    // Only code 200 counts as success. Any other code shows the server message as
                    // a short toast and leaves the list unchanged.
                    if(baseArrayBean.code == 200 ) {
                        val mList: List<AcingBean> = baseArrayBean.data
                        // An empty result shows the empty layout instead of setting an empty list.
                        if (mList.isEmpty()) {
                            adapter.setEmptyView(R.layout.empty_view)
                        } else {
                            adapter.setList(mList)
                        }
                    }else{
                        ToastUtils.showShort(baseArrayBean.message)
                    }
                }
            })
    }

    /**
     * Returns transparent and leaves the status bar look to the ImmersionBar setup in initView.
     */
    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }
}
