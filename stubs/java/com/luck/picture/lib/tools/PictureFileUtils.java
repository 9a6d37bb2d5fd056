/*
 * Small replacement in stubs/ for PictureSelector's PictureFileUtils (com.luck.picture.lib.tools),
 * written from the app's calls: the cache folder that PictureSelector copies chosen images into,
 * and its emptying.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    /** cacheDir/picture, where PictureSelector.obtainMultipleResult puts its copies. */
    public static File getPictureCacheDir(Context context) {
        return new File(context.getCacheDir(), "picture");
    }

    /** Deletes every file in the picture cache folder. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getPictureCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
