package unnamed;

import com.allenliu.versionchecklib.callback.OnDialogListener;

/**
 * 版本更新弹窗按钮点击回调
 */
public interface DialogCallback extends OnDialogListener {
}
