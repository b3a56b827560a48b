/*
 * Version-update dialog screen built on the version-check library's dialog activity. It registers
 * itself for that library's progress, download and dialog-button callbacks. When the dialog is
 * due, it shows the library's default dialog.
 */
package com.home.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.allenliu.versionchecklib.callback.OnDialogListener;
import com.allenliu.versionchecklib.callback.OnDownloadListener;
import com.allenliu.versionchecklib.callback.OnProgressListener;
import com.allenliu.versionchecklib.core.VersionDialogActivity;

import java.io.File;

public class CustomVersionDialogActivity extends VersionDialogActivity implements OnDialogListener, OnDownloadListener, OnProgressListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first. The casts below each pick the setListener overload for one
        // interface, since this class implements all three.
        super.onCreate(savedInstanceState);
        //进度条回调
        setListener((OnProgressListener) this);
        //下载回调
        setListener((OnDownloadListener) this);
        //弹窗按钮点击事件回调
        setListener((OnDialogListener) this);
    }

    @Override
    public void onDialogConfirm() {

    }

    @Override
    public void onDialogCancel() {
    }

    /**
     * dialog dismiss的回调
     */
    @Override
    public void onDialogDismiss(DialogInterface dialog) {
    }

    @Override
    protected void showVersionDialog() {
        // Shows the library's default dialog.
        super.showDefaultDialog();
    }

    @Override
    public void onProgress(int progress) {
        //进度回调
    }

    @Override
    public void onDownloadComplete(File file) {
        //下载完成的回调
    }
}
