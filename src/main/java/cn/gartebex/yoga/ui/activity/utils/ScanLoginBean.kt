/*
 * Holds a code, message, success flag and time string as immutable values.
 */
package cn.gartebex.yoga.ui.activity.utils

data class ScanLoginBean(val code:Int,val msg:String,val success:Boolean,val time:String)
