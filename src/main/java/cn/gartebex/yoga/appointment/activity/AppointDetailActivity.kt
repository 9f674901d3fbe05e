/*
 * Shows one booked course record and lets the user call the studio, navigate to it or cancel the
 * booking. onCreate inflates the layout and calls initData, which reads the record id, type,
 * studio id, start time and course id from the launching Intent, fires three independent GET
 * requests and wires the buttons. The studio-detail reply overwrites the destination fields
 * elat/elon, the mobile reply fills phone, and the record reply fills the views and picks the
 * status badge. Each callback runs on its own, so a button uses whatever these fields hold when it
 * is tapped. A confirmed cancel posts a JSON body, broadcasts EventBus refresh events and closes
 * the screen.
 */
package cn.gartebex.yoga.appointment.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.bean.CourseDetailBean
import cn.gartebex.yoga.appointment.map.MapUtil
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueDetailBean

import com.gyf.immersionbar.ImmersionBar
import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_appoint_deail.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

/**
 * 预约 详情页面
 */
class AppointDetailActivity : AppCompatActivity() {
    private var lat = 0.0
    private var lon = 0.0
    /**
     * Fallback destination used by navigation until the studio-detail reply supplies non-empty
     * coordinates; it also stays in use if that request fails.
     */
    private var elat = 36.0
    private var elon = 116.0
    /**
     * Stored with the 场馆电话： label prepended by findMobile; the dialog title shows it as is and the
     * dial step strips the label again.
     */
    private var phone = ""
    private var startTime = ""
    private var recordId = 0
    private var courseId = 0
    private var studioId = 0
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appoint_deail)
        ImmersionBar.with(this)
            .titleBar(detail_toolbar)
            .init()
        initData()
    }

    private fun initData() {
        tv_phone.onClick {
            val dialog= IOSDialog.getInstance(this@AppointDetailActivity).builder().setTitle("拨打电话：${phone}")
            dialog.setPositiveButton("确定") {
                var intent = Intent(Intent.ACTION_DIAL)
                // removePrefix turns e.g. 场馆电话：12345 into tel:12345; ACTION_DIAL only opens the
                // dialer with the number filled in, so no call permission is needed.
                var data = Uri.parse("tel:${phone.removePrefix("场馆电话：")}")
                intent.setData(data)
                startActivity(intent)
            }.setNegativeButton("取消"){}.show()
        }
        detail_toolbar.setNavigationOnClickListener { finish() }
        // Missing Int extras default to 0 and a missing time to an empty string, and these values
        // are sent to the server unchanged.
        recordId = intent.getIntExtra("id", 0)
        type = intent.getIntExtra("type", 0)
        studioId = intent.getIntExtra("studioId", 0)
        startTime = intent.getStringExtra("time")?:""
        courseId = intent.getIntExtra("courseid", 0)
        // The three requests run concurrently and their replies may arrive in any order; none
        // depends on another's result.
        findStudioDetailVo(studioId)
        findMobile(studioId)
        findCourseRecordDetail(recordId, type)
        tv_cancel.onClick {
            IOSDialog.getInstance(this@AppointDetailActivity).builder()
                .setTitle("确认取消吗？\n取消后不可恢复")
                .setNegativeButton("取消") {

                }.setPositiveButton("确定") {
                    // courseId is sent as the dataId field of the cancel body.
                    cancel(type, recordId, startTime, courseId, studioId)
                }.show()
        }
        tv_navigation.onClick {
            val viewTitle = "请选择地图进行导航"
            val mapNames = arrayOf("高德地图", "百度地图", "腾讯地图")
            XPopup.Builder(this@AppointDetailActivity)
                .asBottomList(viewTitle, mapNames) { position, text ->
                    when (position) {
                        // position follows the mapNames order: 0 opens Gaode, 1 Baidu and 2
                        // Tencent.
                        0 -> openGaoDeMap(lat, lon, "", elat, elon, "")
                        1 -> openBaiDuMap(lat, lon, "", elat, elon, "")
                        2 -> openTencentMap(lat, lon, "", elat, elon, "")
                    }
                }.show()
        }
    }

    /**
     * 根据场馆ID，获取场馆信息
     */
    private fun findStudioDetailVo(studioId: Int) {
        OkGo.get<String>(AppUrl.findStudioDetailVo)
            .params("studioId", studioId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean =
                        GsonUtil.getBaseBean(response.body(), VenueDetailBean::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val data = baseBean.data
                    if (data.lat.length > 0) {
                        elat = data.lat.toDouble()
                    }
                    if (data.lng.length > 0) {

                        elon = data.lng.toDouble()
                    }

                }
            })
    }

    /**
     * 订单详情
     */
    private fun findCourseRecordDetail(courseRecordId: Int, type: Int) {
        OkGo.get<String>(AppUrl.findCourseRecordDetail)
            .params("courseRecordId", courseRecordId)
            .params("type", type)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var baseBean =
                        GsonUtil.getBaseBean(response.body(), CourseDetailBean::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    var data = baseBean.data
                    // data is read null-safely, so with a null payload the text fields are set to
                    // null, the time line reads "null - null" and the rating falls back to 0.
                    tv_name.setText(data?.courseName)
                    tv_date.setText(data?.courseTime)
                    tv_time.setText("${data?.startTime} - ${data?.endTime}")
                    tv_teacher_name.setText(data?.teacherName)
                    tv_course.setText(data?.courseName)
                    rb_level.setRating(data?.level?.toFloat()?:0.0f)
                    tv_venue.setText(data?.studioName)
                    // Status codes 1 to 6 each set the badge text and background, and any other
                    // value leaves the layout defaults. Only 1 and 4 relabel the cancel button,
                    // and only 2 hides the appointment bar.
                    when (data?.status) {
                        1 -> {
                            tv_status.setText("已预约")
                            tv_cancel.setText("取消预约")
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_4577f8_radius_3dp))
                        }
                        2 -> {
                            tv_status.setText("已取消")
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_e6_radius_3dp))
                            ll_appointment.visibility = View.GONE
                        }
                        3 -> {
                            tv_status.setText("已签到")
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_ffa24b))
                        }
                        4 -> {
                            tv_status.setText("已排队")
                            tv_cancel.setText("取消排队")
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_4577f8_radius_3dp))
                        }
                        5 -> {
                            tv_status.setText("未签到")
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_ffa24b))
                        }
                        6 -> {
                            tv_status.setText("已评价")
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_7859f8_radius_3dp))
                        }

                    }

                }
            })

    }

    // 打开高德地图
    private fun openGaoDeMap(
        slat: Double,
        slon: Double,
        sname: String,
        lat: Double,
        lon: Double,
        locationName: String
    ) {
        // Each map helper checks that the app is installed before launching it and otherwise only
        // shows a toast; the empty names are passed through as the start and destination labels.
        if (MapUtil.isGdMapInstalled(this)) {
            MapUtil.openGaoDeNavi(this, slat, slon, sname, lat, lon, locationName)
        } else {
            ToastUtils.showShort("尚未安装高德地图")
        }
    }

    /**
     * 打开百度地图
     */
    private fun openBaiDuMap(
        slat: Double,
        slon: Double,
        sname: String,
        lat: Double,
        lon: Double,
        locationName: String
    ) {
        if (MapUtil.isBaiduMapInstalled(this)) {
            MapUtil.openBaiDuNavi(this, slat, slon, sname, lat, lon, locationName)
        } else {
            ToastUtils.showShort("尚未安装百度地图")
        }
    }

    /**
     * 打开腾讯地图
     */
    private fun openTencentMap(
        slat: Double,
        slon: Double,
        sname: String,
        lat: Double,
        lon: Double,
        locationName: String
    ) {
        if (MapUtil.isTencentMapInstalled(this)) {
            MapUtil.openTencentMap(this, slat, slon, sname, lat, lon, locationName)
        } else {
            ToastUtils.showShort("尚未安装腾讯图")
        }
    }

    /**
     * Fetches the studio's phone number into phone for the call dialog.
     */
    private fun findMobile(studioId: Int) {
        OkGo.get<String>(AppUrl.findStudioMobile)
            .params("studioId", studioId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var baseBean =
                        GsonUtil.getBaseBean(response.body(), String::class.java)
                    // A failed lookup is silent and leaves phone unchanged.
                    if (baseBean.code != 200) {
                        return
                    }
                    phone= "场馆电话：${(baseBean.data)}"
                }
            })
    }
    /**
     * 取消预约
     */
    private fun cancel(type: Int, courseRecordId: Int, startTime: String, dataId: Int, studioId: Int) {
        // The cancel body carries all five values; the reply is parsed as a base bean with a
        // String payload, and only code 200 counts as success.
        var json = JSONObject()
        json.put("type", type)
        json.put("courseRecordId", courseRecordId)
        json.put("startTime", startTime)
        json.put("dataId", dataId)
        json.put("studioId", studioId)
        OkGo.post<String>(AppUrl.cancelApplyCourse)
            .upJson(json)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    var baseBean =
                        GsonUtil.getBaseBean(response.body(), String::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    // Screens opened with ismyrecord true skip the jump_yy event; every successful
                    // cancel still posts refresh_page for indexes 0 and 1.
                    if(intent.getBooleanExtra("ismyrecord",false)){

                    }else{
                        EventBus.getDefault().post(EventData("jump_yy",1,2))
                    }
                    EventBus.getDefault().post(EventData("refresh_page",0))
                    EventBus.getDefault().post(EventData("refresh_page",1))
                    ToastUtils.showShort("取消成功")
                    // The screen closes only after a successful reply; on error the toast is shown
                    // and the user stays here.
                    this@AppointDetailActivity.finish()
                }
            })

    }
}
