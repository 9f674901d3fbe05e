/*
 * Shows one booked class, passed in as a TeacherBean, and lets the user cancel it. initData fills
 * the labels from the bean, loads the teacher photo and starts a separate lookup for the venue
 * phone number. Tapping tv_ok checks the type and id, asks for confirmation, then cancel posts a
 * JSON body. On a 200 reply cancel posts a refresh_appointment string on the default EventBus and
 * closes the screen; any other code shows the server message and keeps the screen open.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean
import com.bumptech.glide.Glide
import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_cancel_appointment.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

/**
 * 取消预约
 */

class CancelAppointmentActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_cancel_appointment
    }

    override fun getStatusBarColor() = 0

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick { finish() }
        tv_title.text = "取消预约"
    }

    override fun initData() {
        val bean = intent.getParcelableExtra<TeacherBean>("data")
        // A missing bean falls back to studio id 0 for the phone lookup.
        findMobile(bean?.studioId ?: 0)
        tv_type1.text = bean?.courseName
        tv_num.text = "预约：" + bean?.applyCount + "/" + bean?.count
        // startTime is expected to hold date and time separated by one space; index 0 goes to the
        // date label and index 1 starts the time range, which ends with endTime as given.
        val dateAndTime = bean?.startTime?.split(" ")
        tv_date.text = "日期：" + dateAndTime?.get(0)
        tv_time.text = "时间：" + dateAndTime?.get(1) + " - " + bean?.endTime
        tv_room.text = "教室：" + bean?.roomName
        tv_name.text = bean?.teacherName
        tv_place.text = "场馆：" + bean?.studioName
        // type  1团课 2精品课 其他私教课
        if (bean?.type == 1) {
            tv_type2.text = "团课"
        } else if (bean?.type == 2) {
            tv_type2.text = "精品课"
        } else {
            tv_type2.text = "私教课"
        }
        Glide.with(this)
            .load(bean?.teacherImg)
            .circleCrop()
            .error(R.drawable.user_default)
            .into(iv_logo)
        tv_ok.onClick {
            val type = bean?.type
            val id = bean?.id
            // Both checks run before the dialog, so a tap on incomplete data only shows a toast
            // and sends nothing.
            if (type == null) {
                ToastUtils.showShort("未知类型")
                return@onClick
            }
            if (id == null) {
                ToastUtils.showShort("预约课程数据错误")
                return@onClick
            }
            IOSDialog.getInstance(this@CancelAppointmentActivity).builder()
                .setTitle("确认取消吗？\n取消后不可恢复")
                .setNegativeButton("取消") { }
                .setPositiveButton("确定") {
                    // Type 3 sends courseId as dataId, while every other type sends courseTableId;
                    // the type, record id, start time and studio go through unchanged.
                    if (bean?.type == 3) {
                        cancel(bean?.type!!, id, bean?.startTime, bean?.courseId.toString(), bean?.studioId!!)
                    } else {
                        cancel(bean?.type!!, id, bean?.startTime, bean?.courseTableId, bean?.studioId!!)
                    }
                }
                .show()
        }
    }

    private fun findMobile(studioId: Int) {
        OkGo.get<String>(AppUrl.findStudioMobile)
            .params("studioId", studioId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBaseBean(response.body(), String::class.java)
                    // Any non-200 code is ignored silently, leaving tv_mobile with whatever the
                    // layout shows.
                    if (bean.code != 200) {
                        return
                    }
                    tv_mobile.text = "场馆电话：" + bean.data
                }
            })
    }

    /**
     * 取消课程预约
     */
    fun cancel(type: Int, courseRecordId: Int, startTime: String?, dataId: String?, studioId: Int) {
        // A null startTime or dataId leaves that key out of the body, since JSONObject.put with
        // null removes the mapping.
        val obj = JSONObject()
        obj.put("type", type)
        obj.put("courseRecordId", courseRecordId)
        obj.put("startTime", startTime)
        obj.put("dataId", dataId)
        obj.put("studioId", studioId)
        OkGo.post<String>(AppUrl.cancelApplyCourse)
            .upJson(obj)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val bean = GsonUtil.getBaseBean(response.body(), String::class.java)
                    if (bean.code != 200) {
                        ToastUtils.showShort(bean.message)
                        return
                    }
                    // Posted only on success, so listeners reload only after the server accepted
                    // the cancellation.
                    EventBus.getDefault().post("refresh_appointment")
                    ToastUtils.showShort("取消成功")
                    finish()
                }
            })
    }
}
