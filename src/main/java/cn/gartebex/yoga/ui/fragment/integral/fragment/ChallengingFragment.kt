/*
 * Shows the user's joined activities in a vertical list, filtered by a state taken from the
 * fragment's "type" argument. initData builds the adapter, wires a click handler that opens
 * RankingActivity, and then requests the list from the server. The callback replaces the adapter's
 * items when the code is 200. Otherwise it shows the server message as a toast.
 */
package cn.gartebex.yoga.ui.fragment.integral.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.ac.RankingActivity
import cn.gartebex.yoga.ui.fragment.integral.adapter.MyChallengeAdapter
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.fragment_challenging.*
import org.jetbrains.anko.startActivity

class ChallengingFragment : BaseFragment() {

    private lateinit var adapter: MyChallengeAdapter


    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setContentView(R.layout.fragment_challenging)
    }

    override fun initData() {
        val list = mutableListOf<AcingBean>()
        // The adapter is lateinit, so it must be assigned here before the request below, whose
        // callback calls setList on it.
        adapter = MyChallengeAdapter(R.layout.adapter_challenge, list)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The empty view is shown whenever the adapter holds no items, including before the first
        // response arrives.
        adapter.setEmptyView(R.layout.empty_view)
        adapter.setOnItemClickListener { _, _, position ->
            val bean = list[position]
            // Only states 1 and 2 open the ranking screen, passing the whole bean under the "data"
            // key. Taps on any other state do nothing.
            when (bean.state) {
                1 -> {
                    requireActivity().startActivity<RankingActivity>("data" to bean)
                }
                2 -> {
                    requireActivity().startActivity<RankingActivity>("data" to bean)
                }
            }

        }

        // The fallback of 1 applies only when arguments is null. A Bundle that lacks "type" makes
        // getInt return 0, and 0 is sent as the state.
        findUserActivityJoinList(arguments?.getInt("type") ?: 1)
    }


    private fun findUserActivityJoinList(state: Int) {
        OkGo.get<String>(AppUrl.findUserActivityJoinList).params("state", state)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), AcingBean::class.java)
                    // On a non-200 code the previous list stays on screen unchanged.
                    if (baseArrayBean.code != 200) {
                        ToastUtils.showShort(baseArrayBean.message)
                        return
                    }


                    adapter.setList(baseArrayBean.data)

                }
            })
    }
}
