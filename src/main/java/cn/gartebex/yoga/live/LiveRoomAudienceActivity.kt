/*
 * Plays a room's live stream for a viewer, joins the room's IM chat group and drives the on-screen
 * chat, like, product-card and share controls. initView and initData register the broadcast
 * receivers and click handlers, then call init. init requests the room price, logs in or joins the
 * group, installs the group listener, builds the toolbar buttons and creates the player. A price
 * above zero opens a pay dialog, and playback starts only when the pay-success broadcast reaches
 * MyReceiver; a zero price starts playback straight from the price callback. The fields data,
 * player, online and shopId are shared by the IM callbacks, the receivers and the click handlers,
 * and onDestroy undoes the registrations.
 */
package cn.gartebex.yoga.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import cn.sharesdk.framework.Platform
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.live.bean.AliPayBean
import cn.gartebex.yoga.live.bean.LiveRoomListBean
import cn.gartebex.yoga.live.bean.ShopListBean
import cn.gartebex.yoga.live.bean.WxPayBean
import cn.gartebex.yoga.live.common.CircleImageView
import cn.gartebex.yoga.live.dialog.LiveShopDialogFragment
import cn.gartebex.yoga.live.dialog.PayDialogFragment
import cn.gartebex.yoga.live.like.LikeFrequencyControl
import cn.gartebex.yoga.live.message.ChatEntity
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.find.bean.LiveLoginBean
import cn.gartebex.yoga.ui.activity.mall.GoodsDetailActivity
import cn.gartebex.yoga.ui.widget.dialog.SharedSDKDialogWidget
import cn.gartebex.yoga.util.UIUtils
import cn.gartebex.yoga.util.pay.PayUtils
import cn.gartebex.yoga.util.sharesdk.entity.ShareContent
import cn.gartebex.yoga.util.sharesdk.share.ShareTypeManager

import com.bumptech.glide.Glide
import com.lemon.myview.IOSDialog
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl

import java.util.Arrays

import kotlinx.android.synthetic.main.activity_live_room_audience.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class LiveRoomAudienceActivity : BaseActivity() {

    /**
     * Created on the first like tap with init(2,1), and only then; it decides which taps also send
     * a group message.
     */
    lateinit var likeControl: LikeFrequencyControl
    /**
     * goodsId of the most recent product card pushed through a custom group message; it stays 0
     * until a card arrives and is passed to GoodsDetailActivity when the card is tapped.
     */
    private var shopId: Int = 0
    /**
     * Created near the end of init and rendered into tcc; every other use goes through a null-safe
     * call, so a call made before init does nothing.
     */
    var player: V2TXLivePlayerImpl? = null
    /**
     * Audience count shown as "N人在线". joinGroup seeds it from the group's memberCount, and the
     * group listener then adjusts it on enter and leave events.
     */
    var online: Int = 0

    /**
     * Registered at the end of initData and removed in onDestroy; it receives messages from every
     * conversation, so it filters by group first.
     */
    private val listener = object : V2TIMAdvancedMsgListener() {

        override fun onRecvNewMessage(msg: V2TIMMessage) {
            // Reloads the room bean from the intent on every message and overwrites the data field
            // before the group check.
            data = intent.getParcelableExtra("data")
            // The elvis binds before !=, so the group ID is compared with roomId, or with "" when
            // there is no room; messages from any other group are dropped.
            if (msg.groupID != data?.roomId ?: "") {
                return
            }
            // Text messages become chat rows named after the sender's nickname.
            if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                val entity = ChatEntity()
                entity.senderName = msg.nickName
                entity.content = msg.textElem.text
                entity.type = 0
                updateIMMessageList(entity)
            } else if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // The custom payload is decoded with the platform default charset; "Hello" is the
                // payload the like button sends, so it adds nothing here, and any other payload is
                // parsed as ShopListBean JSON and shown as the product card.
                val data = msg.customElem.data
                val data_str = String(data!!)
                if (data_str != "Hello") {
                    val bean = GsonUtil.getBean(data_str, ShopListBean::class.java)
                    Glide.with(this@LiveRoomAudienceActivity).load(bean.mainPic).into(iv)
                    tv_title.text=bean.title
                    // Shows the broadcast price with a "￥" prefix, for example "￥99".
                    tv_price.text="￥"+bean.broadcastPrice
                    shopId=bean.goodsId
                    cl_shop.visibility=View.VISIBLE
                }
            }
        }
    }
    /**
     * Created in liveCost only for paid rooms; MyReceiver dismisses it on payment success.
     */
    var payDialogFragment: PayDialogFragment? = null
    /**
     * Room bean from the "data" intent extra; init assigns it, and roomId and pullUrl are read
     * from it later.
     */
    var data: LiveRoomListBean? = null

    override fun getContentView(): Int {
        return R.layout.activity_live_room_audience
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Low-profile system UI with a transparent navigation bar keeps the video full screen.
        setSystemUiMode(View.SYSTEM_UI_FLAG_LOW_PROFILE)
        UIUtils.setFootBarColor(this, android.R.color.transparent)
        // Catches the "IM_LOGIN_OTHER_DEVICE" broadcast to stop playback; onDestroy unregisters it
        // without a guard, so it must be registered here first.
        mLoginReceiver =  LoginReceiver()
        val filter=IntentFilter("IM_LOGIN_OTHER_DEVICE")
        registerAppReceiver(mLoginReceiver!!,filter)

        // This local shadows the data field; the field is filled later in init.
        val data = intent.getParcelableExtra<LiveRoomListBean>("data")
        Glide.with(this).load(data?.imageUrl).circleCrop().into(iv_anchor_head)

        tv_anchor_name?.text = data?.firstName
    }

    override fun getStatusBarColor(): Int {
        return 0
    }

    /**
     * lateinit, so onDestroy checks isInitialized before it unregisters.
     */
    private lateinit var receiver:MyReceiver
    var mLoginReceiver:LoginReceiver? = null
    /**
     * Visibility state of the overlay panels, flipped by each tap on the video view.
     */
    var isShow:Boolean=true
    override fun initData() {
        receiver = MyReceiver()
        val intentFilter=IntentFilter()
        // Payment outcome actions that MyReceiver handles; a success action starts playback of a
        // paid room.
        intentFilter.addAction("cn.gartebex.yoga.action_pay_success")
        intentFilter.addAction("cn.gartebex.yoga.action_pay_failed")
        registerAppReceiver(receiver, intentFilter)
        // The close icon only hides the card; the next pushed product shows it again.
        iv_shop_close.onClick { cl_shop.visibility=View.GONE }
        iv_share.onClick {
            val dialog = SharedSDKDialogWidget()
            dialog.setPlatformCode(2)
            dialog.showLogin(this@LiveRoomAudienceActivity, object : SharedSDKDialogWidget.OnDialogListener {
                override fun onSure(platform: Platform?, platformCode: Int, deleteIndex: Int) {

                    val shareTypeManager = ShareTypeManager(this@LiveRoomAudienceActivity, platform)
                    val shareContent = ShareContent()

                    // Only data.shareImg is shared; when it is null or blank a toast shows and the
                    // dialog stays open, because the early return skips dismiss.
                    val url = data?.shareImg
                    if (url.isNullOrBlank()){
                        ToastUtils.showShort("未发现可分享内容")
                        return
                    }
                    // With a null platform nothing is shared, but the dialog is still dismissed.
                    platform?.let {
                        shareContent.imgUrl=url
                        shareTypeManager.shareShow(platformCode, shareContent, this@LiveRoomAudienceActivity)
                    }
                    dialog.dismiss()
                }

                override fun onCancel() {

                }
            })
            dialog.setStoreVisible(false)
            dialog.setCopyVisible(false)
        }

        cl_shop.onClick {
            // Opens the product from the last card; "is_live" tells the detail screen that it was
            // opened from a live room.
            Intent(this@LiveRoomAudienceActivity,GoodsDetailActivity::class.java).apply {
                putExtra("id",shopId)
                putExtra("is_live",true)
                startActivity(this)
            }
        }

        // init runs before the message listener is added, so the player and the group listener
        // already exist when the first message arrives.
        init()

        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)
    }

    private  fun init() {
        val data: LiveRoomListBean? = intent.getParcelableExtra("data")
        this.data = data
        // An empty string stands in for a missing room ID in the price query, the join, the send
        // and the quit.
        val groupId = data?.roomId ?: ""
        // The price request goes out before the IM login or join; its callback decides between the
        // pay dialog and direct playback.
        liveCost(groupId)
        // Only these two states are handled; for any other login status the activity neither logs
        // in nor joins the group.
        when (V2TIMManager.getInstance().loginStatus) {
            V2TIMManager.V2TIM_STATUS_LOGINED -> {
                joinGroup(groupId)
            }

            V2TIMManager.V2TIM_STATUS_LOGOUT -> {
               getSig(groupId)
            }
        }
        // Replaces the SDK-wide group listener, which onDestroy clears by passing null; events
        // from any group reach it.
        V2TIMManager.getInstance().setGroupListener(object : V2TIMGroupListener() {
            override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>) {
                // Adds the number of entering members, for example 10 online plus 3 joining gives
                // 13, and then posts one notice per member.
                online+=memberList.size
                tv_audience_number.setText(online.toString()+"人在线")
                for (v2TIMGroupMemberInfo in memberList.iterator()) {
                    val name = v2TIMGroupMemberInfo.nickName
                    val entity = ChatEntity()
                    entity.senderName = "通知"
                    entity.content = "${name}加入直播间"
                    entity.type = 0
                    updateIMMessageList(entity)
                }
            }

            override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo) {
                // Each leave event subtracts exactly one member.
                online-=1
                tv_audience_number.setText(online.toString()+"人在线")
                val entity = ChatEntity()
                entity.senderName = "通知"
                entity.content = "${member.nickName}离开直播间"
                entity.type = 0
                updateIMMessageList(entity)
            }

            // A dismissed group stops playback, clears the last video frame and shows a dialog
            // that cannot be cancelled and whose only button closes the screen.
            override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
                super.onGroupDismissed(groupID, opUser)
                player?.stopPlay()
                tcc.clearLastFrame(true)
                IOSDialog.getInstance(this@LiveRoomAudienceActivity).builder()
                        .setTitle("直播间已经解散")
                        .setCancelable(false)
                        .setPositiveButton("退出直播间") {
                            finish()
                        }
                        .show()
            }

        })

        tcc.onClick {
            // Each tap on the video toggles the toolbar, chat and anchor panels together.
            isShow =!isShow
            if (isShow){
                layout_bottom_toolbar.visibility=View.VISIBLE
                layout_chat.visibility=View.VISIBLE
                ll_anchor_info.visibility=View.VISIBLE

            }else{
                layout_bottom_toolbar.visibility=View.GONE
                layout_chat.visibility=View.GONE
                ll_anchor_info.visibility=View.GONE
            }

        }

        layout_bottom_toolbar.setOnTextSendListener({ msg, tanmuOpen ->
            val entity = ChatEntity()
            entity.senderName = "我"
            entity.content = msg
            entity.type = 0
            updateIMMessageList(entity)

            val v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(msg)
            // Sent as a group message to the room, with no receiver and no offline push info.
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupId,
                    V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onError(code: Int, desc: String) {
                    Toast.makeText(this@LiveRoomAudienceActivity, desc, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(t: V2TIMMessage?) {

                }

                override fun onProgress(progress: Int) {

                }

            })

        })

        // The three round buttons are built in code and handed to the toolbar in the order
        // shopping, like, exit.
        val shopping_layout = CircleImageView(this)
        shopping_layout.setImageResource(R.drawable.shop_car)
        shopping_layout.onClick {
            val dialog= LiveShopDialogFragment()
            // The room's group ID is used as the fragment tag.
            dialog.show(supportFragmentManager,groupId)
        }
        val exit_layout = CircleImageView(this)
        exit_layout.setImageResource(R.drawable.live_exit_room)
        // Exit stops playback, asks to quit the group and finishes at once without waiting for the
        // quit callback; onDestroy then asks to quit again.
        exit_layout.setOnClickListener {
            player?.stopPlay()
            V2TIMManager.getInstance().quitGroup(groupId, object : V2TIMCallback {
                override fun onSuccess() {

                }

                override fun onError(code: Int, desc: String?) {
                    Toast.makeText(this@LiveRoomAudienceActivity, desc, Toast.LENGTH_SHORT).show()
                }

            })
            finish()
        }
        val like_layout = CircleImageView(this)
        like_layout.setImageResource(R.drawable.live_bottom_bar_like)
        like_layout.onClick {
            // The heart animation plays on every tap, but the group message is sent only when
            // likeControl allows it.
            if (heart_layout != null) {
                heart_layout.addFavor()
            }
            if (!::likeControl.isInitialized) {
                likeControl = LikeFrequencyControl()
                likeControl.init(2,1)
            }
            if (likeControl.canTrigger()) {
                V2TIMManager.getInstance()
                        .sendGroupCustomMessage("Hello".toByteArray(), groupId, 3, null)
            }
        }
        layout_bottom_toolbar.setRightButtonsLayout(Arrays.asList(shopping_layout, like_layout, exit_layout))

        // The player exists only after this line; a startPlay that runs earlier does nothing.
        player = V2TXLivePlayerImpl(this)
        player!!.setRenderView(tcc)
        player?.setObserver(object : V2TXLivePlayerObserver() {
            override fun onWarning(player: V2TXLivePlayer?, code: Int, msg: String?, extraInfo: Bundle?) {
                // 1101: network busy warning
                if (code == 1101) {
                    ToastUtils.showShort("网络繁忙")
                }
            }
        })

    }

    private fun liveCost(groupId : String) {
        OkGo.get<String>(AppUrl.getRoomPay)
                .params("roomId",groupId)
                .execute(object :StringCallback(){
                    override fun onSuccess(response: Response<String>) {
                        val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                        //判断返回值
                        if (baseBean.code == 200) {
                            val doubles = baseBean.data.toDouble()
                            if (doubles>0){
                                // The first lambda receives the chosen pay type and creates an
                                // order for this room with orderType 8, the room ID as courseId
                                // and the fetched amount; the second lambda closes the screen.
                                payDialogFragment = PayDialogFragment({ payType: Int ->
                                    OkGo.post<String>(AppUrl.createOrder)
                                            .params("paymentPlatformType",payType)
                                            .params("orderType", 8)
                                            .params("courseId",groupId)
                                            .params("amount",doubles)
                                            .params("agent", 0)
                                            .execute(object : StringCallback() {
                                                override fun onSuccess(response: Response<String>) {
                                                    // Pay type 1 reads an AliPayBean and passes its
                                                    // orderInfo to PayUtils.payV2; type 2 reads a
                                                    // WxPayBean and copies its seven order fields into
                                                    // the map for PayUtils.wxPay; any other type only
                                                    // shows a toast.
                                                    if (payType == 1) {
                                                        val baseBean = GsonUtil.getBaseBean(response.body(), AliPayBean::class.java)
                                                        //判断返回值
                                                        if (baseBean.code == 200) {
                                                            PayUtils.payV2(this@LiveRoomAudienceActivity, baseBean.data.orderInfo)
                                                        } else {
                                                            ToastUtils.showShort(baseBean.message)
                                                        }
                                                    } else if (payType == 2) {
                                                        val baseBean = GsonUtil.getBaseBean(response.body(), WxPayBean::class.java)
                                                        //判断返回值
                                                        if (baseBean.code == 200) {
                                                            val resultBean = baseBean.data.wxPayAppOrderResult
                                                            val mHashMap = mutableMapOf<String, String>()
                                                            mHashMap["appId"] = resultBean.appId
                                                            mHashMap["nonceStr"] = resultBean.nonceStr
                                                            mHashMap["packageValue"] = resultBean.packageValue
                                                            mHashMap["partnerId"] = resultBean.partnerId
                                                            mHashMap["prepayId"] = resultBean.prepayId
                                                            mHashMap["sign"] = resultBean.sign
                                                            mHashMap["timeStamp"] = resultBean.timeStamp
                                                            PayUtils.wxPay(mHashMap)
                                                        } else {
                                                            ToastUtils.showShort(baseBean.message)
                                                        }
                                                    } else {
                                                        ToastUtils.showShort("未知支付类型")
                                                    }
                                                }
                                            })
                                }, {
                                    finish()
                                })
                                // The dialog shows the same amount that is sent with the order.
                                payDialogFragment?.setAcount(doubles)
                                payDialogFragment?.show(supportFragmentManager,"")
                            }else{
                                // For a price of 0 or less, playback starts at once from the
                                // room's pullUrl; a null bean passes a null URL.
                                val data = this@LiveRoomAudienceActivity.data
                                val pullUrl = data?.pullUrl
                                player?.startPlay(pullUrl)
                            }
                        } else {
                            ToastUtils.showShort(baseBean.message)
                        }
                    }
                })
    }

    /**
     * 加入群组
     */
    fun joinGroup(groupId: String) {
        // Before joining, the stored login nickname is set as the IM profile nickname, without a
        // completion callback.
        val userFullInfo= V2TIMUserFullInfo()
        userFullInfo.nickname= UserInfoConstants.getUser().loginMobileUserVo.nickName
        V2TIMManager.getInstance().setSelfInfo(userFullInfo,null)
        // Joins with an empty request message; success and failure are only reported with toasts.
        V2TIMManager.getInstance().joinGroup(groupId, "", object : V2TIMCallback {
            override fun onSuccess() {
                Toast.makeText(this@LiveRoomAudienceActivity, "加入直播间成功", Toast.LENGTH_SHORT).show()
            }

            override fun onError(code: Int, desc: String?) {
                Toast.makeText(this@LiveRoomAudienceActivity, "加入直播间失败" + code + desc, Toast.LENGTH_SHORT).show()
            }
        })
        // Runs in parallel with the join and sets the online count from memberCount; a single ID
        // normally yields one result, so the last result's count wins.
        V2TIMManager.getGroupManager().getGroupsInfo(mutableListOf(groupId), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(t: List<V2TIMGroupInfoResult>) {
                for (group in t.iterator()) {
                    val groupName = group.groupInfo.groupName
                    val online = group.groupInfo.memberCount
                    tv_audience_number.setText(online.toString()+"人在线")
                    this@LiveRoomAudienceActivity.online = online
                    val faceUrl = group.groupInfo.faceUrl
                }
            }

            override fun onError(code: Int, desc: String) {
            }
        })
    }

    /**
     * Removes the message listener, clears the group listener, asks again to quit the room, stops
     * playback, posts "refresh_live" on EventBus and unregisters both receivers.
     */
    override fun onDestroy() {
        super.onDestroy()
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener)
        V2TIMManager.getInstance().setGroupListener(null)
        V2TIMManager.getInstance().quitGroup(data?.roomId, object : V2TIMCallback {
            override fun onSuccess() {

            }

            override fun onError(code: Int, desc: String?) {
            }
        })
        player?.stopPlay()
        EventBus.getDefault().post("refresh_live")
        unregisterReceiver(mLoginReceiver)
        if (::receiver.isInitialized) {
            unregisterReceiver(receiver)
        }
    }

    /**
     * Incoming messages, local echoes and join or leave notices all reach the chat view through
     * here.
     */
    private fun updateIMMessageList(entity: ChatEntity) {
        layout_chat.addMessageToList(entity)
    }

    /**
     * On API 33 and later the receivers are registered as not exported, so they receive only
     * broadcasts from this app; older versions use the two-argument call.
     */
    private fun registerAppReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    /**
     * Used when IM is logged out: it fetches userId and userSig from the server, logs in with them
     * and joins the room on success; failures only show toasts.
     */
    private fun getSig(groupId: String) {
        OkGo.get<String>(AppUrl.getDirectBroadcastInfo).execute(object :StringCallback(){
            override fun onSuccess(response: Response<String>) {
                val baseBean = GsonUtil.getBaseBean(response.body(), LiveLoginBean::class.java)
                //判断返回值
                if (baseBean.code == 200) {
                    val userId = baseBean.data.userId
                    val userSig = baseBean.data.userSig
                    V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
                        override fun onSuccess() {
                            joinGroup(groupId)
                        }

                        override fun onError(code: Int, desc: String) {
                            Toast.makeText(this@LiveRoomAudienceActivity, desc, Toast.LENGTH_SHORT).show()
                        }

                    })
                } else {
                    ToastUtils.showShort(baseBean.message)
                }
            }
        })
    }



    /**
     * Back stops playback and asks to quit the group, then still returns the default handling, so
     * the normal back action continues.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            player?.stopPlay()
            val groupId = data?.roomId ?: ""
            V2TIMManager.getInstance().quitGroup(groupId, object : V2TIMCallback {
                override fun onSuccess() {

                }

                override fun onError(code: Int, desc: String?) {
                    Toast.makeText(this@LiveRoomAudienceActivity, desc, Toast.LENGTH_SHORT).show()
                }

            })
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A success broadcast dismisses the pay dialog and starts the paid stream from pullUrl; a
     * failure broadcast only shows a toast and leaves the dialog open.
     */
    inner class MyReceiver :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if ("cn.gartebex.yoga.action_pay_success"== intent.getAction()){
                payDialogFragment?.dismiss()
                val data = this@LiveRoomAudienceActivity.data
                val pullUrl = data?.pullUrl
                player?.startPlay(pullUrl)
            }else if ("cn.gartebex.yoga.action_pay_failed"== intent.getAction()){
                ToastUtils.showShort("支付失败")
            }
        }
    }

    /**
     * When the IM account is logged in on another device, playback stops but the screen stays
     * open.
     */
    inner class LoginReceiver :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getAction() == "IM_LOGIN_OTHER_DEVICE"){
                player?.stopPlay()
            }
        }
    }
}
