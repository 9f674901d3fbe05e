/*
 * Shows a coach's profile from the CoachListBean in the "data" extra, lets the user follow or
 * unfollow that coach, and hosts three tabbed pages about the coach. The follow state in status
 * starts from the bean. The button click reads it to choose the request, and it changes only after
 * the server answers with code 200. Tabs and pages are added in the same order, then linked both
 * ways.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.event.MyUserEvent
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.FragmentAdapter
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean
import cn.gartebex.yoga.ui.activity.reservation.fragment.AppointmentListFragment
import cn.gartebex.yoga.ui.activity.reservation.fragment.CoachEducationFragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class CoachPageActivity : BaseActivity() {

    /**
     * Follow state: when it is 0 the next click asks to follow, and any other value asks to
     * unfollow.
     */
    var status = 0

    override fun getContentView() = R.layout.activity_coach_page

    override fun getStatusBarColor() = Color.TRANSPARENT

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "特色教练"

        findViewById<ImageView>(R.id.iv_back).onClick { finish() }

        val bean = intent.getParcelableExtra<CoachListBean>("data")
        findViewById<TextView>(R.id.tv_name).text = bean?.firstName
        findViewById<TextView>(R.id.tv_score).text = bean?.teacherScore
        findViewById<TextView>(R.id.tv_content).text = bean?.detail

        //logo
        Glide.with(this)
                .load(bean?.imageUrl)
                .circleCrop()
                .error(R.drawable.user_default)
                .into(findViewById(R.id.iv_logo))

        status = bean?.status ?: 0
        // Only the followed case changes the label; otherwise the layout's own text stays.
        if (status == 1) findViewById<TextView>(R.id.tv_care).text = "已关注"

        //自己的详情 不显示关注按钮
        val userName = UserInfoConstants.getUser().loginMobileUserVo.login
        // Hides the follow button when the coach's login equals the logged-in user's login, so
        // users cannot follow themselves.
        if (bean?.login == userName)
            findViewById<TextView>(R.id.tv_care).visibility = View.GONE

        // Asks for the opposite of the current state, and a missing login falls back to an empty
        // id. The label is not changed here, only in care's success callback.
        findViewById<TextView>(R.id.tv_care).onClick {
            if (status == 0)
                care(bean?.login ?: "", 1)
            else
                care(bean?.login ?: "", 0)
        }

    }

    override fun initData() {

        setupTab()

        // Choosing a tab moves the pager, and swiping the pager moves the tab indicator. This link
        // is needed because setupTab adds the tabs by hand instead of binding them from the
        // adapter.
        findViewById<TabLayout>(R.id.tl).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(findViewById(R.id.vp)))
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById(R.id.tl)))
    }

    private fun setupTab() {
        val bean = intent.getParcelableExtra<CoachListBean>("data")

        val list = arrayListOf<Fragment>()
        val titles = arrayListOf<String>()

        titles.add("会员团课")
        titles.add("精品课")
        titles.add("私教")

        val id = intent.getIntExtra("id", 0)
        // Creates the first two pages as appointment lists with type 1 and 2, paired with
        // titles[0] and titles[1]. Tab i must match page i, so pages and tabs are added in the
        // same order.
        for (i in 0 until 2) {
            list.add(AppointmentListFragment().apply {
                arguments = bundleOf("data" to bean, "type" to i + 1, "id" to id, "activity" to 1)
            })
            findViewById<TabLayout>(R.id.tl).addTab(findViewById<TabLayout>(R.id.tl).newTab().setText(titles[i]))
        }

        list.add(CoachEducationFragment().apply {
            arguments = bundleOf("data" to bean, "id" to id)
        })
        findViewById<TabLayout>(R.id.tl).addTab(findViewById<TabLayout>(R.id.tl).newTab().setText(titles[2]))


        findViewById<ViewPager>(R.id.vp).adapter = FragmentAdapter(supportFragmentManager, list, titles)
        // With three pages, a limit of 3 keeps every created page alive while switching tabs.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 3
    }

    /**
     * 关注
     */
    private fun care(uid: String, statue: Int) {
        // Sends the coach's id and the wanted state. Only onSuccess is overridden, so nothing
        // changes unless a body with code 200 comes back.
        OkGo.post<String>(AppUrl.attend)
                .params("userId", uid)
                .params("status", statue)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }

                        // Saving the value that was asked for keeps the next click toggling the
                        // right way.
                        status = statue
                        if (statue == 1)
                            findViewById<TextView>(R.id.tv_care).text = "已关注"
                        else
                            findViewById<TextView>(R.id.tv_care).text = "关注"

                        // Tells any event bus subscribers about the change, both as the string
                        // "refresh_coach" and as a MyUserEvent.
                        EventBus.getDefault().post("refresh_coach")
                        EventBus.getDefault().post(MyUserEvent())
                    }

                })
    }
}
