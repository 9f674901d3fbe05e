/*
 * Retrofit call for the home info endpoint, sending the caller's token in a request header named
 * token.
 */
package cn.gartebex.yoga.http;

import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UserData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface HomeInfoAppApi {
    @GET("/api/mine/homeInfo")
    Call<Result<UserData>> getHomeInfo(@Header("token") String token);


}
