/*
 * Immutable record of one version entry with its id, state, type, versionNo, versionDesc and url.
 */
package cn.gartebex.yoga.ui.activity.find.bean

data class VersonCodeBean(
    val id: Int,
    val state: Int,
    val type: Int,
    val versionDesc: String,
    val versionNo: String,
    val url: String
)
