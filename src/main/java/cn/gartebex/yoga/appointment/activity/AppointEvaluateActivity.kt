/*
 * Shows one course record's details and lets the user rate it with four rating bars plus text, or
 * shows an existing rating read-only. onCreate sets up the title bar and a scroll-driven fade,
 * then initData reads the record id, type and an isAppraises flag from the intent. It fetches the
 * record detail, wires the submit button and, when isAppraises is 1, locks the bars and loads the
 * saved appraisal. Each request parses a base bean and toasts its message when code is not 200. A
 * successful submit posts an EventBus refresh event and closes the screen.
 */
package cn.gartebex.yoga.appointment.activity

import android.graphics.Color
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

import kotlinx.android.synthetic.main.activity_appoint_evalute.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.setBackgroundDrawable
import org.json.JSONObject

class AppointEvaluateActivity : AppCompatActivity() {
    /**
     * Header image height in pixels, refreshed on every global layout pass; used as the scroll
     * distance over which the title bar becomes opaque.
     */
    var height: Int = 0
    private var id: Int = 0
    private var type: Int = 0
    private var isAppraises: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appoint_evalute)

        ImmersionBar.with(this).titleBar(rl_title).init()

        iv1.viewTreeObserver.addOnGlobalLayoutListener {
            height = iv1.height
            // Fade the title bar in as the page scrolls past the header image
            sv.setOnScrollChangedListener { scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
                var alpha = (scrollY.toFloat() / height * 255).toInt()
                // Example with height 400: scrollY 100 gives 100/400*255 = 63.75, truncated to 63;
                // scrollY 500 gives 318, clamped to 255 below.
                if (alpha < 0) {
                    alpha = 0
                }

                if (alpha > 255) {
                    alpha = 255
                }
                // Values under 50 snap to 0, so the title stays fully transparent until the page
                // has scrolled about a fifth of the image height (scrollY 60 of 400 gives 38,
                // which becomes 0).
                if (alpha < 50) {
                    alpha = 0
                }

                // Only alpha varies; the RGB part of the title color is fixed.
                rl_title.setBackgroundColor(Color.argb(alpha, 69, 119, 248))
            }
        }

        iv_back.onClick {
            finish()
        }

        initData()
    }

    private fun initData() {
        // A missing extra falls back to 0 for all three values.
        id = intent.getIntExtra("id", 0)
        type = intent.getIntExtra("type", 0)
        isAppraises = intent.getIntExtra("isAppraises", 0)

        // The detail request runs in both modes, whatever isAppraises is.
        findCourseRecordDetail(id, type)

        tv_evaluate.onClicks {
            val content = et.text.toString()
            val optionOne = acrb1.rating
            val optionTwo = acrb2.rating
            val optionThree = acrb3.rating
            val optionFour = acrb4.rating
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入评价的内容")
                return@onClicks
            }
            // Float.compareTo(Int) compares numeric values, so a bar left at 0 stars blocks the
            // submit; all four bars need a nonzero rating.
            if ( optionOne.compareTo(0) == 0 || optionTwo.compareTo(0) == 0 ||
                optionThree.compareTo(0) == 0 || optionFour.compareTo(0) == 0 ){
                ToastUtils.showShort("请选择评价等级")
                return@onClicks
            }
            // The type sent with the appraisal is the one read from the intent, not one from the
            // detail response.
            addCourseAppraises(id, optionOne, optionTwo, optionThree, optionFour, content,type)
        }

        // Read-only mode: setIsIndicator(true) stops touch changes to the bars, and the saved
        // values arrive later from findCourseAppraise.
        if (isAppraises == 1) {
            acrb1.setIsIndicator(true)
            acrb2.setIsIndicator(true)
            acrb3.setIsIndicator(true)
            acrb4.setIsIndicator(true)

            et.visibility = View.GONE
            // This label is set synchronously; if the detail response comes back afterwards, its
            // status branch can overwrite it.
            tv_status.text = "已评价"
            ll_appointment.visibility = View.GONE
            tv_content.visibility = View.VISIBLE
            et.visibility = View.GONE
            findCourseAppraise(id)
        }
    }

    private fun findCourseAppraise(courseRecordId: Int) {
        OkGo.get<String>(AppUrl.findCourseAppraise)
            .params("courseRecordId", courseRecordId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // The response is unwrapped by GsonUtil into a bean whose data is read as an
                    // EvaluateBean; non-200 codes stop before any view changes.
                    val baseBean = GsonUtil.getBaseBean(response.body(), EvaluateBean::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val data = baseBean.data
                    // The four option values are converted to Float, the type RatingBar.rating
                    // uses.
                    acrb1.rating = data.optionOne.toFloat()
                    acrb2.rating = data.optionTwo.toFloat()
                    acrb3.rating = data.optionThree.toFloat()
                    acrb4.rating = data.optionFour.toFloat()

                    tv_content.text = data.content

                }

            })
    }

    private fun findCourseRecordDetail(courseRecordId: Int, type: Int) {
        OkGo.get<String>(AppUrl.findCourseRecordDetail)
            .params("courseRecordId", courseRecordId)
            .params("type", type)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Here data is treated as nullable, so each field falls back to null text and
                    // the level to 0 stars when data is absent.
                    val baseBean =
                        GsonUtil.getBaseBean(response.body(), CourseDetailBean::class.java)

                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }

                    val data = baseBean.data
                    tv_name.text = data?.courseName
                    tv_date.text = data?.courseTime
                    tv_time.text = "${data?.startTime} - ${data?.endTime}"
                    tv_teacher_name.text = data?.teacherName
                    tv_course.text = data?.courseName
                    rb_level.setRating(data?.level?.toFloat()?:0.toFloat())
                    tv_venue.text = data?.studioName

                    // Only statuses 1 and 4 relabel the evaluate button, and only status 2 hides
                    // the appointment section; any other value, or null data, leaves the status
                    // views as they were.
                    when (data?.status) {
                        1 -> {
                            tv_status.text = "已预约"
                            tv_evaluate.text = "取消预约"
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_4577f8_radius_3dp))
                        }
                        6 -> {
                            tv_status.text = "已评价"
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_7859f8_radius_3dp))
                        }
                        2 -> {
                            tv_status.text = "已取消"
                            ll_appointment.visibility = View.GONE
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_e6_radius_3dp))
                        }
                        3 -> {
                            tv_status.text = "已签到"
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_ffa24b))
                        }
                        4 -> {
                            tv_status.text = "已排队"
                            tv_evaluate.text = "取消排队"
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_4577f8_radius_3dp))
                        }
                        5 -> {
                            tv_status.text = "未签到"
                            tv_status.setBackgroundDrawable(getDrawable(R.drawable.rectangle_solid_ffa24b))
                        }
                    }
                }

            })
    }

    private fun addCourseAppraises(
        courseRecordId: Int, optionOne: Float, optionTwo: Float, optionThree: Float,
        optionFour: Float, content: String, type: Int
    ) {
        // The body carries the four ratings as floats along with the content, the record type and
        // the course record id.
        val jsonObject = JSONObject()
        jsonObject.put("optionOne", optionOne)
        jsonObject.put("optionTwo", optionTwo)
        jsonObject.put("optionThree", optionThree)
        jsonObject.put("optionFour", optionFour)
        jsonObject.put("content", content)
        jsonObject.put("type", type)
        jsonObject.put("courseRecordId", courseRecordId)

        OkGo.post<String>(AppUrl.addCourseAppraises)
            .upJson(jsonObject)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Only code and message are read, so the data payload is parsed as Any.
                    val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                  if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                      return
                    }
                    ToastUtils.showShort("感谢您的评价")
                    // Subscribers to this event key receive the value 1; it is posted before
                    // finish so the calling screen can reload its list.
                    EventBus.getDefault().post(EventData("refresh_page", 1))
                    finish()
                }

            })
    }
}
