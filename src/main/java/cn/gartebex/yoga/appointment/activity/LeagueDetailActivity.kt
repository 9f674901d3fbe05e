/*
 * Shows one booked course record and lets the user phone the studio, navigate to it, or cancel the
 * booking. onCreate reads the record id, type, studio id, start time and course-table id from the
 * launching Intent, then starts three independent GET requests for the studio location, the record
 * detail and the studio phone. Their callbacks only fill fields and views, so the phone dialog,
 * navigation sheet and logo dialog use whatever the responses have stored by the time they are
 * tapped. Cancelling posts the Intent values back to the server, broadcasts EventBus events and
 * closes the screen.
 */
package cn.gartebex.yoga.appointment.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.adapter.LogoAdapter
import cn.gartebex.yoga.appointment.bean.CourseDetailBean
import cn.gartebex.yoga.appointment.dialog.LogoDialogFragment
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
import kotlinx.android.synthetic.main.activity_league_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

class LeagueDetailActivity : AppCompatActivity() {
    /**
     * Record id from the "id" extra; sent as courseRecordId both when loading the detail and when
     * cancelling.
     */
    private var id = 0
    /**
     * From the "type" extra; passed to both the detail request and the cancel body.
     */
    private var type = 0
    private var studioId = 0
    private var startTime = ""
    /**
     * From the "courseTableId" extra; sent as dataId in the cancel body.
     */
    private var coursetableid = ""
    /**
     * Start point passed as slat/slon to every navigation helper.
     */
    private var lat = 0.0
    private var lon = 0.0
    /**
     * Set only by findMobile; until that request succeeds it stays empty, so the dial dialog shows
     * no number.
     */
    private var phone = ""
    /**
     * Destination coordinates; these defaults are used if findStudioDetailVo has not returned, got
     * a non-200 code, or received an empty lat or lng.
     */
    private var elat = 36.0
    private var elon = 116.0
    /**
     * Reassigned when the detail loads; the logo dialog reads this field at tap time, not at
     * listener creation.
     */
    private var logoList: MutableList<String> = mutableListOf()

    private lateinit var logoAdapter: LogoAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_detail)
        ImmersionBar.with(this).titleBar(detail_toolbar).init()
        detail_toolbar.setNavigationOnClickListener {
            finish()
        }
        tv_phone.onClick {
            IOSDialog.getInstance(this@LeagueDetailActivity).builder()
                .setTitle("拨打电话：$phone")
                .setPositiveButton("确定") {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    val intent=Intent(Intent.ACTION_DIAL)
                    intent.data= Uri.parse("tel:$phone")
                    startActivity(intent)
                }
                .setNegativeButton("取消") {
                }.show()
        }
        logoAdapter = LogoAdapter(R.layout.logo_adapter, logoList)
        rv_logo.adapter = logoAdapter
        // reverseLayout is true, so the first image is placed at the end edge of the row.
        rv_logo.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        rv_logo.addItemDecoration(Decoration())
        // Every item opens the same dialog with the whole list under "data"; which item was tapped
        // is ignored.
        logoAdapter.setOnItemClickListener { data, view, position ->
            val logoDialogFragment = LogoDialogFragment()
            logoDialogFragment.arguments = bundleOf(Pair("data", logoList))
            logoDialogFragment.show(supportFragmentManager,"")
        }

        // initData only registers a click listener, so running it before the extras are read is
        // harmless; the coordinates are read when the user taps.
        initData()
        id = intent.getIntExtra("id", 0)
        type = intent.getIntExtra("type", 0)
        studioId = intent.getIntExtra("studioId", 0)
        // Missing string extras become empty strings, so the cancel JSON never carries null for
        // these keys.
        startTime = intent.getStringExtra("time") ?: ""
        coursetableid = intent.getStringExtra("courseTableId") ?: ""
        // The three requests run with no ordering between them; each callback writes only its own
        // fields and views.
        findStudioDetailVo(studioId)
        findCourseRecordDetail(id, type)
        findMobile(studioId)
        tv_cancel.onClick {
            IOSDialog.getInstance(this@LeagueDetailActivity).builder()
                .setTitle("确定要取消吗？")
                .setPositiveButton("确定") {
                    // cancel reads the fields at confirm time, all of which were set from the
                    // Intent in onCreate.
                    cancel(type, id, startTime, coursetableid, studioId)
                }
                .setNegativeButton("取消") {
                }.show()
        }
    }

    private fun findStudioDetailVo(studioId: Int) {
        OkGo.get<String>(AppUrl.findStudioDetailVo)
            .params("studioId", studioId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), VenueDetailBean::class.java)
                    // A non-200 code shows the server message and keeps the default destination.
                    if (baseBean.code!=200){
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val data = baseBean.data as VenueDetailBean
                    // lat and lng arrive as strings; each is checked separately, so an empty lng
                    // still lets a valid lat be applied.
                    if (data.lat.isNotEmpty()) {
                        elat = data.lat.toDouble()
                    }

                    if (data.lng.isNotEmpty()) {
                        elon = data.lng.toDouble()
                    }
                }
            })
    }

    private fun initData() {
        tv_navigation.onClick {
            // The list position picks the map app in the same order as the array: 0, 1, 2.
            XPopup.Builder(this@LeagueDetailActivity).asBottomList("请选择地图进行导航", arrayOf("高德地图", "百度地图", "腾讯地图")) { position, text ->
                when (position) {
                    0 -> {
                        // Both names are passed empty; only coordinates identify the route.
                        openGaoDeMap(lat, lon, "", elat, elon, "")
                    }
                    1 -> {
                        openBaiDuMap(lat, lon, "", elat, elon, "")
                    }
                    2 -> {
                        openTencentMap(lat, lon, "", elat, elon, "")
                    }
                }
            }.show()
        }
    }

    private fun openGaoDeMap(
        slat: Double,
        slon: Double,
        sname: String,
        lat: Double,
        lon: Double,
        locationName: String
    ) {
        // Each helper follows the same pattern: ask MapUtil whether the app is installed,
        // otherwise show a short toast.
        if (MapUtil.isGdMapInstalled(this)) {
            MapUtil.openGaoDeNavi(
                this,
                slat,
                slon, sname, lat, lon, locationName
            )
        } else ToastUtils.showShort("尚未安装高德地图")
    }

    private fun openBaiDuMap(
        slat: Double,
        slon: Double,
        sname: String,
        lat: Double,
        lon: Double,
        locationName: String
    ) {
        if (MapUtil.isBaiduMapInstalled(this)) {
            MapUtil.openBaiDuNavi(
                this,
                slat,
                slon, sname, lat, lon, locationName
            )
        } else ToastUtils.showShort("尚未安装百度地图")
    }

    private fun openTencentMap(
        slat: Double,
        slon: Double,
        sname: String,
        lat: Double,
        lon: Double,
        locationName: String
    ) {
        if (MapUtil.isTencentMapInstalled(this)) {
            MapUtil.openTencentMap(
                this,
                slat,
                slon, sname, lat, lon, locationName
            )
        } else ToastUtils.showShort("尚未安装腾讯图")

    }

    private fun findCourseRecordDetail(courseRecordId: Int, type: Int) {
        OkGo.get<String>(AppUrl.findCourseRecordDetail)
            .params("courseRecordId", courseRecordId)
            .params("type", type)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // On a non-200 code the screen keeps its layout defaults and shows the server
                    // message.
                    val baseBean = GsonUtil.getBaseBean(response.body(), CourseDetailBean::class.java)
                    if (baseBean.code!=200){
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val data = baseBean.data as CourseDetailBean
                    // The integer level is shown as the rating bar value.
                    acrb.rating=data.level.toFloat()
                    tv_name.text=data?.courseName
                    tv_date.text=data?.courseTime
                    // For startTime "09:00" and endTime "10:30" this shows "09:00 - 10:30".
                    tv_time.text="${data?.startTime}"+" - "+"${data?.endTime}"
                    tv_teacher_name.text=data?.teacherName

                    tv_venue.text=data?.studioName
                    // Codes 1 and 4 relabel the cancel button for a booking or a queue entry, code
                    // 2 hides ll_appointment, and the others change only the status text and
                    // background; an unlisted code leaves the layout defaults.
                    when (data?.status) {
                        1->{
                            tv_status.text = "已预约"
                            tv_cancel.text="取消预约"
                            tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_4577f8_radius_3dp)
                        }
                        2-> {
                            tv_status.text = "已取消"
                            ll_appointment.visibility=View.GONE
                            tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_e6_radius_3dp)
                        }
                        3 -> {
                            tv_status.text = "已签到"
                            tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_ffa24b)
                        }
                        4 -> {
                            tv_status.text = "已排队"
                            tv_cancel.text="取消排队"
                            tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_4577f8_radius_3dp)
                        }
                        5 -> {
                            tv_status.text = "未签到"
                            tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_ffa24b)
                        }
                        6-> {
                            tv_status.text = "已评价"
                            tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_7859f8_radius_3dp)
                        }
                    }
                    tv_room.text=data?.roomName
                    // Booked over capacity, e.g. applyCount 8 and count 20 gives "8/20".
                    tv_num.text="${data?.applyCount}/${data?.count}"
                    // Only types 1, 2 and 3 set a label; any other value leaves tv_type unchanged.
                    when (data?.type) {
                        1->{
                            tv_type.text="团课"
                        }
                        2->{
                            tv_type.text="小班课"
                        }
                        3->{
                            tv_type.text="私教课"
                        }
                    }
                    // A null applyUserImg leaves both the adapter and logoList untouched.
                    data?.applyUserImg?.let {
                        logoAdapter.replaceData(it)
                        // The field gets its own copy, which the tap listener later hands to the
                        // dialog.
                        logoList = it.toMutableList()
                    }
                }
            })
    }
    /**
     * Failures are silent here: no toast, and phone keeps its previous value.
     */
    private fun findMobile(studioId: Int) {
        OkGo.get<String>(AppUrl.findStudioMobile)
            .params("studioId", studioId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // The data payload is parsed as a plain string holding the phone number.
                    val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                    if (baseBean.code!=200){
                        return
                    }
                    val data = baseBean.data as String
                    phone = data
                }
            })
    }


    /**
     * Sends the cancel request as a JSON body; courseTableId goes out under the key dataId.
     */
    private fun cancel(type: Int,courseRecordId: Int,startTime:String,dataId:String,studioId: Int) {
        val json = JSONObject()
        json.put("type",type)
        json.put("courseRecordId", courseRecordId)
        json.put("startTime",startTime)
        json.put("dataId",dataId)
        json.put("studioId",studioId)
        OkGo.post<String>(AppUrl.cancelApplyCourse)
                .upJson(json)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                        if (baseBean.code!=200){
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        // Three events are posted on the default bus before closing: refresh_page
                        // with 0 and with 1, then jump_yy with 1 and 2.
                        EventBus.getDefault().post(EventData("refresh_page",0))
                        EventBus.getDefault().post(EventData("refresh_page",1))
                        EventBus.getDefault().post(EventData("jump_yy",1,2))
                        ToastUtils.showShort("取消成功")
                        // The screen closes only on success; on a non-200 code it stays open after
                        // the toast.
                        finish()
                    }
                })
    }
}
