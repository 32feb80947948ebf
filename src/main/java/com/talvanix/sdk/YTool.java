/*
 * Static helpers that copy a file in fixed-size chunks, check that external storage is mounted,
 * search a string array linearly, and check whether the package manager knows a package name.
 */
package com.talvanix.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class YTool {


    // 复制单个文件
    public static boolean copyFile(String oldPath, String newPath) {
        int byteSum = 0;
        int byteRead = 0;
        try {
            File oldfile = new File(oldPath);
            // A missing source returns false without creating the target.
            if (oldfile.exists()) { // 文件存在时
                // Both streams close automatically. A read or write error falls to the outer catch
                // and returns false, and the target may then hold part of the data.
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        byteSum += byteRead; // 字节数 文件大小
                        System.out.println(byteSum);
                        fs.write(buffer, 0, byteRead);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }
        return false;
    }

    // 检测sdcard是否存在
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean findArray(String[] strings, String s) {
        for (int i = 0; i < strings.length; i++) {
            // Since equals is called on s, a null s throws, while null array entries simply do not
            // match.
            if (s.equals(strings[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names are rejected without querying the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
