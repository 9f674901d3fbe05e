/*
 * Groups a studio id, a mutable StaffStudio list and a User.
 */
package cn.gartebex.yoga.ui.activity.ac

data class AcUserInfoBean(
        val integralStudioId: Int,
        val staffStudios: MutableList<StaffStudio>,
        val user: User
)
