/*
 * Shows the details of one scheduled course and books it with a member card the user picks.
 * onCreate reads the studio id, course table id and booking type from the intent, then starts the
 * course-info and studio-phone requests. Once course info succeeds it fills the views, records the
 * start time and destination coordinates, and only then requests the card list, which preselects
 * the first card. The booking button posts these stored fields and opens the success screen with
 * queueFlag. The call and navigation buttons read phone and elat/elon when tapped, so they use
 * defaults until the responses arrive.
 */
package cn.gartebex.yoga.appointment.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.adapter.CardAdapter
import cn.gartebex.yoga.appointment.adapter.LogoAdapter
import cn.gartebex.yoga.appointment.dialog.LogoDialogFragment
import cn.gartebex.yoga.appointment.map.MapUtil
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.myutil.widget.MyRecyclerView
import cn.gartebex.yoga.ui.activity.reservation.bean.MemberCardBean
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean
import cn.gartebex.yoga.util.AppManager
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.lemon.myview.IOSDialog
import com.lemon.utils.LogUtils
import com.lemon.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class CourseDetailsActivity : AppCompatActivity() {

    /**
     * Destination coordinates for navigation; they keep these defaults unless the course info
     * supplies non-empty lat and lng strings.
     */
    private var elat =36.0
    private var elon = 116.0
    /**
     * Stays empty until findMobile succeeds; the dial dialog uses whatever value it holds at tap
     * time.
     */
    private var phone = ""
    private lateinit var logoAdapter: LogoAdapter
    private lateinit var cardAdapter: CardAdapter
    /**
     * 0 for a normal booking, set to 1 when the course is full; sent to the success screen as its
     * "type" extra.
     */
    private var queueFlag = 0
    /**
     * onCreate overwrites this with the "type" intent extra, defaulting to 0, before any booking
     * can be sent.
     */
    private var type = 1
    /**
     * Built as the date, a space and the course start time in findCourseInfo; empty until that
     * succeeds.
     */
    private var time = ""
    /**
     * Card number of the selected card; while it is empty the booking button refuses to submit.
     * cardType stays -1 until a card is chosen.
     */
    private var card = ""
    private var cardType = -1
    private var singlePrice = 0.0
    private var studioId = 0
    private var courseTableId = 0
    /**
     * Start coordinates handed to the map helpers as the route origin.
     */
    private var lat = 0.0
    private var lon = 0.0
    /**
     * init() runs before the extras are read, but its listeners only read fields at tap time, so
     * they still see the ids set below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_details)
        AppManager.getInstance().addActivity(this)
        ImmersionBar.with(this).titleBar(findViewById<Toolbar>(R.id.detail_toolbar)).init()
        findViewById<Toolbar>(R.id.detail_toolbar).setNavigationOnClickListener {
            finish()
        }
        init()

        // Missing extras become 0; a courseTableId of 0 makes the booking button show a toast
        // instead of submitting.
        studioId = intent.getIntExtra("studioId", 0)
        courseTableId = intent.getIntExtra("id", 0)
        type=intent.getIntExtra("type", 0)

        findCourseInfo(courseTableId, studioId)
        findMobile(studioId)
    }

    /**
     * Avatar URLs from the course info, handed whole to the avatar dialog; empty until the
     * response arrives.
     */
    private var logoList: List<String> = ArrayList()
    private fun init() {
        // The rating comes from the "level" extra and shows 0 when it is absent.
        val level = intent.getFloatExtra("level", 0F)

        findViewById<AppCompatRatingBar>(R.id.acrb).rating = level

        val tvPhone = findViewById<TextView>(R.id.tv_phone)
        // Confirming opens the dialer with a tel: URI; ACTION_DIAL only fills in the number and
        // does not place the call.
        tvPhone.onClick {
            IOSDialog.getInstance(this@CourseDetailsActivity)
                .builder()
                .setTitle("拨打电话：$phone")
                .setPositiveButton(
                    "确定"
                ) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:$phone")
                    startActivity(intent)
                }.setNegativeButton("取消") {
                }.show()
        }


        val tvNavigation = findViewById<TextView>(R.id.tv_navigation)
        // Bottom-list positions 0, 1 and 2 map to the three map helpers; each gets lat/lon as
        // origin, elat/elon as destination and empty place names.
        tvNavigation.onClick {
            XPopup.Builder(this@CourseDetailsActivity)
                .asBottomList(
                    "请选择地图进行导航",
                    arrayOf("高德地图", "百度地图", "腾讯地图")
                ) { position, text ->
                    when (position) {
                        0 -> openGaoDeMap(
                            lat, lon, "",
                            elat, elon, ""
                        )
                        1 -> openBaiDuMap(
                            lat,
                            lon,
                            "",
                            elat,
                            elon,
                            ""
                        )
                        2 -> openTencentMap(
                            lat, lon, "",
                            elat, elon, ""
                        )
                    }
                }.show()
        }
        val tvAppoint = findViewById<TextView>(R.id.tv_appoint)
        // Checks run in order: a missing course id first, then a missing card; each shows a toast
        // and stops.
        tvAppoint.onClick {
            if (courseTableId == 0) {
                ToastUtils.showShort("未能获取到课程信息,请重新进入")
                return@onClick
            }
            if (card.isEmpty()) {
                ToastUtils.showShort("请选择支付的会员卡")
                return@onClick
            }
            // Sends the field values current at tap time, so a card picked after loading replaces
            // the preselected one.
            applyCourse(type, courseTableId.toString(), time, card, studioId, cardType, singlePrice)
        }
        logoAdapter = LogoAdapter(R.layout.logo_adapter, ArrayList())
        findViewById<RecyclerView>(R.id.rv_logo).adapter = logoAdapter
        // A horizontal list with reverseLayout set to true, so items are laid out from the end
        // edge.
        findViewById<RecyclerView>(R.id.rv_logo).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL,
            true
        )
        findViewById<RecyclerView>(R.id.rv_logo).addItemDecoration(
            Decoration()
        )

        // Tapping any avatar opens the dialog with the whole logoList under the "data" key.
        logoAdapter.setOnItemClickListener { adapter, view, pos ->
            val logoDialog = LogoDialogFragment()
            logoDialog.arguments = bundleOf(
                "data" to logoList
            )
            logoDialog.show(supportFragmentManager, "")

        }
        // The click handler below indexes this same list object to find the tapped card.
        val cardList = ArrayList<MemberCardBean>()
        cardAdapter = CardAdapter(R.layout.adapter_card, cardList)
        findViewById<MyRecyclerView>(R.id.rv).adapter = cardAdapter
        findViewById<MyRecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )
        // Single selection: clear every flag, mark the tapped card, copy its cardNo, cardType and
        // singlePrice into the booking fields, then redraw. Tapping position 2 leaves only item 2
        // selected and card equal to its cardNo.
        cardAdapter.setOnItemClickListener { adapter, view, position ->
            cardList.forEach {
                it.selected = false
            }
            cardList[position].selected = true
            card = cardList[position].cardNo
            cardType = cardList[position].cardType
            singlePrice = cardList[position].singlePrice
            cardAdapter.notifyDataSetChanged()
        }

    }

    /**
     * 跳转高德地图
     * slat - 起点latitude
     * slon - 起点longitude
     * sname - 起点名称
     * lat - 终点latitude
     * lon - 终点longitude
     * locationName - 终点名称
     */
    private fun openGaoDeMap(
        slat: Double,
        slon: Double,
        sname: String,
        lat: Double,
        lon: Double,
        locationName: String
    ) {
        // Each helper checks that the map app is installed and shows a toast instead of launching
        // when it is not.
        if (MapUtil.isGdMapInstalled(this)) {
            MapUtil.openGaoDeNavi(this, 0.0, 0.0, sname, lat, lon, locationName)
        } else {
            ToastUtils.showShort("尚未安装高德地图")
        }
    }

    /**
     * 跳转百度地图
     * slat - 起点latitude
     * slon - 起点longitude
     * sname - 起点名称
     * lat - 终点latitude
     * lon - 终点longitude
     * locationName - 终点名称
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
     * 跳转腾讯地图
     * slat - 起点latitude
     * slon - 起点longitude
     * sname - 起点名称
     * lat - 终点latitude
     * lon - 终点longitude
     * locationName - 终点名称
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

    private fun findCourseInfo(courseTableId: Int, studioId: Int) {
        // Tagged with this activity so the cancelTag call in onDestroy can cancel it; the other
        // requests here carry no tag.
        OkGo.get<String>(AppUrl.findCourseInfo)
            .tag(this)
            .params("courseTableId", courseTableId)
            .params("studioId", studioId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Skips all view updates if the activity was destroyed before the response
                    // came back.
                    if (isDestroyed) return
                    val baseBean = GsonUtil.getBaseBean(response.body(), TeacherBean::class.java)
                    // On a non-200 code the message is shown and the card list is never requested,
                    // so no card can be selected.
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val data = baseBean.data
                    findViewById<TextView>(R.id.tv_name).text = data.courseName
                    Glide.with(this@CourseDetailsActivity).load(data.teacherImg).circleCrop()
                        .into(findViewById(R.id.iv_logo))
                    findViewById<TextView>(R.id.tv_teacher_name).text = data.teacherName
                    findViewById<TextView>(R.id.tv_time).text =
                        "${data.startTime} - ${data.endTime}(${data.courseLength}分钟)"
                    findViewById<TextView>(R.id.tv_num).text = "${data.applyCount}/${data.count}"
                    // Full when applyCount has reached count, e.g. 12/12, which switches the
                    // button to queue booking and sets queueFlag to 1.
                    if (data.applyCount >= data.count) {
                        findViewById<TextView>(R.id.tv_appoint).text = "排队约课"
                        queueFlag = 1
                    }
                    findViewById<TextView>(R.id.tv_room).text = data.roomName
                    findViewById<TextView>(R.id.tv_venue).text = data.studioName
                    // Type 1 is labelled as a group class; any other value becomes a small class
                    // with a gradient background.
                    if (data.type == 1) {
                        findViewById<TextView>(R.id.tv_type).text = "团课"
                    } else {
                        findViewById<TextView>(R.id.tv_type).text = "小班课"
                        findViewById<TextView>(R.id.tv_type).background =
                            getDrawable(R.drawable.rectangle_solid_gradient_ff1043_ed2323)
                    }
                    // The date comes from the intent, or is empty if absent, and feeds the label,
                    // the card query and the booking start time.
                    val date = intent.getStringExtra("date") ?: ""
                    findViewById<TextView>(R.id.tv_date).text = "${date}(${data.weekDay})"
                    // The card list can only be requested here because it needs the courseId from
                    // this response.
                    getCardList(studioId, data.courseId, date)
                    time = date + " " + data.startTime
                    if (!data.lat.isNullOrEmpty()) {
                        elat = data.lat.toDouble()
                    }
                    if (!data.lng.isNullOrEmpty()) {
                        elon = data.lng.toDouble()
                    }
                    // A null avatar list leaves both the adapter and logoList as they were.
                    data.applyUserImg?.let {
                        logoAdapter.replaceData(it)
                        logoList = it
                    }
                }
            })
    }

    private fun getCardList(studioId: Int, courseId: Int, dateTimeStr: String) {
        val jsonObject = JSONObject().apply {
            put("studioId", studioId)
            put("courseId", courseId)
            put("dateTimeStr", dateTimeStr)
        }
        OkGo.post<String>(AppUrl.findUserCardVo)
            .upJson(jsonObject)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseArrayBean =
                        GsonUtil.getBaseArrayBean(response.body(), MemberCardBean::class.java)
                    // A non-200 response is dropped silently and the adapter keeps its current
                    // list.
                    if (baseArrayBean.code != 200) {
                        return
                    }
                    val data = baseArrayBean.data
                    // With at least one card, the first one is preselected and its fields copied,
                    // so booking works without a tap; with none, card stays empty and iv_nocard is
                    // left as it is.
                    if (data.isNotEmpty()) {
                        findViewById<ImageView>(R.id.iv_nocard).visibility = View.GONE
                        card = data[0].cardNo
                        cardType = data[0].cardType
                        singlePrice = data[0].singlePrice
                        data[0].selected = true
                    }
                    cardAdapter.setList(data)
                }
            })
    }

    private fun findMobile(studioId: Int) {
        OkGo.get<String>(AppUrl.findStudioMobile)
            .params("studioId", studioId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Only code and data are read; the phone becomes the string form of data,
                    // which a Kotlin template turns into "null" for a null value.
                    val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                    if (baseBean.code != 200) {
                        return
                    }
                    phone = "${baseBean.data}"
                }
            })
    }

    private fun applyCourse(
        type: Int, dataId: String, startTime: String, cardNo: String, studioId: Int,
        cardType: Int, singlePrice: Double
    ) {
        // The booking payload uses the fields captured when the button was tapped, with the course
        // table id sent as dataId.
        val jsonObject = JSONObject().apply {
            put("type", type)
            put("dataId", dataId)
            put("startTime", startTime)
            put("cardNo", cardNo)
            put("studioId", studioId)
            put("cardType", cardType)
            put("singlePrice", singlePrice)
        }
        OkGo.post<String>(AppUrl.applyCourse)
            .upJson(jsonObject)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    LogUtils.e("怎么了", response.body())
                    // The data type is Any because only code and message are read from this
                    // response.
                    val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    // On success, refresh_page events are posted to EventBus subscribers with 0
                    // and then 1 before the success screen opens.
                    EventBus.getDefault().post(EventData("refresh_page", 0))
                    EventBus.getDefault().post(EventData("refresh_page", 1))
// 预约成功页面
                    startActivity<AppointSucessActivity>("type" to queueFlag)

                }
            })
    }

    /**
     * Cancels the request tagged with this activity and removes it from AppManager, pairing with
     * addActivity in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        OkGo.getInstance().cancelTag(this)
        AppManager.getInstance().finishActivity(this)
    }
}
