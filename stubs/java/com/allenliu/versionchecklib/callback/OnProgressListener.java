// Stand-in for the version-check library (com.allenliu.versionchecklib): told the download progress.
package com.allenliu.versionchecklib.callback;

public interface OnProgressListener {
    void onProgress(int progress);
}
