package unnamed;

import com.allenliu.versionchecklib.callback.OnProgressListener;

/**
 * 下载进度回调
 */
public interface ProgressListener extends OnProgressListener {
}
