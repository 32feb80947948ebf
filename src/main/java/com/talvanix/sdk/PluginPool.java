/*
 * Holds the plugins named in YSettings.plugins and fans events out to them. Each plugin is created
 * by reflection from com.talvanix.sdk.plugins and initialised with the application. Lifecycle
 * methods pack their arguments into a Bundle under fixed keys and send a named message to every
 * plugin in load order. getPlugin returns the first plugin whose match accepts a function name.
 */
package com.talvanix.sdk;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedList;

public class PluginPool {

    private LinkedList<YPlugin> _plugins = new LinkedList<>();
    private YApplication _app;

    public PluginPool(YApplication app) {
        _app = app;
        loadPlugins();
    }

    private void loadPlugins() {
        try {
            for (final String s : YSettings.plugins) {
                String className = String.format("com.talvanix.sdk.plugins.%s", s);
                // This needs a public no-argument constructor. Any exception leaves the loop for
                // the catch below, so names after a failing one are not loaded.
                YPlugin plugin = (YPlugin) Class.forName(className).newInstance();
                if (plugin != null) {
                    plugin.init(_app);
                    _plugins.add(plugin);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public YPlugin getPlugin(String functionName) {
        YPlugin ret = null;
        // The first match wins, so the order in YSettings settles overlaps. The result is null
        // when no plugin matches.
        for (YPlugin p : _plugins) {
            if (p.match(functionName)) {
                ret = p;
                break;
            }
        }
        return ret;
    }

    public void message(String name, Bundle params, Intent data) {
        for (YPlugin p : _plugins) {
            p.message(name, params, data);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Plugins read the codes from the keys requestCode and resultCode. The result Intent
        // travels separately as data.
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", requestCode);
        bundle.putInt("resultCode", resultCode);
        message("onActivityResult", bundle, data);
    }

    public void onAppCreate() {
        message("onAppCreate", null, null);
    }

    public void onBackPressed() {
        message("onBackPressed", null, null);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The saved state, which may be null, is passed straight through as params.
        message("onCreate", savedInstanceState, null);
    }

    public void onCreateView() {
        message("onCreateView", null, null);
    }

    public void onDestroy() {
        message("onDestory", null, null);
    }

    public void onNewIntent(Intent intent) {
        // The new Intent goes in data, and params is null.
        message("onNewIntent", null, intent);
    }

    public void onPause() {
        message("onPause", null, null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", requestCode);
        // The arrays are stored under their parameter names, so plugins read them back with the
        // same keys.
        bundle.putStringArray("permissions", permissions);
        bundle.putIntArray("grantResults", grantResults);
        message("onRequestPermissionsResult", bundle, null);
    }

    public void onRestart() {
        message("onRestart", null, null);
    }

    public void onResume() {
        message("onResume", null, null);
    }

    public void onStart() {
        message("onStart", null, null);
    }

    public void onStop() {
        message("onStop", null, null);
    }
}
