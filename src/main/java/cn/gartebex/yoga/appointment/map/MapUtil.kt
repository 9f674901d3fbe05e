/*
 * Builds a driving-route deep link for one of three map apps and starts it, with a geo: Uri as
 * fallback. Each open method adds a start point only when hasStart finds a non-zero coordinate,
 * always adds the destination, and passes the built Uri to open. open tries the route intent
 * pinned to that app's package, then the geo: intent, and shows the toast only when neither finds
 * an activity. The install checks stand apart, and the open methods do not call them.
 */
package cn.gartebex.yoga.appointment.map

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

/**
 * Hands a route to an installed map app (AMap, Baidu Maps or Tencent Maps) through the app's
 * public URI scheme. Coordinates are GCJ-02 latitude/longitude; a start of 0,0 means "from where I
 * am now". If the app cannot take the route, any app that handles a geo: Uri is offered the
 * destination, and failing that the user is told that no map app is available.
 */
object MapUtil {
    /**
     * These package names serve both the install checks and the pinning of each route intent to
     * its app.
     */
    private const val PACKAGE_GAODE = "com.autonavi.minimap"
    private const val PACKAGE_BAIDU = "com.baidu.BaiduMap"
    private const val PACKAGE_TENCENT = "com.tencent.map"

    fun isGdMapInstalled(context: Context) = isInstalled(context, PACKAGE_GAODE)

    fun isBaiduMapInstalled(context: Context) = isInstalled(context, PACKAGE_BAIDU)

    fun isTencentMapInstalled(context: Context) = isInstalled(context, PACKAGE_TENCENT)

    fun openGaoDeNavi(context: Context, slat: Double, slon: Double, sname: String?,
                      dlat: Double, dlon: Double, dname: String?) {
        val uri = Uri.parse("amapuri://route/plan/").buildUpon()
            .appendQueryParameter("sourceApplication", context.packageName)
        if (hasStart(slat, slon)) {
            uri.appendQueryParameter("slat", slat.toString())
                .appendQueryParameter("slon", slon.toString())
                .appendQueryParameter("sname", sname ?: "")
        }
        uri.appendQueryParameter("dlat", dlat.toString())
            .appendQueryParameter("dlon", dlon.toString())
            .appendQueryParameter("dname", dname ?: "")
            .appendQueryParameter("dev", "0")
            .appendQueryParameter("t", "0")
        open(context, uri.build(), PACKAGE_GAODE, dlat, dlon, dname)
    }

    fun openBaiDuNavi(context: Context, slat: Double, slon: Double, sname: String?,
                      dlat: Double, dlon: Double, dname: String?) {
        val uri = Uri.parse("baidumap://map/direction").buildUpon()
        if (hasStart(slat, slon)) {
            // Baidu takes the name and the coordinates in one value. For example, a start named
            // Home at 31.2,121.5 becomes origin=name:Home|latlng:31.2,121.5, which
            // appendQueryParameter then encodes.
            uri.appendQueryParameter("origin", "name:${sname ?: ""}|latlng:$slat,$slon")
        }
        uri.appendQueryParameter("destination", "name:${dname ?: ""}|latlng:$dlat,$dlon")
            .appendQueryParameter("coord_type", "gcj02")
            .appendQueryParameter("mode", "driving")
            .appendQueryParameter("src", context.packageName)
        open(context, uri.build(), PACKAGE_BAIDU, dlat, dlon, dname)
    }

    fun openTencentMap(context: Context, slat: Double, slon: Double, sname: String?,
                       dlat: Double, dlon: Double, dname: String?) {
        val uri = Uri.parse("qqmap://map/routeplan").buildUpon()
            .appendQueryParameter("type", "drive")
        if (hasStart(slat, slon)) {
            uri.appendQueryParameter("from", sname ?: "")
                .appendQueryParameter("fromcoord", "$slat,$slon")
        } else {
            // Unlike the other two apps, which leave the start out, Tencent is given an explicit
            // current-location value.
            uri.appendQueryParameter("fromcoord", "CurrentLocation")
        }
        uri.appendQueryParameter("to", dname ?: "")
            .appendQueryParameter("tocoord", "$dlat,$dlon")
            .appendQueryParameter("referer", context.packageName)
        open(context, uri.build(), PACKAGE_TENCENT, dlat, dlon, dname)
    }

    /**
     * Only an exact 0,0 means no start. For example, 0.0,121.5 still counts as a start.
     */
    private fun hasStart(lat: Double, lon: Double) = lat != 0.0 || lon != 0.0

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException when the package is not found, and only
            // that outcome is read as not installed.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun open(context: Context, uri: Uri, packageName: String, dlat: Double, dlon: Double, dname: String?) {
        // setPackage makes the route intent resolve only to that map app, so no other app
        // registering the same scheme receives it.
        val route = Intent(Intent.ACTION_VIEW, uri).setPackage(packageName)
        // The destination name is Uri-encoded inside the label's parentheses. For example,
        // 31.2,121.5 named Studio A gives geo:31.2,121.5?q=31.2,121.5(Studio%20A).
        val geo = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$dlat,$dlon?q=$dlat,$dlon(${Uri.encode(dname ?: "")})"))
        for (intent in listOf(route, geo)) {
            if (context !is Activity) {
                // A non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to
                // start an activity. An Activity context starts the map in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
                // The first intent that starts ends the method. Only ActivityNotFoundException
                // moves on to the next intent; any other exception propagates to the caller.
                return
            } catch (e: ActivityNotFoundException) {
                // try the next way
            }
        }
        Toast.makeText(context, "未找到可用的地图应用", Toast.LENGTH_SHORT).show()
    }
}
