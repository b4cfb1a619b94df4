package com.umeng.socialize.utils;

import android.app.Dialog;

/**
 * Stand-in for UMeng's share and sign-in SDK (a sign-in and share service, not served).
 */
public class SocializeUtils {
    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
