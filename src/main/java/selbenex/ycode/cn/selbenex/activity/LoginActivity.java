/*
 * Login screen whose buttons either request storage and camera access before opening
 * PhotosActivity for a result, or start a third-party OAuth check through UMShareAPI. All OAuth
 * requests share authListener, which shows the progress dialog when a check starts. It closes the
 * dialog and shows a toast on success, error or cancel. The dialog is built in onInitView, so
 * clicks must come after view setup.
 */
package selbenex.ycode.cn.selbenex.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import selbenex.ycode.cn.selbenex.R;
import selbenex.ycode.cn.selbenex.base.BaseActivity;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import rx.functions.Action1;

/**
 * description：Login
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_password)
    EditText editPassword;
    /**
     * Request code for the PhotosActivity result.
     */
    private static final int TAKE_PHOTO = 99;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onInitView() {
        dialog = new ProgressDialog(mContext);
    }

    @Override
    protected void onInitData() {


    }

    /**
     * Created in onInitView; authListener shows and closes it through SocializeUtils.
     */
    private ProgressDialog dialog;

    @OnClick({R.id.send_btn, R.id.weixing, R.id.weibo, R.id.zhifubao, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_btn:
                // RxPermissions emits one Boolean that is true only if both permissions are
                // granted; on false nothing happens and no message is shown.
                RxPermissions.getInstance(mContext)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(mContext, PhotosActivity.class);
                                    startActivityForResult(intent, TAKE_PHOTO);
                                }
                            }
                        });
                break;
            case R.id.weixing:
                UMShareAPI.get(mContext).doOauthVerify(mContext, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.weibo:
                UMShareAPI.get(mContext).doOauthVerify(mContext, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.zhifubao:
                UMShareAPI.get(mContext).doOauthVerify(mContext, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }


    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Shown here and closed in each of the three ending callbacks, so every check that
            // starts hides the dialog again.
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            // The error text comes from the Throwable's message; a null message is printed as
            // "null".
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };


}
