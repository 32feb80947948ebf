/*
 * Moves plugin calls onto the handler's thread. call packs the name and argument into a Bundle and
 * posts it. handleMessage later unpacks it and calls the plugin with false as the third argument,
 * on the looper of the thread that created this handler.
 */
package com.talvanix.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class YHandler extends Handler {
    private YPlugin _plugin = null;

    public YHandler(YPlugin p) {
        _plugin = p;
    }

    public void call(String name, String params) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("argument", params);

        Message msg = new Message();
        msg.setData(bundle);
        sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        String name = bundle.getString("name");
        String params = bundle.getString("argument");
        if (_plugin != null) {
            _plugin.call(name, params, false);
        }
    }
}
