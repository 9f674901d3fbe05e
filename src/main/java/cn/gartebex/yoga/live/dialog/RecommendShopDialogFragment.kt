/*
 * Lets the user pick one of a live room's goods as the recommended item. The goods list loads the
 * same way as in the shop sheet, but tapping a row's buy button sends that item to the room's
 * group chat instead of opening a detail page. The fragment's tag serves both as the room ID for
 * the goods request and as the group ID for the chat message, so it must be set when the dialog is
 * shown. The sheet shares the shop dialog's layout and window styling, with a different row
 * layout.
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

import com.lemon.utils.ScreenUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

import kotlinx.android.synthetic.main.dialog_fragment_live_shop.*

class RecommendShopDialogFragment:DialogFragment() {
    override fun onStart() {
        super.onStart()
        //设置弹窗样式
        val window = dialog?.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Division runs before multiplication, so a 2340 px screen gives 780 * 2 = 1560 px.
        layoutParams?.height = ScreenUtils.getScreenHeight() / 3 * 2
        layoutParams?.dimAmount = 0.0f
        layoutParams?.windowAnimations = R.style.live_shop_anim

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
        // This runs after onStart and replaces the MATCH_PARENT width with the screen width in
        // pixels.
        dialog!!.window!!.setLayout(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight() / 3 * 2
        )
    }

    lateinit var mAdapter: LiveShopAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ArrayList<ShopListBean>()
        mAdapter = LiveShopAdapter(R.layout.adapter_live_recommend_shop, list)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_buy -> {
                    val data = list[position]
                    // The whole ShopListBean is serialized to JSON and sent as UTF-8 bytes, so
                    // receivers must parse the same field names.
                    val custom = GsonUtil.toJson(data)
                    // The message goes to the group whose ID is this fragment's tag, with 1 passed
                    // as the message priority. Either result only shows a toast, and the dialog
                    // stays open.
                    V2TIMManager.getInstance().sendGroupCustomMessage(
                        custom.toByteArray(),
                        tag,
                        1,
                        object :
                            V2TIMValueCallback<V2TIMMessage> {
                            override fun onSuccess(t: V2TIMMessage) {
                                ToastUtils.showShort("已设置${data.title}为推荐商品")
                            }

                            override fun onError(code: Int, desc: String?) {
                                ToastUtils.showShort("推荐失败${code}${desc}")
                            }

                        })
                }
            }
        }
        // A null tag throws here through the not-null assertion before any request is made.
        getShopList(tag!!)
    }


    private fun getShopList(roomId: String) {
        OkGo.get<String>(AppUrl.findDirectBroadcastGoods).params("roomId", roomId).execute(object :
            StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val baseArrayBean =
                    GsonUtil.getBaseArrayBean(response.body(), ShopListBean::class.java)
                // A non-200 code only shows the server's message, and otherwise the items are
                // appended to the adapter.
                if (baseArrayBean.code != 200) {
                    ToastUtils.showShort(baseArrayBean.message)
                } else {
                    mAdapter.addData(baseArrayBean.data)
                }
            }
        })
    }
}
