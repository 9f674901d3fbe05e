package cn.gartebex.yoga.appointment.widget

/**
 * MyCalendarView spaces its row of days with the app's list decoration.
 */
typealias CalendarDecoration = cn.gartebex.yoga.appointment.fragment.Decoration
