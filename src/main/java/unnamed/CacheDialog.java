/*
 * Confirmation dialog that acts only on the confirm button. It first clears the image memory cache
 * on the calling thread. A background thread then clears the disk cache and the top-level files in
 * the compressed-image folder, and finally posts a toast back to the main thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import cyhc.com.ai_baby_family_android.R;

import java.io.File;

/**
 * 清除缓存弹窗：确定后清除图片缓存和压缩图片
 */
public class CacheDialog extends Dialog implements View.OnClickListener {

    public CacheDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cache);
        findViewById(R.id.tv_dialog_cache_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cache_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.tv_dialog_cache_sure) {
            return;
        }
        // The application context outlives this dismissed dialog and serves both the worker thread
        // and the toast.
        final Context context = getContext().getApplicationContext();
        // Glide's memory cache must be cleared on the main thread, so it happens here before the
        // worker starts.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 磁盘缓存须在子线程清除
                Glide.get(context).clearDiskCache();
                // Skipped when the folder path was never set. Only top-level entries are deleted,
                // and deletion results are ignored.
                if (!TextUtils.isEmpty(AppConstants.compImgDir)) {
                    File[] files = new File(AppConstants.compImgDir).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                }
                // The toast must be shown from the main looper, so the result is posted back to
                // it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
