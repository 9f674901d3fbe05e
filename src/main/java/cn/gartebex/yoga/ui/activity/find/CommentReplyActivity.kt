/*
 * Shows one comment with its replies and lets the signed-in user post a reply. initData builds the
 * list with a tappable header and calls findCommentInfo with the commentId and dataId extras. A
 * successful load fills the header and list and points the reply target at the top comment. Taps
 * on the header or on a reply row change mdataId, replyId and replyLogin, and the publish button
 * passes those three fields to reply. A successful reply refetches the same comment, so the list
 * refreshes and the target returns to the top comment.
 */
package cn.gartebex.yoga.ui.activity.find

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.LoginActivity
import cn.gartebex.yoga.ui.activity.find.adapter.ReplyAdapter
import cn.gartebex.yoga.ui.activity.find.bean.CommentInfoVo
import cn.gartebex.yoga.ui.activity.find.bean.ReplyBean
import cn.gartebex.yoga.ui.activity.find.bean.SubCommentInfo
import cn.gartebex.yoga.util.ToastUtil
import com.bumptech.glide.Glide
import com.lemon.utils.KeyboardUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_comment_reply.*
import kotlinx.android.synthetic.main.reply_header.*
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * 评论的回复列表
 */
class CommentReplyActivity : BaseActivity() {

    /**
     * Reply target fields: together with mdataId they are what the publish button sends. They keep
     * these defaults until findCommentInfo succeeds or the header or a row is tapped.
     */
    var replyId: Int =  0
    var replyLogin: String =  ""
    var mdataId: String = ""
    /**
     * Assigned only when findCommentInfo succeeds. Reading it earlier throws, so header taps
     * check it first.
     */
    lateinit var commentInfoVo: CommentInfoVo
    lateinit var adapter: ReplyAdapter

    override fun getContentView(): Int {
        return R.layout.activity_comment_reply
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.onClick {
            finish()
        }
        btn_publish.onClick {
            // Without a stored user the login screen opens and nothing is sent. An empty input
            // stops with a toast, so only non-empty text reaches reply.
            val user = UserInfoConstants.getUser()
            if (user == null) {
                startActivity<LoginActivity>()
                return@onClick
            }
            val login = user.loginMobileUserVo.login
            val str = et_input.text.toString()
            if (str.isEmpty()) {
                ToastUtil.showToast("回复内容不能为空")
                return@onClick
            }
            // Comment type 3 is fixed here. The target is whatever the last tap or successful
            // fetch wrote into the three fields.
            reply(login, 3, mdataId, str, replyId, replyLogin)
        }
    }

    override fun initData() {
        var list: MutableList<SubCommentInfo> = mutableListOf()
        adapter = ReplyAdapter(R.layout.item_reply, list)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The header is inflated with no parent and added to the adapter, so it scrolls with the
        // list rather than sitting in the activity layout.
        val inflate = layoutInflater.inflate(R.layout.reply_header, null)
        adapter.addHeaderView(inflate)
        // Tapping the header aims the next reply at the top comment itself, the same target that
        // findCommentInfo sets.
        inflate.setOnClickListener {
            if (!::commentInfoVo.isInitialized) return@setOnClickListener
            et_input.hint = "你的评论要写在这里哦"
            mdataId = commentInfoVo.dataId
            replyId = commentInfoVo.id
            replyLogin = commentInfoVo.userId
            KeyboardUtils.showSoftInput(et_input)
        }
        inflate.find<ImageView>(R.id.iv_user).setOnClickListener {
            if (!::commentInfoVo.isInitialized) return@setOnClickListener
            startActivity<PersonalActivity>(Pair("login", commentInfoVo.userId))
        }
        // Tapping a reply row aims the next reply at that row. For example, a row whose nickName
        // is A sets the hint to @A and copies that row's dataId, replyId and userId.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = list[position]
            val nickName = bean.nickName
            et_input.hint = "@$nickName"
            replyLogin = bean.userId
            mdataId = bean.dataId
            replyId = bean.replyId
            KeyboardUtils.showSoftInput(et_input)
        }
        // Only the avatar child view is handled, and it opens that reply author's profile with the
        // login extra.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_user -> {
                    val userId = list[position].userId
                    startActivity<PersonalActivity>(Pair("login", userId))
                }
            }

        }
        // A missing commentId extra becomes 0 and a missing dataId becomes empty, and the request
        // is still sent with those values.
        val commentId = intent.getIntExtra("commentId", 0)
        val dataId = intent.getStringExtra("dataId") ?: ""
        findCommentInfo(commentId, dataId)
    }

    private fun findCommentInfo(commentId: Int, dataId: String) {
        OkGo.get<String>(AppUrl.findCommentInfo)
                .params("commentId", commentId)
                .params("dataId", dataId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val bb = GsonUtil.getBaseBean(response.body(), ReplyBean::class.java)
                        // Any code other than 200 only shows the server message, leaving the
                        // header, the list and the reply target as they were.
                        if (bb.code != 200) {
                            ToastUtil.showToast(bb.message)
                            return
                        }
                        val data = bb.data
                        // Every successful load resets the target to the top comment, discarding
                        // any row chosen earlier.
                        commentInfoVo = data.commentInfoVo
                        mdataId = commentInfoVo.dataId
                        replyId = commentInfoVo.id
                        replyLogin = commentInfoVo.userId
                        et_input.hint = "你的评论要写在这里哦"

                        // Clearing before addData replaces the rows, so the refetch after a reply
                        // does not duplicate them.
                        adapter.data.clear()
                        adapter.addData(data.subCommentInfoList)
                        Glide.with(this@CommentReplyActivity).load(data.commentInfoVo.image)
                                .error(R.drawable.user)
                                .circleCrop().into(iv_logo)
                        // The count is the size of this response's reply list. For example, three
                        // entries show 评论(3).
                        tv_num.text = "评论(${data.subCommentInfoList.size})"
                        tv_name.text = data.commentInfoVo.nickName
                        tv_time.text = data.commentInfoVo.createdDate
                        tv_content.text = data.commentInfoVo.content
                    }
                })
    }
    private fun reply(login: String, commentType: Int, dataId: String, content: String, replyId: Int, replyLogin: String) {
        OkGo.post<String>(AppUrl.addComment)
                .params("login", login)
                .params("commentType", commentType)
                .params("dataId", dataId)
                .params("content", content)
                .params("replyId", replyId)
                .params("replyLogin", replyLogin)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val bb = GsonUtil.getBaseBean(response.body(), String::class.java)
                        if (bb.code != 200) {
                            ToastUtil.showToast(bb.message)
                            return
                        }
                        ToastUtil.showToast("回复成功")
                        et_input.setText("")
                        KeyboardUtils.hideSoftInput(this@CommentReplyActivity)
                        // The refetch reads the same intent extras as initData, so the page
                        // reloads the comment it was opened with.
                        val commentId = intent.getIntExtra("commentId", 0)
                        val dataId = intent.getStringExtra("dataId") ?: ""
                        findCommentInfo(commentId, dataId)
                    }
                })
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

}
