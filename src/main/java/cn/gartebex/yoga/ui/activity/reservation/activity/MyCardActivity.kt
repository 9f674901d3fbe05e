/*
 * Shows the user's membership cards in a vertical list. initData creates MyCardAdapter with an
 * empty list and attaches it to rv, then findUserCardList sends a GET and fills the adapter from
 * the parsed response. A code other than 200 only shows the server message and leaves the list
 * empty. A null or empty result shows the empty view layout.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.adapter.MyCardAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.MyCardBean
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_my_card2.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyCardActivity : BaseActivity() {
    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun getContentView(): Int {
        return R.layout.activity_my_card2
    }

    override fun initView(savedInstanceState: Bundle?) {

        tv_title.text = "我的会员卡"
        iv_back.onClick {
            finish()
        }
    }

    /**
     * Assigned in initData before the request starts, so the response callback can use it; reading
     * it before initData throws.
     */
    lateinit var mAdapter: MyCardAdapter

    override fun initData() {
        val list = arrayListOf<MyCardBean>()

        mAdapter = MyCardAdapter(R.layout.item_my_card, list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findUserCardList()
    }

    private fun findUserCardList() {
        OkGo.get<String>(AppUrl.findUserCardList)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean = GsonUtil.getBaseArrayBean(
                        response.body(),
                        MyCardBean::class.java
                    )
                    if (baseArrayBean.code != 200) {
                        ToastUtils.showShort(baseArrayBean.message)
                        return
                    }

                    // data may be null. It is handed to setList unchanged, and the null-or-empty
                    // check below then adds the empty view.
                    val data = baseArrayBean.data as List<MyCardBean>?
                    mAdapter.setList(data)
                    if (data.isNullOrEmpty()) {
                        mAdapter.setEmptyView(R.layout.empty_view)
                    }

                }
            })
    }
}
