/*
 * Shows one course booking and either collects a four-part star rating with a text review or, for
 * a booking already reviewed, displays the saved review read-only. `onCreate` sets up the toolbar,
 * then `initData` reads `id`, `type` and `isAppraises` from the launching intent. `id` and `type`
 * feed `findCourseRecordDetail`, which fills the course fields and status badge. When
 * `isAppraises` is 1, the rating bars are locked and `findCourseAppraise` loads the stored review.
 * Tapping `tv_evaluate` validates the form and calls `addCourseAppraises`, which posts JSON and,
 * on code 200, broadcasts `refresh_page` and closes; each request overrides only `onSuccess`.
 */
package cn.gartebex.yoga.appointment.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.gartebex.yoga.R
import cn.gartebex.yoga.appointment.bean.CourseDetailBean
import cn.gartebex.yoga.appointment.bean.EvaluateBean
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.myutil.onClicks
import com.gyf.immersionbar.ImmersionBar
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_league_evaluate.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundDrawable
import org.json.JSONObject

class LeagueEvaluateActivity : AppCompatActivity() {

    /**
     * Course record id from the "id" extra, defaulting to 0; it is sent as `courseRecordId` in all
     * three requests.
     */
    private var id: Int = 0
    /**
     * Course type from the "type" extra, forwarded both to the detail query and to the submitted
     * review.
     */
    private var type: Int = 0
    /**
     * Only the value 1 switches to read-only mode; a missing extra defaults to 0 and leaves the
     * form editable.
     */
    private var isAppraises: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_evaluate)
        // `titleBar` makes ImmersionBar offset `detail_toolbar` so it sits below the immersive
        // status bar.
        ImmersionBar.with(this)
            .titleBar(detail_toolbar)
            .init()
        detail_toolbar.setNavigationOnClickListener { finish() }
        initData()
    }

    fun initData() {
        id = intent.getIntExtra("id", 0)
        type = intent.getIntExtra("type", 0)
        isAppraises = intent.getIntExtra("isAppraises", 0)
        // Both requests are asynchronous, so the detail response can arrive after the lines below
        // and overwrite `tv_status` with its own status text.
        findCourseRecordDetail(id, type)
        //1是已经评价
        if (isAppraises == 1) {
            // `setIsIndicator(true)` makes each RatingBar display-only, so the ratings loaded by
            // `findCourseAppraise` cannot be changed by touch.
            acrb1.setIsIndicator(true)
            acrb2.setIsIndicator(true)
            acrb3.setIsIndicator(true)
            acrb4.setIsIndicator(true)
            et.visibility=View.GONE
            tv_status.text="已评价"
            ll_appointment.visibility=View.GONE
            tv_content.visibility=View.VISIBLE
            et.visibility=View.GONE
            findCourseAppraise(id)

        }
        // The content check runs before the rating check, so when both are missing only the
        // content toast appears. For example, text "good" with ratings 5, 5, 0, 4 shows the level
        // toast and sends nothing.
        tv_evaluate.onClicks {
            val evaluateContent = et.text.toString()
        val rating1 = acrb1.rating
        val rating2 = acrb2.rating
        val rating3 = acrb3.rating
        val rating4 = acrb4.rating
        when {
            evaluateContent.isEmpty() -> {
                ToastUtils.showShort("请输入评价的内容")
            }
            // A rating of 0 means no star was chosen; all four bars must be above 0.
            rating1 == 0f || rating2 == 0f || rating3 == 0f || rating4 == 0f -> {
                ToastUtils.showShort("请选择评价等级")
            }
            else -> {
                addCourseAppraises(id, rating1, rating2, rating3, rating4, evaluateContent, type)
            }
        }
        }

    }

    /**
     * 添加评价
     */
    private fun addCourseAppraises(
        courseRecordId: Int,
        optionOne: Float,
        optionTwo: Float,
        optionThree: Float,
        optionFour: Float,
        content: String,
        type: Int
    ) {
        // Ratings are put as the floats read from the bars, and the keys match the fields later
        // read back from `EvaluateBean`.
        val jsonObject = JSONObject()
        jsonObject.put("optionOne", optionOne)
        jsonObject.put("optionTwo", optionTwo)
        jsonObject.put("optionThree", optionThree)
        jsonObject.put("optionFour", optionFour)
        jsonObject.put("content", content)
        jsonObject.put("type", type)
        jsonObject.put("courseRecordId", courseRecordId)
        OkGo.post<String>(AppUrl.addCourseAppraises).upJson(jsonObject).execute(object :
            StringCallback() {
            override fun onSuccess(response: Response<String>) {
                // `Any` is passed as the data type because only `code` and `message` are read from
                // this response.
                val bean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                if (bean.code != 200) {
                    ToastUtils.showShort(bean.message)
                    return
                } else {
                    ToastUtils.showShort("感谢您的评价")
                    // The event is posted before `finish()`, so subscribers waiting for
                    // "refresh_page" can reload once the review is stored.
                    EventBus.getDefault().post(EventData("refresh_page", 1))
                    finish()
                }
            }

        })
    }

    /**
     * 获取评价
     * courseRecordId
     */
    private fun findCourseAppraise(courseRecordId: Int) {
        OkGo.get<String>(AppUrl.findCourseAppraise).params("courseRecordId", courseRecordId).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val bean = GsonUtil.getBaseBean(response.body(), EvaluateBean::class.java)
                if (bean.code != 200) {
                    ToastUtils.showShort(bean.message)
                    return
                } else {
                    // Each stored option is converted with `toFloat()` because `RatingBar.rating`
                    // takes a Float.
                    val data = bean.data as EvaluateBean
                    acrb1.rating = data.optionOne.toFloat()
                    acrb2.rating = data.optionTwo.toFloat()
                    acrb3.rating = data.optionThree.toFloat()
                    acrb4.rating = data.optionFour.toFloat()
                    tv_content.text = data.content
                }
            }

        })
    }

    /**
     * 获取个人课程预约详情
     * courseRecordId 课程ID
     * type 课程类型：1:团课 2:小班课 3:私教课
     */
    private fun findCourseRecordDetail(courseRecordId: Int, type: Int) {
        // Both values go as query parameters; the response fills every course field on screen.
        OkGo.get<String>(AppUrl.findCourseRecordDetail).params("courseRecordId", courseRecordId).params("type", type).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val bean = GsonUtil.getBaseBean(response.body(), CourseDetailBean::class.java)
                if (bean.code != 200) {
                    ToastUtils.showShort(bean.message)
                    return
                }
                val data = bean.data as CourseDetailBean
                // `acrb` is a separate bar from `acrb1`–`acrb4` and shows the course level, not a
                // review rating.
                acrb.rating = data.level.toFloat()
                tv_name.text = data.courseName
                tv_date.text = data.courseTime
                tv_time.text = "${data.startTime} - ${data.endTime}"
                tv_teacher_name.text = data.teacherName
                tv_venue.text = data.studioName
                // Codes outside 1–6 leave `tv_status` and its background unchanged. Only status 2
                // hides `ll_appointment`.
                when (data.status) {
                    1 -> {
                        tv_status.text = "已预约"
                        tv_evaluate.text = "取消预约"
                        tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_4577f8_radius_3dp)
                    }
                    2 -> {
                        tv_status.text = "已取消"
                        ll_appointment.visibility = View.GONE
                        tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_e6_radius_3dp)
                    }
                    3 -> {
                        tv_status.text = "已签到"
                        tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_ffa24b)
                    }
                    4 -> {
                        tv_status.text = "已排队"
                        tv_evaluate.text = "取消排队"
                        tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_4577f8_radius_3dp)
                    }
                    5 -> {
                        tv_status.text = "未签到"
                        tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_ffa24b)
                    }
                    6 -> {
                        tv_status.text = "已评价"
                        tv_status.backgroundDrawable = getDrawable(R.drawable.rectangle_solid_7859f8_radius_3dp)
                    }
                }
                tv_room.text = data.roomName
                // Shows applied over capacity, e.g. `applyCount` 8 and `count` 20 give "8/20".
                tv_num.text = "${data.applyCount}/${data.count}"
                // Only type 2 changes the label background; other types keep the layout's default
                // background.
                when (data.type) {
                    1 -> tv_type.text = "团课"
                    2 -> {
                        tv_type.text = "小班课"
                        tv_type.setBackgroundResource(R.drawable.rectangle_solid_gradient_ff1043_ed2323)
                    }
                    3 -> tv_type.text = "私教课"
                }
            }

        })
    }

}
