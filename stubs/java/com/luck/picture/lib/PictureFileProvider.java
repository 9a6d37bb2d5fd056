/*
 * Part of the small PictureSelector replacement in stubs/ (com.luck.picture.lib): a read-only
 * content provider that lets the system's viewer open the images copied into cacheDir/picture,
 * as content://<package>.picture/<file name>. It also keeps the application context for
 * PictureSelector.obtainMultipleResult when the process was restarted while the picker was open.
 * Needs its <provider> entry in the app's manifest.
 */
package com.luck.picture.lib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class PictureFileProvider extends ContentProvider {

    static Uri getUri(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".picture")
                .appendPath(file.getName()).build();
    }

    @Override
    public boolean onCreate() {
        if (PictureSelector.sAppContext == null) {
            PictureSelector.sAppContext = getContext();
        }
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(PictureFileUtils.getPictureCacheDir(getContext()), uri.getLastPathSegment());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        return type == null ? "image/jpeg" : type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
