/*
 * Tests of the photo and phone bridge calls on WebActivity. pickPhoto drives the whole photo path:
 * takePhoto from the page starts PhotosActivity for a result, its picker is answered with a
 * temporary file, and the copied-file result is fed back to WebActivity. The upload tests check
 * the stored object and the page callback against an OssServer, or a toast when none listens. The
 * call tests check permission handling, dialing, and the contact picker against a provider holding
 * one contact.
 */
package selbenex.ycode.cn.selbenex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selbenex.ycode.cn.selbenex.activity.Page.call;
import static selbenex.ycode.cn.selbenex.activity.Page.grant;
import static selbenex.ycode.cn.selbenex.activity.Page.lastUrl;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oss.OssServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoAndCallTest {

    /** takePhoto from the page, a photo picked in PhotosActivity, its result back in WebActivity. */
    private static WebActivity pickPhoto(byte[] photo) throws Exception {
        // Both permissions are needed; without them takePhoto only toasts, as
        // takePhotoWithoutPermissionsToasts shows.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        WebActivity web = Page.open(new Intent());
        call(web, "takePhoto", "onPhoto");
        ShadowActivity.IntentForResult forPhotos = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(PhotosActivity.class.getName(), forPhotos.intent.getComponent().getClassName());

        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, forPhotos.intent).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), photo);
        // A file Uri works with openInputStream, so PhotosActivity reads the bytes just written
        // here.
        shadowOf(photos).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(photos.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        Intent result = shadowOf(photos).getResultIntent();
        // The copy named by the path extra must match the picked bytes exactly.
        assertArrayEquals(photo, Files.readAllBytes(new File(result.getStringExtra("path")).toPath()));

        // Returns PhotosActivity's result to WebActivity, as the system would when PhotosActivity
        // finishes.
        shadowOf(web).receiveResult(forPhotos.intent, Activity.RESULT_OK, result);
        return web;
    }

    @Test
    public void takenPhotoIsUploadedAndGivenToThePage() throws Exception {
        // Started before the photo is picked so that the upload has a server to reach; stopping it
        // in finally frees the port even when an assertion fails.
        OssServer server = new OssServer(18931);
        try {
            WebActivity web = pickPhoto(new byte[]{1, 2, 3});
            // Upload and callback are asynchronous, so the test polls up to 200 times at 50 ms,
            // about ten seconds.
            Page.await(200, () -> lastUrl(web).startsWith("javascript:onPhoto("));
            Map.Entry<String, byte[]> stored = server.objects().entrySet().iterator().next();
            assertTrue(stored.getKey().matches("image/[0-9a-f-]{36}\\.jpg"));
            assertTrue(lastUrl(web).matches("javascript:onPhoto\\('file://.*\\.jpg','http://oss.example/"
                    + stored.getKey() + "'\\);"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedUploadToastsAndClosesTheDialog() throws Exception {
        // No OssServer is started, so the upload fails; the test polls up to 400 times, about 20
        // seconds, for the toast.
        WebActivity web = pickPhoto(new byte[]{4, 5});
        Page.await(400, () -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传失败！", ShadowToast.getTextOfLatestToast());
        // The progress dialog shown for the upload must be closed on failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void takePhotoWithoutPermissionsToasts() throws Exception {
        WebActivity web = Page.open(new Intent());
        call(web, "takePhoto", "onPhoto");
        // No permissions were granted in this test, so nothing is started.
        assertNull(shadowOf(web).getNextStartedActivity());
        assertEquals("缺少相应的权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callDialsTheNumber() throws Exception {
        grant(Manifest.permission.CALL_PHONE);
        WebActivity web = Page.open(new Intent());
        call(web, "call", "010-1234");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The dash is removed from the number before dialing.
        assertEquals("tel:0101234", dial.getDataString());
    }

    @Test
    public void callRelativesAnswersWithThePickedContact() throws Exception {
        grant(Manifest.permission.READ_CONTACTS);
        // Registers the provider under the contacts authority so that WebActivity's lookup of the
        // picked Uri reaches it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        WebActivity web = Page.open(new Intent());
        call(web, "callRelatives", "onContact");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
        // Name then number, each in double quotes, passed to the function named in the call.
        assertEquals("javascript:onContact(\"张三\",\"13800000000\");", lastUrl(web));
    }

    /** The contacts provider, holding one phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns the same single row for every Uri, projection and selection, so any lookup
            // sees 张三 with 13800000000.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{1, "张三", "13800000000"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
