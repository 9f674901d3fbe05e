package cn.gartebex.yoga.appointment.activity

/**
 * CourseDetailsActivity and LeagueDetailActivity use Decoration from this package without an
 * import; it is the appointment list decoration.
 */
typealias Decoration = cn.gartebex.yoga.appointment.fragment.Decoration
