/*
 * Matches no Lua name and answers null to every call. It acts only on messages: onAppCreate starts
 * TalkingData analytics with YSettings' app id and channel, and onResume and onPause mark the main
 * activity's session.
 */
package com.talvanix.sdk.plugins;

import android.content.Intent;
import android.os.Bundle;

import com.talvanix.sdk.YApplication;
import com.talvanix.sdk.YPlugin;
import com.talvanix.sdk.YSettings;
import com.tendcloud.tenddata.TalkingDataGA;

/**
 * Game analytics: started with the app, sessions marked by the main activity. No Lua call.
 */
public class TalkingDataPlugin implements YPlugin
{
	private YApplication 	_app 			= null;

	@Override
	public String call( String func, String param, boolean sync ) {
		return null;
	}

	@Override
	public void init(YApplication app) {
		_app = app;
	}

	@Override
	public boolean match( String name ) {
		return false;
	}

	@Override
	public void message(final String action, final Bundle parameter, final Intent data ) {
		// Every other action is ignored. Each branch uses _app, so init must have run first.
		if( "onAppCreate".equals(action) )
			TalkingDataGA.init( _app, YSettings.TalkingDataAppId, YSettings.CHANNEL );
		else if( "onResume".equals(action) )
			TalkingDataGA.onResume( _app.getMainActivity() );
		else if( "onPause".equals(action) )
			TalkingDataGA.onPause( _app.getMainActivity() );
	}
}
