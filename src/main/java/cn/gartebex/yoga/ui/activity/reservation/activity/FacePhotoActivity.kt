/*
 * Shows a front-camera preview and, on a button press, takes a photo, prepares a smaller copy of
 * it and uploads that copy to either an add-face or an update-face endpoint. CameraX is set up in
 * initView, where `bindPreview` attaches both the preview and the shared `imageCapture` use case
 * to this activity's lifecycle. `initData` then reads `deptId` from the intent, wires the button
 * to `take()` and starts `findUserStatus()`, which fills `type` asynchronously. `take()` saves the
 * shot through MediaStore, then scales, straightens, mirrors and compresses it on a worker thread.
 * The choice between `addFace` and `updateFace` depends on the value `type` holds at that moment.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity

import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.myutil.onClicks
import com.google.common.util.concurrent.ListenableFuture
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lemon.utils.BitmapUtil
import com.lemon.utils.BitmapUtils
import com.lemon.utils.FileUtil
import com.lemon.utils.FileUtils
import com.lemon.utils.LogUtils
import com.lemon.utils.ToastUtils
import com.lemon.utils.UriUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_face_photo.*
import okio.buffer
import okio.sink
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class FacePhotoActivity : BaseActivity() {
    /**
     * Assigned in initView and read only inside its own listener, so it is set before any read.
     */
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * One capture use case for the whole activity: `bindPreview` binds it to the camera and
     * `take()` fires it.
     */
    val imageCapture = ImageCapture.Builder().build()
    /**
     * Stays "" until `findUserStatus` succeeds; it then holds the server's data string. Only "2"
     * and "3" lead to an upload in take().
     */
    var type = "" //  2 新增用户  3 更新用户
    /**
     * Comes from the "id" intent extra, or "" when that extra is absent; both upload methods
     * reject a blank value.
     */
    var deptId = ""

    override fun getStatusBarColor(): Int {
        return 0
    }

    override fun getContentView(): Int {
        return R.layout.activity_face_photo
    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = ""
        iv_back.onClick {
            finish()
        }
        // The provider arrives asynchronously. The listener runs on the main executor, so
        // `bindPreview` touches views on the UI thread.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(Runnable {
            // get() returns at once here because listeners run only after the future has
            // completed.
            val cameraProvider = cameraProviderFuture.get()
            // A device without a front camera gets no preview instead of a crash
            try {
                bindPreview(cameraProvider)
            } catch (e: IllegalArgumentException) {
                ToastUtils.showShort("未找到前置摄像头")
            }
        }, ContextCompat.getMainExecutor(this))

    }

    // 新增人脸
    fun addFace(path: String, deptId: String?) {
        // Stops before any request is made. For example, launching without an "id" extra leaves
        // `deptId` as "", so only the toast appears.
        if (deptId.isNullOrBlank()) {
            ToastUtils.showShort("场馆未选择")
            return
        }
        c.start()
        // Multipart POST that sends the compressed image file together with the `deptId` field.
        OkGo.post<String>(AppUrl.addUserFace)
            .params("multipartFile", File(path))
            .params("deptId", deptId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    c.stop()
                    c.reset()
                    LogUtils.i("dsafasf", response.body())

                    // Only a code of 200 counts as success. `AuthResultActivity` receives data 1
                    // on success and 0 for any other code, with the server's message shown as a
                    // toast.
                    val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                    if (baseBean.code == 200) {
                        // Deletes only the compressed copy written by take(); the photo saved
                        // through MediaStore is not removed here.
                        FileUtils.deleteFile(path)
                        startActivity<AuthResultActivity>("data" to 1)
                    } else {
                        ToastUtils.showLong(baseBean.message)
                        startActivity<AuthResultActivity>("data" to 0)
                    }
                }

                // A transport failure opens no result screen and keeps the local file.
                override fun onError(response: Response<String>) {
                    super.onError(response)
                    c.stop()
                    c.reset()
                    ToastUtils.showShort("网络请求失败")
                }
            })
    }

    //更新人脸
    fun updateFace(path: String, deptId: String?) {
        if (deptId.isNullOrBlank()) {
            ToastUtils.showShort("场馆未选择")
            return
        }
        c.start()
        // Same flow and result handling as `addFace`, posted to the update endpoint instead.
        OkGo.post<String>(AppUrl.updateUserFace)
            .params("multipartFile", File(path))
            .params("deptId", deptId)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    c.stop()
                    c.reset()
                    LogUtils.i("dsafasf", response.body())
                    LogUtils.i("dsafasf", deptId)
                    val baseBean = GsonUtil.getBaseBean(response.body(), Any::class.java)
                    if (baseBean.code == 200) {
                        FileUtils.deleteFile(path)
                        startActivity<AuthResultActivity>("data" to 1)
                    } else {
                        ToastUtils.showLong(baseBean.message)
                        startActivity<AuthResultActivity>("data" to 0)
                    }
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    c.stop()
                    c.reset()
                    ToastUtils.showShort("网络请求失败")
                }
            })
    }

    //查询当前人脸状态
    private fun findUserStatus() {
        // With no onError override, a failed request leaves `type` as "", and any later capture
        // ends in the support-contact toast.
        OkGo.get<String>(AppUrl.findUserStatus)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    val baseBean = GsonUtil.getBaseBean(response.body(), String::class.java)
                    if (baseBean.code == 200) {
                        // Stored as sent; the meaning of each value is decided only by the branch
                        // in take().
                        type = baseBean.data
                    } else {
                        ToastUtils.showShort(baseBean.message)
                    }

                }
            })
    }

    fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview: Preview = Preview.Builder()
            .build()
        // requireLensFacing makes `bindToLifecycle` throw IllegalArgumentException on devices
        // without a front camera; initView catches that case.
        val cameraSelector: CameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()
        preview.setSurfaceProvider(previewView.getSurfaceProvider())
        val camera =
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
        val cameraControl = camera.cameraControl
        // FIT_START scales the preview to fit inside the view and aligns it to the start edge.
        previewView.setScaleType(PreviewView.ScaleType.FIT_START)
    }

    override fun initData() {
        // The result is ignored here; take() requests the same permissions again and refuses to
        // capture unless all are granted.
        XXPermissions.with(this)
            .permission(
                Permission.READ_EXTERNAL_STORAGE,
                Permission.CAMERA,
                Permission.WRITE_EXTERNAL_STORAGE
            )
            .request { perms, grant ->
            }

        // orEmpty turns a missing extra into "".
        deptId = intent.getStringExtra("id").orEmpty()
        btn.onClicks(3000) {
            take()
        }
        // Runs asynchronously, so a capture made before this reply arrives still sees `type` as
        // "".
        findUserStatus()
    }

    fun take() {
        XXPermissions.with(this)
            .permission(
                Permission.READ_EXTERNAL_STORAGE,
                Permission.CAMERA,
                Permission.WRITE_EXTERNAL_STORAGE
            )
            .request { perms, all ->
                if (!all) {
                    ToastUtils.showShort("请打开相机和存储权限")
                    return@request
                }
                //  准备文件名称
                val name = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(System.currentTimeMillis())
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // RELATIVE_PATH exists only from API 29 (Q), which is why it is set only above P.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    contentValues.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        "Pictures/SplashApp-Images"
                    )
                }
                val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // The image is written through the content resolver, and the resulting content URI
                // is returned in `savedUri`.
                val outputOptions = ImageCapture.OutputFileOptions.Builder(contentResolver, contentUri, contentValues).build()
                imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this),
                    object : ImageCapture.OnImageSavedCallback {

                        override fun onError(exception: ImageCaptureException) {
                            ToastUtils.showShort("拍照失败")
                        }

                        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                            val imageUri = output.savedUri
                            // The URI is turned into a file path so the EXIF rotation and the
                            // bitmap can be read from disk.
                            val filePath = UriUtils.getRealFilePath(this@FacePhotoActivity, imageUri)
                            val angle = BitmapUtil.readPictureDegree(filePath)
                            // Decoding and compression run off the main thread. Each follow-up is
                            // posted back with runOnUiThread because the upload methods show
                            // toasts and start activities.
                            thread {
                                // If no file can be created, the block is skipped and the user
                                // gets no feedback.
                                FileUtil.createCameraFile("camerax")?.let { file ->
                                    //save bitmap to path
                                    val smallBitmap = BitmapUtil.getSmallBitmap(filePath, 1080, 1920)
                                    //去除旋转
                                    val rotateBitmap = if (angle != 0) BitmapUtil.rotateBitmap(smallBitmap, angle) else smallBitmap
                                    // The image is mirrored before compression, so the uploaded
                                    // copy is the horizontal flip of the saved front-camera shot.
                                    val compressImageBySize = BitmapUtil.compressImageBySize(BitmapUtils.mirror(rotateBitmap), 500)
                                    // The sink is closed before the upload starts, so the full
                                    // file is on disk when it is read.
                                    file.sink().buffer()
                                        .write(BitmapUtils.toByteArray(compressImageBySize))
                                        .close()
                                    // `type` is read at this moment, after processing, not when
                                    // the button was pressed.
                                    when (type) {
                                        "2" -> {
                                            runOnUiThread { addFace(file.absolutePath, deptId) }
                                        }
                                        "3" -> {
                                            runOnUiThread { updateFace(file.absolutePath, deptId) }
                                        }
                                        else -> {
                                            runOnUiThread {
                                                ToastUtils.showLong("认证错误，请联系客服人员")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }

    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
