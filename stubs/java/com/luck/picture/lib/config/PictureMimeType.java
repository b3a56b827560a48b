// Stand-in for PictureSelector (com.luck.picture.lib): the media-type selectors for the picker.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Pick pictures only. */
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    private PictureMimeType() {
    }
}
