/*
 * Connects a Cocos2d-x game's string-named calls to the HuoUnion SDK and sends SDK results back to
 * Lua as JSON strings through YApplication.callToLua. A caller checks a name with match and then
 * invokes call. If call gets sync true and a name from the async list, the request goes to the
 * YHandler created in init instead of running here. Activity lifecycle events arrive through
 * message. Its onCreate branch registers the SDK callback, whose onInitResult sets the SDK flag,
 * while getPermission and the permission-result branch set the permission flag. initSDK merges
 * both flags into its reply, and init must run before call or message because both use _app and
 * _handle.
 */
package com.talvanix.sdk.plugins;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;
import com.talvanix.sdk.YApplication;
import com.talvanix.sdk.YHandler;
import com.talvanix.sdk.YPlugin;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class YHPlugin implements YPlugin
{
	/**
	 * Names that call forwards to the handler when sync is true; match accepts these before it
	 * checks the sync list.
	 */
	private final String[] _asynFuncs = {
		"login",
		"pay",
		"setRoleInfo",
		"logout",
		"switchAccount",
		"sdkExit",
		"getPermission"
	};

	/**
	 * Names that match accepts but call always runs inline; initSDK is the only dispatched
	 * function that returns a value.
	 */
	private final String[] _syncFuncs = {
		"initSDK"
	};

	private YApplication 	_app 			= null;
	private YHandler		_handle 		= null;
	private boolean			_isInited		= false;
	private boolean			_isSDKInited 	= false;
	/**
	 * Becomes true before Android M, when both permissions are already granted, or when the
	 * request-code-1 result grants every requested permission.
	 */
	private boolean			_isPermissionInited = false;
	/**
	 * Stays -1 until onInitResult reports code 1, which sets it to 0; initSDK returns it as
	 * "result".
	 */
	private int 			_initResult		= -1;

	/**
	 * On Android M and later, checks phone-state and storage permissions and requests only the
	 * missing ones, using request code 1; message handles that code under
	 * "onRequestPermissionsResult".
	 */
	private void getPermission() {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
		{
			boolean[] cond = {false, false};
			ArrayList<String> permissions = new ArrayList<String>();
			int hasPhone = ContextCompat.checkSelfPermission(_app, Manifest.permission.READ_PHONE_STATE);
			int hasStore = ContextCompat.checkSelfPermission(_app, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if( hasPhone != PackageManager.PERMISSION_GRANTED )
				permissions.add(Manifest.permission.READ_PHONE_STATE);
			else
				cond[0] = true;

			if( hasStore != PackageManager.PERMISSION_GRANTED )
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			else
				cond[1] = true;

			// Copies the list into an array by hand; with both permissions granted the array is
			// empty and no request is made.
			String[] arr = new String[permissions.size()];
			for( int i = 0; i < permissions.size(); i++ )
				arr[i] = permissions.get(i);

			if( arr.length > 0 )
				ActivityCompat.requestPermissions(_app.getCocos2dxActivity(), arr, 1);

			// Reflects the state before any request, so if one permission was missing the flag
			// stays false until the grant result arrives in message.
			_isPermissionInited = cond[0] && cond[1];
		}
		else
		{
			// Below M, permissions are granted at install time, so no runtime request is needed.
			_isPermissionInited = true;
		}
	}

	private String initSDK()
	{
		// Recomputed on every call, e.g. SDK initialised but storage denied gives { "inited" :
		// false, "result" : 0 }.
		_isInited = _isSDKInited && _isPermissionInited;
		String res = String.format("{ \"inited\" : %b, \"result\" : %d }", _isInited, _initResult);
		Log.d("EGAME", res);
		return res;
	}

	/**
	 * Linear search over _asynFuncs; a null name throws NullPointerException from name.equals.
	 */
	private boolean isAsync( String name ) {
		boolean ret = false;
		for( int i = 0; i < _asynFuncs.length; i++ ) {
			if( name.equals(_asynFuncs[i]) ) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	private void login() {
		HuoUnionHelper.getInstance().login();		
	}

	private void logout() {
		HuoUnionHelper.getInstance().logout();		
	}

	/**
	 * param must be a JSON object with isStandard, orderID, price, itemID, count, name, desc and
	 * ext. A missing key or wrong type raises JSONException, which is printed, and no order is
	 * sent.
	 */
	private void pay( String param )
	{
		try {
			JSONObject json = new JSONObject( param );

			Order order = new Order();
			order.setIsStandard( json.getInt("isStandard") );
			order.setCpOrderId( json.getString("orderID") );
			// price is read as a string and then parsed, so a value such as "6.00" becomes 6.0f.
			order.setProductPrice( Float.valueOf(json.getString("price")) );
			order.setProductId( json.getString("itemID") );
			order.setProductCnt( json.getInt("count") );
			order.setProductName( json.getString("name") );
			order.setProductDesc( json.getString("desc") );
			order.setExt( json.getString("ext") );
			HuoUnionHelper.getInstance().pay( order );
		}
		catch( JSONException e ) {
			e.printStackTrace();
		}
	}

	private void sdkExit() {
		HuoUnionHelper.getInstance().exitGame();
	}

	/**
	 * Builds the role report from JSON keys zoneID, zoneName, roleID and so on. Any missing key
	 * aborts the submit via the caught JSONException.
	 */
	private void setRoleInfo( String param ) {
		try {
			JSONObject json = new JSONObject( param );

			HuoUnionUserInfo uinfo = new HuoUnionUserInfo();
			// event arrives as an int and is sent as text, e.g. 2 becomes "2".
			uinfo.setEvent( String.valueOf(json.getInt("event")) );
			uinfo.setServerId( json.getString("zoneID") );
			uinfo.setServerName( json.getString("zoneName") );
			uinfo.setRoleId( json.getString("roleID") );
			uinfo.setRoleName( json.getString("roleName") );
			uinfo.setRoleLevel( json.getInt("level") );
			uinfo.setRoleVip( json.getInt("vipLevel") );
			uinfo.setOnlineTime( json.getInt("onlineTime") );
			uinfo.setScene( json.getString("scene") );
			uinfo.setAxis( json.getString("axis") );
			uinfo.setLastOperation( json.getString("lastOperation") );
			HuoUnionHelper.getInstance().submitRoleEvent( uinfo );
		}
		catch (JSONException e) {
	        e.printStackTrace();
	    }
	}

	private void switchAccount() {
		HuoUnionHelper.getInstance().switchLogin();	
	}	

	/**
	 * Returns null for every name except initSDK; unknown names fall through and do nothing.
	 */
	@Override
	public String call( String func, String param, boolean sync ) {
		String ret = null;
		// With sync false, every name, async ones included, runs directly on the calling thread.
		if( sync && isAsync(func) ) {
			_handle.call(func, param);
		}
		else {
			if( "login".equals(func) )
				login();
			else if( "logout".equals(func) )
				logout();
			else if( "setRoleInfo".equals(func) )
				setRoleInfo( param );
			else if( "pay".equals(func) )
				pay( param );
			else if( "switchAccount".equals(func) )
				switchAccount();
			else if( "initSDK".equals(func) )
				ret = initSDK();
			else if( "sdkExit".equals(func) )
				sdkExit();
			else if( "getPermission".equals(func) )
				getPermission();
		}

		return ret;
	}

	@Override
	public void init(YApplication app) {
		_app = app;
		_handle = new YHandler( this );
	}

	@Override
	public boolean match( String name ) {
		// Async names match at once; otherwise the name must be in _syncFuncs.
		boolean ret = true;
		if( !isAsync(name) ) {
			ret = false;
			for( int i = 0; i < _syncFuncs.length; i++ ) {
				if( name.equals(_syncFuncs[i]) ) {
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	// 回调父Activity的事件处理
    @Override
    public void message(final String action, final Bundle parameter, final Intent data ) {
		if( "onCreate".equals(action) ) {
			// SDK initialisation happens only on the activity's onCreate event, so the SDK
			// callbacks below exist only after that event.
			HuoUnionHelper.getInstance().init(_app.getCocos2dxActivity(), new IHuoUnionSDKCallback() {

			// 游戏退出时，二次确认的回调结果接口
			@Override
			public void onExitGameResult(int result) {
				switch (result) {
				case 1:		// 确认退出
					HuoUnionHelper.getInstance().killGame( _app.getCocos2dxActivity() ); // 杀死当前游戏进程
					break;
				case 0:		// 取消退出
					break;
				case -1:		// 不做处理，执行默认的游戏退出逻辑
					HuoUnionHelper.getInstance()
							.showDefaultExitUI();// 显示SDK默认的退出界面
					break;
				}
			}

			/**
			 * 初始化结果回调，code 为 1 表示成功。
			 * 
			 * @param code
			 *            结果码
			 * @param msg
			 *            描述信息
			 */
			@Override
			public void onInitResult(int code, String msg) {
				// Only code 1 counts as success; any other code resets the flags, so a later
				// success can still flip them.
				if (code == 1) {
					_isSDKInited = true;
					_initResult = 0;
				} else {
					_isSDKInited = false;
					_initResult = -1;
				}
			}

			/**
			 * 回调登录失败的结果
			 * 
			 * @param errorCode
			 *            结果码
			 * @param msg
			 *            描述信息
			 */
			@Override
			public void onLoginFail(int errorCode, String msg) {
				JSONObject jo = new JSONObject();	
				try {
					jo.put("what", "login");
					jo.put("result", false);
					jo.put("reason", msg);
					_app.callToLua( jo.toString() );
				}
				catch( JSONException e ) {
					e.printStackTrace();
				}
			}

			/**
			 * 回调登录成功的结果
			 * 
			 * @param user
			 *            玩家返回信息
			 */
			@Override
			public void onLoginSuccess(UserToken user) {
				JSONObject jo = new JSONObject();
				try {
					jo.put("what", "login");
					jo.put("result", true);
					jo.put("username", user.cp_mem_id);
					jo.put("token", user.cp_user_token);
					// authInfo is placed as a JSON-formatted string value, not a nested object, so
					// Lua must decode it a second time; JSONObject.quote escapes and wraps the
					// three text fields.
					jo.put("authInfo", String.format("{ \"isAuthentication\" : %b, \"birthday\" : %s, \"realname\" : %s, \"idNumber\" : %s }",
													 user.authInfo.isAuthentication, JSONObject.quote(user.authInfo.birthday),
													 JSONObject.quote(user.authInfo.realname), JSONObject.quote(user.authInfo.idNumber)));
					_app.callToLua( jo.toString() );
				}
				catch( JSONException e ) {
					e.printStackTrace();
				}
			}

			/**
			 * logout:(退出游戏)
			 * 
			 * @param code
			 *            0 正常退出，1 切换账号退出。
			 */
			@Override
			public void onLogoutFinished(int code) {
				// Every branch sends what "logout" with a reason text; codes other than 0 and 1
				// are reported as "other".
				switch (code) {
				case 1:
					JSONObject jo = new JSONObject();
					try {
						jo.put("what", "logout");
						jo.put("reason", "switch account");
						_app.callToLua( jo.toString() );
					}
					catch( JSONException e ) {
						e.printStackTrace();
					} 
					break;

				case 0:
					jo = new JSONObject();
					try {
						jo.put("what", "logout");
						jo.put("reason", "nomal logout");
						_app.callToLua( jo.toString() );
					}
					catch( JSONException e ) {
						e.printStackTrace();
					} 
					break;

				default:
					jo = new JSONObject();
					try {
						jo.put("what", "logout");
						jo.put("reason", "other");
						_app.callToLua( jo.toString() );
					}
					catch( JSONException e ) {
						e.printStackTrace();
					} 
					break;
				}

			}

			/**
			 * 回调支付失败的结果
			 * 
			 * @param errorCode
			 *            结果码
			 * @param msg
			 *            描述信息
			 */
			@Override
			public void onPayFail(int errorCode, String msg) {
				JSONObject jo = new JSONObject();
				try {
					jo.put("what", "pay");
					jo.put("result", false);
					// The failure text is stored under the key "reasson" with the code appended,
					// e.g. msg "fail" and code 3 give "fail3".
					jo.put("reasson", msg + String.valueOf(errorCode));
					_app.callToLua( jo.toString() );
				}
				catch( JSONException e ) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPaySuccess() {
				JSONObject jo = new JSONObject();
				try {
					jo.put("what", "pay");
					jo.put("result", true);
					_app.callToLua( jo.toString() );
				}
				catch( JSONException e ) {
					e.printStackTrace();
				}
			}

			@Override
			public void submitRoleEventResult(int code, String msg) {

			}
			}, true);
		}
		else if( "onRestart".equals(action) ) {
			HuoUnionHelper.getInstance().onRestart();
		}
		else if( "onNewIntent".equals(action) ) {
			HuoUnionHelper.getInstance().onNewIntent( data );
		}
		else if( "onActivityResult".equals(action) ) {
			// Values come from the Bundle the activity fills under "requestCode" and "resultCode".
			int requestCode = parameter.getInt("requestCode");
			int resultCode	= parameter.getInt("resultCode");
			HuoUnionHelper.getInstance().onActivityResult( requestCode, resultCode, data );
		}
		else if( "onRequestPermissionsResult".equals(action) ) {
			int requestCode 					= parameter.getInt("requestCode");
			String[] permissions 				= parameter.getStringArray("permissions");
			int[] grantResults 					= parameter.getIntArray("grantResults");

			// Only request code 1, the one getPermission uses, is evaluated here; other codes go
			// straight to the SDK forwarding below.
			switch( requestCode ) {
				case 1:
					{
						boolean[] cond = new boolean[grantResults.length];
						for( int i = 0; i < grantResults.length; i++ )
							cond[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;

						// The first denied permission sends result false and returns, so the SDK's
						// onRequestPermissionsResult is not called and the flag keeps its value.
						for( int i = 0; i < cond.length; i++ ) {
							if( !cond[i] ) {
								JSONObject jo = new JSONObject();
								try {
									jo.put("what", "permission");
									jo.put("result", false);
									_app.callToLua( jo.toString() );
								}
								catch (Exception e) {
									e.printStackTrace();
								}
								return;
							}
						}

						// An empty grantResults passes both loops and sets the flag to false.
						_isPermissionInited = grantResults.length > 0;
						JSONObject jo = new JSONObject();
						try
						{
							jo.put("what", "permission");
							jo.put("result", true);
							_app.callToLua( jo.toString() );
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
			}

			// Reached after all permissions were granted or for any request code other than 1.
			HuoUnionHelper.getInstance().onRequestPermissionsResult( requestCode, permissions, grantResults );
		}
		else if( "onResume".equals(action) ) {
			// The SDK float button is shown on resume and hidden on stop, pairing with the onStop
			// branch.
			HuoUnionHelper.getInstance().showFloatButton();
		}
		else if( "onStop".equals(action) ) {
			HuoUnionHelper.getInstance().hideFloatButton();
		}
		else if( "onBackPressed".equals(action) ) {
			
		}
    }
}
