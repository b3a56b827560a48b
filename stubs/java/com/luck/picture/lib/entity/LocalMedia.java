// Stand-in for PictureSelector (com.luck.picture.lib): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String mimeType;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    /** Local file path. */
    public String getPath() {
        return path;
    }

    /** For example "image/jpeg"; may be null when unknown. */
    public String getMimeType() {
        return mimeType;
    }
}
