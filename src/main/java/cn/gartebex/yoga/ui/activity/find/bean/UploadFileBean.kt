/*
 * Immutable holder for an upload result that carries the massage text, an integer status and a url
 * string.
 */
package cn.gartebex.yoga.ui.activity.find.bean

data class UploadFileBean(
    val massage: String,
    val status: Int,
    val url: String
)
