/*
 * Shows a studio-booking screen: it picks a city from a saved preference, a location fix or a
 * manual picker, loads that city's studios through findStudioVo, and fills the spinner sp and the
 * image banner. The current studio is held in venueId, name and venueList, which are shared by the
 * spinner listener, the EventBus subscriber and the network callbacks. Each time the studio
 * changes, the same string event is posted so listeners can reload. Every navigation button except
 * the card one refuses to open a page while venueId is 0. EventBus registration in initView is
 * paired with unregistration in onDestroy.
 */
package cn.gartebex.yoga.ui.activity.reservation

import android.Manifest
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.base.BaseActivity
import cn.gartebex.yoga.constant.ProvinceCityConstants
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.FragmentAdapter
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.myutil.onClicks
import cn.gartebex.yoga.ui.activity.reservation.activity.CoachListActivity
import cn.gartebex.yoga.ui.activity.reservation.activity.MyCardActivity
import cn.gartebex.yoga.ui.activity.reservation.activity.PunchActivity
import cn.gartebex.yoga.ui.activity.reservation.activity.ReservationActivity
import cn.gartebex.yoga.ui.activity.reservation.activity.VenueActivity
import cn.gartebex.yoga.ui.activity.reservation.adapter.VenueBannerAdapter
import cn.gartebex.yoga.ui.activity.reservation.bean.EducateInfoBean
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBannerBean
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBean
import cn.gartebex.yoga.ui.activity.reservation.fragment.ReservationFragment
import com.bigkoo.pickerview.OptionsPickerView
import com.google.android.material.tabs.TabLayout
import com.lemon.utils.LocationUtils
import com.lemon.utils.SPUtils
import com.lemon.utils.SizeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.activity_offline.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

@Deprecated("这个约课页面不用了，从这个activity进入的后续页面都废弃了", ReplaceWith("cn.gartebex.yoga.appointment.activity.AppointMainActivity"))
class OfflineActivity : BaseActivity() {

    /**
     * Set to true by a manual city pick or a spinner pick. Once true, later location updates no
     * longer replace the city or reload studios.
     */
    var isSelected = false
    /**
     * 0 means no studio is loaded. The click guards in initView test for this value.
     */
    var venueId = 0
    /**
     * Fallback coordinates sent with findStudioVo until a location callback overwrites lat and
     * lon.
     */
    private var lat = 38.0
    private var lon = 117.0
    private var city = ""
    var name = ""
    /**
     * Kept in the same order as the spinner items set in findStudioVo, so a spinner position
     * indexes straight into this list.
     */
    var venueList: List<VenueBean> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        iv_back.onClick { finish() }
        tv_address.text = "定位中"
        banner=findViewById(R.id.banner)
        ll_coach.onClicks {
            // The same guard appears on every studio-dependent button, so a city with no studios
            // shows a toast instead of opening a page with id 0.
            if (venueId == 0) {
                ToastUtils.showShort("所选城市没有瑜伽馆")
                return@onClicks
            }
            startActivity<CoachListActivity>("id" to venueId)
        }
        ll_education.onClicks {
            if (venueId == 0) {
                ToastUtils.showShort("所选城市没有瑜伽馆")
                return@onClicks
            }
            // Opens the same activity as the appointment button, but with position 3 instead of 1,
            // and passes the whole studio list.
            startActivity<ReservationActivity>("id" to venueId, "position" to 3, "name" to name, "venue" to venueList)
        }
        ll_punch.onClicks {
            if (venueId == 0) {
                ToastUtils.showShort("所选城市没有瑜伽馆")
                return@onClicks
            }
            // Unlike the other buttons, this one first asks the server about classes;
            // PunchActivity opens only from that callback.
            findEducateInfoVos(venueId)
        }

        ll_card.onClick {
            startActivity<MyCardActivity>()
        }

        ll_appointment.onClicks {
            if (venueId == 0) {
                ToastUtils.showShort("所选城市没有瑜伽馆")
                return@onClicks
            }
            startActivity<ReservationActivity>("id" to venueId, "position" to 1, "name" to name, "venue" to venueList)
        }

        ll_venue.onClicks {
            if (venueId == 0) {
                ToastUtils.showShort("所选城市没有瑜伽馆")
                return@onClicks
            }
            startActivity<VenueActivity>("id" to venueId)
        }

        ll_address.onClicks {

            // The province and city data is parsed again on every click of the address row.
            val pvCustomOptions = ProvinceCityConstants.getInstance()
            pvCustomOptions.initJsonData() //解析省市区数据
            val options1Items = pvCustomOptions.options1Items
            val options2Items = pvCustomOptions.options2Items

            //条件选择器
            val pvOptions = OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
                val opt1tx = if (options1Items.size > 0) options1Items[options1].getPickerViewText() else ""
                // options2Items is indexed by the chosen province first, then by the city within
                // it. If either level is empty, an empty string is used.
                val opt2tx = if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else ""
                tv_address.text = opt2tx
                city = opt2tx.replace("市", "")
                isSelected = true
                // Saved under the "local" preferences so that initData can restore this city on
                // the next launch.
                SPUtils.getInstance("local").put("city", city)
                // Sends the picked city together with whatever coordinates are current, which may
                // still be the fallback values.
                findStudioVo(lon, lat, city)
            }

            val pvCustomOptions1 = OptionsPickerView.Builder(this@OfflineActivity, pvOptions).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build<Any>()

            //联动选择器设置数据源
            pvCustomOptions1.setPicker(options1Items, options2Items)
            pvCustomOptions1.show()
        }

        // The spinner is stopped after a fixed 1500 ms delay rather than when the listeners
        // finish.
        srl.setOnRefreshListener {
            EventBus.getDefault().post("refresh_appointment")
            srl.finishRefresh(1500)
        }
    }

    /**
     * Sends a GET request with studioId. On code 200, an empty data list shows a toast, otherwise
     * PunchActivity opens with the current venueId. Any other code is ignored with no message.
     */
    private fun findEducateInfoVos(studioId: Int) {
        OkGo.get<String>(AppUrl.findEducateInfoVos)
                .params("studioId", studioId)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val bean = GsonUtil.getBaseArrayBean(response.body(), EducateInfoBean::class.java)
                        when (bean.code) {
                            200 -> {
                                if (bean.data.isNullOrEmpty()) {
                                    ToastUtils.showShort("您未加入班级")
                                } else {
                                    startActivity<PunchActivity>("id" to venueId)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * A new adapter is built each time the studio changes; none is reused.
     */
    lateinit var adapter: VenueBannerAdapter

    lateinit var banner: Banner<VenueBannerBean, VenueBannerAdapter>
    /**
     * Runs on the main thread for each posted VenueBean. It matches the bean to the spinner by
     * studioName: with items ["A","B"] and a bean named "B", index 1 is selected. A name that is
     * not in the list changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSelected(ven: VenueBean) {
        val items = sp.getItems<String>()
        val index = items.indexOf(ven.studioName)
        if (index != -1) {
            sp.setSelectedIndex(index)
            venueId = ven.id
            EventBus.getDefault().post("refresh_appointment")
            name = ven.studioName
            // swiperImg is a comma-separated list, and each piece becomes one banner page: "a,b"
            // gives two pages.
            val imgArr = ven.swiperImg.split(",")
            val imgList = ArrayList<VenueBannerBean>()
            for (str in imgArr) {
                imgList.add(VenueBannerBean(str))
            }
            adapter = VenueBannerAdapter(imgList)
            banner.setAdapter(adapter)
        }
    }

    /**
     * Posts the coordinates and the city name. On code 200 it replaces venueList and the spinner
     * items together, so they stay index-aligned, and then selects the first studio. Any other
     * code shows the server message.
     */
    private fun findStudioVo(lng: Double, lat: Double, city: String) {
        OkGo.post<String>(AppUrl.findStudioVo)
                .params("lng", lng)
                .params("lat", lat)
                .params("city", city)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        val bean = GsonUtil.getBaseArrayBean(response.body(), VenueBean::class.java)
                        when (bean.code) {
                            200 -> {
                                val list = ArrayList<String>()
                                venueList = bean.data as List<VenueBean>
                                venueList.forEach {
                                    list.add(it.studioName)
                                }
                                sp.setItems(list)
                                // With no studios, venueId goes back to 0, so the button guards
                                // block navigation. No refresh event is posted in this case.
                                if (venueList.isEmpty()) {
                                    venueId = 0
                                } else {
                                    // The first studio is applied the same way the spinner
                                    // listener and refreshSelected apply a choice.
                                    venueId = venueList[0].id
                                    EventBus.getDefault().post("refresh_appointment")
                                    name = venueList[0].studioName
                                    val imgArr = venueList[0].swiperImg.split(",")
                                    val imgList = ArrayList<VenueBannerBean>()
                                    for (str in imgArr) {
                                        imgList.add(VenueBannerBean(str))
                                    }
                                    adapter = VenueBannerAdapter(imgList)
                                    banner.setAdapter(adapter)
                                }
                            }
                            else -> ToastUtils.showShort(bean.message)
                        }
                    }
                })
    }

    /**
     * The spinner starts empty and is filled only by findStudioVo. The saved city, if any, is
     * loaded at once; otherwise the screen waits for the location callback.
     */
    override fun initData() {
        val list = ArrayList<String>()
        val adapter = ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sp.setItems(list)
        // Caps the dropdown height at 360dp, converted to pixels.
        sp.setDropdownHeight(SizeUtils.dp2px(360f))
        sp.setOnItemSelectedListener { view, position, id, item ->
            isSelected = true
            // position is valid only while the spinner items match venueList, which findStudioVo
            // keeps in step.
            val bean = venueList[position]
            venueId = bean.id
            EventBus.getDefault().post("refresh_appointment")
            name = bean.studioName
            val imgArr = bean.swiperImg.split(",")
            val imgList = ArrayList<VenueBannerBean>()
            for (str in imgArr) {
                imgList.add(VenueBannerBean(str))
            }
            this.adapter = VenueBannerAdapter(imgList)
            banner.setAdapter(this.adapter)
        }
        // The tabs are built before any studio list arrives, so the fragments get venueId as it
        // stands at this point.
        setupTab()
        // The two listeners keep the tabs and the pager in step in both directions.
        tl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(vp))
        vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl))
        initLocation()
        val city = SPUtils.getInstance("local").getString("city", "")
        // A blank saved value skips the request and leaves the address text as set in initView.
        if (!city.isNullOrBlank()) {
            this.city = city
            tv_address.text = this.city
            findStudioVo(lon, lat, this.city)
        }
    }

    /**
     * Builds one ReservationFragment per title. Each gets a status equal to its index plus 1 (0→1,
     * 1→2, 2→3) and the venueId current at creation. Later studio changes are not written into
     * these arguments.
     */
    private fun setupTab() {
        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()
        titles.add("已预约")
        titles.add("已签到")
        titles.add("已取消")
        for (i in 0 until titles.size) {
            val fragment = ReservationFragment()
            fragment.arguments = bundleOf("status" to i + 1, "id" to venueId)
            fragments.add(fragment)
            tl.addTab(tl.newTab().setText(titles[i]))
        }
        vp.adapter = FragmentAdapter(supportFragmentManager, fragments, titles)
        // Setting the limit to the page count (3) keeps all fragments alive while swiping.
        vp.offscreenPageLimit = fragments.size
    }

    /**
     * With GPS off, it only shows a toast. Otherwise it asks for both location permissions and,
     * once they are granted, registers for location updates.
     */
    private fun initLocation() {
        if (!LocationUtils.isGpsEnabled()) {
            ToastUtils.showShort("位置信息不可用，请打开位置信息开关")
        } else {
            getPermissions(object : BaseActivity.RequestPermissionCallBack {
                override fun granted() {
                    LocationUtils.register(8000, 10, object : LocationUtils.OnLocationChangeListener {
                        // A last known fix updates only the coordinates; it does not look up the
                        // city or reload studios.
                        override fun getLastKnownLocation(location: Location) {
                            lat = location.latitude
                            lon = location.longitude
                        }

                        override fun onLocationChanged(location: Location) {
                            // Skipped after a manual studio or city pick, see the spinner and city listeners.
                            if (isSelected) return
                            // getLocality may throw. The catch shows a toast and leaves the city
                            // as it was, though lat and lon are already updated by then.
                            try {
                                lat = location.latitude
                                lon = location.longitude
                                city = LocationUtils.getLocality(location.latitude, location.longitude)
                                city = city.replace("市", "")
                                // The request is sent before the label is updated and the city is
                                // saved, all with the same stripped city name.
                                findStudioVo(lon, lat, city)
                                tv_address.text = city
                                SPUtils.getInstance("local").put("city", city)
                            } catch (e: Exception) {
                                ToastUtils.showShort("定位城市失败，请手动点击选择城市")
                            }
                        }

                        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                        }
                    })
                }

                // On denial nothing happens, so the fallback coordinates and any saved city stay
                // in use.
                override fun denied() {
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both the location registration and the EventBus registration made by this screen are
        // released here, so callbacks stop reaching a destroyed activity.
        LocationUtils.unregister()
        EventBus.getDefault().unregister(this)
    }

    override fun getContentView(): Int {
        return R.layout.activity_offline
    }

    override fun getStatusBarColor(): Int {
        // Returns 0 as the status bar colour value passed to BaseActivity.
        return 0
    }
}
