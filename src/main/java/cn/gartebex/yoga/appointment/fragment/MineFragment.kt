/*
 * The profile ("我的") screen. Once the view exists, it moves the header below the status bar and
 * requests the user's profile to fill in the avatar, name and masked phone. It also wires each
 * menu row to open an activity, show a placeholder toast, or check class membership before opening
 * the punch screen. Both requests are asynchronous OkGo calls whose callbacks ignore the body
 * unless the code is 200.
 */
package cn.gartebex.yoga.appointment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.activity.AppointMainActivity
import cn.gartebex.yoga.appointment.activity.MyChangeActivity
import cn.gartebex.yoga.appointment.activity.MyRecordActivity
import cn.gartebex.yoga.appointment.bean.UserInfoBean
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.activity.MyCardActivity
import cn.gartebex.yoga.ui.activity.reservation.activity.PunchActivity
import cn.gartebex.yoga.ui.activity.reservation.bean.EducateInfoBean
import cn.gartebex.yoga.ui.application.BaseApplication
import cn.gartebex.yoga.util.AppManager
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lemon.utils.LogUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.mine_fragment.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class MineFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.mine_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // The cast throws if the header's parent does not give it margin params. Setting topMargin
        // to the status bar height keeps the header from sitting under the status bar.
        val params: ViewGroup.MarginLayoutParams = requireView().header.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight
        requireView().tv_title.text = "我的"
        // Only starts the profile request. Its result arrives later, so the click handlers below
        // are bound before the profile fields are filled.
        init()
        requireView().ll_member_card.onClick {
            requireActivity().startActivity<MyCardActivity>()
        }
        requireView().ll_jf.onClick {
            ToastUtils.showShort("待开发")
        }
        requireView().ll_yhq.onClick {
            ToastUtils.showShort("待开发")
        }
        requireView().ll_yy_record.onClick {
            requireActivity().startActivity<MyRecordActivity>()
        }
        requireView().ll_jp_record.onClick {
            findEducateInfoVos()
        }
        requireView().ll_change.onClick {
            requireActivity().startActivity<MyChangeActivity>()
        }
        requireView().ll_msg.onClick {
            ToastUtils.showShort("敬请期待")
        }
        // Back closes AppointMainActivity through AppManager instead of popping this fragment.
        requireView().iv_back.onClick {
            AppManager.getInstance().finishActivity(AppointMainActivity::class.java)
        }
    }

    private fun init() {
        findUserInfo()
    }

    /**
     * Asks for the current studio's class list. A non-empty list opens PunchActivity with the
     * studio id passed under "id". A null or empty list only shows a toast.
     */
    private fun findEducateInfoVos() {
        OkGo.get<String>(AppUrl.findEducateInfoVos)
            .params("studioId", BaseApplication.studioid)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean =
                        GsonUtil.getBaseArrayBean(response.body(), EducateInfoBean::class.java)
                    // Any code other than 200 shows the server's message and opens nothing.
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val list = baseBean.data
                    if (list == null || list.isEmpty()) {
                        ToastUtils.showShort("您未加入班级")
                    } else {
                        LogUtils.e("第三方三房", BaseApplication.studioid)
                        // The response arrives asynchronously, and nothing is opened if the
                        // fragment is no longer attached by then.
                        activity?.startActivity<PunchActivity>("id" to BaseApplication.studioid)
                    }
                }
            })
    }

    /*
    个人信息
     */
    private fun findUserInfo() {
        // Unlike the class query, this request sends no parameters.
        OkGo.get<String>(AppUrl.findUserInfo)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), UserInfoBean::class.java)
                    // On a non-200 code the fields keep their layout defaults, and no message is
                    // shown.
                    if (baseBean.code != 200) {
                        return
                    }
                    val userinfo = baseBean.data
                    // Null data shows a toast but does not return. The safe calls below then give
                    // Glide a null model and set the name and phone texts to null.
                    if (userinfo == null) {
                        ToastUtils.showShort("您还未加入会员课")
                    }
                    // The response can arrive after the view is destroyed, and requireView would
                    // throw then, so nothing is updated.
                    if (this@MineFragment.view == null) return
                    Glide.with(this@MineFragment).load(userinfo?.imageUrl)
                        .circleCrop().into(requireView().iv_logo)
                    requireView().tv_name.text = userinfo?.realName
                    // Mask the middle digits of the phone number
                    requireView().tv_phone.text =
                        userinfo?.mobile?.replaceRange(3, 7, "****")?.toString()

                }
            })
    }

}
