/*
 * Lets the user switch one personalization flag on or off, storing it through SPUtils in the file
 * "personal" under key "s", with on as the default. All setup runs in onCreate after
 * super.onCreate, and initData and initView are left empty.
 */
package cn.gartebex.yoga.ui.activity.my

import android.graphics.Color
import android.os.Bundle

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity

import com.lemon.utils.SPUtils

import kotlinx.android.synthetic.main.activity_personality.*

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 我的   个性化
 */
class PersonalityActivity : BaseActivity() {
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iv_back.onClick {
            finish()
        }
        tv_title.text = "个性化设置"

        // Reads the stored flag so the switch shows the last saved choice, or true when nothing
        // has been stored yet.
        sw.isChecked = SPUtils.getInstance("personal").getBoolean("s", true)
        sw.setOnCheckedChangeListener { _, b ->
            if (b) {
                SPUtils.getInstance("personal").put("s", true)
            } else {
                SPUtils.getInstance("personal").put("s", false)
            }
        }

    }

    override fun getStatusBarColor() = Color.TRANSPARENT

    override fun getContentView() = R.layout.activity_personality
}
