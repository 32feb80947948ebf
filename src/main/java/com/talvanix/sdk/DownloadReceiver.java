/*
 * Reacts to the download-complete broadcast by comparing the finished download's id with the one
 * stored in default shared preferences under the download-id key, and ignores any other download.
 * For a matching download it asks DownloadManager for the file's URI, reports success or failure
 * to DownLoadApk.mListener when one is set, and on success opens the package installer view for
 * that file.
 */
package com.talvanix.sdk;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class DownloadReceiver extends BroadcastReceiver {

    @SuppressLint("NewApi")
    private void installApk(Context context, long downloadId) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        long reference = preferences.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        // Other apps' and this app's other downloads also raise this broadcast, so only the saved
        // id is handled.
        if (downloadId == reference) {
            Intent promptInstall;

            DownloadManager downloader = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            Uri fileUri = downloader.getUriForDownloadedFile(downloadId);
            if (fileUri != null) {
                if(DownLoadApk.mListener != null){
                    // Here the stored reference equals downloadId, so the listener receives the
                    // same id either way.
                    DownLoadApk.mListener.onFinish(reference);
                }
                promptInstall = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(fileUri,
                                "application/vnd.android.package-archive");
                // The context comes from a receiver, not an Activity, so the activity must start
                // in a new task.
                promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(promptInstall);
            } else {
                // A null URI means the download did not finish successfully.
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                if(DownLoadApk.mListener != null){
                    DownLoadApk.mListener.onFail(reference);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            installApk(context, downloadId);
        }
    }
}
