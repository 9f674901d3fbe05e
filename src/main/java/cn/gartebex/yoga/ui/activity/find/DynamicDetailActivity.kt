/*
 * Shows one dynamic post, picked by the "id" intent extra, with a header for author, text, images
 * and counts, and a paged list of first-level comments below it. initData builds the adapter and
 * header and wires every click, then starts getDynamicInfo and getComment side by side. Their OkGo
 * callbacks fill the header and the list. The fields mdataId, mreplyLogin and mreplyId hold the
 * current reply target: loading the dynamic or tapping the header's reply icon points it at the
 * dynamic, tapping a comment points it at that comment, and the publish button hands whatever they
 * hold to reply. Follow and like go through care and dz, which change isCare and isLike only after
 * a 200 response.
 */
package cn.gartebex.yoga.ui.activity.find

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.gartebex.yoga.R
import cn.gartebex.yoga.adapter.DynamicCommentAdapter
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.LoginActivity
import cn.gartebex.yoga.ui.activity.find.bean.Comment
import cn.gartebex.yoga.ui.activity.find.bean.DynamicCommentBean
import cn.gartebex.yoga.ui.activity.find.bean.DynamicInfoBean
import cn.gartebex.yoga.util.ToastUtil

import com.bumptech.glide.Glide
import com.lemon.utils.KeyboardUtils
import com.lemon.utils.ToastUtils
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class DynamicDetailActivity : BaseActivity() {

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun getContentView(): Int {
        return R.layout.activity_dynamic_detail
    }

    /**
     * Wires the back arrow and the publish button. Publishing needs a logged-in user, or
     * LoginActivity opens instead. Only a zero-length input is rejected, so text made only of
     * spaces is still sent.
     */
    override fun initView(savedInstanceState: Bundle?) {

        setSystemUiMode(5)
        find<ImageView>(R.id.iv_back).onClick {
            finish()
        }

        find<Button>(R.id.btn_publish).onClick {
            val user = UserInfoConstants.getUser()
            if (user == null) {
                startActivity<LoginActivity>()
                return@onClick
            }
            val replyContent = find<EditText>(R.id.et_input).text.toString()
            if (replyContent.isEmpty()) {
                ToastUtil.showToast("内容不能为空")
                return@onClick
            }

            // Every post from this screen uses commentType 3, and the target fields are sent
            // exactly as they stand at the moment of the tap.
            reply(user.loginMobileUserVo.login, 3, mdataId, replyContent, mreplyId, mreplyLogin)
        }

    }

    /**
     * dynamicInfo is assigned only in getDynamicInfo's success branch, so code that reads it has
     * to run after that response. isCare and isLike mirror the server's follow and like state for
     * the toggle buttons.
     */
    lateinit var adapter: DynamicCommentAdapter
    lateinit var dynamicInfo: DynamicInfoBean
    var isCare: Boolean = false
    var isLike: Boolean = false
    /**
     * These header views are looked up once in initData and then reused by the network callbacks.
     */
    lateinit var tv_care: TextView
    lateinit var iv_dz: ImageView
    lateinit var tvContent: TextView
    /**
     * The header must be inflated and added before the adapter is attached, because the later
     * click and text wiring works on views inside headerView.
     */
    override fun initData() {

        val data = ArrayList<Comment>()
        adapter = DynamicCommentAdapter(R.layout.item_dynamic_comment, data)

        // The header is inflated with no parent and added as the adapter's header, so it scrolls
        // together with the comments.
        val headerView = layoutInflater.inflate(R.layout.dynamic_header, null)
        adapter.addHeaderView(headerView)

        // Opens the author's profile with dynamicUser, which stays an empty string until
        // getDynamicInfo has succeeded.
        headerView.findViewById<ImageView>(R.id.iv_logo).setOnClickListener {
            startActivity<PersonalActivity>(
                Pair("login", dynamicUser)
            )
        }


        headerView.findViewById<ImageView>(R.id.iv_hf).setOnClickListener {
            // Replying from the header targets the dynamic itself, with mreplyId 0. dynamicInfo is
            // lateinit, so nothing happens until getDynamicInfo has succeeded.
            if (!::dynamicInfo.isInitialized) return@setOnClickListener
            mdataId = dynamicInfo.id
            mreplyLogin = dynamicInfo.login
            mreplyId = 0
            KeyboardUtils.showSoftInput(find<EditText>(R.id.et_input))
            find<EditText>(R.id.et_input).hint = "你的评论要写在这里哦"
        }

        find<RecyclerView>(R.id.rv).adapter = adapter
        find<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this@DynamicDetailActivity, LinearLayoutManager.VERTICAL, false)
        // Child clicks inside a comment row: the avatar opens that commenter's profile, and the
        // "more" view opens CommentReplyActivity with the comment's id and its dataId.
        adapter.setOnItemChildClickListener { adapter, view, position ->

            val item = data[position]
            when (view.id) {
                R.id.iv_user -> {
                    startActivity<PersonalActivity>(
                        Pair("login", item.userId)
                    )
                }
                R.id.tv_more -> {
                    startActivity<CommentReplyActivity>(
                        Pair("commentId", item.id)
                        , Pair("dataId", item.dataId)
                    )
                }
            }
        }

        // Tapping a comment row makes it the reply target. replyId becomes the comment's id and
        // replyLogin its author, the hint shows "@" plus the nickname, and the next publish goes
        // to that comment.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = data[position]
            mreplyLogin = item.userId
            mdataId = item.dataId
            mreplyId = item.id
            find<EditText>(R.id.et_input).hint = "@" + item.nickName
        }


        // A missing extra becomes an empty string, and that value is used for both the info
        // request and the comment request.
        val id = intent.getStringExtra("id") ?: ""

        // Load more compares the rows already loaded with the total from the last page. For
        // example, with total 45 and SIZE 20, after two pages 40 is less than 45, so index goes to
        // 3 and the last 5 rows are fetched. On the next pull 45 is not less than 45, so the
        // layout shows no more data.
        find<SmartRefreshLayout>(R.id.srl)
                .setOnLoadMoreListener {
                    if (adapter.data.size < total) {
                        index++
                        getComment(id)
                    } else {
                        find<SmartRefreshLayout>(R.id.srl).finishLoadMoreWithNoMoreData()
                    }
                }

        tv_care = headerView.findViewById(R.id.tv_care)
        iv_dz = headerView.findViewById(R.id.iv_dz)

        tvContent = headerView.findViewById(R.id.tv_content)
        // Following needs a login. The status sent is the opposite of isCare: 0 to unfollow when
        // already following, 1 to follow otherwise.
        tv_care.onClick {


            if (UserInfoConstants.getUser() == null) {
                startActivity<LoginActivity>()
                return@onClick
            }

            if (isCare) {
                care(dynamicUser, 0)
            } else {
                care(dynamicUser, 1)
            }
        }
        // The like toggle sends 0 when isLike is set and 1 otherwise, passing mdataId as the id.
        iv_dz.onClick {
            if (isLike) {
                dz(mdataId, 0)

            } else {
                dz(mdataId, 1)
            }
        }



        getDynamicInfo(id)
        getComment(id)
    }


    /**
     * Current reply target. mreplyId 0 means a comment on the dynamic itself, a comment's id means
     * a reply to that comment, and mdataId and mreplyLogin say which dynamic and whose login.
     */
    var mreplyId = 0
    var mreplyLogin = ""
    var mdataId = ""

    /**
     * Loads the dynamic and fills the header. On code 200 it stores the bean, aims the reply
     * target at the dynamic, records the author in dynamicUser, and sets the follow and like
     * state. Any other code only shows the server message.
     */
    private fun getDynamicInfo(id: String) {
        OkGo.get<String>(AppUrl.INFO + id)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val fromJson = GsonUtil.getBaseBean(response.body(), DynamicInfoBean::class.java)
                        if (fromJson.code == 200) {
                            dynamicInfo = fromJson.data

                            mdataId = dynamicInfo.id
                            mreplyLogin = dynamicInfo.login
                            dynamicUser = dynamicInfo.login

                            val user = UserInfoConstants.getUser()
                            if (user != null) {
                                val login = user.loginMobileUserVo.login
                                // The follow button is hidden when the logged-in user is the
                                // author. When no one is logged in it stays visible.
                                if (dynamicUser == login) {
                                    tv_care.visibility = View.GONE
                                }
                            }


                            Glide.with(this@DynamicDetailActivity)
                                    .load(dynamicInfo.imageUrl)
                                    .placeholder(R.drawable.user)
                                    .error(R.drawable.user)
                                    .circleCrop()
                                    .into(find<ImageView>(R.id.iv_logo))


                            find<TextView>(R.id.tv_name).text = dynamicInfo.nickName

                            tvContent.text = dynamicInfo.contentTxt
                            find<TextView>(R.id.tv_time).text = dynamicInfo.createdDate

                            find<TextView>(R.id.tv_pl_num).text = dynamicInfo.commentNum.toString()
                            find<TextView>(R.id.tv_dz_num).text = dynamicInfo.likeNum.toString()

                            // status 1 is treated as already following. Any other value shows the
                            // follow-me label and clears isCare.
                            if (dynamicInfo.status == 1) {
                                tv_care.text = "已关注"
                                tv_care.setBackgroundResource(R.drawable.rectangle_solid_ccc_radius_7dp)
                                isCare = true
                            } else {
                                tv_care.text = "+关注"
                                tv_care.setBackgroundResource(R.drawable.rectangle_solid_369cd8_raidus_7dp)
                                isCare = false
                            }

                            // In the same way, only likeStatus 1 counts as liked. Every other
                            // value shows the unchecked icon.
                            if (dynamicInfo.likeStatus == 1) {
                                isLike = true
                                iv_dz.setImageResource(R.mipmap.dianzan_checked)
                            } else {
                                isLike = false
                                iv_dz.setImageResource(R.mipmap.dianzan)
                            }

                            // contentImg is a comma-separated list. Empty pieces are dropped, so
                            // "" gives no images and "a,,b" gives two. Each URL is used for both
                            // the thumbnail and the large preview.
                            val imageInfos = ArrayList<ImageInfo>()
                            dynamicInfo.contentImg.split(",").filter { it.isNotEmpty() }.forEach {
                                val info = ImageInfo()
                                info.bigImageUrl = it
                                info.thumbnailUrl = it
                                imageInfos.add(info)
                            }
                            find<NineGridView>(R.id.ngv).adapter = NineGridViewClickAdapter(this@DynamicDetailActivity, imageInfos)
                        } else {
                            ToastUtil.showToast(fromJson.message)
                        }
                    }
                })
    }

    /**
     * Fetches one page of first-level comments for the dynamic, with index as the page number and
     * SIZE rows per page. It stores the server's total for the load-more check.
     */
    private fun getComment(id: String) {

        OkGo.get<String>(AppUrl.findOneLevelComment)
            .params("currentPage", index)
            .params("pageSize", SIZE)
            .params("dataId", id)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val fromJson = GsonUtil.getBaseBean(response.body(), DynamicCommentBean::class.java)
                    if (fromJson.code == 200) {


                        val data = fromJson.data
                        total = fromJson.data.total

                        // Page 1 replaces the list instead of adding to it, so the page-one reload
                        // after a successful reply does not show the same comments twice.
                        if (index == 1) {
                            adapter.data.clear()
                        }
                        adapter.addData(data.list)

                        // The 1000 passed to finishLoadMore is the delay before the footer closes.
                        find<SmartRefreshLayout>(R.id.srl).finishLoadMore(1000)
                    } else {
                        ToastUtil.showToast(fromJson.message)
                        find<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                    }
                }

                // On a network error the load-more footer is closed here, so the spinner does not
                // stay up.
                override fun onError(response: Response<String>) {
                    super.onError(response)
                    find<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                }
            })
    }

    /**
     * Posts a comment or a reply built from the given target fields. On success it clears the
     * input and reloads from page one, so the new comment appears in the list.
     */
    private fun reply(login: String, type: Int, datasId: String, content: String, replyId: Int, replyLogin: String) {
        OkGo.post<String>(AppUrl.addComment)
                .params("login", login)
                .params("commentType", type)
                .params("dataId", datasId)
                .params("content", content)
                .params("replyId", replyId)
                .params("replyLogin", replyLogin)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val fromJson = GsonUtil.getBaseBean(response.body(), String::class.java)
                        if (fromJson.code == 200) {
                            ToastUtil.showToast("回复成功")
                            find<EditText>(R.id.et_input).setText("")
                            // index is set back to 1 before getComment, so the page-one branch
                            // clears the old rows.
                            index = 1
                            getComment(intent.getStringExtra("id") ?: "")

                            // After a successful post, the reply target goes back to the dynamic
                            // itself. mreplyId 0 marks a comment on the dynamic rather than a
                            // reply to a comment. This reads dynamicInfo, which getDynamicInfo must
                            // already have set.
                            mdataId = dynamicInfo.id
                            mreplyLogin = dynamicInfo.login
                            mreplyId = 0

                            // The keyboard and hint are reset together with the target, so the
                            // screen is ready for a new comment on the dynamic.
                            KeyboardUtils.hideSoftInput(this@DynamicDetailActivity)
                            find<EditText>(R.id.et_input).hint = "你的评论要写在这里哦"

                        } else {
                            ToastUtil.showToast(fromJson.message)
                        }
                    }
                })
    }


    /**
     * total is the comment count reported by the last page response. index is the 1-based page
     * that is requested next, and SIZE is the page size sent as pageSize.
     */
    var total = 0
    var index = 1
    val SIZE = 20
    /**
     * Sends a follow (status 1) or an unfollow (status 0) for userid. Only after a 200 response
     * does it switch the button label, background and isCare. It then posts "refresh_top" and
     * "refresh_atten" on the default EventBus for any subscribers elsewhere.
     */
    fun care(userid: String, status: Int) {
        OkGo.post<String>(AppUrl.ATTEND)
                .params("userId", userid)
                .params("status", status)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val fromJson = GsonUtil.getBaseBean(response.body(), String::class.java)
                        if (fromJson.code == 200) {
                            if (status == 1) {
                                ToastUtil.showToast("关注成功")
                                tv_care.text = "已关注"
                                tv_care.setBackgroundResource(R.drawable.rectangle_solid_ccc_radius_7dp)
                                isCare = true
                            } else {
                                ToastUtil.showToast("取消关注成功")
                                tv_care.text = "+关注"
                                tv_care.setBackgroundResource(R.drawable.rectangle_solid_369cd8_raidus_7dp)
                                isCare = false
                            }
                            EventBus.getDefault().post("refresh_top")
                            EventBus.getDefault().post("refresh_atten")

                        } else {
                            ToastUtil.showToast(fromJson.message)
                        }
                    }
                })
    }

    /**
     * Sends a like (operateflag 1) or an unlike (0). On success it flips isLike and the icon,
     * adjusts the shown count and posts "refresh_pagelist" and "refresh_atten" on EventBus.
     */
    private fun dz(id: String, operateflag: Int) {
        OkGo.post<String>(AppUrl.LIKE)
                .params("id", id)
                .params("operateflag", operateflag)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val fromJson = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        if (fromJson.code == 200) {
                            // The new count is taken from the displayed text, not from
                            // dynamicInfo.likeNum, so repeated toggles build on the last shown
                            // value. For example, "7" becomes 8 after a like, or 6 after an
                            // unlike.
                            var likeCount = find<TextView>(R.id.tv_dz_num).text.toString().toInt()
                            if (operateflag == 1) {
                                isLike = true
                                ToastUtils.showShort("点赞成功")
                                iv_dz.setImageResource(R.mipmap.dianzan_checked)
                                find<TextView>(R.id.tv_dz_num).text = (likeCount + 1).toString()
                            } else {
                                isLike = false
                                ToastUtils.showShort("取消点赞成功")
                                iv_dz.setImageResource(R.mipmap.dianzan)
                                find<TextView>(R.id.tv_dz_num).text = (likeCount - 1).toString()
                            }

                            EventBus.getDefault().post("refresh_pagelist")
                            EventBus.getDefault().post("refresh_atten")
                        } else {
                            ToastUtil.showToast(fromJson.message)
                        }
                    }
                })
    }

    /**
     * Login of the dynamic's author. getDynamicInfo sets it, and the header avatar and the follow
     * toggle read it.
     */
    var dynamicUser = ""
}
