/*
 * Shows one coach from the "data" argument in the coach item layout, and opens
 * CoachApponitActivity with that coach, an empty day and the venue id when the card is tapped.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment
import cn.gartebex.yoga.myutil.onClicks
import cn.gartebex.yoga.ui.activity.reservation.activity.CoachApponitActivity
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean
import com.bumptech.glide.Glide

class CoachEducationFragment : BaseFragment() {
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setContentView(R.layout.adapter_item_coach2)
    }

    override fun initData() {
        // With no coach in the arguments this is null, and the texts and image load all receive
        // null.
        val data = arguments?.getParcelable("data") as CoachListBean?
        view!!.findViewById<TextView>(R.id.tv_name).text = data?.firstName
        view!!.findViewById<TextView>(R.id.tv_content).text = data?.detail
        Glide.with(this).load(data?.imageUrl).circleCrop().into(view!!.findViewById<ImageView>(R.id.iv_logo))
        view!!.findViewById<ConstraintLayout>(R.id.cl_root).onClicks {
            // The id is read at click time. It is null only when arguments is null; a missing key
            // gives 0.
            val id = arguments?.getInt("id")
            val intent = Intent(mActivity, CoachApponitActivity::class.java)
            intent.putExtra("data", data)
            // No day is known here, so an empty string is sent.
            intent.putExtra("date", "")
            intent.putExtra("id", id)
            startActivity(intent)
        }
    }

}
