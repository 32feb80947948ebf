/*
 * Tests YHPlugin through YApplication.call, playing the SDK's answers through the callback the
 * stubbed HuoUnionHelper keeps. The stub fails login and payment by itself, and other answers are
 * played by hand. What Lua was told comes from the bridge log after the looper runs; what the SDK
 * received comes from HuoUnionHelper's log.
 */
package com.talvanix.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class YHPluginTest extends LaunchedActivity {
    /**
     * Every order field the plugin reads. The pay test expects each one in the matching Order
     * setter.
     */
    private static final String ORDER = "{\"isStandard\":1,\"orderID\":\"o42\",\"price\":\"6.00\","
            + "\"itemID\":\"gem6\",\"count\":2,\"name\":\"Gems\",\"desc\":\"60 gems\",\"ext\":\"x\"}";
    /**
     * Every role field the plugin reads, under Lua's names: zoneID becomes serverId, level becomes
     * roleLevel, vipLevel becomes roleVip.
     */
    private static final String ROLE = "{\"event\":2,\"zoneID\":\"z1\",\"zoneName\":\"Zone\","
            + "\"roleID\":\"r1\",\"roleName\":\"Ann\",\"level\":10,\"vipLevel\":3,\"onlineTime\":60,"
            + "\"scene\":\"town\",\"axis\":\"1,2\",\"lastOperation\":\"buy\"}";

    /**
     * The callback YHPlugin gave the stub's init. Calling it plays an SDK answer as if the service
     * had sent it.
     */
    private static IHuoUnionSDKCallback sdk() {
        return HuoUnionHelper.getInstance().callback;
    }

    private static List<String> sdkGot() {
        return logs(HuoUnionHelper.TAG);
    }

    /**
     * Grants at the application level, so the activity's permission checks see them.
     */
    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void syncNamesAnswerAtOnceAsyncOnesOnTheLooperUnknownNull() {
        // initSDK answers at once. login returns null and nothing reaches Lua until the looper
        // runs; then exactly one message, the stub's login failure, arrives.
        assertTrue(YApplication.call("initSDK", "").startsWith("{ \"inited\""));
        assertNull(YApplication.call("login", ""));
        assertTrue(logs("Cocos2dxLuaJavaBridge").isEmpty());
        assertEquals(1, luaTold().size());
        assertNull(YApplication.call("noSuchCall", ""));
    }

    @Test
    public void initSDKReportsInitedOnceSDKAndPermissionsAreReady() {
        // The stub's init answered code 1, which shows as result 0. inited is still false because
        // the permissions are missing.
        assertEquals("{ \"inited\" : false, \"result\" : 0 }", YApplication.call("initSDK", ""));
        // Granting both and running getPermission on the looper is what turns inited true.
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        YApplication.call("getPermission", "");
        luaTold();
        assertEquals("{ \"inited\" : true, \"result\" : 0 }", YApplication.call("initSDK", ""));
        // Code 0 from the SDK shows as result -1 and makes inited false again, even with
        // permissions ready.
        sdk().onInitResult(0, "init failed");
        assertEquals("{ \"inited\" : false, \"result\" : -1 }", YApplication.call("initSDK", ""));
    }

    @Test
    public void permissionsAskedForWhatIsMissingAndResultReachesLua() {
        // With READ_PHONE_STATE already granted, request code 1 asks only for
        // WRITE_EXTERNAL_STORAGE.
        grant(Manifest.permission.READ_PHONE_STATE);
        YApplication.call("getPermission", "");
        luaTold();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        String[] both = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Results go through the activity as Android delivers them. All granted makes initSDK
        // report inited.
        activity.onRequestPermissionsResult(1, both, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("{ \"inited\" : true, \"result\" : 0 }", YApplication.call("initSDK", ""));
        // One denial sends a false permission result to Lua. The SDK also gets each raw result,
        // logged under code 1.
        activity.onRequestPermissionsResult(1, both, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("{\"what\":\"permission\",\"result\":true}",
                "{\"what\":\"permission\",\"result\":false}"), luaTold());
        assertTrue(sdkGot().get(sdkGot().size() - 1).startsWith("onRequestPermissionsResult 1 "));
    }

    @Test
    public void loginFailureAndSuccessReachLua() {
        // login only runs when luaTold idles the looper. The success played here therefore reaches
        // Lua before the stub's failure.
        YApplication.call("login", "");
        UserToken user = new UserToken();
        user.cp_mem_id = "ann";
        user.cp_user_token = "t0k";
        user.authInfo.isAuthentication = true;
        user.authInfo.birthday = "2000-01-02";
        user.authInfo.realname = "Ann";
        sdk().onLoginSuccess(user);
        // authInfo is a JSON string nested in the message. An idNumber that was never set is sent
        // as an empty string.
        assertEquals(List.of(
                "{\"what\":\"login\",\"result\":true,\"username\":\"ann\",\"token\":\"t0k\",\"authInfo\":"
                        + "\"{ \\\"isAuthentication\\\" : true, \\\"birthday\\\" : \\\"2000-01-02\\\", \\\"realname\\\" : \\\"Ann\\\", \\\"idNumber\\\" : \\\"\\\" }\"}",
                "{\"what\":\"login\",\"result\":false,\"reason\":\"no sign-in service here\"}"), luaTold());
    }

    @Test
    public void logoutAndSwitchAccountReachLuaWithTheirReasons() {
        // The stub answers logout with code 0 and switchAccount with code 1.
        YApplication.call("logout", "");
        YApplication.call("switchAccount", "");
        luaTold();
        // Trace: code 0 gives "nomal logout", 1 gives "switch account", and any other code, such
        // as 7, gives "other".
        sdk().onLogoutFinished(7);
        assertEquals(List.of("{\"what\":\"logout\",\"reason\":\"nomal logout\"}",
                "{\"what\":\"logout\",\"reason\":\"switch account\"}",
                "{\"what\":\"logout\",\"reason\":\"other\"}"), luaTold());
    }

    @Test
    public void payHandsTheOrderToTheSDKAndItsAnswerToLua() {
        // The second order lacks most fields. It reaches neither the SDK nor Lua, as only one pay
        // log and two Lua messages follow.
        YApplication.call("pay", ORDER);
        YApplication.call("pay", "{\"isStandard\":1}");
        luaTold();
        sdk().onPaySuccess();
        // showFloatButton comes from the launch's resume. The price string "6.00" reaches Order as
        // the float 6.0.
        assertEquals(List.of("showFloatButton", "pay Order{isStandard=1, cpOrderId=o42, productPrice=6.0, productId=gem6,"
                + " productCnt=2, productName=Gems, productDesc=60 gems, ext=x}"), sdkGot());
        // Trace: the stub's message "order o42 price 6.0 unpaid" with error code -1 becomes the
        // reason "order o42 price 6.0 unpaid-1", under the key reasson. The success played
        // afterwards comes second.
        assertEquals(List.of("{\"what\":\"pay\",\"result\":false,\"reasson\":\"order o42 price 6.0 unpaid-1\"}",
                "{\"what\":\"pay\",\"result\":true}"), luaTold());
    }

    @Test
    public void setRoleInfoHandsTheFieldsToTheSDK() {
        YApplication.call("setRoleInfo", ROLE);
        // A role with only event set submits nothing, so one submitRoleEvent log is expected.
        YApplication.call("setRoleInfo", "{\"event\":2}");
        luaTold();
        assertEquals(List.of("showFloatButton", "submitRoleEvent HuoUnionUserInfo{event=2, serverId=z1, serverName=Zone,"
                + " roleId=r1, roleName=Ann, roleLevel=10, roleVip=3, onlineTime=60, scene=town,"
                + " axis=1,2, lastOperation=buy}"), sdkGot());
    }

    @Test
    public void sdkExitShowsDefaultUIQuitsOnOneAndStaysOnZero() {
        // sdkExit only shows the SDK's default exit UI. Quitting waits for the SDK's answer.
        YApplication.call("sdkExit", "");
        luaTold();
        assertEquals(List.of("showFloatButton", "showDefaultExitUI"), sdkGot());
        // Result 0 leaves the activity running; result 1 finishes it.
        sdk().onExitGameResult(0);
        assertFalse(activity.isFinishing());
        sdk().onExitGameResult(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityEventsReachTheSDK() {
        Intent data = new Intent("result");
        // Pause hides the float button, and stop reaches the SDK with no call. Restart, the new
        // intent and the activity result are forwarded with their arguments, after the launch's
        // showFloatButton.
        controller.pause().stop().restart().newIntent(new Intent("again"));
        activity.onActivityResult(3, 4, data);
        assertEquals(List.of("showFloatButton", "hideFloatButton", "onRestart",
                "onNewIntent " + new Intent("again"), "onActivityResult 3 4 " + data), sdkGot());
    }
}
