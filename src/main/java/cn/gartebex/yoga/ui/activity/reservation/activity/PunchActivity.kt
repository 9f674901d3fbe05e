/*
 * Shows a monthly sign-in calendar for one educate entry and lets the user sign in or make up a
 * missed day. findEducateInfoVos loads the educate list, fills the picker names and defaults to
 * the last entry. It then calls findStaffSignInfo, which turns each server day into a calendar
 * scheme and sets the button for the selected day. The select listener and signEducate read and
 * write the same shared fields: selectedDay, date, educateId, studioId and canSign. After a
 * successful sign, signEducate fetches the month again so the calendar marks match the server.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.graphics.Color
import android.os.Bundle
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.bean.EducateInfoBean
import cn.gartebex.yoga.ui.activity.reservation.bean.SignInfoBean
import cn.gartebex.yoga.ui.dialog.PunchDialogFragment
import com.bigkoo.pickerview.PickerUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lemon.utils.LogUtils
import com.lemon.utils.TimeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_punch.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class PunchActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        
        setSystemUiMode(5)

        iv_back.onClick { finish() }
        tv_title.text = "教培打卡"

        // tv_date and date both start at the current month. date uses the same yyyy-MM form that
        // the month-change listener builds and that findStaffSignInfo sends as dateInfo.
        tv_date.text = TimeUtils.getNowString("yyyy-MM")
        date = TimeUtils.getNowString("yyyy-MM")
        tv_tips.text = "${TimeUtils.getNowString("yyyy-MM-dd")}打卡"
        cv.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Month and day are zero-padded so selectedDay matches the server's yyyy-MM-dd dateTime.
                // For example, month 3 and day 5 become "03" and "05".
                val month = if (calendar.month < 10) "0${calendar.month}" else calendar.month.toString()
                val day = if (calendar.day < 10) "0${calendar.day}" else calendar.day.toString()
                selectedDay = "${calendar.year}-$month-$day"

                // An empty scheme means findStaffSignInfo put no entry for this day, because its
                // state was neither 1 nor 2 or it had no record. The button is greyed and signing
                // stays off.
                if (calendar.scheme.isNullOrEmpty()) {
                    tv_ok.background = getDrawable(R.drawable.oval_solid_e1)
                    tv_ok.text = "打卡"
                    tv_tips.text = "$selectedDay 打卡"
                    canSign = false
                } else if (calendar.scheme == " ") {
                    tv_ok.background = getDrawable(R.drawable.oval_solid_e1)
                    tv_ok.text = "已打卡"
                    tv_tips.text = "$selectedDay 已打卡"
                    canSign = false
                } else {
                    // This is reached for state 1 days, whose scheme is "打卡" or "补卡". Signing is
                    // enabled, and the label depends on whether the day is today.
                    tv_ok.background = getDrawable(R.drawable.oval_solid_6286f7)
                    canSign = true

                    if (calendar.isCurrentDay) {
                        tv_tips.text = "$selectedDay 打卡"
                        tv_ok.text = "打卡"
                    } else {
                        tv_tips.text = "$selectedDay 补卡"
                        tv_ok.text = "补卡"
                    }
                }
            }
        })
        // The month is zero-padded so date matches yyyy-MM; month 3 gives "year-03". The displayed
        // text adds spaces around the dash and is never sent to the server.
        cv.setOnMonthChangeListener { year, month ->
            if (month < 10) {
                date = "$year-0$month"
                tv_date.text = "$year - 0$month"
            } else {
                date = "$year-$month"
                tv_date.text = "$year - $month"
            }
            // The new month's sign info is fetched only after an educate has been set by the list
            // load or the picker.
            if (educateId != null)
                findStaffSignInfo(studioId, educateId!!, date)
        }

        iv_left.onClick {
            cv.scrollToPre(true)
        }

        iv_right.onClick {
            cv.scrollToNext(true)
        }

        // Signing is sent only when canSign is true. Otherwise, with an educate and a day already
        // chosen, the tap does nothing.
        tv_ok.onClick {
            // The checks run in order: first an educate, then a chosen day, then canSign. The
            // request is sent only when all three pass.
            if (educateId == null)
                ToastUtils.showShort("请选择教培日期")
            else if (selectedDay == "")
                ToastUtils.showShort("请选择要打卡的日期")
            else if (canSign)
            signEducate(educateId!!, studioId, selectedDay)
        }
    }

    /**
     * selectedDay stays empty until a day is selected or sign info arrives. While it is empty, the
     * tap handler refuses to sign.
     */
    var selectedDay: String = ""
    /**
     * Builds a scheme-only Calendar. findStaffSignInfo uses its toString() as the map key for
     * setSchemeDate, which is why it builds the same Calendar twice, once for the key and once for
     * the value.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color//如果单独标记颜色、则会使用这个颜色
        calendar.scheme = text
        return calendar
    }

    override fun initData() {
        findEducateInfoVos()

        // The picker returns an index into educateNames. Each lookup takes the first bean whose
        // name matches, so duplicate names always resolve to the earliest entry. A missing
        // studioId falls back to 0.
        ll_date.onClick {
            PickerUtil.getInstance(this@PunchActivity, educateNames, tv_name, "") { index ->
                tv_num.text = datas.firstOrNull { it.educateName == educateNames[index] }?.educateCount.toString()
                educateId = datas.firstOrNull { it.educateName == educateNames[index] }?.educateId
                studioId = datas.firstOrNull { it.educateName == educateNames[index] }?.studioId ?: 0
                if (educateId != null)
                    findStaffSignInfo(studioId, educateId!!, date)
            }
        }
    }

    /**
     * Holds the month being viewed, in yyyy-MM form, and is sent as dateInfo.
     */
    var date: String = ""
    /**
     * Stays null until an educate is known, and every sign-info fetch is guarded on it.
     */
    var educateId: Int? = null
    var studioId:Int = 0
    var datas: MutableList<EducateInfoBean> = mutableListOf()
    /**
     * Set by the select listener, findStaffSignInfo and signEducate, and read only by the tap
     * handler.
     */
    var canSign: Boolean = false
    var educateNames: MutableList<String> = mutableListOf() //弹框
    /**
     * Fetches the educate list. On a non-200 code or an empty list it returns without changing
     * anything, so the picker keeps its previous names.
     */
    private fun findEducateInfoVos() {
        OkGo.get<String>(AppUrl.findEducateInfoVos)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        LogUtils.e("第三方三房", response?.body())
                        val beanArray = GsonUtil.getBaseArrayBean(response?.body(), EducateInfoBean::class.java)
                        if (beanArray.code != 200) return
                        datas = beanArray.data
                        if (datas.isEmpty()) return

                        // The names list is rebuilt from scratch so the picker order matches datas
                        // by index.
                        educateNames = mutableListOf()
                        for (data in datas) {// 弹框
                            educateNames.add(data.educateName)
                            // Each pass writes the last entry's id, so after the loop the default
                            // educate is always the final item in the list.
                            educateId = datas[datas.size - 1].educateId
                            studioId = datas[datas.size - 1].studioId
                        }

                        tv_name.text = datas[datas.size - 1].educateName
                        tv_num.text = datas[datas.size - 1].educateCount.toString()

                        if (educateId != null)
                        findStaffSignInfo(studioId, educateId!!, date)

                    }
                })
    }

    /**
     * Asks the server for the sign states of one educate in one month. It rebuilds the calendar
     * marks and the button state for the currently selected day.
     */
    private fun findStaffSignInfo(studioId: Int, educateId: Int, dateInfo: String) {
        LogUtils.e("大事发生", studioId)
        OkGo.get<String>(AppUrl.findStaffSignInfo)
                .params("studioId", studioId)
                .params("educateId", educateId)
                .params("dateInfo", dateInfo)
                .execute(object : StringCallback() {
                    override fun onSuccess(it: Response<String>?) {
                        LogUtils.e("第三方三房", it?.body())
                        val bean = GsonUtil.getBaseArrayBean(it?.body(), SignInfoBean::class.java)
                        if (bean.code != 200) return
                        // A null data list is treated as empty, so the calendar is cleared of all
                        // marks.
                        val days: MutableList<SignInfoBean> = bean.data ?: mutableListOf()
                        val map = HashMap<String, Calendar>()
                        for (it in days) {
                            // dateTime must be in yyyy-MM-dd form. Splitting on "-" gives three
                            // parts that parse to ints, so "03" becomes month 3.
                            val date = it.dateTime
                            val s = date.split("-")
                            // state 1 补卡 2已经打卡 其他不能打卡
                            if (it.state == 1) map.put(getSchemeCalendar(s[0].toInt(), s[1].toInt(), s[2].toInt(), -0x9d7909,
                                    if (TimeUtils.isSameDay(date, "yyyy-MM-dd")) "打卡" else "补卡").toString(),
                                    getSchemeCalendar(s[0].toInt(), s[1].toInt(), s[2].toInt(), -0x9d7909,
                                            if (TimeUtils.isSameDay(date, "yyyy-MM-dd")) "打卡" else "补卡"))
                            else if (it.state == 2) {
                                // Days with state 2 get the single-space scheme,
                                // which the select listener reads as "already signed". This must
                                // stay in step with the " " check there.
                                map.put(getSchemeCalendar(s[0].toInt(), s[1].toInt(), s[2].toInt(), -1, " ").toString(),
                                        getSchemeCalendar(s[0].toInt(), s[1].toInt(), s[2].toInt(), -1, " "))
                                // If today is already signed, the button text is set at once,
                                // before the selected-day logic below can overwrite it.
                                if (TimeUtils.isSameDay(date, "yyyy-MM-dd")) tv_ok.text = "已打卡"

                            }
                        }
                        // The select listener fires only when a day is picked, so the currently
                        // selected day is checked again here against the fresh server data to set
                        // the canSign flag, button and tips.
                        var chooseDay = TimeUtils.millis2String(cv.selectedCalendar.timeInMillis, "yyyy-MM-dd")
                        val selD = days.firstOrNull { it.dateTime == chooseDay }
                        selectedDay = chooseDay
                        val isToday = TimeUtils.isSameDay(chooseDay, "yyyy-MM-dd")
                        when {
                            selD != null && selD.state == 1 -> {
                                canSign = true
                                tv_ok.background = getDrawable(R.drawable.oval_solid_6286f7)
                                if (isToday) {
                                    tv_ok.text = "打卡"
                                    tv_tips.text = "$chooseDay 打卡"
                                } else {
                                    tv_ok.text = "补卡"
                                    tv_tips.text = "$chooseDay 补卡"
                                }
                            }
                            selD != null && selD.state == 2 -> {
                                canSign = false
                                tv_ok.background = getDrawable(R.drawable.oval_solid_e1)
                                tv_ok.text = "已打卡"
                                tv_tips.text = "$chooseDay 已打卡"
                            }
                            else -> {
                                // Days with no record or any other state are left unsignable. The
                                // text is left untouched, so it may still show what an earlier
                                // branch set.
                                canSign = false
                                tv_ok.background = getDrawable(R.drawable.oval_solid_e1)
                            }
                        }
                        // Clearing first makes sure marks from the previously viewed month or
                        // educate do not stay after the new map is applied.
                        cv.clearSchemeDate()
                        cv.setSchemeDate(map)
                    }
                })
    }


    /**
     * Posts the sign request for one day. On a non-200 code it shows the server message and
     * changes nothing else.
     */
    private fun signEducate(educateId: Int, studioId: Int, signDate: String) {
        OkGo.post<String>(AppUrl.signEducate)
                .params("educateId", educateId)
                .params("studioId", studioId)
                .params("signDate", signDate)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        val baseBean = GsonUtil.getBaseBean(response?.body(), Any::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                        // The dialog is shown with signDate as its fragment tag.
                        PunchDialogFragment().show(supportFragmentManager, signDate)
                        canSign = false
                        tv_ok.background = getDrawable(R.drawable.oval_solid_e1)
                        tv_ok.text = "已打卡"
                        tv_tips.text = "$selectedDay 已打卡"
                        // The month is fetched again so the calendar marks reflect the new state 2
                        // day.
                        findStaffSignInfo(studioId, educateId, date)
                        // The count is read from the visible label and incremented locally, so "4"
                        // becomes "5" without a new list request.
                        val educateCount = tv_num.text.toString().toInt()
                        tv_num.text = "${educateCount + 1}"
                    }
                })
    }

    override fun getContentView() = R.layout.activity_punch

    override fun getStatusBarColor() = Color.TRANSPARENT
}
