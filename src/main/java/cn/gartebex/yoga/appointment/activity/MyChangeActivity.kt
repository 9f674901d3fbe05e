/*
 * Displays the user's before/after image records fetched from the server, and opens a full-screen
 * viewer when either image in a row is tapped. initView builds the adapter over an empty local
 * list and wires up the clicks. initData then sends the GET request, and its callback shows the
 * server's error message, sets an empty view or replaces the rows.
 */
package cn.gartebex.yoga.appointment.activity

import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.adapter.MyChangeAdapter
import cn.gartebex.yoga.appointment.bean.ChangeBean
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil

import com.lemon.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_my_change.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class MyChangeActivity : BaseActivity() {
    private lateinit var mAdapter: MyChangeAdapter
    override fun getContentView(): Int = R.layout.activity_my_change

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = "我的效果变化"

        iv_back.onClick {
            finish()
        }
        val data = mutableListOf<ChangeBean>()
        // The adapter starts on this local list. The click listener below reads rows from the same
        // list by position, so it matches the adapter only while the adapter keeps using it.
        mAdapter = MyChangeAdapter(R.layout.adapter_my_change, data)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            // img holds the before/after image URLs separated by a comma
            val imgs = data[position].img.split(",")
            when (view.id) {
                // split always returns at least one element, so imgs[0] exists even when the value
                // has no comma.
                R.id.iv_before -> {
                    XPopup.Builder(this)
                            .asImageViewer(view as ImageView?, imgs[0], SmartGlideImageLoader())
                            .show()
                }
                R.id.iv_after -> {
                    // For "a.jpg,b.jpg", imgs is [a.jpg, b.jpg] and the after image opens; with no
                    // comma, imgs has one element and the tap does nothing.
                    if (imgs.size == 2) {
                        XPopup.Builder(this)
                            .asImageViewer(view as ImageView?, imgs[1], SmartGlideImageLoader())
                            .show()
                    }
                }
            }
        }
    }

    override fun getStatusBarColor(): Int = 0

    override fun initData() {
        findStaffBodyVo()
    }

    private fun findStaffBodyVo() {
        OkGo.get<String>(AppUrl.findStaffBodyVo)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), ChangeBean::class.java)
                    // Any code other than 200 shows the server's message and leaves the current
                    // rows unchanged.
                    if (baseArrayBean.code != 200) {
                        ToastUtils.showShort(baseArrayBean.message)
                        return
                    }
                    val dataList = baseArrayBean.data
                    // An empty result sets the empty layout rather than replacing the rows.
                    if (dataList.isEmpty()){
                        mAdapter.setEmptyView(R.layout.empty_view)
                    } else {
                        mAdapter.replaceData(dataList)
                    }
                }
            })
    }
}
