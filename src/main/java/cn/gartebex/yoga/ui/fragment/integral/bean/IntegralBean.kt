/*
 * Immutable record of one integral entry: its count, name and numeric type, creation time, login,
 * studio name and course type.
 */
package cn.gartebex.yoga.ui.fragment.integral.bean

data class IntegralBean(val courseType: String,
                        val createTime: String,
                        val id: Int,
                        val integralCount: Int,
                        val integralName: String,
                        val login: String,
                        val studioName: String,
                        val type: Int)
