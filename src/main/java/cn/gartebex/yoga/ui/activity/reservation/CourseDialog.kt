/*
 * Shows a dialog where the user picks a study option and submits their name to apply for a course.
 * When the view is created, it wires the close and submit buttons and fetches the option list.
 * That list fills the spinner and sets studyId to the first entry, and each later selection
 * updates studyId. Submitting sends the name, the logged-in user's mobile, studyId and the
 * fragment's tag as the studio id, and a success closes the dialog.
 */
package cn.gartebex.yoga.ui.activity.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import cn.gartebex.yoga.R
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.bean.ApplyLearnBean

import com.lemon.utils.SizeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.dialog_fragment.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class CourseDialog : DialogFragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment,container,false)
    }

    override fun onDestroyView() {
        // Cancels the option-list request tagged with this fragment, so its callback does not
        // reach views that are gone.
        OkGo.getInstance().cancelTag(this)
        super.onDestroyView()
    }
    /**
     * Dictionary id sent as dictId; stays 0 until the option list loads.
     */
    var studyId = 0L

    private fun findApplyLearn(){
        OkGo.get<String>(AppUrl.findApplyLearn)
            .tag(this)
            .execute(object : StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean = GsonUtil.getBaseArrayBean(response.body(),
                        ApplyLearnBean::class.java)
                    // On a non-200 code the server message is shown and the spinner stays empty.
                    if (baseArrayBean.code != 200){
                        ToastUtils.showShort(baseArrayBean.message)
                        return
                    }
                    // The response can arrive after the view is destroyed, and the synthetic
                    // spinner lookup needs a live view.
                    if (view == null) return
                    val data = baseArrayBean.data
                    if (data.isEmpty()) return

                    val list = data.map { it.dictName }
                    sp_study.setItems(list)
                    // Matches the spinner's initially shown first item, so submitting without
                    // choosing still sends a valid id.
                    studyId = data[0].id
                    sp_study.setDropdownHeight(SizeUtils.dp2px(360f))
                    sp_study.setOnItemSelectedListener { view, position, id, item ->
                        val applyLearnBean = data[position]
                        // Takes the first entry with the same dictName, so duplicate names resolve
                        // to the earliest id; -1 if none matches.
                        studyId = data.find { it.dictName==applyLearnBean.dictName }?.id ?: -1L
                    }
                }
            })
    }

    private fun addApplyCourseInfo(name: String, mobile: String,  dictId: Long, studioId: String) {
        OkGo.post<String>(AppUrl.addApplyCourseInfo)
            .params("name",name)
            .params("mobile",mobile)
            .params("dictId",dictId)
            .params("studioId",studioId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                    // Only code 200 closes the dialog; any other code keeps it open and shows the
                    // server message.
                    when (baseBean.code) {
                        200 -> {
                            ToastUtils.showShort("报名成功")
                            dismiss()
                        }
                        else -> ToastUtils.showShort(baseBean.message)
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_ok.onClick {
            val name = et_name.text.toString()
            // The toast is shown and the click lambda returns, so no request is sent with an empty
            // name.
            if (name.isEmpty()) ToastUtils.showShort("请输入您的姓名").apply { return@onClick }
            // The studio id comes from the tag the dialog was shown with, or an empty string if it
            // has none.
            val studioId = tag ?: ""
            val user = UserInfoConstants.getUser()
            // Without a logged-in user or mobile, an empty mobile is sent.
            val mobile = user?.loginMobileUserVo?.mobile ?: ""
            addApplyCourseInfo(name,mobile,studyId,studioId)
        }
        iv_close.onClick {
            dismiss()
        }
        findApplyLearn()
    }
}
