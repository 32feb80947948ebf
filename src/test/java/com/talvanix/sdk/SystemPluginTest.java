/*
 * Tests SystemPlugin's four calls through YApplication.call on a launched YActivity, the download
 * path through DownLoadApk and its completion receiver, TalkingData's session marks, and two YTool
 * helpers. After each deferred call the main looper is run, so its work is done before the checks.
 * Lua's notifications are read back from the Lua bridge's log.
 */
package com.talvanix.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;

public class SystemPluginTest extends LaunchedActivity {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    @SuppressWarnings("removal")
    public void exitFinishesTheActivityThenEndsTheProcess() {
        // An array, so the anonymous security manager can record what it saw when exit was
        // attempted.
        final boolean[] finishedAtExit = {false};
        // Allows every permission but turns System.exit into a SecurityException. The JVM keeps
        // running, and the activity's state at exit time can be checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Passes only if the activity was already finishing when exit was called with
                // status 0.
                finishedAtExit[0] = activity.isFinishing() && status == 0;
                throw new SecurityException("exit trapped");
            }
        });
        // The exit may be thrown from call or from the looper run in luaTold, so one catch covers
        // both. finally removes the manager either way.
        try {
            assertNull(YApplication.call("exit", ""));
            luaTold();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(finishedAtExit[0]);
    }

    @Test
    public void getAppNameAnswersTheManifestsAppName() {
        assertEquals("Talvanix", YApplication.call("getAppName", ""));
    }

    @Test
    public void checkApkExistAnswersWhetherThePackageIsInstalled() {
        // The app's own package counts as installed.
        assertEquals("true", YApplication.call("checkApkExist", "com.talvanix.sdk"));
        assertEquals("false", YApplication.call("checkApkExist", "com.talvanix.absent"));
        // An empty package name answers false rather than throwing.
        assertEquals("false", YApplication.call("checkApkExist", ""));
    }

    @Test
    public void downloadApkEnqueuesAndTheReceiverInstallsOrTellsOfFailure() {
        Application app = activity.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // downloadApk is deferred; luaTold runs the looper so the request is enqueued before the
        // id is read.
        YApplication.call("downloadApk", "http://localhost/game.apk");
        luaTold();
        // -1 would mean DownLoadApk stored no id.
        long id = PreferenceManager.getDefaultSharedPreferences(app).getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        assertEquals("http://localhost/game.apk", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());

        // A completion for another id (id + 1) must be ignored. The one for id, with the request
        // not yet successful, counts as a failure: one false result for Lua, a toast and no
        // install.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertEquals(List.of("{\"what\":\"download\",\"result\":false}"), luaTold());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the request reports STATUS_SUCCESSFUL, the same broadcast gives true. It is at
        // index 1 because the log still holds the earlier false.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertEquals("{\"what\":\"download\",\"result\":true}", luaTold().get(1));
        // The install intent views the downloaded file's URI as an APK. It carries
        // FLAG_ACTIVITY_NEW_TASK, as it is started from the application, not an activity.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(dm.getUriForDownloadedFile(id), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void analyticsStartsWithTheAppAndMarksTheActivitysSessions() {
        // Launch already resumed the activity; pausing adds the third log. The exact list proves
        // init, resume and pause each happened once, in that order.
        controller.pause();
        assertEquals(List.of("init " + YSettings.TalkingDataAppId + " " + YSettings.CHANNEL,
                "onResume " + activity, "onPause " + activity), logs(TalkingDataGA.TAG));
    }

    @Test
    public void copyFileCopiesTheBytesAndSkipsAMissingSource() throws Exception {
        File from = tmp.newFile();
        byte[] bytes = new byte[3000];
        // A nonzero last byte makes a copy that lost or zeroed its tail differ.
        bytes[2999] = 7;
        Files.write(from.toPath(), bytes);
        File to = new File(tmp.getRoot(), "copy");
        YTool.copyFile(from.getPath(), to.getPath());
        assertArrayEquals(bytes, Files.readAllBytes(to.toPath()));

        File none = new File(tmp.getRoot(), "none");
        // A missing source must neither throw nor create the target.
        YTool.copyFile(new File(tmp.getRoot(), "missing").getPath(), none.getPath());
        assertFalse(none.exists());
    }

    @Test
    public void hasSdcardOnlyWhenStorageIsMountedWritable() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(YTool.hasSdcard());
        // Read-only storage does not count; only MEDIA_MOUNTED does.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(YTool.hasSdcard());
    }
}
