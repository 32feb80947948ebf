package com.talvanix.sdk;

public class YSettings {
    /**
     * Each name is loaded as a class in com.talvanix.sdk.plugins. This order sets load and dispatch
     * order.
     */
    public static final String[] plugins = {"SystemPlugin", "TalkingDataPlugin", "YHPlugin"};
    public static final String CHANNEL = "lestar";
    /**
     * Placeholder: the game's TalkingData app id goes here.
     */
    public static final String TalkingDataAppId = "TALKINGDATA_APP_ID";
    /**
     * This is the Lua global that callToLua invokes.
     */
    public static final String NotifyName = "notifyFromJava";
}
