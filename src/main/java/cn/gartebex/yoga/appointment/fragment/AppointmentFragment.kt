/*
 * Shows a three-tab pager of class lists above a venue spinner and a city picker, and fills the
 * spinner from the device location or from a city the user picks. At startup the fragment checks
 * whether location services are enabled. If they are, it asks for location permission and
 * registers for updates. Each fix reverse-geocodes a city and calls findStudioVo, which loads
 * venues into the spinner. Whichever venue becomes current (the first one loaded, or the user's
 * pick) is posted on EventBus and stored in BaseApplication.studioid. A main-thread Runnable shows
 * or hides the GPS banner and starts location once services turn on.
 */
package cn.gartebex.yoga.appointment.fragment

import android.content.Context
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import cn.gartebex.yoga.R
import cn.gartebex.yoga.constant.ProvinceCityConstants
import cn.gartebex.yoga.event.EventData
import cn.gartebex.yoga.http.AppUrl
import cn.gartebex.yoga.myutil.FragmentAdapter
import cn.gartebex.yoga.myutil.GsonUtil
import cn.gartebex.yoga.ui.activity.reservation.bean.VenueBean
import cn.gartebex.yoga.ui.application.BaseApplication
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lemon.utils.LocationUtils
import com.lemon.utils.LogUtils
import com.lemon.utils.SPUtils
import com.lemon.utils.SizeUtils
import com.lemon.utils.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import kotlinx.android.synthetic.main.appointment_fragment.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class AppointmentFragment : Fragment() {
    /**
     * Keeps initLocation from being started again by the poller. It is set true in init when
     * services are already on, or in the poller when they come on later.
     */
    var isOpenGps = false
    /**
     * Once true, after a spinner or city pick, later location updates are ignored, so the manual
     * choice is not replaced. Nothing resets it.
     */
    var isSelected = false
    /**
     * These default coordinates are sent with a manual city pick if no location fix has arrived
     * yet.
     */
    var lat = 36.0
    var lon = 116.0
    var city = ""
    /**
     * Replaced on each successful findStudioVo. Spinner positions index into it, so it must stay
     * aligned with the names given to sp.
     */
    var venueList = mutableListOf<VenueBean>()
    val handler = Handler(Looper.getMainLooper())
    // Re-checks every 3 seconds whether location services are enabled
    var locationCheck = object : Runnable {
        // Needs the fragment attached and its view present, because requireContext throws when
        // detached and ll_gps is a view of this layout.
        override fun run() {
            if (!isLocServiceEnable(requireContext())) {
                ll_gps.visibility = View.VISIBLE
            } else {
                if (!isOpenGps) {
                    isOpenGps = true
                    initLocation()
                }
                ll_gps.visibility = View.GONE
            }
            // Reschedules itself. The loop ends only through removeCallbacks in the close button
            // or in onDestroy.
            handler.postDelayed(this, 3000)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.appointment_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the title below the status bar by using the bar height as its top margin.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this@AppointmentFragment)
        val mlp = tv_title.layoutParams as ViewGroup.MarginLayoutParams
        mlp.topMargin = statusBarHeight
        setupTab()
        // The two listeners link the tabs and the pager in both directions, so a tap changes the
        // page and a swipe changes the tab.
        tl.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(vp))
        vp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl))
        init()
    }

    private fun setupTab() {
        // Tab order must match the fragments list: pages 0 and 1 are LeagueFragment with type 1
        // and type 2, and page 2 is PersonaltainerFragment.
        val titles = mutableListOf("团课", "小班课", "私教")
        val fragments = ArrayList<Fragment>()
        var leagueFragment = LeagueFragment()
        var args = bundleOf("type" to 1)
        leagueFragment.arguments = args
        fragments.add(leagueFragment)
        leagueFragment = LeagueFragment()
        args = bundleOf("type" to 2)
        leagueFragment.arguments = args
        fragments.add(leagueFragment)
        fragments.add(PersonaltainerFragment())
        tl.addTab(tl.newTab().setText(titles[0]))
        tl.addTab(tl.newTab().setText(titles[1]))
        tl.addTab(tl.newTab().setText(titles[2]))
        vp.adapter = FragmentAdapter(childFragmentManager, fragments, titles)
        // With three pages, a limit of 3 keeps every page retained instead of recreated when
        // swiping.
        vp.offscreenPageLimit = 3
    }


    private fun init() {
        var array: MutableList<String> = mutableListOf()
        val adapter = ArrayAdapter<Any?>(
            requireActivity(),
            android.R.layout.simple_spinner_item,
            array as MutableList<Any?>?
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The spinner starts empty and gets its items from findStudioVo.
        sp.setItems(array)
        sp.setDropdownHeight(SizeUtils.dp2px(360.0f))
        // Position indexes venueList. The chosen venue is posted both as the bean and as
        // EventData("personaltainer", id). isSelected is set so later location fixes no longer
        // reload venues.
        sp.setOnItemSelectedListener { view, position, id, item ->
            isSelected = true
            EventBus.getDefault().post(venueList[position])
            LogUtils.i("你xxxx", 5555)
            EventBus.getDefault().post(EventData("personaltainer", venueList[position].id))
            BaseApplication.studioid = venueList[position].id
        }
        tv_address.onClick {
            ProvinceCityConstants.getInstance().initJsonData()
            var options1Items = ProvinceCityConstants.getInstance().getOptions1Items()
            var options2Items = ProvinceCityConstants.getInstance().getOptions2Items()
            val pvOptions =
                OptionsPickerView.Builder(requireActivity(),
                    OnOptionsSelectListener { options1, options2, options3, v ->
                        var str = ""
                        if (options1Items.size > 0) options1Items[options1].getPickerViewText()
                        // The city comes from options2Items[options1][options2]. For example,
                        // options1=2 and options2=0 gives the first city of the third province. If
                        // that province has no cities, str stays empty, and an empty city is saved
                        // and queried.
                        if (options2Items.size > 0 && options2Items[options1].size > 0) str =
                            options2Items[options1][options2]
                        tv_address.text = str
                        isSelected = true
                        // The 市 character is stripped before the city is saved under "city" in the
                        // "local" preferences and queried. The query uses whatever lat and lon
                        // hold at that moment.
                        city = str.replace("市", "")
                        SPUtils.getInstance("local").put("city", city)
                        LogUtils.i("你xxxx", 7777)
                        findStudioVo(lon, lat, city)
                    }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20).build<Any>()
            pvOptions.setPicker(options1Items, options2Items)
            pvOptions.show()
        }
        // The poller is posted whether or not services are on, so the banner state is set on the
        // next main-loop pass.
        isOpenGps = isLocServiceEnable(requireContext())
        if (isOpenGps) {
            initLocation()
        }
        handler.post(locationCheck)
        // Closing the banner also stops polling. Services switched on later will then no longer
        // start location here.
        iv_close.onClick {
            ll_gps.visibility = View.GONE
            handler.removeCallbacks(locationCheck)
        }
        tv_open.onClick {
            LocationUtils.openGpsSettings()
        }
    }

    private fun initLocation() {
        XXPermissions.with(this)
            .permission(
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Updates are registered only after the location permissions are granted. On
                    // denial, a toast asks the user to enable them in settings.
                    LocationUtils.register(
                        8000,
                        10,
                        object : LocationUtils.OnLocationChangeListener {
                            // The last known location only seeds the coordinates and does not
                            // trigger a venue query.
                            override fun getLastKnownLocation(location: Location) {
                                lat = location.latitude
                                lon = location.longitude
                            }

                            override fun onLocationChanged(location: Location) {
                                LogUtils.i("你xxxx",8888,isSelected)
                                if (isSelected) {
                                    return
                                }
                                // Every fix that arrives while isSelected is false re-queries
                                // venues and resets the current venue to the first result. If
                                // reverse geocoding or the steps after it throw, a toast asks the
                                // user to pick a city by hand. lat and lon are set before that
                                // point, so they keep the new values.
                                try {
                                    lat = location.latitude
                                    lon = location.longitude
                                    city = LocationUtils.getLocality(
                                        location.latitude,
                                        location.longitude
                                    ).replace("市", "")
                                    findStudioVo(lon, lat, city)
                                    tv_address.text = city
                                    SPUtils.getInstance("local").put("city", city)
                                } catch (e: Exception) {
                                    ToastUtils.showShort("定位城市失败，请手动点击选择城市")
                                }
                            }

                            override fun onStatusChanged(
                                provider: String,
                                status: Int,
                                extras: Bundle
                            ) {
                            }
                        })
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    ToastUtils.showShort("您拒绝了位置权限，请在设置中打开")
                }
            })
    }

    /**
     * Sends lng, lat and city as POST parameters and handles only the success callback.
     */
    fun findStudioVo(lng: Double, lat: Double, city: String) {
        OkGo.post<String>(AppUrl.findStudioVo)
            .params("lng", lng)
            .params("lat", lat)
            .params("city", city)
            .execute(object : StringCallback() {
                override fun onSuccess(response: com.lzy.okgo.model.Response<String>) {
                    val baseArrayBean =
                        GsonUtil.getBaseArrayBean(response.body(), VenueBean::class.java)
                    // A non-200 code shows the server message and keeps the previous venueList and
                    // spinner items.
                    if (baseArrayBean.code != 200) {
                        ToastUtils.showShort(baseArrayBean.message)
                        return
                    }
                    var array = mutableListOf<String>()
                    venueList = baseArrayBean.data
                    for (bean in venueList) {
                        array.add(bean.studioName)
                    }
                    sp.setItems(array)
                    // A non-empty result makes the first venue current, as if it had been picked,
                    // but leaves isSelected unchanged. An empty result posts the string
                    // "empty_city" instead.
                    if (array.isNotEmpty()) {
                        EventBus.getDefault().post(venueList[0])
                        EventBus.getDefault().post(EventData("personaltainer", venueList[0].id))
                        LogUtils.i("你xxxx", 6666)
                        BaseApplication.studioid = venueList[0].id
                        LogUtils.e("第三方三房", BaseApplication.studioid)
                    }else{
                        EventBus.getDefault().post("empty_city")
                    }
                }
            })
    }


    /**
     * Returns true when either provider is enabled. For example, GPS off with network on gives
     * true, so the banner is hidden.
     */
    private fun isLocServiceEnable(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network

    }

    /**
     * Stops the polling loop and location updates together when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(locationCheck)
        LocationUtils.unregister()
    }
}
