// Stand-in for the version-check library (com.allenliu.versionchecklib): told about the update
// dialog's buttons and its closing.
package com.allenliu.versionchecklib.callback;

import android.content.DialogInterface;

public interface OnDialogListener {
    void onDialogConfirm();

    void onDialogCancel();

    void onDialogDismiss(DialogInterface dialog);
}
