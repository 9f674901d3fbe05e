/*
 * Shows a live room's goods in a bottom sheet two-thirds of the screen tall, fetched once from the
 * server and listed with LiveShopAdapter. The fragment's tag carries the room ID. onViewCreated
 * builds the adapter and then calls getShopList with the tag, whose callback appends the result to
 * the adapter. Tapping a row's buy button opens GoodsDetailActivity for that goods ID, flagged as
 * coming from a live room.
 */
package cn.gartebex.yoga.live.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.live.adapter.LiveShopAdapter
import cn.gartebex.yoga.live.bean.ShopListBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.mall.GoodsDetailActivity

import com.lemon.utils.ScreenUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.dialog_fragment_live_shop.*

import org.jetbrains.anko.support.v4.startActivity

class LiveShopDialogFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()
        //设置弹窗样式
        val window = dialog?.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Integer division runs first, so a 1920 px screen gives 1920 / 3 * 2 = 1280, and 2000 px
        // gives 666 * 2 = 1332 rather than 1333.
        layoutParams?.height = ScreenUtils.getScreenHeight() / 3 * 2
        layoutParams?.dimAmount = 0.0f
        layoutParams?.windowAnimations = R.style.live_shop_anim

        // The changed attributes only take effect once they are assigned back to the window.
        window.attributes = layoutParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_live_shop, container, false)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onStart, so this replaces the MATCH_PARENT width with the screen
        // width in pixels and keeps the same height.
        dialog!!.window!!.setLayout(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight() / 3 * 2
        )
    }

    lateinit var mAdapter: LiveShopAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ArrayList<ShopListBean>()
        mAdapter = LiveShopAdapter(R.layout.adapter_live_shop, list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The handler reads goodsId from the same list instance handed to the adapter, indexing it
        // by the clicked position.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_buy -> {
                    startActivity<GoodsDetailActivity>(
                        "id" to list[position].goodsId,
                        "is_live" to true
                    )
                }
            }
        }
        // The caller must show this fragment with the room ID as its tag, because a null or
        // non-String tag makes this cast throw.
        getShopList(tag as String)
    }


    private fun getShopList(roomId: String) {
        OkGo.get<String>(AppUrl.findDirectBroadcastGoods).params("roomId", roomId).execute(object :
            StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val baseArrayBean =
                    GsonUtil.getBaseArrayBean(response.body(), ShopListBean::class.java)
                // Any code other than 200 only shows the server's message and leaves the list
                // unchanged.
                if (baseArrayBean.code != 200) {
                    ToastUtils.showShort(baseArrayBean.message)
                } else {
                    mAdapter.addData(baseArrayBean.data)
                }
            }
        })
    }
}
