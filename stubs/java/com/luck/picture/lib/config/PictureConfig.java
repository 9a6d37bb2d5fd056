/*
 * Small replacement in stubs/ for PictureSelector's PictureConfig (com.luck.picture.lib.config),
 * written from the app's calls: the selection modes, compress modes and request code the app
 * passes.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int SYSTEM_COMPRESS_MODE = 1;
    public static final int LUBAN_COMPRESS_MODE = 2;

    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
