/*
 * Wraps one asynchronous OSS upload: the constructor stores the client, bucket, key, local file
 * and callback, and each asyncPutObjectFromLocalFile call starts a new put of that file under that
 * key.
 */
package selbenex.ycode.cn.selbenex.ali;

import selbenex.ycode.cn.selbenex.base.MyCallBack;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 上传本地文件到OSS；成功回调callback(objectKey)，失败回调failed()，均在OSS的工作线程
 */
public class PutObjectSamples {
    private final OSS oss;
    private final String bucket;
    private final String objectKey;
    private final String uploadFilePath;
    private final MyCallBack<Object> callBack;

    public PutObjectSamples(OSS oss, String bucket, String objectKey, String uploadFilePath,
                            MyCallBack<Object> callBack) {
        this.oss = oss;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
        this.callBack = callBack;
    }

    public void asyncPutObjectFromLocalFile() {
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, uploadFilePath);
        // Returns at once; the outcome arrives later in one of the two methods below.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The callback gets the object key that was passed in, not a URL; callers build
                // any address from it.
                callBack.callback(objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // Both client and service exceptions are dropped; the caller learns only that the
                // put failed.
                callBack.failed();
            }
        });
    }
}
