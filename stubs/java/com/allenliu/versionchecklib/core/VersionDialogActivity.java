// Stand-in for the version-check library (com.allenliu.versionchecklib): the update dialog
// activity. It shows the title and message from its extras with update/cancel; update downloads
// the APK from EXTRA_DOWNLOAD_URL into the cache and offers it for install.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.allenliu.versionchecklib.callback.OnDialogListener;
import com.allenliu.versionchecklib.callback.OnDownloadListener;
import com.allenliu.versionchecklib.callback.OnProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * On create it shows an AlertDialog with the title and update message from the extras, or empty
 * text when they are absent. Update notifies the dialog listener and downloads EXTRA_DOWNLOAD_URL
 * on a worker thread into update.apk, in the external cache or, when there is none, the internal
 * cache. Each new whole percent is posted to the progress dialog and listener. On success it
 * notifies the download listener and starts an install view of the file; a failure or an empty URL
 * shows a toast. The activity then finishes.
 */
public class VersionDialogActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_UPDATE_MSG = "updateMsg";
    public static final String EXTRA_DOWNLOAD_URL = "downloadUrl";

    private OnProgressListener progressListener;
    private OnDownloadListener downloadListener;
    private OnDialogListener dialogListener;
    private AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVersionDialog();
    }

    public void setListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public void setListener(OnDownloadListener listener) {
        downloadListener = listener;
    }

    public void setListener(OnDialogListener listener) {
        dialogListener = listener;
    }

    /** The dialog this activity opens with; the stock one unless overridden. */
    protected void showVersionDialog() {
        showDefaultDialog();
    }

    /** Title and update message with update/cancel buttons. */
    protected void showDefaultDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getVersionTitle())
                .setMessage(getVersionUpdateMsg())
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogListener != null) {
                            dialogListener.onDialogConfirm();
                        }
                        dealAPK();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogListener != null) {
                            dialogListener.onDialogCancel();
                        }
                        finish();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dialogListener != null) {
                            dialogListener.onDialogDismiss(dialog);
                        }
                    }
                })
                .show();
    }

    protected String getVersionTitle() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        return title == null ? "" : title;
    }

    protected String getVersionUpdateMsg() {
        String msg = getIntent().getStringExtra(EXTRA_UPDATE_MSG);
        return msg == null ? "" : msg;
    }

    /** Downloads the APK on a worker thread, reporting progress, then offers it for install. */
    protected void dealAPK() {
        final String url = getIntent().getStringExtra(EXTRA_DOWNLOAD_URL);
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "下载地址为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        progressDialog = new AlertDialog.Builder(this).setMessage("0%").setCancelable(false).show();
        final File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    int last = -1;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        final int progress = length > 0 ? (int) (done * 100 / length) : 0;
                        if (progress != last) {
                            last = progress;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setMessage(progress + "%");
                                    if (progressListener != null) {
                                        progressListener.onProgress(progress);
                                    }
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean success = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (success) {
                            if (downloadListener != null) {
                                downloadListener.onDownloadComplete(file);
                            }
                            install(file);
                        } else {
                            Toast.makeText(VersionDialogActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private void install(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (RuntimeException e) {
            // A file:// Uri may not leave the app on newer systems; the file stays in the cache.
            Toast.makeText(this, file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }
}
