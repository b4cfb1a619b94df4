package com.umeng.socialize.media;

/**
 * Stand-in for UMeng's share and sign-in SDK (a sign-in and share service, not served).
 */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
