package com.talvanix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches YActivity as the host does; what Lua was told is read from the Lua bridge's log. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedActivity {
    protected ActivityController<YActivity> controller;
    protected YActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(YActivity.class).setup();
        activity = controller.get();
    }

    protected static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /** Runs the main looper, then gives the values handed to Lua's notifyFromJava. */
    protected static List<String> luaTold() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (String msg : logs(Cocos2dxLuaJavaBridge.TAG)) {
            out.add(msg.substring(YSettings.NotifyName.length() + 1, msg.length() - 1));
        }
        return out;
    }
}
