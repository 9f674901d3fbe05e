/*
 * Shows a full-width dialog near the top of the screen explaining why a permission is requested,
 * with the fragment tag choosing the title and body text. onStart makes the window transparent and
 * pins it to the top; onResume then resizes it to fill the screen. A callback stored through
 * setListener runs once the view is built.
 */
package cn.gartebex.yoga.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.gartebex.yoga.R
import com.lemon.utils.SizeUtils
import org.jetbrains.anko.matchParent

class PermissionDesDialog : DialogFragment() {

    /**
     * Read only in onViewCreated, so it must be set before the view is created or it stays null
     * and is skipped.
     */
    private var onClickListener: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        //设置dialog无边框
        val window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes.apply {
            gravity = Gravity.TOP
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // With TOP gravity, this pushes the window down 50dp from the top edge, converted to
            // pixels.
            y = SizeUtils.dp2px(50f)

        }

        window.attributes = layoutParams

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_permission_des, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, before the texts below are filled in.
        onClickListener?.invoke()

        // The tag is the string given when the dialog is shown: "1" camera, "2" file read/write,
        // "3" both, "4" location; any other tag keeps the layout's default texts.
        when (tag) {
            "1" -> {
                view.findViewById<TextView>(R.id.tv_title).text = "相机权限使用说明"
                view.findViewById<TextView>(R.id.tv_content).text = "用于拍照、录制视频、扫一扫等场景"

            }
            "2" -> {
                view.findViewById<TextView>(R.id.tv_title).text = "文件读写权限使用说明"
                view.findViewById<TextView>(R.id.tv_content).text = "用于向本地文件读取和保存照片等场景"
            }
            "3"->{
                view.findViewById<TextView>(R.id.tv_title).text = "相机和文件读写权限使用说明"
                view.findViewById<TextView>(R.id.tv_content).text = "用于拍照、本地文件读取和保存照片等场景"

            }
            "4"->{
                view.findViewById<TextView>(R.id.tv_title).text = "获取位置权限"
                view.findViewById<TextView>(R.id.tv_content).text = "用于获取您附近的瑜伽馆"
            }
        }

    }

    fun setListener(listener: () -> Unit) {
        onClickListener = listener
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onStart, so this full-screen size replaces the WRAP_CONTENT height
        // set there.
        val window = dialog!!.window!!
        //设置dialog的宽高为屏幕的宽高
        window.setLayout(matchParent, matchParent)
    }

}
