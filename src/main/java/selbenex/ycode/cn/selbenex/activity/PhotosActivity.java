/*
 * Opens a content picker for an image on first creation, copies the picked content into a
 * temporary file and finishes; every outcome other than a complete copy finishes as
 * RESULT_CANCELED.
 */
package selbenex.ycode.cn.selbenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.litao.android.lib.Utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择照片：用系统选择器选图，复制到本地临时文件，以"path"返回其路径
 */
public class PhotosActivity extends Activity {
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: a recreated instance waits for the pending result instead of
        // opening a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before any check so that a wrong request, a cancel, a missing Uri or a failed copy
        // all finish as cancelled; OK replaces it only after the whole copy.
        setResult(RESULT_CANCELED);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = Utils.createTmpFile(this);
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Reads at most 8192 bytes at a time until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
