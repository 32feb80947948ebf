/*
 * Launcher activity for the Cocos2d-x game. Each lifecycle step, new intent, activity result,
 * permission result and back press is first handled by the engine's base class, then forwarded to
 * the PluginPool that YApplication holds. Plugins therefore react to the activity without
 * subclassing it.
 */
package com.talvanix.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. Every event that PluginPool names is handed to the pool.
 */
public class YActivity extends Cocos2dxActivity {

    /**
     * Looked up on every event instead of kept in a field, so it always reaches the pool
     * YApplication holds at that moment.
     */
    private PluginPool pool() {
        return YApplication.getInstance().getPluginPool();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // YApplication gets this activity before super.onCreate, so pool() already works if the
        // base onCreate calls an override here such as onCreateView. The pool's own onCreate comes
        // only after the engine is set up.
        YApplication.getInstance().init(this);
        super.onCreate(savedInstanceState);
        pool().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView() {
        pool().onCreateView();
        return super.onCreateView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        pool().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pool().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pool().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pool().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pool().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pool().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pool().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pool().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pool().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        pool().onBackPressed();
    }
}
