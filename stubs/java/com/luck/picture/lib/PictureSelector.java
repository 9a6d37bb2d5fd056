/*
 * Small replacement in stubs/ for PictureSelector (com.luck.picture.lib), written from the app's
 * calls. The gallery is the system's own image picker, started for a result at the caller's
 * request code (see PictureSelectionModel). obtainMultipleResult copies the images the picker
 * returned into the app's cache (cacheDir/picture) and gives them as LocalMedia, after those the
 * caller passed to selectionMedia, up to the caller's maxSelectNum. externalPicturePreview shows
 * one image in the system's viewer.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Kept for obtainMultipleResult, which gets only the result Intent. */
    static Context sAppContext;
    /** The selection and the limit of the last picker started. */
    static List<LocalMedia> sSelection = new ArrayList<>();
    static int sMaxSelectNum = Integer.MAX_VALUE;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered, whatever the media kind. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>(sSelection);
        for (int i = 0; i < uris.size() && result.size() < sMaxSelectNum; i++) {
            String path = copyToCache(uris.get(i), i);
            if (path != null) {
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                media.setCompressPath(path);
                result.add(media);
            }
        }
        return result;
    }

    /** Copies the image into cacheDir/picture and returns the copy's path, or null. */
    private static String copyToCache(Uri uri, int index) {
        ContentResolver resolver = sAppContext.getContentResolver();
        File dir = PictureFileUtils.getPictureCacheDir(sAppContext);
        dir.mkdirs();
        String type = resolver.getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }

    /** Opens the image at this position: a URL as it is, a cached copy through PictureFileProvider. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        String path = medias.get(position).getPath();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (path.startsWith("/")) {
            intent.setDataAndType(PictureFileProvider.getUri(mActivity, new File(path)), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setData(Uri.parse(path));
        }
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No viewer is installed: nothing to show.
        }
    }
}
