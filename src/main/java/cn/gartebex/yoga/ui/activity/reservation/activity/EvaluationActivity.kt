/*
 * Lets the user rate a finished class described by the TeacherBean in the "data" extra. The screen
 * fills in the class, time, room, venue and teacher, then reads a text review and four star
 * ratings when the confirm button is pressed. After the input passes its checks,
 * addCourseAppraises posts one JSON body. Only a code 200 reply thanks the user, tells listeners
 * to refresh appointments, and closes the screen.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.BaseBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.myutil.onClicks
import cn.gartebex.yoga.ui.activity.reservation.bean.TeacherBean
import com.bumptech.glide.Glide
import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

class EvaluationActivity : BaseActivity() {
    override fun getContentView() = R.layout.activity_evaluation

    override fun getStatusBarColor() = Color.TRANSPARENT

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).onClick { finish() }

        val data = intent.getParcelableExtra<TeacherBean>("data")

        findViewById<TextView>(R.id.tv_type1).text = data?.courseName
        // Type 1 shows 团课 and type 2 shows 精品课. Any other value, null included, shows 私教, the same
        // split the type parameter below uses.
        when (data?.type) {
            1 -> findViewById<TextView>(R.id.tv_type2).text = "团课"
            2 -> findViewById<TextView>(R.id.tv_type2).text = "精品课"
            else -> findViewById<TextView>(R.id.tv_type2).text = "私教"
        }
        // The start time must match "yyyy-MM-dd HH:mm". Its date part is shown as MM月dd日 and its
        // time part as HH:mm, while endTime is printed exactly as stored, without parsing.
        val date = TimeUtils.string2Date(data?.startTime, "yyyy-MM-dd HH:mm")
        val date1 = TimeUtils.date2String(date, "MM月dd日")
        val time = TimeUtils.date2String(date, "HH:mm")
        findViewById<TextView>(R.id.tv_date).text = "日期：$date1"
        findViewById<TextView>(R.id.tv_time).text = "时间：$time - ${data?.endTime}"
        findViewById<TextView>(R.id.tv_room).text = "教室：${data?.roomName}"
        findViewById<TextView>(R.id.tv_place).text = "场馆：${data?.studioName}"
        findViewById<TextView>(R.id.tv_name).text = data?.teacherName

        //logo
        Glide.with(this)
                .load(data?.teacherImg)
                .circleCrop()
                .error(R.drawable.user_default)
                .into(findViewById(R.id.iv_logo))

        findViewById<TextView>(R.id.tv_ok).onClicks {
            val content: String = findViewById<EditText>(R.id.et_evaluation).text.toString()
            val score1: Float = findViewById<AppCompatRatingBar>(R.id.acrb1).rating
            val score2: Float = findViewById<AppCompatRatingBar>(R.id.acrb2).rating
            val score3: Float = findViewById<AppCompatRatingBar>(R.id.acrb3).rating
            val score4: Float = findViewById<AppCompatRatingBar>(R.id.acrb4).rating

            // Only a truly empty review is rejected; text made of spaces alone passes isEmpty.
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入评价的内容")
                return@onClicks
            }

            // A rating of 0 means no star was chosen, and all four bars need at least one before
            // anything is sent.
            if (score1 == 0f || score2 == 0f || score3 == 0f || score4 == 0f) {
                ToastUtils.showShort("请选择评价等级")
                return@onClicks
            }
            // If courseTableId is null or empty, the teacher's login is sent in its place. If both
            // are missing, an empty string is sent.
            val courseTableId = if (data?.courseTableId.isNullOrEmpty()) data?.login ?: "" else data?.courseTableId ?: ""
            // A missing record id is sent as 0.
            val courseRecordId = data?.id ?: 0

            addCourseAppraises(courseRecordId, courseTableId, score1, score2, score3, score4, content,
                    data?.type ?: 0)

        }
    }

    /**
     * 评价反馈
     * @param dataId 课表ID，为空时为老师login
     * @param type 1 团课 2 精品课 其他 私教
     * @param content 反馈
     */
    private fun addCourseAppraises(courseRecordId: Int, dataId: String,
                                   optionOne: Float, optionTwo: Float,
                                   optionThree: Float, optionFour: Float, content: String, type: Int) {
        // The four ratings go under optionOne to optionFour in the same order as rating bars acrb1
        // to acrb4. A reordering on either side would attach scores to the wrong question.
        val jsonObject = JSONObject()
        jsonObject.put("dataId", dataId)
        jsonObject.put("optionOne", optionOne)
        jsonObject.put("optionTwo", optionTwo)
        jsonObject.put("optionThree", optionThree)
        jsonObject.put("optionFour", optionFour)
        jsonObject.put("content", content)
        jsonObject.put("type", type)
        jsonObject.put("courseRecordId", courseRecordId)
        // upJson sends the object as the request body rather than as form fields.
        OkGo.post<String>(AppUrl.addCourseAppraises)
                .upJson(jsonObject)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean: BaseBean<Any> = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        // On any other code the server's message is shown and the screen stays
                        // open, so the user keeps the typed text and can try again.
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }

                        ToastUtils.showShort("感谢您的评价")
                        // The string "refresh_appointment" on the event bus lets subscribers
                        // reload. It is posted before finish so the list can update once this
                        // screen closes.
                        EventBus.getDefault().post("refresh_appointment")
                        finish()
                    }

                })
    }
}
