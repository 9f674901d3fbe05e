/*
 * A dialog that lets the user pick a studio from a server-provided list, then opens
 * FaceProtocolActivity with that studio's deptId. onCreateView makes the window transparent and
 * wrap-content, and onResume then widens it to 80% of the screen. onViewCreated starts the fetch.
 * When it succeeds, the first studio is preselected and the spinner is filled, and each spinner
 * selection updates deptId for the OK button.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.activity.FaceProtocolActivity
import cn.gartebex.yoga.ui.activity.reservation.bean.SelectSuiBean
import com.lemon.utils.LogUtils
import com.lemon.utils.ScreenUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.select_dialog_fragment.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

class SelectDialogFragment : DialogFragment() {

    /**
     * Empty means no studio is chosen, and the OK button refuses to continue while it stays empty.
     */
    private var deptId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.select_dialog_fragment, container, false)
        dialog!!.window!!.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findUserStudioInfo()

        iv_close.onClick {
            dismiss()
        }

        btn_ok.onClick {
            // deptId is still empty before the fetch succeeds, when the list came back empty, or
            // when a selected name matched no studio.
            if (deptId.isEmpty()) {
                ToastUtils.showShort("场馆未选择")
            } else {
                dismiss()
                startActivity<FaceProtocolActivity>("id" to deptId)
            }
        }

    }


    private fun findUserStudioInfo() {
        LogUtils.i("SelectDialogFragment", 111)
        OkGo.get<String>(AppUrl.findUserStudioInfo).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {

                LogUtils.i("SelectDialogFragment", response.body())

                val bean = GsonUtil.getBaseArrayBean(response.body(), SelectSuiBean::class.java)

                if (bean.code != 200) {
                    ToastUtils.showShort(bean.message)
                    return
                }

                val studioList = bean.data
                if (studioList.isNotEmpty())
                    // Preselecting the first studio lets OK work without the user touching the
                    // spinner.
                    deptId = studioList[0].deptId

                // If the reply arrives after the view is gone, deptId is still updated but the
                // spinner widgets are not touched.
                if (this@SelectDialogFragment.view == null) return
                sp.setItems(studioList.map { it.studioName })
                sp.setOnItemSelectedListener { _, _, _, item ->
                    val studio = studioList.firstOrNull { it.studioName == item }
                    this@SelectDialogFragment.deptId = studio?.deptId ?: ""
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                LogUtils.i("SelectDialogFragment", response.body())
                // On a failed request the spinner stays empty and deptId stays empty, so OK only
                // shows its toast.
                ToastUtils.showShort("场馆加载失败")
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and overrides the wrap-content width set at creation. For example,
        // a 1080 px wide screen gives 864 px.
        dialog!!.window!!.setLayout((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

    }
}
