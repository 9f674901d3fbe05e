/*
 * Lets the signed-in user compose a post of text plus up to nine images and send it to the server.
 * Images come either from the camera, through a PictureSelector callback, or from the gallery,
 * through onActivityResult with REQUEST_CODE. Either way, each file is uploaded on its own, and
 * only a successful upload appends the returned URL to mAdapter. The adapter's data is the shared
 * state: its size decides whether the footer add-tile is shown, and on publish its URLs are joined
 * into one field. A publish reply with code 200 posts a MyUserEvent, sets result 101 and closes
 * the screen.
 */
package cn.gartebex.yoga.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.constant.UserInfoConstants
import cn.gartebex.yoga.event.MyUserEvent
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GlideEngine
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.find.adapter.GridviewAdapter
import cn.gartebex.yoga.ui.activity.find.bean.UploadFileBean
import cn.gartebex.yoga.util.UIUtils

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lemon.utils.LogUtils
import com.lemon.utils.ToastUtils
import com.lemon.utils.UriUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response

import java.io.File

import kotlinx.android.synthetic.main.activity_publish2.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class Publish2Activity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_publish2

    /**
     * Assigned in initData. The publish handler, the footer and the upload callbacks all read it,
     * so it must exist before the user can tap anything.
     */
    lateinit var mAdapter: GridviewAdapter
    /**
     * Passed to the gallery's forResult and matched again in onActivityResult. Camera results do
     * not use it.
     */
    val  REQUEST_CODE=88
    /**
     * The add-image tile at the end of the grid. It is hidden whenever the adapter holds nine or
     * more URLs and shown otherwise.
     */
    var footer: View? = null

    override fun initView(savedInstanceState: Bundle?) {

        setSystemUiMode(5)
        iv_back.onClick {
            finish()
        }

        btn_publish.onClick {
            // The adapter holds the image entries to publish. Each one comes from a successful
            // upload.
            val list = mAdapter.data
            if (list.size == 0) {
                ToastUtils.showShort("您至少需要发布一张美图哦")
                return@onClick
            }


            // The uploaded URLs are sent as one comma-separated string. For example, ["u1", "u2"]
            // becomes "u1,u2".
            val images = list.joinToString(separator = ",")
            val content = et_content.getText().toString()
            publish(UserInfoConstants.user.loginMobileUserVo.login,content,images)


        }




        val login = UserInfoConstants.user
        com.bumptech.glide.Glide.with(this@Publish2Activity).load(login.loginMobileUserVo.imageUrl).error(
            R.drawable.user
        ).placeholder(R.drawable.user)
            .circleCrop()
            .into(iv_avatar)
        tv_nickname.text = login.loginMobileUserVo.nickName
        // The VIP badge stays visible only when vip equals 1.
        if(login.loginMobileUserVo.vip != 1){
            iv_is_vip.visibility = View.GONE
        }


    }

    override fun initData() {
        // The adapter is created empty. Images appear only after they are picked and uploaded.
        val list= mutableListOf<String>()

        mAdapter = GridviewAdapter(R.layout.item_gridview, list)
        rv.adapter=mAdapter
        // Three columns, so the nine-image limit fills three rows.
        rv.layoutManager = GridLayoutManager(this, 3)
        footer = layoutInflater.inflate(R.layout.header_publish_footter, null)
        val params = LinearLayout.LayoutParams(
            UIUtils.dip2px(78),
            UIUtils.dip2px(78)
        )

        footer?.layoutParams = params
        // As a footer view, the tile always sits after the last image, however many are added or
        // removed.
        mAdapter.addFooterView(footer!!)
        footer?.onClick {
            // Position 0 of the bottom list is the camera; any other position opens the gallery.
            // Storage and camera permissions are requested on every tap, before either picker
            // opens.
            XPopup.Builder(this@Publish2Activity)
                .asBottomList(
                    null, arrayOf("拍照", "从相册选择")
                ) { position, text ->
                    XXPermissions.with(this@Publish2Activity)
                        .permission(
                            Permission.READ_EXTERNAL_STORAGE,
                            Permission.WRITE_EXTERNAL_STORAGE,
                            Permission.CAMERA
                        )
                        .request(object : OnPermissionCallback {
                            @SuppressLint("NewApi")
                            override fun onGranted(permissions: List<String>, all: Boolean) {
                                if (position == 0) {
                                    PictureSelector.create(this@Publish2Activity)
                                        .openCamera(SelectMimeType.ofImage())
                                        .forResult(object :
                                            OnResultCallbackListener<LocalMedia> {
                                            override fun onResult(result: ArrayList<LocalMedia>) {
                                                for (localMedia in result) {
                                                    val realPath = localMedia.getRealPath()
                                                    // Camera captures are uploaded; their grid entry
                                                    // appears when the upload succeeds.
                                                    upload(listOf(File(realPath)))

                                                    // This check runs before the asynchronous upload has
                                                    // added its URL, so it sees the count without this
                                                    // capture. The upload's success handler checks the
                                                    // count again after adding it.
                                                    if (mAdapter.data.size >= 9) {
                                                        footer?.visibility = View.GONE
                                                    } else {
                                                        footer?.visibility = View.VISIBLE
                                                    }
                                                }
                                            }

                                            override fun onCancel() {}
                                        })
                                } else {
                                    PictureSelector.create(this@Publish2Activity)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setMaxSelectNum( 9 - mAdapter.data.size)
                                        .isDisplayCamera(true)
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(REQUEST_CODE)
                                }
                            }

                            // Any denial only shows a toast, and no picker is opened.
                            override fun onDenied(permissions: List<String>, never: Boolean) {
                                ToastUtils.showShort("您拒绝了文件读取权限和相机权限")
                            }
                        })
                }

                .show()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.getId()) {
                R.id.iv_delete -> {
                    // After a removal the count is at most eight, so the add-tile is shown again.
                    mAdapter.remove(position)
                    footer?.visibility = View.VISIBLE
                }
                // Opens a full-screen viewer at the tapped position over list, the list the
                // adapter was created with.
                R.id.iv -> XPopup.Builder(this)
                    .asImageViewer(
                        view as ImageView,
                        position,
                        list,
                        { popupView, position -> },
                        SmartGlideImageLoader()
                    )
                    .show()
            }
        }

    }




    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a confirmed gallery pick. A cancelled pick or any other request code leaves
        // the grid unchanged.
        if(resultCode==Activity.RESULT_OK&&requestCode==REQUEST_CODE){

            val selected = PictureSelector.obtainSelectorList(data)
            for (localMedia in selected) {

                val path = localMedia.getPath()

                // The media path is parsed as a Uri and resolved to a file path on the device
                // before upload.
                val file = File(UriUtils.getRealFilePath(this, Uri.parse(path)))
                val files = listOf(file)
                // One request per file. URLs are therefore appended in the order the responses
                // arrive, which need not match the selection order.
                upload(files)

            }

            // Like the camera branch, this runs before the uploads finish; upload's success
            // handler updates the tile again.
            if (mAdapter.data.size >= 9) {
                footer?.visibility = View.GONE
            } else {
                footer?.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun publish(
        login: String,
        text: String,
        images: String) {
        LogUtils.i("Publish2Activity","调用发布",images)
        // Sends the user's login, the text and the joined image URLs as form fields.
        OkGo.post<String>(AppUrl.addDynamics)
            .params("login",login)
            .params("contentTxt", text)
            .params("contentImg", images)
            .execute(object :StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                    // A non-200 code shows the server's message and keeps the screen open, so the
                    // user can retry.
                    if(baseBean.code != 200){
                        ToastUtils.showShort(baseBean.message)
                        return
                    }

                    ToastUtils.showShort("发布成功")
                    // Notifies EventBus subscribers and hands result 101 to the caller before
                    // closing.
                    EventBus.getDefault().post(MyUserEvent())
                    setResult(101)
                    finish()



                }
            })



    }

    /**
     * Posts the files under "uploadFiles" with type 2. Only a 200 reply adds the returned URL to
     * the grid; a failed request or a non-200 reply leaves the grid unchanged and shows a toast.
     */
    private fun upload(files: List<File>) {
        OkGo.post<String>(AppUrl.upload)
            .params("type",2)
            .addFileParams("uploadFiles",files)
            .execute(object : StringCallback() {


                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(
                        response.body(),
                        UploadFileBean::class.java
                    )

                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val data = baseBean.data
                    // The grid shows server URLs rather than local files, and publish sends these
                    // same strings.
                    mAdapter.addData(data.url)
                    if (mAdapter.data.size >= 9) {
                        footer?.visibility = View.GONE
                    } else {
                        footer?.visibility = View.VISIBLE
                    }



                }

                // Network or HTTP failure: the picked image is dropped, and the user must pick it
                // again.
                override fun onError(response: Response<String>) {
                    super.onError(response)
                    ToastUtils.showShort("图片上传失败，请重试")

                }

                // Progress is passed to the base class only; no progress is shown on screen.
                override fun uploadProgress(progress: Progress) {
                    super.uploadProgress(progress)

                }



                // Nothing extra happens when a request ends, whether it succeeded or failed.
                override fun onFinish() {
                    super.onFinish()

                }



            })
    }

    override fun getStatusBarColor(): Int {
        return 0
    }
}
