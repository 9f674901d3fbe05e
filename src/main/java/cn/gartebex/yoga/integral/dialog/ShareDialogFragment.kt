/*
 * Shows a bottom-anchored dialog that shares a WeChat mini-program card to a chat session.
 * onViewCreated creates and registers the WeChat API. Tapping ll_share then builds a mini-program
 * object whose path carries the "data" argument as its query string. The fragment tag picks the
 * title, description and thumbnail: "1" for the group-buy text and "2" for the flash-sale text.
 * onResume fixes the window to full screen width and 260 dp height.
 */
package cn.gartebex.yoga.integral.dialog

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.ui.application.BaseApplication
import com.lemon.utils.BitmapUtils
import com.lemon.utils.ScreenUtils
import com.lemon.utils.SizeUtils
import com.lemon.utils.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.jetbrains.anko.sdk27.coroutines.onClick

class ShareDialogFragment : DialogFragment() {

    /**
     * Stays null until onViewCreated runs, and the share click only reaches it through safe calls.
     */
    private var api: IWXAPI?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_share, container, false)
        dialog!!.apply {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Bottom gravity pins the dialog to the screen edge, and its width and height are set
            // later in onResume.
            window!!.setGravity(Gravity.BOTTOM)
            val lp = window!!.attributes
            window!!.attributes = lp
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val APP_ID = "YOUR_WECHAT_APP_ID"
        // A new API instance is created and registered each time the view is created.
        api = WXAPIFactory.createWXAPI(activity, APP_ID)

        // 将该app注册到微信
        api?.registerApp(APP_ID)

        requireView().findViewById<LinearLayout>(R.id.ll_share).onClick {
            // Read at click time and put after "?" unchanged, so a missing argument gives the
            // literal text null in the path.
            val data = arguments?.getString("data")
            // 初始化一个 WXMiniProgramObject
            val miniProgramObj = WXMiniProgramObject()
            miniProgramObj.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"// 小程序原始id
            miniProgramObj.path = "/shop/togetherGroup/detail?$data"
            miniProgramObj.miniprogramType = BaseApplication.getminiprogramType()
            // 用WXMiniProgramObject对象初始化一个WXMediaMessage对象
            val msg = WXMediaMessage(miniProgramObj)
            // The tag is the one passed when the fragment was shown, and it selects the text and
            // the cover image.
            if (tag == "1") {
                msg.title = "我们一起拼团吧！"
                msg.description = "我们一起拼团吧！"
                val bmp = BitmapFactory.decodeResource(activity?.resources, R.drawable.share_min)
                // The thumbnail comes from a bundled drawable, turned into bytes by BitmapUtils.
                msg.thumbData = BitmapUtils.toByteArray(bmp)
            } else if (tag == "2") {
                msg.title = "我们一起秒杀吧！"
                msg.description = "我们一起秒杀吧！"
                val bmp = BitmapFactory.decodeResource(activity?.resources, R.drawable.share_limited)// 小程序消息封面图片
                msg.thumbData = BitmapUtils.toByteArray(bmp)
            } else {
                ToastUtils.showShort("未知分享类型")
            }
            //构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = ""
            req.message = msg
            // WXSceneSession sends the card to a single chat instead of to moments or favorites.
            req.scene = SendMessageToWX.Req.WXSceneSession

            //调用api接口，发送数据到微信
            if (api?.sendReq(req) != true) {
                ToastUtils.showShort("请先安装微信")
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // onResume runs after the dialog window is shown, so this size is kept; for example, 260
        // dp becomes 780 px on a density-3 screen.
        dialog!!.window!!.setLayout(ScreenUtils.getScreenWidth(),SizeUtils.dp2px(260f))
    }
}
