/*
 * Builds a points-mall screen from a banner, up to four categories and two two-column product
 * grids, all filled from network responses. initView sets up fixed navigation and finds the
 * banner. initData then creates empty lists and adapters, and starts three requests whose
 * callbacks fill those adapters. The title request starts further requests: each of its first
 * three entries asks for recommended goods with type 15, 16 or 17. Only the type 16 and 17 results
 * reach the "new" and "hot" grids. initData uses banner, which initView assigns, so initView has
 * to run first.
 */
package cn.gartebex.yoga.integral.activity

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.entity.BannerBean
import cn.gartebex.yoga.entity.GoodGoodsData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.integral.adapter.BannerBeanAdapter
import cn.gartebex.yoga.integral.adapter.CategoryAdapter
import cn.gartebex.yoga.integral.adapter.IntegralShopAdapter
import cn.gartebex.yoga.integral.bean.CateGoryBean
import cn.gartebex.yoga.integral.bean.TitleBean
import cn.gartebex.yoga.integral.bean.VipTitleBean
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.mall.GoodsCategoryActivity
import cn.gartebex.yoga.ui.activity.mall.GoodsIntegralDetailActivity
import cn.gartebex.yoga.ui.activity.my.bean.ShopTitleBean

import com.bumptech.glide.Glide
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.youth.banner.Banner

import kotlinx.android.synthetic.main.activity_integral_shop.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class IntegralShopActivity : BaseActivity() {

    /**
     * Assigned in initView from R.id.banner and given its adapter in initData.
     */
    private lateinit var banner : Banner<BannerBean,BannerBeanAdapter>
    private lateinit var bannerAdapter: BannerBeanAdapter
    private lateinit var categoryAdapter: CategoryAdapter
    /**
     * Holds the "new" grid. Only findRecommendGoodsList with type 16 replaces its items.
     */
    lateinit var shopNewAdapter: IntegralShopAdapter
    /**
     * Holds the "hot" grid. Only findRecommendGoodsList with type 17 replaces its items.
     */
    lateinit var shopHotAdapter: IntegralShopAdapter

    override fun getStatusBarColor() = 0
    override fun getContentView() = R.layout.activity_integral_shop
    override fun initView(savedInstanceState: Bundle?) {
        setSystemUiMode(5)
        tv_title.text = "积分商城"
        iv_back.onClick { finish() }

        // Both "more" links open the same category screen with goodsType 3 and type 2 and no
        // gc_id, unlike a category click.
        tv_new_more.onClick {
            startActivity<GoodsCategoryActivity>("goodsType" to 3,"type" to 2)
        }

        tv_hot_more.onClick {  startActivity<GoodsCategoryActivity>("goodsType" to 3,"type" to 2)  }
        iv.onClick {
            startActivity<ShopListActivity>()
        }

        banner = findViewById(R.id.banner)
        // Registers the banner with this activity's lifecycle.
        banner.addBannerLifecycleObserver(this)

    }

    override fun initData() {
        // Starts empty, so the banner shows nothing until findGoodSwiperList's callback calls
        // setDatas.
        val newList = ArrayList<BannerBean>()
        bannerAdapter = BannerBeanAdapter(newList,this)
        banner.setAdapter(bannerAdapter)
        bannerAdapter.setOnBannerListener { data, position ->
            //goodsId 跳转
            data.apply {
                // Only banner entries of type 4 open a goods detail, using swiperId as the id. A
                // click on any other type does nothing.
                when(type) {
                    4 -> startActivity<GoodsIntegralDetailActivity>("id" to data.swiperId)
                }
            }
        }

        val categoryList = ArrayList<CateGoryBean>()

        categoryAdapter = CategoryAdapter(R.layout.adapter_category,categoryList)
        rv_category.adapter = categoryAdapter
        rv_category.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)

        // The clicked category's id is sent as gc_id, together with the same goodsType and type
        // used by the "more" links.
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            categoryList[position].also {
                startActivity<GoodsCategoryActivity>("gc_id" to it.id,"goodsType" to 3,"type" to 2)
            }
        }

        val shopNewList = ArrayList<GoodGoodsData.PageDataBean>()
        val shopHotList = ArrayList<GoodGoodsData.PageDataBean>()

        shopNewAdapter = IntegralShopAdapter(R.layout.adapter_integral_shop,shopNewList)
        shopHotAdapter = IntegralShopAdapter(R.layout.adapter_integral_shop,shopHotList)

        shopNewAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity<GoodsIntegralDetailActivity>("id" to shopNewList[position].id)
        }
        shopHotAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity<GoodsIntegralDetailActivity>("id" to shopHotList[position].id)
        }

        rv_new.adapter = shopNewAdapter
        // Each recommendation request asks for pageSize 4, so with two columns each grid shows at
        // most two rows.
        rv_new.layoutManager = GridLayoutManager(this,2)
        rv_hot.adapter = shopHotAdapter
        rv_hot.layoutManager = GridLayoutManager(this,2)

        // These three requests run at the same time, and each callback updates only its own views.
        findGoodSwiperList(4)
        findSubCategory(0,2)
        findGoodsTitleVo()


    }

    //积分商城轮播接口
    private fun findGoodSwiperList(classify : Int) {
        OkGo.get<String>(AppUrl.findGoodSwiperList)
            .params("classify",classify)
            .params("plateform",2)
            .execute(object : StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    GsonUtil.getBaseArrayBean(response.body(), BannerBean::class.java).apply {
                        // On a non-200 code the server message is shown as a toast, and the banner
                        // stays empty.
                        if (code != 200) {
                            ToastUtils.showShort(message)
                            return
                        }
                        bannerAdapter.setDatas(data)
                    }
                }
            })
    }

    //积分商城主栏目接口
    private fun findSubCategory(parentId :Int, type :Int) {
        OkGo.get<String>(AppUrl.findSubCategory)
            .params("parentId",parentId)
            .params("type",type)
            .execute(object : StringCallback(){
                override fun onSuccess(response: Response<String>) {
                    GsonUtil.getBaseArrayBean(response.body(), CateGoryBean::class.java).apply {
                        if (code != 200) {
                            ToastUtils.showShort(message)
                            return
                        }
                        // Keeps at most four categories. For example, 7 returned items show only
                        // the first 4, while 3 items are all shown.
                        val list =
                        if (data.size > 4) {
                            data.subList(0,4)
                        } else {
                            data
                        }
                        categoryAdapter.setList(list)
                    }
                }
            })
    }

    //积分商城标题接口
    private fun findGoodsTitleVo() {
        OkGo.get<String>(AppUrl.iFindGoodsTitleVo)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    // Skips every view update if the activity was destroyed before the response
                    // arrived.
                    if (isDestroyed) return
                    GsonUtil.getBaseArrayBean(response.body(), ShopTitleBean::class.java).apply {
                        // A non-200 code returns without a toast, so the title views keep their
                        // layout defaults.
                        if (code != 200) {
                            return
                        }
                        data.forEachIndexed { index, shopTitleBean ->
                            when {
                                // Entry 0's content is itself a JSON string, parsed into
                                // TitleBean. Its title and img fill tv_tit1 and iv. The type 15
                                // request it starts matches neither branch in
                                // findRecommendGoodsList, so that result changes no grid.
                                index == 0 -> {
                                    GsonUtil.getBean(shopTitleBean.content,TitleBean::class.java).apply {

                                        tv_tit1.text = title
                                        Glide.with(this@IntegralShopActivity)
                                            .load(img)
                                            .into(iv)
                                        findRecommendGoodsList(15)
                                    }
                                }
                                // Entries 1 and 2 hold plain text, used directly as the section
                                // titles above the type 16 and type 17 grids.
                                index == 1 -> {
                                    tv_tit2.text = shopTitleBean.content
                                    findRecommendGoodsList(16)
                                }
                                index == 2 -> {
                                    tv_tit3.text = shopTitleBean.content
                                    findRecommendGoodsList(17)
                                }
                            }

                            // Entry 3's content is parsed as VipTitleBean. The click passes that
                            // parsed bean to VipExchangeActivity. If the list has fewer than four
                            // entries, iv_vip gets no image and no click handler. Entries after
                            // index 3 are ignored.
                            if (index == 3) {
                                GsonUtil.getBean(shopTitleBean.content,VipTitleBean::class.java).apply {
                                    Glide.with(this@IntegralShopActivity)
                                        .load(vipExchangeImg)
                                        .into(iv_vip)

                                    iv_vip.onClick {  startActivity<VipExchangeActivity>("data" to this@apply) }
                                }
                            }
                        }
                    }

                }

            })
    }

    private fun findRecommendGoodsList(type : Int) {
        // Requests the first page of four goods with goodsType 3. The type parameter decides which
        // grid, if any, the result fills.
        OkGo.post<String>(AppUrl.findRecommendGoodsList)
            .params("currentPage",1)
            .params("pageSize",4)
            .params("goodsType",3)
            .params("type",type)
            .execute(object : StringCallback(){
                override fun onSuccess(response: Response<String>) {

                    GsonUtil.getBaseBean(response.body(), GoodGoodsData::class.java).apply {
                        if (code != 200) {
                            return
                        }
                        data.pageData.also {
                            // Type 16 replaces the "new" grid and type 17 replaces the "hot" grid.
                            // Any other type, such as 15, leaves both unchanged.
                            if (type == 16) {
                                shopNewAdapter.setList(it)
                            } else if (type == 17) {
                                shopHotAdapter.setList(it)
                            }
                        }
                    }

                }
            })
    }

}
