/*
 * Holds a user's mobile number and real name as plain text.
 */
package cn.gartebex.yoga.ui.activity.ac

data class User(
    val mobile: String,
    val realName: String//真实姓名
)
