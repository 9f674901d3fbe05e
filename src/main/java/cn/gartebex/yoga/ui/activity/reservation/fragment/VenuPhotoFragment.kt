/*
 * Shows a studio's photos in a two-column grid loaded from the studio detail request. initData
 * sets up an empty adapter and a tap handler that opens a full-screen viewer for photo entries,
 * then calls find. The callback of find turns the comma-separated outside and inside picture
 * strings into titled sections and appends them to the adapter.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.BaseBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.adapter.VenuePhotoAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueDetailBean
import cn.gartebex.yoga.ui.activity.reservation.bean.VenuePhotoBean

import com.lemon.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.fragment_venu_photo.*

class VenuPhotoFragment : BaseFragment() {

    // Assigned in initData before find runs, so the network callback can append to it.
    lateinit var mAdapter: VenuePhotoAdapter

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setContentView(R.layout.fragment_venu_photo)
    }

    override fun initData() {
        // Falls back to 0 when the fragment was created without arguments.
        val id: Int = arguments?.getInt("id") ?: 0
        val list = ArrayList<VenuePhotoBean>()
        mAdapter = VenuePhotoAdapter(R.layout.adapter_venue_photo, R.layout.adapter_venue_photo_title, list)
        // Title entries are ignored; only photo entries open the viewer, with the tapped ImageView
        // as the source view and the entry's URL as the image.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = list[position]
            if (!bean.isHeader) {
                XPopup.Builder(requireActivity())
                    .asImageViewer(
                        view as ImageView, bean.img, SmartGlideImageLoader()
                    ).show()
            }
        }
        rv.layoutManager = GridLayoutManager(mActivity, 2)
        rv.adapter = mAdapter
        find(id)
    }

    private fun find(id: Int) {
        OkGo.get<String>(AppUrl.findStudioDetailVo)
            .params("studioId", id)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Any code other than 200 shows the server message and leaves the grid empty.
                    val baseBean: BaseBean<VenueDetailBean> = GsonUtil.getBaseBean(response.body(), VenueDetailBean::class.java)
                    if (baseBean.code != 200) {
                        ToastUtils.showShort(baseBean.message)
                        return
                    }
                    val detailBean: VenueDetailBean = baseBean.data!!
                    val list = ArrayList<VenuePhotoBean>()
                    // Splitting an empty string yields one empty element, so the isNotEmpty check
                    // below keeps an empty field from producing a title plus a blank photo;
                    // "a.jpg,b.jpg" gives a title followed by two photo entries.
                    val outsidePic = detailBean.outsidePic.split(",")
                    if (detailBean.outsidePic.isNotEmpty()) {
                        list.add(VenuePhotoBean(true, "外部场景"))
                        for (s in outsidePic) {
                            list.add(VenuePhotoBean(false, s))
                        }
                    }
                    val insidePic = detailBean.insidePic
                    val inside = insidePic.split(",")
                    // Follows the same rule as the outside pictures and is added after them, so
                    // outside photos come first.
                    if (insidePic.isNotEmpty()) {
                        list.add(VenuePhotoBean(true, "内部场景"))
                        for (s in inside) {
                            list.add(VenuePhotoBean(false, s))
                        }
                    }
                    // Appends rather than replaces, so each call adds to what is already shown.
                    mAdapter.addData(list)
                }
            })
    }
}
