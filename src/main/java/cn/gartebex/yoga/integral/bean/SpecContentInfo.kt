/*
 * Immutable data record pairing each key and value name with its Int id.
 */
package cn.gartebex.yoga.integral.bean

data class SpecContentInfo(
    val keyName: String,
    val specKeyId: Int,
    val specValueId: Int,
    val valueName: String
)
