/*
 * Pairs an image string with an integer state; both fields are non-null.
 */
package cn.gartebex.yoga.ui.activity.ac

data class AcDialogBean(
        val img: String,
        val state: Int
)
