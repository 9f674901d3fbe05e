/*
 * Studio detail tab. initData reads the studio id, sets up a horizontal list of learners' pictures
 * and a vertical course list, then starts two independent OkGo requests. findStudioDetail fills in
 * the learner count, the picture list and the web view with the course introduction.
 * findStudioCourseList fills in up to twenty courses and hides their heading when there are none.
 * Each callback parses the body with GsonUtil, shows the server message for any code other than
 * 200, and touches views only while the fragment still has its view.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.BaseBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.adapter.CourseAdapter
import cn.gartebex.yoga.ui.activity.reservation.adapter.VenueUserAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.PageData
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueCourseBean
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueDetailBean
import cn.gartebex.yoga.util.WebviewUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.fragment_venu_detail.*

/**
 * 课程介绍 tab of a studio ("id" argument, the studio id): how many people learn there with some of
 * their pictures, the studio's course introduction, and its courses.
 */
class VenuDetailFragment : BaseFragment() {

    // Set in initData before either request starts, so both callbacks always find them
    // initialized.
    private lateinit var userAdapter: VenueUserAdapter
    private lateinit var courseAdapter: CourseAdapter

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setContentView(R.layout.fragment_venu_detail)
    }

    override fun initData() {
        // A missing argument sends studioId 0.
        val id: Int = arguments?.getInt("id") ?: 0
        userAdapter = VenueUserAdapter(R.layout.adapter_venue_user, mutableListOf())
        rv_user.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        rv_user.adapter = userAdapter
        courseAdapter = CourseAdapter(R.layout.adapter_course, mutableListOf())
        rv_course.layoutManager = LinearLayoutManager(mActivity)
        // With nested scrolling off, the course list does not pass its scrolls on to an enclosing
        // scrolling parent.
        rv_course.isNestedScrollingEnabled = false
        rv_course.adapter = courseAdapter
        // The two requests run side by side, and neither depends on the other finishing first.
        findStudioDetail(id)
        findStudioCourseList(id)
    }

    private fun findStudioDetail(id: Int) {
        OkGo.get<String>(AppUrl.findStudioDetailVo)
            .params("studioId", id)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean: BaseBean<VenueDetailBean> = GsonUtil.getBaseBean(response.body(), VenueDetailBean::class.java)
                    // The error toast is shown even if the view is gone, because it needs no view.
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    // The response can arrive after the view is destroyed, when the synthetic view
                    // references would be null.
                    if (this@VenuDetailFragment.view == null) return
                    val detail = baseBean.data ?: return
                    tv_learn.text = "${detail.learnCount}人在这里学习"
                    // Gson leaves a missing field null despite the bean's types
                    val images: String? = detail.learnImages
                    // For example, "a.jpg,,b.jpg" gives two pictures, while a null or empty string
                    // gives an empty list.
                    userAdapter.setList(images?.split(",")?.filter { it.isNotEmpty() } ?: emptyList())
                    WebviewUtils.load(web_view, detail.courseIntroduce, null)
                }
            })
    }

    private fun findStudioCourseList(id: Int) {
        OkGo.get<String>(AppUrl.findStudioCourseList)
            .params("studioId", id)
            .params("pageIndex", 1)
            .params("pageSize", 20)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), VenueCourseBean::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    if (this@VenuDetailFragment.view == null) return
                    // A null data or pageData is shown as no courses.
                    val courses: MutableList<PageData> = baseBean.data?.pageData ?: mutableListOf()
                    tv_course_title.visibility = if (courses.isEmpty()) View.GONE else View.VISIBLE
                    courseAdapter.setList(courses)
                }
            })
    }
}
