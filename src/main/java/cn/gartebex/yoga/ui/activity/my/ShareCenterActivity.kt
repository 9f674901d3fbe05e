/*
 * Shows the user's share center, with avatar, nickname, ID, VIP badge and level badge, plus three
 * entries for customers, rewards and the exclusive share page. initData requests AppUrl.homeInfo,
 * tagged with this activity, and onSuccess fills the views and sets isPjg from pjgLevel. The third
 * entry reads isPjg, so it only shows a toast until a response with level 1 to 3 has arrived.
 * onDestroy cancels every request under that tag.
 */
package cn.gartebex.yoga.ui.activity.my

import android.os.Bundle
import android.view.View

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.myutil.onClicks
import cn.gartebex.yoga.ui.activity.course.HomeInfoBean
import cn.gartebex.yoga.util.ToastUtil

import com.bumptech.glide.Glide
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_share_center.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class ShareCenterActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text="分享中心"
        iv_back.onClick {
            this@ShareCenterActivity.finish()
        }
        ll_1.onClicks {
            startActivity<MyCustomerActivity>()
        }
        ll_2.onClick {
            startActivity<MyRewardActivity>()
        }
        ll_3.onClick {
            if (!isPjg){
                ToastUtils.showShort("只有品监官才能拥有专属分享")
                return@onClick
            }
            startActivity<ShareActivity>()

        }

    }
    var isPjg=false
    override fun initData() {
        getInfo()
    }

    private fun getInfo() {
        OkGo.get<String>(AppUrl.homeInfo).tag(this).execute(object :StringCallback(){
            override fun onSuccess(response: Response<String>) {
                val baseBean = GsonUtil.getBaseBean<HomeInfoBean>(response.body(), HomeInfoBean::class.java)
                // This destructures the base bean into info, message and code, in that component
                // order.
                val (info, message, code) = baseBean
                //数据加载出错
                if (code != 200) {
                    ToastUtil.showToast(message)
                    return
                }
                // The cast assumes info is present whenever code is 200.
                val bean=info as HomeInfoBean
                Glide.with(this@ShareCenterActivity).load(bean.imageUrl).circleCrop().placeholder(R.drawable.user_default)
                    .into(iv_logo)
                tv_name.text=bean.nickName
                tv_id.text="ID: "+bean.userId

                // The badge is only ever hidden here. For any nonzero vip it keeps the visibility
                // set in the layout.
                if (bean.vip==0){
                    iv_vip.visibility=View.GONE
                }
                // If pjgLevel matches none of "0" to "3", for example "4", then levelId stays -1
                // and isPjg keeps its previous value.
                var levelId=-1
                when(bean.pjgLevel){
                    "0"->{
                        isPjg=false
                        levelId= R.drawable.normal_customer
                    }
                    "1"->{
                        isPjg=true
                        levelId= R.drawable.junior_pjg}
                    "2"->{
                        isPjg=true
                        levelId= R.drawable.middle_pjg}
                    "3"->{
                        isPjg=true
                        levelId= R.drawable.high_pjg}
                }
                Glide.with(this@ShareCenterActivity).load(levelId).into(iv_level)

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling by tag stops a late onSuccess from writing into the views of a destroyed
        // screen.
        OkGo.getInstance().cancelTag(this)
    }

    override fun getContentView(): Int {
        return R.layout.activity_share_center
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

}
