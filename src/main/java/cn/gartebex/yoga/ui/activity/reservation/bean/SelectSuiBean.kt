/*
 * Read-only studio option pairing a string deptId with its studioName.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class SelectSuiBean(
    val deptId: String,
    val studioName: String
)
