/*
 * One page of IntegralBean records together with a separate total count.
 */
package cn.gartebex.yoga.ui.fragment.integral.bean

class IntegralListBean(

        val pageData: List<IntegralBean>,
        val total: Int

)
