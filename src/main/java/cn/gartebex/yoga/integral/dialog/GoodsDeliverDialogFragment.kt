/*
 * Shows a dialog summing up an order for one goods item: its image, its title, the total integral
 * count and the total price. The goods details come from the Parcelable argument "date", and the
 * totals come from the Serializable argument "data". The integer "type" argument picks the
 * delivery wording. The window is set to full width in onCreateView and then narrowed in onResume,
 * so the onResume width is the one that stays.
 */
package cn.gartebex.yoga.integral.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.gartebex.yoga.R
import cn.gartebex.yoga.entity.GoodsDetailData
import cn.gartebex.yoga.entity.PreGoodsOrdersData

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.lemon.utils.ScreenUtils
import com.lemon.utils.SizeUtils

import org.jetbrains.anko.wrapContent

class GoodsDeliverDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_goods_delivery, container, false)
        val dialog = getDialog()!!
        val window = dialog.window!!
        //设置透明的window背景
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        // This full width is replaced by the setLayout call in onResume.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if "data" is missing. goodsDetail may be null, and then its picture and
        // title are passed on as null.
        val data = arguments?.getSerializable("data") as PreGoodsOrdersData
        val goodsDetail = arguments?.getParcelable<GoodsDetailData>("date")
        val type = arguments?.getInt("type")

        // The bitmap is center-cropped, then only its top-left and top-right corners are rounded
        // by 8dp. The bottom corners stay square.
        Glide.with(this)
            .load(goodsDetail?.pics).transform(CenterCrop(), GranularRoundedCorners(SizeUtils.dp2px(8f).toFloat(), SizeUtils.dp2px(8f).toFloat(), 0f, 0f))
            .into(requireView().findViewById<ImageView>(R.id.iv))
        requireView().findViewById<TextView>(R.id.tv_name).text=goodsDetail?.title
        requireView().findViewById<TextView>(R.id.tv_integral).text=data.totalIntegralCount.toString()
        requireView().findViewById<TextView>(R.id.tv_price).text=data.totalPrice
        // Type 1 shows the store pick-up label and hint. Every other value, including null, shows
        // the shipping address label and hint.
        when(type){
            1->{
                requireView().findViewById<TextView>(R.id.tv4).text="选择门店"
                requireView().findViewById<TextView>(R.id.tv_address).hint="请选择自提门店"
            }
            else->{
                requireView().findViewById<TextView>(R.id.tv4).text="收货信息"
                requireView().findViewById<TextView>(R.id.tv_address).hint="请选择收货地址"
            }
        }
    }


    override fun onResume() {
        super.onResume()
        val window = getDialog()!!.window!!
        //设置dialog大小，自适应
        window.setLayout((ScreenUtils.getScreenWidth() * 0.85).toInt(), wrapContent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }




}
