/*
 * Handles the server reply to a like or unlike request sent from PersonalActivity. On code 200 it
 * moves the record's like count by one in the direction of operateflag, stores the new status,
 * redraws the list and posts two refresh events. Any other code only shows the server message.
 */
package cn.gartebex.yoga.ui.activity.find

import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.fragment.find.bean.RecordBean
import cn.gartebex.yoga.util.ToastUtil
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus

class LikeCallback(
    private val operateflag: Int,
    private val recordBean: RecordBean,
    private val activity: PersonalActivity
) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
        if (baseBean.code != 200) {
            ToastUtil.showToast(baseBean.message)
            return
        }
        // operateflag 0 is an unlike, so a count of 5 becomes 4; any other value counts as a like,
        // and 5 becomes 6.
        if (operateflag == 0) {
            recordBean.likeNum = recordBean.likeNum - 1
            ToastUtil.showToast("取消点赞成功")
        } else {
            recordBean.likeNum = recordBean.likeNum + 1
            ToastUtil.showToast("点赞成功")
        }
        recordBean.likeStatus = operateflag
        activity.mPageListAdapter.notifyDataSetChanged()
        EventBus.getDefault().post("refresh_pagelist")
        EventBus.getDefault().post("refresh_atten")
    }
}
