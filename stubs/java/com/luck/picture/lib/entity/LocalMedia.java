/*
 * Small replacement in stubs/ for PictureSelector's LocalMedia (com.luck.picture.lib.entity),
 * written from the app's calls: one chosen image, by its file path (or URL) and, once compressed,
 * the path of its compressed file (set only then).
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }
}
