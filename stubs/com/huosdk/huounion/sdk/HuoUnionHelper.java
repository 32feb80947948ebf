// Stand-in for the channel's sign-in and payment SDK. No sign-in or payment service is reached:
// login fails and every order stays unpaid. A test plays the service's other answers through
// the kept callback.
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import java.util.Arrays;

public class HuoUnionHelper {
    public static final String TAG = "HuoUnionHelper";
    private static final HuoUnionHelper instance = new HuoUnionHelper();

    /** The callback given to init. */
    public IHuoUnionSDKCallback callback;

    public static HuoUnionHelper getInstance() {
        return instance;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean debug) {
        this.callback = callback;
        callback.onInitResult(1, "init success");
    }

    public void login() {
        callback.onLoginFail(-1, "no sign-in service here");
    }

    public void logout() {
        callback.onLogoutFinished(0);
    }

    public void switchLogin() {
        callback.onLogoutFinished(1);
    }

    public void pay(Order order) {
        Log.i(TAG, "pay " + order);
        callback.onPayFail(-1, "order " + order.getCpOrderId() + " price "
                + order.getProductPrice() + " unpaid");
    }

    public void exitGame() {
        callback.onExitGameResult(-1);
    }

    public void killGame(Activity activity) {
        activity.finish();
    }

    public void submitRoleEvent(HuoUnionUserInfo info) {
        Log.i(TAG, "submitRoleEvent " + info);
    }

    public void showDefaultExitUI() {
        Log.i(TAG, "showDefaultExitUI");
    }

    public void showFloatButton() {
        Log.i(TAG, "showFloatButton");
    }

    public void hideFloatButton() {
        Log.i(TAG, "hideFloatButton");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
