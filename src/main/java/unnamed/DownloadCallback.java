package unnamed;

import com.allenliu.versionchecklib.callback.OnDownloadListener;

/**
 * 安装包下载完成回调
 */
public interface DownloadCallback extends OnDownloadListener {
}
