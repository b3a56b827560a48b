/*
 * Update prompt that fills a version label and release notes from the version info it was given.
 * It offers two buttons: close, or close and open the download link in an external viewer. The
 * info object must be non-null before onCreate, since both texts are read from it there.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.AppVersionInfo;

/**
 * 版本更新弹窗：立即更新打开下载地址
 */
public class AppUpdateDialog extends Dialog {

    private AppVersionInfo info;

    public AppUpdateDialog(Context context, int themeResId, AppVersionInfo info) {
        super(context, themeResId);
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_update);
        TextView tvVersion = (TextView) findViewById(R.id.tv_update_version);
        TextView tvContent = (TextView) findViewById(R.id.tv_update_content);
        // Prefixes the name with V, so "2.1.0" shows "V2.1.0". An empty or null name leaves the
        // label blank rather than showing a bare V.
        tvVersion.setText(TextUtils.isEmpty(info.getVersionName()) ? "" : "V" + info.getVersionName());
        tvContent.setText(info.getContent());
        findViewById(R.id.tv_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_update_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no download URL the update button only closes the dialog.
                if (!TextUtils.isEmpty(info.getDownloadUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl()));
                    // NEW_TASK lets startActivity work even when the dialog was built on a
                    // non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
