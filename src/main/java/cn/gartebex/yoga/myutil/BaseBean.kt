/*
 * Generic reply envelope: payload in data, status in code, message, success.
 */
package cn.gartebex.yoga.myutil

data class BaseBean<out T>(
    val data: T,
    var message: String,
    val code: Int,
    val success: Boolean,
    val time: String
)
