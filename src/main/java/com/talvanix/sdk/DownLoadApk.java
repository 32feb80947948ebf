package com.talvanix.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Enqueues an APK with DownloadManager; DownloadReceiver installs it once it completes and tells
 * mListener.
 */
public class DownLoadApk {

    public interface DownloadListener {
        void onFinish(long downloadId);

        void onFail(long downloadId);
    }

    public static DownloadListener mListener;

    public static void download(Context context, String url, DownloadListener listener) {
        mListener = listener;
        DownloadManager downloader = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloader.enqueue(new DownloadManager.Request(Uri.parse(url)));
        // DownloadReceiver handles only the download whose id is kept here.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(DownloadManager.EXTRA_DOWNLOAD_ID, id).apply();
    }
}
