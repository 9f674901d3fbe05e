/*
 * Shows one coach's profile for a venue and runs the booking of a private lesson: pick a course,
 * then a time, then a membership card, then submit. The coach, date and venue id come from the
 * launching Intent, and init wires every click handler and starts two GET requests for the venue
 * phone and coordinates. Picking a course starts two POSTs that fill the time slots in times and
 * the card list in cardAdapter. A chosen time arrives as an EventBus event handled by refresh, and
 * the appoint button sends the selected course, time and card through applyCourse.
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
import cn.gartebex.yoga.appointment.adapter.CardAdapter
import cn.gartebex.yoga.appointment.dialog.TimeDialogFragment
import cn.gartebex.yoga.appointment.map.MapUtil
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean
import cn.gartebex.yoga.ui.activity.reservation.bean.MemberCardBean
import cn.gartebex.yoga.ui.activity.reservation.bean.PersonalCourseNameBean
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherTimeBean
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueDetailBean
import cn.gartebex.yoga.util.AppManager

import com.bigkoo.pickerview.PickerUtil
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_coach_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class CoachDetailActivity : AppCompatActivity() {
    private var date = ""          //选择的日期
    private var login = ""         //教练登录名
    /**
     * Slots from findPersonalTeacherTime, handed to the time dialog; they stay empty until a
     * course is picked while date is non-empty.
     */
    private var times: List<TeacherTimeBean> = ArrayList()
    private var phone: String = "" //场馆电话号码
    /**
     * Venue end point for navigation; these defaults stay unless findStudioDetailVo receives
     * non-empty lat/lng strings.
     */
    private var elat = 36.0//场馆位置
    private var elon = 116.0
    /**
     * card, cardType and singlePrice are always written together, either from the first card in
     * getCardList or from a tap in the list; empty card and type -1 mean nothing is chosen.
     */
    private var card = ""               //选择的会员卡 卡号
    private var cardType = -1      //选择的会员卡 类型
    /**
     * 0 means no course is chosen, and the appoint button refuses to submit in that case.
     */
    private var personalCourseId = 0 //选择的课程
    /**
     * Start point handed unchanged to all three navigation helpers.
     */
    private var lat = 0.0           //起始位置
    private var lon = 0.0
    var singlePrice = 0.0          //次卡价格
    private lateinit var cardAdapter: CardAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_detail)
        ImmersionBar.with(this).titleBar(detail_toolbar).init()
        AppManager.getInstance().addActivity(this)
        // Registration lets refresh receive the chosen time; onDestroy undoes it together with the
        // AppManager entry.
        EventBus.getDefault().register(this)
        iv_back.onClick { finish() }
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, i: Int ->
            val abs = Math.abs(i / appBarLayout.totalScrollRange.toFloat())//除以最大偏移量的数值与1形成反比关系
            fab.alpha = 1 - abs
        })
        init()
    }

    private fun init() {
        // The venue id from the "id" extra, default 0, is the studio id used by every request on
        // this screen.
        val coach = intent.getParcelableExtra<CoachListBean>("data")
        date = intent.getStringExtra("date") ?: ""
        val id = intent.getIntExtra("id", 0)
        login = coach?.login ?: ""
        // Falls back to the default drawable when the coach has no usable image URL.
        Glide.with(this).load(coach?.imageUrl).error(R.drawable.defaults01).circleCrop().into(fab)
        tv_date.text = date
        tv_name.text = coach?.firstName
        tv_content.text = coach?.detail
        v_course.onClick {
            // The course list is requested again on each tap, so the picker shows the server's
            // list at that moment.
            findPersonalCourseInfo(coach!!.login, id) //获取课程列表
        }
        v_time.onClick {
            // Slots depend on the course, so the time dialog opens only after the course view
            // holds text.
            if (tv_course.text.toString().isEmpty()) {
                ToastUtils.showShort("请先选择课程")
            } else {
                val dialog = TimeDialogFragment()
                // times is passed as it stands; it is empty if no date was given or the slot
                // request has not succeeded.
                val bundle = bundleOf("data" to times)
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, "")
            }
        }

        val list: MutableList<MemberCardBean> = ArrayList()
        cardAdapter = CardAdapter(R.layout.adapter_card, list)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv.adapter = cardAdapter
        rv.layoutManager = linearLayoutManager
        // Single choice: every flag in list is cleared, the tapped entry is marked, and its
        // number, type and price are copied into the fields the appoint button reads.
        cardAdapter.setOnItemClickListener { adapter, view, position ->
            for (membercard in list) {
                membercard.selected = false
            }
            list[position].selected = true
            card = list[position].cardNo
            cardType = list[position].cardType
            singlePrice = list[position].singlePrice
            cardAdapter.notifyDataSetChanged()
        }
        // Phone and coordinates are fetched once per screen, independent of course or date.
        findMobile(id) //获取场馆电话号
        findStudioDetailVo(id) //获取场馆位置
        tv_phone.onClick {
            // phone stays empty until findMobile succeeds; ACTION_DIAL only opens the dialer with
            // the number filled in, without placing the call.
            IOSDialog.getInstance(this@CoachDetailActivity).builder()
                    .setTitle("拨打电话：$phone")
                    .setPositiveButton("确定") {
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$phone")
                        intent.data = data
                        startActivity(intent)
                    }.setNegativeButton("取消") {}.show()
        }
        tv_navigation.onClick {
            // The list position picks the helper in the same order as the labels, and each call
            // passes empty names for both points.
            XPopup.Builder(this@CoachDetailActivity).asBottomList("请选择地图进行导航",
                    arrayOf("高德地图",
                            "百度地图",
                            "腾讯地图")) { position, text ->
                when (position) {
                    0 -> {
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
        tv_appoint.onClick {
            val courseTime = tv_time.text.toString()
            // Checks run in order course, time, card, and only the first missing one is reported.
            if (personalCourseId == 0) {
                ToastUtils.showShort("课程未选择")
            } else if (courseTime.isEmpty()) {
                ToastUtils.showShort("时间未选择")
            } else if (card.isEmpty()) {
                ToastUtils.showShort("请选择要支付的会员卡")
            } else {
                // Sends booking type 3 and a start time made by joining date and the slot text
                // with one space.
                applyCourse(3, "$personalCourseId", "$date $courseTime", card, id, cardType, singlePrice)
            }
        }
    }


    /**
     * 调用第三方高德地图导航
     */
    private fun openGaoDeMap(startLatitude: Double, startLongitude: Double, startPoiName: String?,
                             endLatitude: Double, endLongitude: Double, endPoiName: String?) {
        // Each of the three helpers first checks that its map app is installed and otherwise only
        // shows a toast naming that app.
        if (MapUtil.isGdMapInstalled(this)) {
            MapUtil.openGaoDeNavi(this, startLatitude, startLongitude, startPoiName,
                    endLatitude, endLongitude, endPoiName)
        } else {
            ToastUtils.showShort("尚未安装高德地图")
        }
    }

    /**
     * 调用第三方百度地图导航
     */
    private fun openBaiDuMap(startLatitude: Double, startLongitude: Double, startPoiName: String?,
                             endLatitude: Double, endLongitude: Double, endPoiName: String?) {
        // Same pattern as openGaoDeMap, with the second app's check and launcher.
        if (MapUtil.isBaiduMapInstalled(this)) {
            MapUtil.openBaiDuNavi(this, startLatitude, startLongitude, startPoiName,
                    endLatitude, endLongitude, endPoiName)
        } else {
            ToastUtils.showShort("尚未安装百度地图")
        }
    }

    /**
     * 调用腾讯地图
     */
    private fun openTencentMap(startLatitude: Double, startLongitude: Double, startPoiName: String?,
                               endLatitude: Double, endLongitude: Double, endPoiName: String?) {
        // Same pattern again for the third app.
        if (MapUtil.isTencentMapInstalled(this)) {
            MapUtil.openTencentMap(this, startLatitude, startLongitude, startPoiName,
                    endLatitude, endLongitude, endPoiName)
        } else {
            ToastUtils.showShort("尚未安装腾讯图")
        }
    }

    /**
     * Runs on the main thread; only events keyed "time" are handled, their value is cast to
     * TeacherTimeBean and its time text fills tv_time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(eventData: EventData) {
        if (eventData.key == "time") {                 //选择时间的页面
            val teacherTimeBean = eventData.value as TeacherTimeBean
            tv_time.text = teacherTimeBean.time
        }
    }

    /**
     * type :预约类型
     * dataId：课程id
     * startTime：预约时间
     * cardNo :会员卡号
     * studioId：场馆ID
     * cardType：会员卡类型
     */
    private fun applyCourse(type: Int, dataId: String, startTime: String,
                            cardNo: String, studioId: Int, cardType: Int, singlePrice: Double) {
        // Every argument is sent as one JSON field under the name the request body expects.
        val jsonObject = JSONObject()
        jsonObject.put("type", type)
        jsonObject.put("dataId", dataId)
        jsonObject.put("startTime", startTime)
        jsonObject.put("cardNo", cardNo)
        jsonObject.put("studioId", studioId)
        jsonObject.put("cardType", cardType)
        jsonObject.put("singlePrice", singlePrice)
        OkGo.post<String>(AppUrl.applyCourse)
                .upJson(jsonObject)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        // Any code other than 200 shows the server message and leaves the screen
                        // as it is.
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                        } else {
                            // Posts "refresh_page" twice, with values 0 and 1, before opening the
                            // success screen.
                            EventBus.getDefault().post(EventData("refresh_page", 0))
                            EventBus.getDefault().post(EventData("refresh_page", 1))
                            startActivity<AppointSucessActivity>()
                        }
                    }
                })
    }

    /**
     * 根据用户Id/平台（场馆）获取课程名称列表
     * personalLogin：教练登录名
     * studioId：场馆ID
     */
    private fun findPersonalCourseInfo(personalLogin: String?, studioId: Int) {
        val jsonObject = JSONObject()
        // personalLogin may be null; it is put into the JSON body as it is.
        jsonObject.put("personalLogin", personalLogin)
        jsonObject.put("studioId", studioId)
        OkGo.post<String>(AppUrl.findPersonalCourseInfo)
                .upJson(jsonObject)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean =
                                GsonUtil.getBaseArrayBean(response.body(), PersonalCourseNameBean::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                        } else {
                            val data = baseBean.data as List<PersonalCourseNameBean>
                            // mapList keeps the order of data, so a picker index also indexes
                            // data.
                            val mapList = data.map { it.personalCourseName }
                            if (mapList.isEmpty()) {
                                ToastUtils.showShort("暂无课程")
                            } else {
                                PickerUtil.getInstance(this@CoachDetailActivity, mapList, tv_course, "") {
                                    val name = mapList[it]
                                    // The entry is found again by name, so when two courses share
                                    // a name the first one's id and level are used.
                                    val teacherCourseNameEntry = data.firstOrNull { entry -> entry.personalCourseName == name }
                                    // With no matching entry the rating shows 1 star and
                                    // personalCourseId becomes 0, which blocks submitting.
                                    val level = teacherCourseNameEntry?.level ?: 1
                                    acrb.rating = level.toFloat()
                                    personalCourseId = teacherCourseNameEntry?.personalCourseId ?: 0
                                    // A new course invalidates the old slot, so the time must be
                                    // picked again.
                                    tv_time.text = ""
                                    //已经选择了日期时直接去取可预约时间和会员卡
                                    if (date.isNotEmpty()) {
                                        findPersonalTeacherTime(date, login, studioId, personalCourseId)
                                        getCardList(studioId, personalCourseId, date)
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * 获取场馆电话
     */
    private fun findMobile(studioId: Int) {
        OkGo.get<String>(AppUrl.findStudioMobile).params("studioId", studioId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                        // A non-200 code is ignored here and phone keeps its previous value.
                        if (baseBean.code != 200) {
                        } else {
                            phone = "${baseBean.data}"
                        }
                    }
                })
    }

    /**
     * 获取教练可预约时间
     * applyTime：预约时间
     * teacherLogin：教练登录名
     * studioId：场馆ID
     * personalCourseId：私教课程Id
     */
    private fun findPersonalTeacherTime(
            applyTime: String,
            teacherLogin: String?, studioId: Int, personalCourseId: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("applyTime", applyTime)
        jsonObject.put("teacherLogin", teacherLogin)
        jsonObject.put("studioId", studioId)
        jsonObject.put("personalCourseId", personalCourseId)
        // On success the slot list replaces times as a whole, dropping slots of any earlier
        // course.
        OkGo.post<String>(AppUrl.findPersonalTeacherTime) // 请求方式和请求url
                .upJson(jsonObject)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean =
                                GsonUtil.getBaseArrayBean(response.body(), TeacherTimeBean::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                        } else {
                            times = baseBean.data as List<TeacherTimeBean>
                        }
                    }
                })

    }


    /**
     * Loads the user's membership cards usable for this venue, course and date, and preselects the
     * first one.
     */
    private fun getCardList(studioId: Int, courseId: Int, dateTimeStr: String) {
        val jsonObject = JSONObject()
        jsonObject.put("studioId", studioId)
        jsonObject.put("courseId", courseId)
        jsonObject.put("dateTimeStr", dateTimeStr)
        OkGo.post<String>(AppUrl.findUserCardVo)
                .upJson(jsonObject)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean =
                                GsonUtil.getBaseArrayBean(response.body(), MemberCardBean::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                        } else {
                            val data = baseBean.data as List<MemberCardBean>
                            // The first card is preselected, so the user can book without tapping
                            // the list.
                            if (data.isNotEmpty()) {
                                iv_nocard.visibility = View.GONE
                                card = data[0].cardNo
                                cardType = data[0].cardType
                                singlePrice = data[0].singlePrice
                                data[0].selected = true
                            } else {
                                // With no cards the selection fields are reset, so the appoint
                                // button asks for a card.
                                card = ""
                                cardType = -1
                                singlePrice = 0.0
                            }
                            // The adapter shows the new list, including the selected flag set on
                            // its first card.
                            cardAdapter.replaceData(data)
                        }
                    }
                })
    }

    /**
     * Reads the venue's coordinates into elat and elon for the navigation helpers.
     */
    private fun findStudioDetailVo(studioId: Int) {
        OkGo.get<String>(AppUrl.findStudioDetailVo).params("studioId", studioId)
                .execute(object : StringCallback() {
                    override
                    fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), VenueDetailBean::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                        } else {
                            val venueDetailBean = baseBean.data as VenueDetailBean
                            // An empty string keeps the current value, the default or an earlier
                            // result.
                            if (venueDetailBean.lat.isNotEmpty()) elat = venueDetailBean.lat.toDouble()
                            if (venueDetailBean.lng.isNotEmpty()) elon = venueDetailBean.lng.toDouble()
                        }
                    }
                })
    }

    /**
     * Unregisters from EventBus and removes the activity from AppManager, matching onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AppManager.getInstance().finishActivity(this)
    }
}
