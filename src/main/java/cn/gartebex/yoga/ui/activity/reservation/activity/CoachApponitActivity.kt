/*
 * Runs the screen for booking a private session with one coach at one studio, starting from a
 * coach bean, a date and a studio id passed in the intent. initData fills the header, loads the
 * studio phone number and sets up the time grid and the member card list, and it fetches the
 * coach's open dates when no date was passed. Picking a course, and picking a date when that is
 * offered, resets the chosen time and card; once both a course and a date are set, time slots and
 * usable cards are requested. The confirm button checks course, time and card in that order, then
 * posts the booking and opens the result screen.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.myutil.onClicks
import cn.gartebex.yoga.ui.activity.reservation.adapter.MemberCardAdapter
import cn.gartebex.yoga.ui.activity.reservation.adapter.TimeSelectAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachDateBean
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean
import cn.gartebex.yoga.ui.activity.reservation.bean.MemberCardBean
import cn.gartebex.yoga.ui.activity.reservation.bean.PersonalCourseNameBean
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherTimeBean

import com.bigkoo.pickerview.PickerUtil
import com.bumptech.glide.Glide
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_coach_apponit.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class CoachApponitActivity : BaseActivity() {

    /**
     * Filled from the "data" extra's login, or "0" when that is missing, only when the course row
     * or confirm button is tapped; until then it stays empty, and the time query in
     * findPersonalCourseInfo reads this field.
     */
    var login = ""//教练id
    private var date = ""//日期
    /**
     * Zero means no course is chosen; confirm refuses it, and a newly picked date loads slots and
     * cards only when this is non-zero.
     */
    private var personalCourseId = 0//课程id
    private var card = ""//会员卡id
    /**
     * Together with an empty card and a singlePrice of 0.0, this marks "no card chosen"; all three
     * are reset together whenever the date or course changes.
     */
    private var cardType = -1//会员卡类型
    /**
     * Taken from the "id" extra in initData (0 when absent), and used as the studio for every
     * query.
     */
    var studioId = 0//场馆id
    private var singlePrice = 0.0//课程单价

    lateinit var mAdapter: TimeSelectAdapter
    lateinit var mCardAdapter: MemberCardAdapter

    override fun getContentView(): Int = R.layout.activity_coach_apponit

    override fun getStatusBarColor(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick {
            finish()
        }

        tv_title.text = "私教"
        // Shows or hides the time grid each time the time row is tapped.
        ll_time.onClick {
            if (rv_time.visibility == View.GONE) {
                rv_time.visibility = View.VISIBLE
            } else {
                rv_time.visibility = View.GONE
            }
        }
        // Checks run in a fixed order, course then time then card, so only the first missing
        // choice is reported.
        tv_ok.onClicks {
            val selectTime = tv_time.text.toString()
            if (personalCourseId == 0) {
                ToastUtils.showShort("课程未选择")
                return@onClicks
            }

            if (selectTime.isEmpty()) {
                ToastUtils.showShort("请选择时间")
                return@onClicks
            }

            if (card.isEmpty()) {
                ToastUtils.showShort("请选择要支付的会员卡")
                return@onClicks
            }

            // The coach login is read again from the intent here, not taken from the field.
            login = intent.getParcelableExtra<CoachListBean>("data")?.login ?: "0"
            // A picked date D and slot "10:00" give startTime "D 10:00".
            val startTime = "$date $selectTime"
            val id = intent.getIntExtra("id", 0)
            if (personalCourseId == 0) {
                ToastUtils.showShort("课程未选择")
                return@onClicks
            }
            // The booking type is always 3, and the studio argument is the "id" extra read just
            // above.
            applyCourse(3, personalCourseId.toString(), startTime, card, id, cardType, singlePrice)
        }

        rl_course.onClick {
            login = intent.getParcelableExtra<CoachListBean>("data")?.login ?: "0"
            val id = intent.getIntExtra("id", 0)
            findPersonalCourseInfo(login, id)
        }
    }

    override fun initData() {
        // An empty date here means the user must pick one from the coach's dates later in
        // initData.
        date = intent.getStringExtra("date") ?: ""
        val coach = intent.getParcelableExtra<CoachListBean>("data")

        tv_date.text = date
        tv_name.text = coach?.firstName
        tv_score.text = coach?.teacherScore

        tv_introduction.text = coach?.detail


        Glide.with(this)
                .load(coach?.imageUrl)
                .circleCrop()
                .error(R.drawable.user_default)
                .into(iv_logo)

        // This local shadows the login field, so the field is not set by initData.
        val login = coach?.login ?: "0"
        studioId = intent.getIntExtra("id", 0)

        findMobile(studioId)
        val data = ArrayList<TeacherTimeBean>()
        mAdapter = TimeSelectAdapter(R.layout.adapter_time_select, data)
        rv_time.adapter = mAdapter
        // Time slots are laid out six per row.
        rv_time.layoutManager = GridLayoutManager(this@CoachApponitActivity, 6)

        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.getItem(position)!!.state == 2) {
                ToastUtils.showShort("该时间段不可选")
                return@setOnItemClickListener
            }
            tv_time.text = mAdapter.getItem(position)!!.time
            rv_time.visibility = View.GONE
        }

        val mCardList = ArrayList<MemberCardBean>()
        mCardAdapter = MemberCardAdapter(R.layout.adapter_member_card, mCardList)
        rv.adapter = mCardAdapter
        rv.layoutManager = LinearLayoutManager(this@CoachApponitActivity, LinearLayoutManager.VERTICAL, false)
        mCardAdapter.setOnItemClickListener { _, _, position ->
            for (item in mCardList)
                item.selected = false
            mCardList[position].selected = true
            card = mCardList[position].cardNo
            cardType = mCardList[position].cardType
            singlePrice = mCardList[position].singlePrice
            mCardAdapter.notifyDataSetChanged()
        }

        // The coach's dates are fetched only when the intent gave no date; otherwise rl_date gets
        // no picker handler from this screen.
        if (date.isBlank()) {
            findPersonalTeacherDate(login, studioId)
        }
    }

    /**
     * 查询场馆联系方式
     */
    private fun findMobile(studioId: Int) {
        OkGo.get<String>(AppUrl.findStudioMobile)
                .params("studioId", studioId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val data = GsonUtil.getBaseBean(response.body(), String::class.java)
                        // A non-200 reply leaves the phone label unchanged, with no message.
                        if (data.code != 200)
                            return
                        tv_mobile.text = "场馆电话：${data.data}"
                    }
                })

    }

    /**
     * 私教老师时间查询
     */
    private fun findPersonalTeacherTime(applyTime: String, teacherLogin: String, studioId: Int, personalCourseId: Int) {
        val json = JSONObject()
        json.put("applyTime", applyTime)
        json.put("teacherLogin", teacherLogin)
        json.put("studioId", studioId)
        json.put("personalCourseId", personalCourseId)
        OkGo.post<String>(AppUrl.findPersonalTeacherTime)
                .upJson(json)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // The reply is parsed as a coded wrapper whose data is a list of slots.
                        val data = GsonUtil.getBaseArrayBean(response.body(), TeacherTimeBean::class.java)
                        if (data.code != 200) {
                            ToastUtils.showShort(data.message)
                            return
                        }
                        // A 200 reply with no data throws here; otherwise the grid is replaced
                        // with the new slots.
                        mAdapter.replaceData(data.data!!)
                    }
                })
    }

    /**
     * 支付时查询会员卡
     */
    private fun getCardList(studioId: Int, courseId: Int, dateTimeStr: String) {

        val json = JSONObject()
        json.put("studioId", studioId)
        json.put("courseId", courseId)
        // Only the selected date is sent as dateTimeStr, not the time slot.
        json.put("dateTimeStr", dateTimeStr)
        OkGo.post<String>(AppUrl.findUserCardVo)
                .upJson(json)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val data = GsonUtil.getBaseArrayBean(response.body(), MemberCardBean::class.java)
                        if (data.code != 200) {
                            ToastUtils.showShort(data.message)
                            return
                        }
                        // The card list is replaced, so a card chosen before the date or course
                        // change is gone; the selection fields were already reset by the caller.
                        mCardAdapter.replaceData(data.data!!)
                    }
                })
    }

    /**
     * dataType 预约类型
     * dataId   课程id
     * startTime，开始时间（日期 + 空格 + 时间）
     * cardNo：会员卡
     * studioId：场馆Id
     * cardType：会员卡类型
     * singlePrice：课程价格
     */
    private fun applyCourse(dataType: Int
                            , dataId: String
                            , startTime: String
                            , cardNo: String
                            , studioId: Int
                            , cardType: Int
                            , singlePrice: Double) {
        // The body carries the type, course id, start time, card number, studio, card type and
        // price, all taken from the confirm handler.
        val json = JSONObject()
        json.put("type", dataType)
        json.put("dataId", dataId)
        json.put("startTime", startTime)
        json.put("cardNo", cardNo)
        json.put("studioId", studioId)
        json.put("cardType", cardType)
        json.put("singlePrice", singlePrice)
        OkGo.post<String>(AppUrl.applyCourse)
                .upJson(json)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val data = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        if (data.code != 200) {
                            ToastUtils.showShort(data.message)
                            return
                        }
                        // On success the result screen opens and "refresh_appointment" is posted
                        // on the default EventBus; this screen stays open.
                        startActivity<AppointmentResultActivity>()
                        EventBus.getDefault().post("refresh_appointment")
                    }

                })
    }

    /**
     * 查询教练日期
     */
    private fun findPersonalTeacherDate(login: String, studioId: Int) {
        OkGo.get<String>(AppUrl.findPersonalTeacherDate)
                .params("personalTeacherLogin", login)
                .params("studioId", studioId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val data = GsonUtil.getBaseArrayBean(response.body(), CoachDateBean::class.java)
                        if (data.code != 200) {
                            ToastUtils.showShort(data.message)
                            return
                        }
                        val mDateList = data.data!!
                        // Picker labels are "<dateTime> (<weekDay>)", and their index matches
                        // mDateList.
                        val mList = mDateList.map {
                            "${it.dateTime} (${it.weekDay})"
                        }

                        // The date picker is attached only after the dates have arrived, so taps
                        // before that do nothing.
                        rl_date.onClicks {

                            PickerUtil.getInstance(this@CoachApponitActivity, mList, tv_date, "") { options1 ->
                                date = mDateList[options1].dateTime
                                tv_time.text = ""
                                card = ""
                                cardType = -1
                                singlePrice = 0.0
                                // Slots and cards are loaded only when a course is already chosen;
                                // otherwise course selection loads them later.
                                if (personalCourseId != 0) {
                                    findPersonalTeacherTime(date, login, studioId, personalCourseId)
                                    getCardList(studioId, personalCourseId, date)
                                }
                            }
                        }

                    }
                })
    }

    /**
     * 查询教练对应的课程
     */
    private fun findPersonalCourseInfo(personalLogin: String, studioId: Int) {
        val json = JSONObject()
        // The coach login and studio id select which courses are offered.
        json.put("personalLogin", personalLogin)
        json.put("studioId", studioId)
        OkGo.post<String>(AppUrl.findPersonalCourseInfo)
                .upJson(json)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val data = GsonUtil.getBaseArrayBean(response.body(), PersonalCourseNameBean::class.java)
                        if (data.code != 200) {
                            ToastUtils.showShort(data.message)
                            return
                        }
                        val mNameList = data.data!!
                        // Only the course names are shown; the chosen one is later mapped back to
                        // its record by name.
                        val mList = mNameList.map { it.personalCourseName }
                        if (mList.isEmpty()) {
                            ToastUtils.showShort("暂无课程")
                            return
                        }
                        PickerUtil.getInstance(this@CoachApponitActivity, mList, tv_course_name, "") { options1 ->
                            val level = mNameList.firstOrNull { it.personalCourseName == mList[options1] }?.level
                                    ?: 1
                            acrb.rating = level.toFloat()
                            personalCourseId = mNameList.firstOrNull { it.personalCourseName == mList[options1] }?.personalCourseId
                                    ?: 0
                            // The previous time and card are cleared so a slot or card valid for
                            // the old course cannot be submitted with the new one.
                            tv_time.text = ""
                            card = ""
                            cardType = -1
                            singlePrice = 0.0
                            // Slots and cards are requested only once a date exists, whether
                            // passed in or picked.
                            if (date.isNotEmpty()) {
                                findPersonalTeacherTime(date, login, studioId, personalCourseId)
                                getCardList(studioId, personalCourseId, date)
                            }
                        }

                    }
                })
    }


}
