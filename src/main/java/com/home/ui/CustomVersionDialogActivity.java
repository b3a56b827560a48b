package com.home.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.allenliu.versionchecklib.core.VersionDialogActivity;

import java.io.File;

import unnamed.DialogCallback;
import unnamed.DownloadCallback;
import unnamed.ProgressListener;

public class CustomVersionDialogActivity extends VersionDialogActivity implements DialogCallback, DownloadCallback, ProgressListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners are registered after super.onCreate. Each cast picks the overload for one
        // interface, because this class implements all three.
        super.onCreate(savedInstanceState);
        //进度条回调
        setListener((ProgressListener) this);
        //下载回调
        setListener((DownloadCallback) this);
        //弹窗按钮点击事件回调
        setListener((DialogCallback) this);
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
