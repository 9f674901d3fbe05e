/*
 * Holds an evaluation's free-text content alongside four separate option strings.
 */
package cn.gartebex.yoga.appointment.bean

data class EvaluateBean(
    val content: String,
    val optionFour: String,
    val optionOne: String,
    val optionThree: String,
    val optionTwo: String
)
