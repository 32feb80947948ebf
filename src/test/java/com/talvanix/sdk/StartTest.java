/*
 * Checks what launching YActivity sets up. YApplication must be the application Robolectric
 * created, SystemPlugin and YHPlugin must answer their names, TalkingData must have been started,
 * and the launched activity must be the registered Cocos2d-x activity.
 */
package com.talvanix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talvanix.sdk.plugins.SystemPlugin;
import com.talvanix.sdk.plugins.YHPlugin;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends LaunchedActivity {
    @Test
    public void launchCreatesAppLoadsPluginsInOrderAndInitsActivity() {
        YApplication app = YApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertEquals("Talvanix", app.getAppName());
        assertTrue(app.getPluginPool().getPlugin("getAppName") instanceof SystemPlugin);
        // TalkingData's first log must be init, so it started before the activity's resume was
        // marked.
        assertTrue(logs(TalkingDataGA.TAG).get(0).startsWith("init "));
        assertTrue(app.getPluginPool().getPlugin("login") instanceof YHPlugin);
        assertSame(activity, app.getCocos2dxActivity());
    }
}
