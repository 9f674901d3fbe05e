/*
 * Shows a fixed rules screen from its layout with a title and a back button, and loads no data.
 */
package cn.gartebex.yoga.ui.fragment.integral.activity

import android.graphics.Color
import android.os.Bundle
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_integral_rule.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class IntegralRuleActivity : BaseActivity(){

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init()
        iv_back.onClick { finish() }
        tv_title.text = "规则"
    }

    /**
     * Left empty because all content comes from the layout.
     */
    override fun initData() {
    }

    override fun getContentView(): Int = R.layout.activity_integral_rule

    /**
     * Returns transparent and leaves the status bar look to ImmersionBar.
     */
    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }
}
