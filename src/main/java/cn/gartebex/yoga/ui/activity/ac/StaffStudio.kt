/*
 * Pairs a studio's numeric id with its display name.
 */
package cn.gartebex.yoga.ui.activity.ac

data class StaffStudio(
    val studioId: Int,
    val studioName: String
)
