/*
 * Holds the running Application in a static field and lazily builds one OSS client for the whole
 * process. getOSS works only after onCreate has set instance, since it reads its endpoint and keys
 * through it.
 */
package selbenex.ycode.cn.selbenex.app;

import android.app.Application;
import android.net.Uri;

import selbenex.ycode.cn.selbenex.R;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

public class MyApp extends Application {

    private static MyApp instance;
    private static OSS oss;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Clears any client, so the next getOSS builds a fresh one from the current resources.
        oss = null;
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * OSS客户端，endpoint与密钥取自res/values
     */
    public static synchronized OSS getOSS() {
        // synchronized makes concurrent first calls build a single client; later calls return the
        // cached one.
        if (oss == null) {
            String endpoint = instance.getString(R.string.oss_endpoint);
            ClientConfiguration conf = new ClientConfiguration();
            // With a numeric endpoint host the SDK sends this value as the Host header.
            conf.setIpWithHeader(Uri.parse(endpoint).getHost());
            oss = new OSSClient(instance, endpoint, new OSSPlainTextAKSKCredentialProvider(
                    instance.getString(R.string.oss_access_key_id),
                    instance.getString(R.string.oss_access_key_secret)), conf);
        }
        return oss;
    }
}
