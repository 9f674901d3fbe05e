/*
 * Shows an activity's rules as a vertical run of images. The AcingBean passed under "data" carries
 * ruleInfo as comma-separated image URLs, and each URL is loaded with Glide into a new ImageView
 * that is appended to the LinearLayout.
 */
package cn.gartebex.yoga.ui.activity.ac

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

//规则
class RuleActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun getContentView(): Int {
        return R.layout.activity_rule
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    override fun initData() {
        val data = intent.getParcelableExtra<AcingBean>("data")
        // For "a.png,b.png", two images are added in that order. A null bean or a null ruleInfo
        // adds nothing.
        data?.ruleInfo?.split(",")
            ?.forEach { t ->
                val iv = ImageView(this)
                // Full width with natural height; FIT_START aligns each image to the top left of
                // its view.
                iv.layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
                iv.scaleType = ImageView.ScaleType.FIT_START
                Glide.with(this).load(t).into(iv)


                findViewById<LinearLayout>(R.id.ll).addView(iv)
            }
    }
}
