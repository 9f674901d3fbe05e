/*
 * Immutable user profile record; as a data class, equality and copies cover all four fields.
 */
package cn.gartebex.yoga.appointment.bean

data class UserInfoBean(val imageUrl: String,
                        val login: String,
                        val mobile: String,
                        val realName: String)
