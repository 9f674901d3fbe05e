/*
 * Read-only data class whose equality compares educateCount, educateId, studioId and educateName.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

data class EducateInfoBean(
    val educateCount: Int,
    val educateId: Int,
    val studioId: Int,
    val educateName: String
)
