package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for UMeng's share and sign-in SDK (a sign-in and share service, not served).
 */
public class UMImage {
    public UMImage(Context context, int resourceId) {
    }
}
