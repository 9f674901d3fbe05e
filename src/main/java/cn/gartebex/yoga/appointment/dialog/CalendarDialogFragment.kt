/*
 * Bottom-anchored date picker dialog: the user picks a day on a calendar view, and confirming
 * posts the chosen date on the default EventBus. onCreateView styles the window with a transparent
 * background, bottom gravity, full width and a window animation style. onViewCreated wires the two
 * buttons and the calendar listener, and onResume then fixes the window size. The date to send
 * lives in dateTime, which starts as today and is overwritten by each calendar selection.
 */
package cn.gartebex.yoga.appointment.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.event.EventData
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lemon.utils.NumberUtils
import com.lemon.utils.ScreenUtils
import com.lemon.utils.TimeUtils
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class CalendarDialogFragment : DialogFragment() {
    /**
     * Date sent on confirm in yyyy-MM-dd form; the empty start value is replaced in onViewCreated
     * before the buttons get their listeners.
     */
    private var dateTime = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialogView = inflater.inflate(R.layout.dialog_fragment_calendar, container, false)
        dialog!!.window!!.run {
            // Fully transparent white background
            setBackgroundDrawable(ColorDrawable(0x00FFFFFF))
            val attrs = attributes
            attrs.gravity = Gravity.BOTTOM
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Writing attributes back makes the window apply the changed gravity and size.
            attributes = attrs
            attributes?.windowAnimations = R.style.live_shop_anim
        }
        return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val today = TimeUtils.getNowString("yyyy - MM - dd")
        // Same moment in two formats: the spaced one is only for the label, the compact one is the
        // event payload.
        dateTime = TimeUtils.getNowString("yyyy-MM-dd")
        requireView().findViewById<TextView>(R.id.tv_date).text = today
        requireView().findViewById<TextView>(R.id.tv_cancel).onClick {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_ok).onClick {
            // Subscribers receive key "date" with the compact string; with no calendar selection
            // this is still today's date.
            EventBus.getDefault().post(EventData("date", dateTime))
            dismiss()
        }
        requireView().findViewById<CalendarView>(R.id.cv).setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Label and payload are built from these same month and day strings, so they
                // always name the same date and differ only in the spaces around the dashes.
                val month = NumberUtils.autoGenericCode(calendar.month, 2)
                val day = NumberUtils.autoGenericCode(calendar.day, 2)
                requireView().findViewById<TextView>(R.id.tv_date).text = "${calendar.year} - $month - $day"
                dateTime = "${calendar.year}-$month-$day"
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This overrides the WRAP_CONTENT height set in onCreateView: full screen width and 60% of
        // screen height, truncated, e.g. 1920 px tall gives 1152 px.
        dialog!!.window!!.setLayout(ScreenUtils.getScreenWidth(), (ScreenUtils.getScreenHeight() * 0.6).toInt())
    }


}
