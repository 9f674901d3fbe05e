package cn.gartebex.yoga.live.fragment

/**
 * LiveFragment spaces its grid of rooms with the app's list decoration.
 */
typealias LiveItemDecoration = cn.gartebex.yoga.appointment.fragment.Decoration
