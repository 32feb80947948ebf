// Stand-in for the channel's sign-in and payment SDK: its Application base, with nothing of its own.
package com.huosdk.huounion.sdk;

import android.app.Application;

public class HuoUnionApplication extends Application {
}
