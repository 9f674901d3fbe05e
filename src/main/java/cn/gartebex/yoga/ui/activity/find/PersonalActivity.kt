/*
 * Shows one user's profile, chosen by the "login" intent extra. It has a header filled by
 * PersonalInfoCallback and a two-column staggered list of that user's records, loaded a page at a
 * time. The fields total, care and index are shared state: getList sets total and reads index, the
 * refresh layout moves or resets index, and PersonalInfoCallback and care() keep care in step with
 * the follow button. Likes, deletions, follows and background changes each go to the server first
 * and change the screen only after a 200 reply, then post EventBus strings so that other screens
 * refresh.
 */
package cn.gartebex.yoga.ui.activity.find

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.event.MyUserEvent
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.LoginActivity
import cn.gartebex.yoga.ui.activity.find.bean.UploadFileBean
import cn.gartebex.yoga.ui.fragment.find.adapter.PageListAdapter
import cn.gartebex.yoga.ui.fragment.find.bean.PageListBean
import cn.gartebex.yoga.ui.fragment.find.bean.RecordBean
import cn.gartebex.yoga.util.ToastUtil
import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class PersonalActivity : AppCompatActivity() {
    lateinit var mPageListAdapter: PageListAdapter
    /**
     * This is the record count the server reports for this user, and onLoadMore compares the
     * loaded size against it. It starts at 0, so a load-more before the first reply reports that
     * there is no more data.
     */
    var total: Int = 0
    /**
     * Follow state toward this user: 1 means following and 0 means not. It is set by
     * PersonalInfoCallback and after a successful care() call, and it is read to choose the next
     * toggle.
     */
    var care: Int = 0
    /**
     * The gallery picker in PermissionCallback returns to onActivityResult under this request
     * code.
     */
    val REQUEST_CODE = 88

    /**
     * 1-based page number sent to the server. Refresh resets it to 1, and getList then clears the
     * list before adding.
     */
    var index: Int = 1
    val SIZE: Int = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        // If the extra is missing, an empty string is used and is still sent to the server as the
        // user to load.
        val login: String = intent.getStringExtra("login") ?: ""

        val mData: MutableList<RecordBean> = ArrayList()
        mPageListAdapter = PageListAdapter(R.layout.item_page_list, mData)
        findViewById<RecyclerView>(R.id.rv).adapter = mPageListAdapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mPageListAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_dz -> {
                    // Liking needs a signed-in user; otherwise the login screen opens and no
                    // request is sent.
                    if (UserInfoConstants.getUser() == null) {
                        startActivity(Intent(this@PersonalActivity, LoginActivity::class.java))
                        return@setOnItemChildClickListener
                    }
                    val recordBean = mData[position]
                    // Sends the opposite of the current status: 0 becomes a like request (1), and
                    // any other value becomes an unlike (0).
                    if (recordBean.likeStatus == 0) {
                        dz(recordBean, 1)
                    } else {
                        dz(recordBean, 0)
                    }
                }
                R.id.iv_del -> {
                    IOSDialog.getInstance(this@PersonalActivity)
                        .builder()
                        .setTitle("确定要删除吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定") {
                            del(mData[position].id, position)
                        }
                        .show()
                }
            }
        }
        mPageListAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@PersonalActivity, DynamicDetailActivity::class.java)
            intent.putExtra("id", mData[position].id)
            startActivity(intent)
        }
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Another page is requested only while fewer items are loaded than total. For
                // example, with total 45 and 40 loaded, index goes from 2 to 3 and getList appends
                // the last 5.
                if (mPageListAdapter.data.size < total) {
                    index++
                    getList(login)
                    // The indicator closes after a fixed 1500 ms, not when the reply arrives.
                    findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore(1500)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMoreWithNoMoreData();
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                index = 1
                getList(login)
                findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(1500)
            }
        })
        findViewById<TextView>(R.id.tv_care).onClick {
            // 0 sends status 1 (follow); any other value sends 0 (unfollow).
            if (care == 0) {
                care(login, 1)
            } else {
                care(login, 0)
            }
        }
        findViewById<ImageView>(R.id.iv_bg).onClick {
            // Asks for storage and camera permissions; PermissionCallback then decides whether to
            // offer the picker.
            XXPermissions.with(this@PersonalActivity)
                // 申请多个权限
                .permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
                .request(PermissionCallback(login, this@PersonalActivity))
        }
        // Both requests are asynchronous, so the header and the first page load independently.
        getInfo(login)
        getList(login)
    }

    /**
     * Deletes one record on the server. On a 200 reply it tells other screens to refresh and
     * removes the row at position, which was captured when the dialog opened.
     */
    private fun del(id: String, position: Int) {
        OkGo.post<String>(AppUrl.delete + id)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val (_, message, code) = GsonUtil.getBaseBean(
                        response.body(),
                        String::class.java
                    )
                    if (code != 200) {
                        ToastUtils.showShort(message)
                        return
                    }
                    EventBus.getDefault().post("refresh_pagelist")
                    mPageListAdapter.remove(position)
                }
            })
    }

    private fun getInfo(login: String) {
        OkGo.get<String>(AppUrl.findDynamicPrincipalSheetInfo)
            .params("login", login)
            .execute(PersonalInfoCallback(login, this))
    }

    /**
     * Requests page index with SIZE (20) items for this user. index is read when the request is
     * built, so callers set it before calling.
     */
    private fun getList(login: String) {
        OkGo.post<String>(AppUrl.getPageListByUser + login)
            .params("pageIndex", index)
            .params("pageSize", SIZE)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(
                        response.body(),
                        PageListBean::class.java
                    )
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val pageListBean = baseBean.data
                    total = pageListBean.total
                    // Page 1 replaces everything shown, while later pages are appended.
                    if (index == 1) {
                        mPageListAdapter.data.clear()
                        mPageListAdapter.notifyDataSetChanged()
                    }
                    mPageListAdapter.addData(pageListBean.records)
                }
            })
    }

    /**
     * Sends a like (1) or unlike (0) for one record; LikeCallback updates the record and the list
     * on success.
     */
    private fun dz(recordBean: RecordBean, operateflag: Int) {
        OkGo.post<String>(AppUrl.LIKE)
            .params("id", recordBean.id)
            .params("operateflag", operateflag)
            .execute(LikeCallback(operateflag, recordBean, this))
    }

    /**
     * Follows (status 1) or unfollows (status 0) the profile user. On success it updates the fans
     * count, the button text and background, and care, then posts refresh events.
     */
    fun care(login: String, status: Int) {
        OkGo.post<String>(AppUrl.ATTEND)
            .params("userId", login)
            .params("status", status)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                    val (_, message, code) = baseBean
                    if (code != 200) {
                        ToastUtil.showToast(message)
                        return
                    }
                    // The fans count is read back from the TextView that PersonalInfoCallback
                    // filled, then changed by one: 12 becomes 13 on follow and 11 on unfollow.
                    var num = findViewById<TextView>(R.id.tv_fans_num).text.toString().toInt()
                    if (status == 0) {
                        num--
                        findViewById<TextView>(R.id.tv_fans_num).text = num.toString()
                        ToastUtil.showToast("取消关注成功")
                        findViewById<TextView>(R.id.tv_care).text = "+ 关注"
                        findViewById<TextView>(R.id.tv_care)
                            .setBackgroundResource(R.drawable.rectangle_solid_369cd8_raidus_7dp)
                    } else {
                        num++
                        findViewById<TextView>(R.id.tv_fans_num).text = num.toString()
                        ToastUtil.showToast("关注成功")
                        findViewById<TextView>(R.id.tv_care).text = "已关注"
                        findViewById<TextView>(R.id.tv_care)
                            .setBackgroundResource(R.drawable.rectangle_solid_ccc_radius_7dp)
                    }
                    care = status
                    EventBus.getDefault().post("refresh_top")
                    EventBus.getDefault().post("refresh_atten")
                    EventBus.getDefault().post(MyUserEvent())
                }
            })
    }

    /**
     * Uploads the chosen background with type 5, then passes the returned URL to
     * updateUserDynamicBackground. Both requests must succeed before the image changes.
     */
    internal fun upload(files: List<File>) {
        OkGo.post<String>(AppUrl.upload)
            .params("type", 5)
            .addFileParams("uploadFiles", files)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean =
                        GsonUtil.getBaseBean(response.body(), UploadFileBean::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val url = baseBean.data.url
                    updateUserDynamicBackground(url)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 结果回调
        if (resultCode == RESULT_OK) {
            // Only gallery picks arrive here, because camera captures are uploaded inside
            // PermissionCallback. The gallery picker is set to at most one image.
            if (requestCode == REQUEST_CODE) {
                // 图片选择结果回调
                val selectList: List<LocalMedia> = PictureSelector.obtainSelectorList(data)
                for (media in selectList) {
                    val path: String = media.realPath
                    upload(mutableListOf(File(path)))
                }
            }
        }
    }

    /**
     * Saves the uploaded URL as the user's background by appending it to the endpoint path. Only
     * after a 200 reply is it shown in iv_bg, with R.drawable.bg used while loading or on error.
     */
    private fun updateUserDynamicBackground(url: String) {
        OkGo.post<String>(AppUrl.updateUserDynamicBackground + url)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(
                        response.body(),
                        String::class.java
                    )
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    Glide.with(this@PersonalActivity)
                        .load(url)
                        .placeholder(R.drawable.bg)
                        .error(R.drawable.bg)
                        .into(findViewById<ImageView>(R.id.iv_bg))
                }
            })
    }

}
