/*
 * Runs the booking screen for one course session. It reads the session id, studio id and date from
 * the intent, then requests the course details and the studio phone number as two independent
 * calls. The usable member cards are requested only after the course details succeed, because that
 * request needs the returned courseId. Picking a card in the list stores its number, type and
 * single price. The confirm button sends those values with the course type and start time. On
 * success it opens the result screen and posts "refresh_appointment" on EventBus.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.adapter.MemberCardAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.MemberCardBean
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean
import com.bumptech.glide.Glide
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_appointment.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

class AppointmentActivity : BaseActivity() {

    /**
     * Course session id from the "data" extra; 0 means it was absent, and the confirm button then
     * refuses to submit.
     */
    private var dataId = 0
    private var studioId = 0
    /**
     * Card number of the selected card; it stays empty until a card is tapped, which blocks
     * submission.
     */
    private var card = ""
    /**
     * Start time in the form "<date> <startTime>", filled in only when the course details arrive.
     */
    private var time = ""
    /**
     * Course type sent with the booking; it starts at 1 and is overwritten by the value in the
     * course details.
     */
    private var type = 1
    var date = ""
    /**
     * Type of the selected card; it stays -1 until a card is tapped.
     */
    private var cardType = -1
    private var singlePrice = 0.0

    override fun initView(savedInstanceState: Bundle?) {

        iv_back.onClick { finish() }

        tv_title.text = "预约"

        tv_ok.onClick {
            if (dataId == 0) {
                ToastUtils.showShort("未能获取到课程老师的信息")
                return@onClick
            }
            if (card.isEmpty()) {
                ToastUtils.showShort("请选择您的会员卡进行支付")
                return@onClick
            }
            // A card can only be chosen after the card list loads, and that list is requested only
            // after the course details succeed, so a non-empty card means time and type have
            // already been set.
            applyCourse(type, dataId.toString(), time, card, studioId, cardType, singlePrice)
        }
    }

    override fun getContentView() = R.layout.activity_appointment

    override fun getStatusBarColor() = 0

    override fun initData() {

        // A missing "id" leaves studioId at 0, which is still sent to every request.
        dataId = intent.getIntExtra("data", 0)
        studioId = intent.getIntExtra("id", 0)
        date = intent.getStringExtra("date") ?: ""
        tv_date.text = "日期：$date"

        // The click listener below reads from this same local list by position.
        val list = ArrayList<MemberCardBean>()
        mAdapter = MemberCardAdapter(R.layout.adapter_member_card, list)

        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Keeps a single selection: every flag is cleared, then the tapped one is set. For
        // example, tapping position 2 leaves only list[2] selected, and its card number, type and
        // price are copied for submission.
        mAdapter.setOnItemClickListener { _, _, position ->
            for (bean in list) {
                bean.selected = false
            }
            list[position].selected = true
            card = list[position].cardNo
            cardType = list[position].cardType
            singlePrice = list[position].singlePrice
            // Redraws every row so that the previously selected row also loses its highlight.
            mAdapter.notifyDataSetChanged()
        }

        // The two requests run independently, so their responses can arrive in either order.
        findCourseInfo(dataId, studioId)

        findMobile(studioId)
    }


    /**
     * 根据课程预约表的ID，获取该课程的信息，用以生成预约预览
     */
    private fun findCourseInfo(courseTableId: Int, studioId: Int) {
        OkGo.get<String>(AppUrl.findCourseInfo)
                .params("courseTableId", courseTableId)
                .params("studioId", studioId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // Stops here if the screen was closed before the response came back, so no
                        // views are touched afterwards.
                        if (isDestroyed) return
                        val baseBean = GsonUtil.getBaseBean(response.body(), TeacherBean::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        baseBean.data.apply {
                            // This reads the date from the intent again instead of using the date
                            // field; the two hold the same value after initData.
                            time = "${intent.getStringExtra("date")} ${this?.startTime}"
                            tv_type1.text = this?.courseName
                            tv_num.text = "预约：${this?.applyCount}/${this?.count}"
                            tv_time.text = "时间：${this?.startTime} - ${this?.endTime}"
                            tv_room.text = "教室：${this?.roomName}"
                            tv_name.text = this?.teacherName
                            // The label qualifier is needed because inside apply, this refers to
                            // the response bean. Without it the value would not reach the activity
                            // field that applyCourse reads.
                            this@AppointmentActivity.type = this!!.type
                            if (this.type == 1)
                                tv_type2.text = "团课"
                            else
                                tv_type2.text = "精品课"
                            tv_place.text = "场馆：${this.studioName}"
                            Glide.with(this@AppointmentActivity)
                                    .load(this.teacherImg)
                                    .circleCrop()
                                    .error(R.drawable.user_default)
                                    .into(iv_logo)

                            // The cards are fetched here because the courseId only exists once
                            // this response arrives; only the date is passed, not the start time.
                            getCardList(studioId, this.courseId, date)
                        }
                    }
                })
    }


    /**
     * 获取该场馆的电话
     */
    private fun findMobile(studioId: Int) {
        OkGo.get<String>(AppUrl.findStudioMobile)
                .params("studioId", studioId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // A non-200 code is ignored silently and the phone line keeps its layout
                        // text.
                        val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                        if (baseBean.code != 200) {
                            return
                        }
                        tv_mobile.text = "场馆电话：${baseBean.data}"
                    }

                })
    }


    lateinit var mAdapter: MemberCardAdapter

    /**
     * 获取可用于本次预约的会员卡
     */
    private fun getCardList(studioId: Int, courseId: Int, dateTimeStr: String) {
        // The request body is JSON with the studio, course and date.
        val json = JSONObject()
        json.put("studioId", studioId)
        json.put("courseId", courseId)
        json.put("dateTimeStr", dateTimeStr)

        OkGo.post<String>(AppUrl.findUserCardVo)
                .upJson(json)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseArrayBean = GsonUtil.getBaseArrayBean(response.body(), MemberCardBean::class.java)
                        // On a non-200 code the list stays empty, so no card can be picked and the
                        // confirm button keeps showing the card toast.
                        if (baseArrayBean.code != 200) {
                            return
                        }
                        baseArrayBean.data.apply {
                            mAdapter.setList(this)
                        }
                    }
                })
    }


    /**
     * 通过网络请求告诉后台 我已经预约成功了
     */
    private fun applyCourse(type: Int, dataId: String, startTime: String, cardNo: String, studioId: Int, cardType: Int, singlePrice: Double) {
        // dataId is sent as a string, while studioId and type are sent as numbers.
        val json = JSONObject()
        json.put("type", type)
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
                        val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        // The "activity" extra is passed to the result screen as "type", and that
                        // screen uses it to pick which refresh event to post.
                        AnkoInternals.internalStartActivity(this@AppointmentActivity, AppointmentResultActivity::class.java, arrayOf("type" to intent.getIntExtra("activity", 0)))
                        // This screen does not finish itself here; the result screen closes it
                        // through AppManager.
                        EventBus.getDefault().post("refresh_appointment")
                    }
                })
    }

}
