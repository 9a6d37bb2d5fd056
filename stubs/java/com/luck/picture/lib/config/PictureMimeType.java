/*
 * Small replacement in stubs/ for PictureSelector's PictureMimeType (com.luck.picture.lib.config),
 * written from the app's calls: the media kind handed to openGallery.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
