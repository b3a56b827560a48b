// Stand-in for the version-check library (com.allenliu.versionchecklib): told when the new APK is
// downloaded.
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface OnDownloadListener {
    void onDownloadComplete(File file);
}
