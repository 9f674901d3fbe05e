/*
 * Runs the broadcaster side of a live room: a pusher shows the camera preview, and the start
 * button reports the room to the server before it opens the microphone and pushes to the room's
 * pushUrl. An IM group whose ID is the roomId carries chat lines, join and leave notices and
 * likes. init logs in through getSig when needed, creates that group, reads its member count and
 * installs the group, send and toolbar handlers. The isLiving flag is set only after a push
 * starts; it decides whether screen-on restarts the push and whether Back asks before leaving.
 * Close, Back and the other-device-login broadcast each call updateRoom, and onDestroy removes the
 * listeners and the receiver.
 */
package cn.gartebex.yoga.live

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import cn.sharesdk.framework.Platform
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.live.bean.RoomInfoBean
import cn.gartebex.yoga.live.bottombar.BottomToolBarLayout
import cn.gartebex.yoga.live.common.CircleImageView
import cn.gartebex.yoga.live.dialog.RecommendShopDialogFragment
import cn.gartebex.yoga.live.like.HeartLayout
import cn.gartebex.yoga.live.message.ChatEntity
import cn.gartebex.yoga.live.message.ChatLayout
import cn.gartebex.yoga.live.utils.ScreenListener
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.find.bean.LiveLoginBean
import cn.gartebex.yoga.ui.widget.dialog.SharedSDKDialogWidget
import cn.gartebex.yoga.util.UIUtils
import cn.gartebex.yoga.util.sharesdk.entity.ShareContent
import cn.gartebex.yoga.util.sharesdk.share.ShareTypeManager

import com.bumptech.glide.Glide
import com.lemon.myview.IOSDialog
import com.lemon.utils.NetworkUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePusherObserver
import com.tencent.live2.impl.V2TXLivePusherImpl
import com.tencent.rtmp.ui.TXCloudVideoView

import org.jetbrains.anko.sdk27.coroutines.onClick

class LiveRoomAnchorActivity : BaseActivity() {
    /**
     * The switch-camera button flips this, and onScreenOn passes it to startCamera so a restart
     * keeps the chosen lens, while initData always opens the front camera first.
     */
    private var isFront = true// 是否开启前置摄像头，默认开启前置摄像头
    /**
     * Seeded from the group's memberCount by getGroupsInfo, then raised by the size of each enter
     * list and lowered by one per leave; for example, 5 with a list of 2 entering shows 7.
     */
    var onLineNum: Int = 0
    /**
     * Created in initData; onDestroy checks isInitialized before stopCamera so a destroy that
     * comes before creation does not throw.
     */
    lateinit var push: V2TXLivePusherImpl
    /**
     * Read from the intent extra "data"; callers use roomId with an empty-string fallback, so a
     * missing room turns into "" for group calls and server reports.
     */
    var roomInfo: RoomInfoBean? = null
    /**
     * Set to true only after the server accepts the start and startPush does not return -5; close,
     * Back's confirm and the login broadcast set it back to false.
     */
    var isLiving: Boolean = false
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    var mLoginReceiver: LoginReceiver? = null

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun getContentView(): Int {
        return R.layout.activity_live_room_anchor
    }

    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(View.SYSTEM_UI_FLAG_LOW_PROFILE)
        UIUtils.setFootBarColor(this, android.R.color.transparent)
        // 注册重复登录广播监听
        mLoginReceiver = LoginReceiver()
        val filter = IntentFilter("IM_LOGIN_OTHER_DEVICE")
        // From API 33 the receiver must declare whether it is exported, and RECEIVER_NOT_EXPORTED
        // keeps other apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(mLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED) else registerReceiver(mLoginReceiver, filter)
        // 申请权限
        getPermissions(object : BaseActivity.RequestPermissionCallBack {
            // Refusing any of camera, storage or audio closes the room; granting does nothing
            // extra here.
            override fun denied() {
                finish()
            }

            override fun granted() {
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
    }

    override fun initData() {
        roomInfo = intent.getParcelableExtra("data")
        // RTMP-mode pusher whose preview is rendered into tcc; the camera runs from here on, but
        // the microphone and the push wait for the start button.
        push = V2TXLivePusherImpl(this@LiveRoomAnchorActivity, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP)
        push!!.setRenderView(findViewById<TXCloudVideoView>(R.id.tcc))
        push!!.startCamera(true)

        // Only warnings are observed, and only code 1101 produces a toast; every other code is
        // ignored.
        push.setObserver(object : V2TXLivePusherObserver() {
            override fun onWarning(code: Int, msg: String?, extraInfo: Bundle?) {
                // 1101：网络繁忙
                if (code == 1101) {
                    ToastUtils.showShort("网络繁忙")
                }
            }
        })
        /**
         * 分享
         */
        val shareImage: ImageView = findViewById(R.id.iv_share)
        // Sharing needs a non-blank roomInfo.shareImg, and that image URL is the only field put
        // into ShareContent. With no image the method returns before dismiss, so the dialog stays
        // open. With a null platform nothing is shared but the dialog is still dismissed.
        shareImage.onClick {
            val dialog = SharedSDKDialogWidget()
            dialog.setPlatformCode(2)
            dialog.showLogin(this@LiveRoomAnchorActivity, object : SharedSDKDialogWidget.OnDialogListener {
                override fun onSure(currentPlatform: Platform?, platformCode: Int, storePosition: Int) {
                    val shareTypeManager = ShareTypeManager(this@LiveRoomAnchorActivity, currentPlatform)
                    val shareContent = ShareContent()
                    /**
                     * 分享开始
                     */
                    var urlPh: String? = ""
                    val public_image = roomInfo?.shareImg

                    if (!public_image.isNullOrBlank()) {
                        urlPh = public_image
                    } else {
                        ToastUtils.showShort("未发现可分享内容")
                        return
                    }

                    if (currentPlatform != null) {
                        shareContent.imgUrl = urlPh
                        shareTypeManager.shareShow(platformCode, shareContent, this@LiveRoomAnchorActivity)
                    }

                    //分享完成

                    dialog.dismiss()
                }

                override fun onCancel() {}
            })
            // The store and copy entries are hidden after showLogin has been called.
            dialog.setStoreVisible(false)
            dialog.setCopyVisible(false)
        }
        /**
         * 开始直播，非wifi环境下先询问是否继续
         */
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            // Without wifi the anchor must confirm: Continue runs the same start request as the
            // wifi branch, and Cancel closes the whole activity, not just the dialog.
            if (!NetworkUtils.isWifiAvailable()) {
                IOSDialog.getInstance(this).builder()
                        .setTitle("当前网络环境wifi不可用，是否继续？")
                        .setCancelable(false)
                        .setPositiveButton("继续") {
                            // The server must answer code 200 for this room with state 3 before
                            // anything is pushed. Any other code shows the server message and
                            // leaves the start button visible, so the anchor can tap again.
                            OkGo.get<String>(AppUrl.updateDirectBroadcastRoomInfo)
                                    .params("roomId", roomInfo?.roomId)
                                    .params("state", 3)
                                    .execute(object : StringCallback() {
                                        override fun onSuccess(response: Response<String>) {
                                            val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                                            if (baseBean.code != 200) {
                                                ToastUtils.showShort(baseBean.message)
                                                return
                                            }
                                            push!!.startMicrophone()
                                            // The camera has been running since initData, so only
                                            // the microphone and the push start here, using the
                                            // room's pushUrl.
                                            val startPush = push!!.startPush(roomInfo?.pushUrl)
                                            // On -5 the room has already been reported to the
                                            // server, but isLiving stays false and the button
                                            // stays visible.
                                            if (startPush == -5) {
                                                // 这里需要检查Licence是否有效
                                                ToastUtils.showShort("校验失败")
                                                return
                                            }
                                            // Setting the flag turns on screen-on restarts and
                                            // Back's confirm dialog; hiding the button stops a
                                            // second start.
                                            isLiving = true
                                            findViewById<TextView>(R.id.tv_start).visibility = View.GONE
                                        }
                                    })
                        }
                        .setNegativeButton("取消") {
                            finish()
                        }
                        .show()
            } else {
                // With wifi there is no prompt; the request and the push steps are the same as in
                // the Continue branch above.
                OkGo.get<String>(AppUrl.updateDirectBroadcastRoomInfo)
                        .params("roomId", roomInfo?.roomId)
                        .params("state", 3)
                        .execute(object : StringCallback() {
                            override fun onSuccess(response: Response<String>) {
                                val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                                if (baseBean.code != 200) {
                                    ToastUtils.showShort(baseBean.message)
                                    return
                                }
                                push!!.startMicrophone()
                                val startPush = push!!.startPush(roomInfo?.pushUrl)
                                if (startPush == -5) {
                                    // 这里需要检查Licence是否有效
                                    ToastUtils.showShort("校验失败")
                                    return
                                }
                                isLiving = true
                                findViewById<TextView>(R.id.tv_start).visibility = View.GONE
                            }
                        })
            }

        }
        // Runs after the start and share handlers are wired; it sets the anchor header, the IM
        // group and the toolbar.
        init()

        // Stays attached until onDestroy removes the same listener instance.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)
        // 注册屏幕开启状态监听
        ScreenListener(this).begin(object : ScreenListener.ScreenStateListener {
            // Screen-off always stops the microphone and the push but leaves the camera on;
            // screen-on restarts only when isLiving is true.
            override fun onUserPresent() {

            }

            // 亮屏时恢复推流
            override fun onScreenOn() {
                // While live, screen on restarts microphone, camera and push on the same pushUrl;
                // a -5 result is reported the same way as at start.
                if (!isLiving) return
                push!!.startMicrophone()
                push!!.startCamera(isFront)
                val startPush = push!!.startPush(roomInfo?.pushUrl)
                if (startPush == -5) {
                    // 这里需要检查Licence是否有效
                    ToastUtils.showShort("校验失败")
                }
            }

            // 熄屏时停止推流
            override fun onScreenOff() {
                // Runs whether or not the room is live; stopping a pusher that never started is
                // left to the SDK.
                push!!.stopMicrophone()
                push!!.stopPush()
            }
        })
    }

    private fun init() {
        // Only a logged-in or logged-out status does anything here: logged-in sets the profile and
        // creates the group at once, logged-out hands the same work to getSig after its login, and
        // any other status skips both.
        when (V2TIMManager.getInstance().loginStatus) {
            V2TIMManager.V2TIM_STATUS_LOGINED -> {
                val userFullInfo = V2TIMUserFullInfo()
                val data = UserInfoConstants.getUser()
                userFullInfo.nickname = data.loginMobileUserVo.nickName
                V2TIMManager.getInstance().setSelfInfo(userFullInfo, null)
                // 设置昵称
                findViewById<TextView>(R.id.tv_anchor_name).text = data.loginMobileUserVo.nickName
                // 设置头像
                Glide.with(this).load(data.loginMobileUserVo.imageUrl).error(R.drawable.live_default_head_img).circleCrop().into(findViewById<CircleImageView>(R.id.iv_anchor_head))

                // 创建群
                val groupInfo = V2TIMGroupInfo()
                groupInfo.groupName = roomInfo?.roomName
                // A group of this type uses the roomId as its ID, so incoming messages, sends and
                // dismissGroup all address the same room. A create error shows desc with the code
                // appended directly.
                groupInfo.groupType = V2TIMManager.GROUP_TYPE_AVCHATROOM
                groupInfo.groupID = roomInfo?.roomId
                V2TIMManager.getGroupManager().createGroup(groupInfo, null, object : V2TIMValueCallback<String> {
                    override fun onSuccess(s: String) {
                    }

                    override fun onError(code: Int, desc: String) {
                        ToastUtils.showShort(desc + code)
                    }
                })
            }
            V2TIMManager.V2TIM_STATUS_LOGOUT -> {
                getSig()
            }
        }

        // 房间ID
        val roomId = roomInfo?.roomId ?: ""

        // 获取群信息
        val groupIDList = listOf(roomId)
        // Requested right away, without waiting for getSig's login. Only one ID is asked for, and
        // each result overwrites the anchor name with the group name and resets onLineNum to
        // memberCount.
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(groupResultList: List<V2TIMGroupInfoResult>) {
                for (groupResult in groupResultList) {
                    val groupName = groupResult.groupInfo.groupName
                    val memberCount = groupResult.groupInfo.memberCount
                    val faceUrl = groupResult.groupInfo.faceUrl
                    // 设置昵称
                    findViewById<TextView>(R.id.tv_anchor_name).text = groupName
                    findViewById<TextView>(R.id.tv_audience_number).text = "${memberCount}人在线"
                    onLineNum = memberCount
                }
            }

            override fun onError(code: Int, desc: String) {
            }
        })

        //  设置群监听器
        V2TIMManager.getInstance().setGroupListener(object : V2TIMGroupListener() {
            // Setting this listener replaces any group listener held by the manager; onDestroy
            // clears it with null.
            override fun onMemberEnter(groupID: String?, memberList: List<V2TIMGroupMemberInfo>) {
                // Each entering member adds one to the count and one notice line, so a list of 3
                // adds 3 and writes 3 lines.
                onLineNum += memberList.size
                findViewById<TextView>(R.id.tv_audience_number).text = "${onLineNum}人在线"
                for (member in memberList) {
                    val name = member.nickName
                    val message = ChatEntity()
                    message.senderName = "通知"
                    message.content = "${name}加入直播间"
                    message.type = 0
                    updateIMMessageList(message)
                }
            }

            override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo) {
                // Each leave event covers a single member, so the count drops by exactly one.
                onLineNum -= 1
                findViewById<TextView>(R.id.tv_audience_number).text = "${onLineNum}人在线"

                val message = ChatEntity()
                message.senderName = "通知"
                message.content = member.nickName + "离开直播间"
                message.type = 0
                updateIMMessageList(message)
            }
        })

        // 设置发送消息监听器
        findViewById<BottomToolBarLayout>(R.id.layout_bottom_toolbar).setOnTextSendListener { inputText, _ ->
            val message = ChatEntity()
            // The local echo appears before sending, so the line stays even if the send fails;
            // a failed send shows a toast.
            message.senderName = "我"
            message.content = inputText
            message.type = 0
            updateIMMessageList(message)

            // Text typed in the bottom toolbar becomes a plain text message for the room's group.
            val textMsg = V2TIMManager.getMessageManager().createTextMessage(inputText)
            // Sends to group roomId with priority 0, onlineUserOnly false and no offline push info.
            V2TIMManager.getMessageManager().sendMessage(textMsg, null, roomId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {
                }

                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {

                }

                override fun onError(code: Int, desc: String?) {
                    ToastUtils.showShort(desc)
                }
            })
        }

        val mSwitchCamera = CircleImageView(this)//切换镜头
        mSwitchCamera.setImageResource(R.drawable.live_ic_switch_camera_on)
        //添加点击事件
        mSwitchCamera.setOnClickListener {
            // The new value is both stored and passed to the device manager, so onScreenOn reopens
            // the same lens.
            isFront = !isFront
            push!!.deviceManager.switchCamera(isFront)
        }

        //关闭
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Confirm dismisses the group, reports the room with state 4, stops the microphone and
            // the push, and finishes. dismissGroup and updateRoom run in the background, so finish
            // does not wait for them.
            IOSDialog.getInstance(this).builder().setTitle("确定要退出直播间吗？").setCancelable(false)
                    .setNegativeButton("取消") {

                    }
                    .setPositiveButton("确定") {
                        V2TIMManager.getInstance().dismissGroup(roomId, object : V2TIMCallback {
                            override fun onSuccess() {

                            }

                            override fun onError(code: Int, desc: String) {
                                ToastUtils.showShort(desc)
                            }
                        })
                        updateRoom(roomId)
                        push!!.stopMicrophone()

                        push!!.stopPush();
                        isLiving = false
                        finish()
                    }.show()
        }

        //店铺
        val mShopCar = CircleImageView(this)//商品
        // The shop dialog is shown with roomId as its fragment tag.
        mShopCar.setImageResource(R.drawable.shop_car)
        mShopCar.onClick {
            val dialog = RecommendShopDialogFragment()
            dialog.show(supportFragmentManager, roomId)
        }
        // 右侧按钮
        val rightButtons = listOf(mShopCar, mSwitchCamera)
        // Both buttons are built in code rather than in the layout and go to the toolbar's right
        // side, shop first.
        findViewById<BottomToolBarLayout>(R.id.layout_bottom_toolbar).setRightButtonsLayout(rightButtons)
    }

    private fun updateRoom(roomId: String) {
        // Reports state 4 for the room; a reply with a code other than 200 shows the server
        // message, and nothing else is done with the answer.
        OkGo.get<String>(AppUrl.updateDirectBroadcastRoomInfo)
                .params("roomId", roomId)
                .params("state", 4)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                        if (baseBean.code != 200) {
                            ToastUtils.showShort(baseBean.message)
                            return
                        }
                    }
                })

    }

    //获取IM登录信息
    private fun getSig() {
        // Fetches userId and userSig from the server, logs in to IM with them, and on success
        // repeats the logged-in steps of init: nickname, header, avatar and group creation. data
        // is force-unwrapped once code is 200.
        OkGo.get<String>(AppUrl.getDirectBroadcastInfo).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val baseBean = GsonUtil.getBaseBean(response.body(), LiveLoginBean::class.java)
                if (baseBean.code != 200) {
                    ToastUtils.showShort(baseBean.message)
                    return
                }
                val userId = baseBean.data!!.userId
                val userSig = baseBean.data!!.userSig
                V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
                    override fun onSuccess() {

                        val userFullInfo = V2TIMUserFullInfo()
                        val data = UserInfoConstants.getUser()
                        userFullInfo.nickname = data.loginMobileUserVo.nickName
                        V2TIMManager.getInstance().setSelfInfo(userFullInfo, null)
                        // 设置昵称
                        findViewById<TextView>(R.id.tv_anchor_name).text = data.loginMobileUserVo.nickName
                        // 设置头像
                        Glide.with(this@LiveRoomAnchorActivity).load(data.loginMobileUserVo.imageUrl).error(R.drawable.live_default_head_img).circleCrop().into(findViewById<CircleImageView>(R.id.iv_anchor_head))

                        // 创建群
                        val groupInfo = V2TIMGroupInfo()
                        groupInfo.groupName = roomInfo?.roomName
                        groupInfo.groupType = V2TIMManager.GROUP_TYPE_AVCHATROOM
                        groupInfo.groupID = roomInfo?.roomId
                        V2TIMManager.getGroupManager().createGroup(groupInfo, null, object : V2TIMValueCallback<String> {
                            override fun onSuccess(s: String) {
                            }

                            override fun onError(code: Int, desc: String) {
                                ToastUtils.showShort(desc + code)
                            }
                        })
                    }

                    override fun onError(code: Int, desc: String) {
                        Toast.makeText(this@LiveRoomAnchorActivity, desc, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        })
    }

    /**
     * Only messages whose groupID equals the roomId are shown. A text element becomes a chat line
     * under the sender's nickname. A custom element whose bytes decode as UTF-8 to "Hello" adds
     * one heart, and every other element type is dropped.
     */
    private val listener: V2TIMAdvancedMsgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            // 对接收到的消息进行处理
            val roomId = roomInfo?.roomId ?: ""
            if (msg.groupID != roomId) {
                return
            }
            if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                val message = ChatEntity()
                message.senderName = msg.nickName
                message.content = msg.textElem.text
                message.type = 0
                updateIMMessageList(message)
            } else if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                if (msg.customElem.data.toString(charset = Charsets.UTF_8) == "Hello") {
                    // 点赞
                    findViewById<HeartLayout>(R.id.heart_layout).addFavor()
                }
            }
        }
    }

    private fun updateIMMessageList(message: ChatEntity) {
        // Every chat line, whether local echo, notice or received message, goes through this
        // single call to the chat layout.
        findViewById<ChatLayout>(R.id.layout_chat).addMessageToList(message)
    }

    override fun onDestroy() {
        // Detaches the message listener, the group listener and the login receiver; the camera is
        // stopped only if the pusher was created.
        super.onDestroy()
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener)
        V2TIMManager.getInstance().setGroupListener(null)
        unregisterReceiver(mLoginReceiver)
        if (::push.isInitialized) push.stopCamera()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back while live opens a confirm dialog and returns false without calling super, so the
        // activity stays until Confirm runs the same teardown as the close button. When not live,
        // Back dismisses the group, reports the room and finishes at once, then falls through to
        // super. Other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val roomId = roomInfo?.roomId ?: ""
            if (isLiving) {
                IOSDialog.getInstance(this).builder().setTitle("确定要退出直播间吗？").setCancelable(false)
                        .setNegativeButton("取消") {

                        }
                        .setPositiveButton("确定") {

                            V2TIMManager.getInstance().dismissGroup(roomId, object : V2TIMCallback {
                                override fun onSuccess() {

                                }

                                override fun onError(code: Int, desc: String?) {
                                    ToastUtils.showShort(desc)
                                }
                            })
                            updateRoom(roomId)

                            push.stopPush();
                            push!!.stopMicrophone()
                            isLiving = false
                            finish()
                        }.show()
                return false
            } else {
                V2TIMManager.getInstance().dismissGroup(roomId, object : V2TIMCallback {
                    override fun onSuccess() {

                    }

                    override fun onError(code: Int, desc: String?) {
                        ToastUtils.showShort(desc)
                    }
                })
                updateRoom(roomId)

                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // 短时间内被其他手机登陆后被踢下线
    inner class LoginReceiver : BroadcastReceiver() {
        /**
         * Reports the room with state 4, stops the push and the microphone, and clears isLiving.
         * It does not finish the activity or dismiss the group, so the preview stays on screen.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "IM_LOGIN_OTHER_DEVICE") {
                val roomId = roomInfo?.roomId ?: ""
                updateRoom(roomId)
                push.stopPush()
                push!!.stopMicrophone()
                isLiving = false
            }
        }
    }
}
