package com.talvanix.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start's example: launches YActivity as the host does, then makes Lua's calls from
 * -Dcalls="name=params;name;...", printing each answer and the log (what Lua was told).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(YActivity.class).setup();
        for (String call : System.getProperty("calls", "getAppName").split(";")) {
            String[] nameParams = call.split("=", 2);
            String params = nameParams.length > 1 ? nameParams[1] : "";
            System.out.println(nameParams[0] + " -> " + YApplication.call(nameParams[0], params));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
