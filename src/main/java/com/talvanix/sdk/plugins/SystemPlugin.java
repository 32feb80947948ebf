/*
 * Answers Lua's system calls: quitting, the app's name, whether a package is installed, and
 * downloading an APK. call does the work itself unless a sync call names exit or downloadApk; that
 * call goes to a YHandler built around this plugin and returns null. A download's end reaches Lua
 * as JSON through YApplication.callToLua.
 */
package com.talvanix.sdk.plugins;

import android.content.Intent;
import android.os.Bundle;

import com.talvanix.sdk.DownLoadApk;
import com.talvanix.sdk.YApplication;
import com.talvanix.sdk.YHandler;
import com.talvanix.sdk.YPlugin;
import com.talvanix.sdk.YTool;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemPlugin implements YPlugin
{
	/**
	 * Names whose sync call is passed to _handle rather than run here. match accepts these as well
	 * as _syncFuncs.
	 */
	private final String[] _asynFuncs = {
		"exit",
		"downloadApk"
	};

	private final String[] _syncFuncs = {
		"getAppName",
		"checkApkExist"
	};

	private YApplication 	_app 			= null;
	private YHandler		_handle 		= null;

	private void downloadApk( String url ) {
		DownLoadApk.download(_app, url, new DownLoadApk.DownloadListener() {
			@Override
			public void onFinish(long downloadId) {
				notifyDownload(true);
			}

			@Override
			public void onFail(long downloadId) {
				notifyDownload(false);
			}
		});
	}

	/**
	 * A JSONException is only printed, and then Lua hears nothing of the download.
	 */
	private void notifyDownload( boolean result ) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("what", "download");
			jo.put("result", result);
			_app.callToLua( jo.toString() );
		}
		catch( JSONException e ) {
			e.printStackTrace();
		}
	}

	@Override
	public String call( String func, String param, boolean sync ) {
		String ret = null;
		// Every other case falls to the chain below, including a non-sync call and an unknown
		// name; an unknown name gives null. Only getAppName and checkApkExist can set ret.
		if( sync && YTool.findArray(_asynFuncs, func) ) {
			_handle.call(func, param);
		}
		else {
			if( "exit".equals(func) )
				_app.exit();
			else if( "getAppName".equals(func) )
				ret = _app.getAppName();
			else if( "checkApkExist".equals(func) )
				ret = String.valueOf( YTool.checkApkExist(_app, param) );
			else if( "downloadApk".equals(func) )
				downloadApk( param );
		}

		return ret;
	}

	@Override
	public void init(YApplication app) {
		_app = app;
		// _handle is built here, so init must run before any sync call to exit or downloadApk.
		_handle = new YHandler( this );
	}

	@Override
	public boolean match( String name ) {
		return YTool.findArray(_asynFuncs, name) || YTool.findArray(_syncFuncs, name);
	}

	@Override
	public void message(final String action, final Bundle parameter, final Intent data ) {
	}
}
