package com.talvanix.sdk;

import android.content.Intent;
import android.os.Bundle;

/**
 * A plugin answers the Lua names it matches and gets every activity event from PluginPool.
 */
public interface YPlugin {
    void init(YApplication app);

    boolean match(String name);

    String call(String name, String params, boolean sync);

    void message(String name, Bundle params, Intent data);
}
