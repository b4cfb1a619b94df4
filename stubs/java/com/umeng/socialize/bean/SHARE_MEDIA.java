package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng's share and sign-in SDK (a sign-in and share service, not served).
 */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
