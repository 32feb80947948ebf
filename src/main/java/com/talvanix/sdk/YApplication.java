/*
 * Application subclass that, on creation, records itself as the process-wide instance, starts
 * Bugly crash reporting, builds the plugin pool, broadcasts onAppCreate and reads the app_name
 * string. Script code reaches plugins through the static call, which passes true as the third
 * argument where YHandler passes false. callToLua sends text back to a Lua global on the Cocos2d-x
 * GL thread. init must supply the activity before callToLua is used.
 */
package com.talvanix.sdk;

import android.app.Activity;
import android.util.Log;

import com.huosdk.huounion.sdk.HuoUnionApplication;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class YApplication extends HuoUnionApplication {
    private static YApplication _instance;

    private Cocos2dxActivity _activity = null;
    private PluginPool _pool = null;
    private String _appName = "";

    public static YApplication getInstance() {
        return _instance;
    }

    public static String call(String name, String params) {
        // This relies on onCreate having set the instance and pool, and it returns null when no
        // plugin matches.
        return getInstance().callFrom(name, params);
    }

    public String callFrom(String name, String params) {
        YPlugin plugin = _pool.getPlugin(name);
        if (plugin == null) {
            Log.d("TALVANIX", "plugin isnot found by name: " + name);
        } else {
            return plugin.call(name, params, true);
        }
        return null;
    }

    public void exit() {
        try {
            if (_activity != null) {
                _activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs even if finish throws, so the process always exits.
            System.exit(0);
        }
    }

    public void callToLua(final String msg) {
        // The Lua bridge runs on the GL thread, so the call is posted there rather than run on the
        // caller's thread.
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(YSettings.NotifyName, msg);
            }
        });
    }

    public String getAppName() {
        return _appName;
    }

    public Cocos2dxActivity getCocos2dxActivity() {
        return _activity;
    }

    public PluginPool getPluginPool() {
        return _pool;
    }

    public void init(Cocos2dxActivity activity) {
        _activity = activity;
    }

    public Activity getMainActivity() {
        return _activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The instance is set before the pool is built, so plugin init can already use
        // getInstance.
        _instance = this;
        CrashReport.initCrashReport(getApplicationContext());
        _pool = new PluginPool(this);
        _pool.onAppCreate();

        // getIdentifier returns 0 for a missing resource, and then the name stays empty.
        int resid = this.getResources().getIdentifier("app_name", "string", this.getPackageName());
        if (resid != 0) {
            _appName = this.getString(resid);
        }
    }

}
