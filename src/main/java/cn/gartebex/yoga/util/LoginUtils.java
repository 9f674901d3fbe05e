/*
 * Restores a saved session by logging in again, clears session state on logout, and refreshes
 * cached home data. All three share the user record held by UserInfoConstants and values kept in
 * SPUtils. login replays either the stored username and password or the saved third-party bind
 * parameters, and on success stores the returned LoginData through UserInfoConstants.saveUser.
 * Requests are enqueued with Retrofit, so the methods return before any response and results reach
 * callers only through OnLoginListener or the saved data.
 */
package cn.gartebex.yoga.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.BindLoginData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UserData;
import cn.gartebex.yoga.entity.param.LoginParams;
import cn.gartebex.yoga.http.AppApi;
import cn.gartebex.yoga.jpush.TagAliasOperatorHelper;
import cn.gartebex.yoga.ui.activity.LoginActivity;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginUtils {
    /**
     * Receives the outcome of login; code is -1 for network, HTTP and password-login failures,
     * while third-party failures carry the server's result code.
     */
    public interface OnLoginListener {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    /**
     * 请求自动登录操作
     */
    public static void login(AppApi api, final OnLoginListener loginListener) {
        // Without a stored user nothing is sent and the listener is never called, so callers must
        // not wait on it.
        LoginData user = UserInfoConstants.getUser();
        //还没登陆
        if (user == null) {
            return;
        }
        // loginType 0 selects username and password login; any other value takes the third-party
        // branch.
        if (user.getLoginType() == 0) {//普通登录
            // The value stored under lng_lat is sent as is, or as null when nothing is stored.
            String lngLat = SPUtils.getString("lng_lat", null);
            LoginParams params = new LoginParams();
            params.setUsername(UserInfoConstants.getUsername());
            params.setPassword(UserInfoConstants.getPasw());
            params.setLngLat(lngLat);
            api.login(params).enqueue(new Callback<Result<LoginData>>() {
                @Override
                public void onResponse(Call<Result<LoginData>> call, Response<Result<LoginData>> response) {
                    // An HTTP success still needs result.isSuccess() before the returned user
                    // replaces the stored one; a business failure reports the server message with
                    // code -1.
                    if (response.isSuccessful()) {
                        Result<LoginData> result = response.body();
                        if (result.isSuccess()) {
                            //保存返回的用户信息
                            UserInfoConstants.saveUser(result.getData());
                            if (loginListener != null) {
                                loginListener.onSuccess();
                            }
                        } else {
                            if (loginListener != null) {
                                loginListener.onFailure(-1, result.getMessage());
                            }
                        }
                    } else {
                        if (loginListener != null) {
                            loginListener.onFailure(-1, "服务器异常");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<LoginData>> call, Throwable t) {
                    if (loginListener != null) {
                        loginListener.onFailure(-1, "网络或服务器异常");
                    }
                }
            });
        } else {//第三方登录
            // Third-party login replays the BindLoginData saved as JSON under third_login_params;
            // if none is saved the method returns without calling the listener.
            String loginParams = SPUtils.getString("third_login_params", null);
            if (loginParams == null) {
                return;
            }
            BindLoginData data = new Gson().fromJson(loginParams, BindLoginData.class);

            api.loginByThird(data).enqueue(new Callback<Result<LoginData>>() {
                @Override
                public void onResponse(Call<Result<LoginData>> call, Response<Result<LoginData>> response) {
                    if (response.isSuccessful()) {
                        Result<LoginData> result = response.body();
                        if (result.isSuccess()) {
                            //保存返回的用户信息
                            UserInfoConstants.saveUser(result.getData());

                            if (loginListener != null) {
                                loginListener.onSuccess();
                            }
                        } else {
                            if (loginListener != null) {
                                // Unlike password login, the server's own result code is passed
                                // through here.
                                loginListener.onFailure(result.getCode(), result.getMessage());
                            }
                        }
                    } else {
                        if (loginListener != null) {
                            loginListener.onFailure(-1, "服务器异常");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<LoginData>> call, Throwable t) {
                    if (loginListener != null) {
                        loginListener.onFailure(-1, "网络或服务器异常");
                    }
                }
            });
        }
    }

    /**
     * 清除登录信息使用
     */
    public static void logout(Context context) {

        // Logout runs in order: clear SPUtils, drop OkGo's common headers, revoke third-party
        // authorizations, detach push, then open the login screen.
        SPUtils.clear();

        // Removes every header OkGo attaches to all requests, so later requests go out without
        // them.
        OkGo.getInstance().getCommonHeaders().clear();

        Platform[] platformList = ShareSDK.getPlatformList();
        for (int i = 0; i < platformList.length; i++) {
            Platform platform = platformList[i];
            // Only platforms that still hold a valid authorization are asked to remove their
            // account.
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }
        }

        TagAliasOperatorHelper.dealExitPush();
        // Deletes the JPush alias for this device after the tag and alias cleanup above.
        JPushInterface.deleteAlias(context, 9);

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns null when no user is stored; otherwise the call comes back already enqueued, so
     * callers must not enqueue or execute it again.
     */
    public static Call<Result<UserData>> requestHomeInfo(AppApi api) {
        Call<Result<UserData>> call = null;
        if (UserInfoConstants.getUser() != null) {
            call = api.getHomeInfo(UserInfoConstants.getUser().getToken());
            call.enqueue(new Callback<Result<UserData>>() {
                @Override
                public void onResponse(Call<Result<UserData>> call, Response<Result<UserData>> response) {
                    // Only a successful HTTP response whose result reports success updates the
                    // cached home info; every other outcome is ignored.
                    if (response.isSuccessful()) {
                        Result<UserData> result = response.body();
                        if (result.isSuccess()) {
                            UserInfoConstants.saveHomeInfo(result.getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<UserData>> call, Throwable t) {

                }
            });
        }

        return call;
    }
}
