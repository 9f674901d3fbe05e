/*
 * Shows a vertical list of studios for the city passed in the "data" extra and hands a chosen
 * studio back to the caller. initData first binds the adapter to an empty list, then requests
 * studios for that city. On code 200 the adapter's items are replaced with the response data;
 * otherwise the server message is toasted. An item click puts a ManageStudio under "data" with
 * result code 17 and closes the screen.
 */
package cn.gartebex.yoga.integral.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.adapter.StudioListAdapter
import cn.gartebex.yoga.integral.bean.ManageStudio
import cn.gartebex.yoga.myutil.GsonUtil

import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import org.jetbrains.anko.sdk27.coroutines.onClick

class StudioListActivity : BaseActivity() {
    /**
     * Created in initData, so it must not be used before initData has run.
     */
    private lateinit var adapter: StudioListAdapter

    override fun getContentView() = R.layout.activity_studio_list

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        findViewById<TextView>(R.id.tv_title).text = "选择场馆"
        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
    }

    override fun getStatusBarColor() = Color.TRANSPARENT

    override fun initData() {
        val list = ArrayList<ManageStudio>()
        adapter = StudioListAdapter(R.layout.adapter_studio_list, list)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Until the request returns, or when the city yields no studios, this layout fills the
        // list area.
        adapter.setEmptyView(R.layout.empty_view)
        // The caller receives the picked studio through onActivityResult, which reads the same
        // "data" key that this screen reads for its city.
        adapter.setOnItemClickListener { _, _, position ->
            val studio = list[position]
            val intent = Intent()
            intent.putExtra("data", studio)
            // Result code expected by the caller for a picked studio
            setResult(17, intent)
            finish()
        }
        // A missing city extra becomes an empty string, so the request is still sent, with an
        // empty city parameter.
        findStudioByCity(intent.getStringExtra("data") ?: "")
    }

    private fun findStudioByCity(city: String) {
        OkGo.get<String>(AppUrl.findStudioByCity)
            .params("city", city)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // The response is parsed into a wrapper whose code, message and data list are
                    // read below.
                    val body = GsonUtil.getBaseArrayBean(response.body(), ManageStudio::class.java)
                    if (body.code == 200) {
                        // This replaces the adapter's items, so the empty view gives way to the
                        // rows.
                        adapter.setList(body.data)
                    } else {
                        ToastUtils.showShort(body.message)
                    }
                }
            })
    }
}
