// Stand-in for PictureSelector (com.luck.picture.lib): the picker's constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code the picker result comes back with. */
    public static final int CHOOSE_REQUEST = 188;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    private PictureConfig() {
    }
}
