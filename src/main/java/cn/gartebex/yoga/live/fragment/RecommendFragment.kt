/*
 * Inflates the recommend layout and does nothing else; initData is empty, so nothing is loaded or
 * bound here.
 */
package cn.gartebex.yoga.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseFragment

class RecommendFragment : BaseFragment() {
    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setContentView(R.layout.fragment_recommend)
    }

    override fun initData() {
    }


}
