/*
 * Retrofit declarations for one district-configuration endpoint; both methods send the same
 * keywords, subdistrict and key query parameters and differ only in the type the JSON body is
 * parsed into.
 */
package cn.gartebex.yoga.http;

import cn.gartebex.yoga.ui.widget.cityselector.bean.ProvinceCityStreat;
import cn.gartebex.yoga.ui.widget.cityselector.bean.StreatData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AMapAppApi {

    /**
     * 取局部地级市json数据
     */
    @GET("/v3/config/district")
    Call<ProvinceCityStreat> districtCitys(@Query("keywords") String keywords, @Query("subdistrict") String subdistrict, @Query("key") String key);

    /**
     * The leading slash makes Retrofit resolve this path from the host root of its base URL, so
     * any path carried by that base URL is dropped.
     */
    @GET("/v3/config/district")
    Call<StreatData> districtStreets(@Query("keywords") String keywords, @Query("subdistrict") String subdistrict, @Query("key") String key);
}
