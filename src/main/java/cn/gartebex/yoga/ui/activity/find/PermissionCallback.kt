/*
 * Runs after the storage and camera permission request that starts when the profile background is
 * tapped. When permission is granted, and only if the profile's login matches the signed-in user,
 * it shows a bottom sheet to take a photo or pick one image from the gallery. Camera results are
 * uploaded from here through activity.upload. Gallery results come back through the activity's
 * onActivityResult under REQUEST_CODE, which uploads them there.
 */
package cn.gartebex.yoga.ui.activity.find

import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.myutil.GlideEngine
import com.hjq.permissions.OnPermissionCallback
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import java.io.File

class PermissionCallback(
    private val login: String,
    private val activity: PersonalActivity
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        val user = UserInfoConstants.getUser()
        // If the viewer is signed out, the left side is null and never equals the login string, so
        // the tap does nothing, just as it does on another user's profile.
        if (login == user?.loginMobileUserVo?.login) {
            XPopup.Builder(activity)
                .asBottomList(
                    null, arrayOf("拍照", "从相册选择")
                ) { position, text ->
                    if (position == 0) {
                        PictureSelector.create(activity)
                            .openCamera(SelectMimeType.ofImage())
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: ArrayList<LocalMedia>) {
                                    // Each captured file is uploaded in its own request.
                                    for (media in result) {
                                        val path: String = media.realPath
                                        activity.upload(mutableListOf(File(path)))
                                    }
                                }

                                override fun onCancel() {

                                }

                            })
                    } else {
                        PictureSelector.create(activity)
                            .openGallery(SelectMimeType.ofImage())
                            .setMaxSelectNum(1)
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .forResult(activity.REQUEST_CODE)
                    }

                }
                .show()
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {

    }

}
