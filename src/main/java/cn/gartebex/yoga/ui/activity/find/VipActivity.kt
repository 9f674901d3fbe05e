/*
 * Shows three fixed images loaded from remote addresses and a button that opens BuyVipActivity.
 * initView wires the back arrow, and initData loads the images with Glide and sets up the button.
 */
package cn.gartebex.yoga.ui.activity.find

import android.os.Bundle
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.ui.activity.my.BuyVipActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_vip.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * 开通VIP页面
 */
class VipActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_vip
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick { finish() }
    }

    /**
     * Image addresses for iv1, iv2 and iv3, in that order. Each is loaded once in initData with no
     * placeholder or error image.
     */
    val img1 = "https://cdn.example/small-program/course_share_give_vip/1.png"
    val img2 = "https://cdn.example/small-program/course_share_give_vip/2.png"
    val img3 = "https://cdn.example/small-program/course_share_give_vip/3.png"

    override fun initData() {
        Glide.with(this).load(img1).into(iv1)
        Glide.with(this).load(img2).into(iv2)
        Glide.with(this).load(img3).into(iv3)
        btn.onClick {
            startActivity<BuyVipActivity>()
        }
    }

}
