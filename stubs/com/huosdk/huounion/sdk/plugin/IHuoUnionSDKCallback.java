// Stand-in for the channel's sign-in and payment SDK: the callback its calls answer through.
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {
    void onInitResult(int code, String msg);

    void onLoginSuccess(UserToken user);

    void onLoginFail(int errorCode, String msg);

    void onLogoutFinished(int code);

    void onPaySuccess();

    void onPayFail(int errorCode, String msg);

    void onExitGameResult(int result);

    void submitRoleEventResult(int code, String msg);
}
