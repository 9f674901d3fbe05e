/*
 * Exercises face upload without a camera. The test grants the camera and storage permissions,
 * writes a small JPEG into the cache directory and calls addFace itself with the screen's
 * getDeptId. With a studio id, the first upload creates a faceAuths row and starts the result
 * screen with data 1, and a screen built afterwards reports type 3. Without a studio id, addFace
 * only shows a toast and stores nothing.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacePhotoActivityTest {

    /**
     * There is no camera here: the screen opens without one, and the upload that follows a shot
     * runs on a picture the test writes, as the shutter's save callback hands it on.
     */
    @Test
    public void uploadsTheFirstFaceOfAMemberForTheChosenStudio() throws IOException {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // Permissions are granted before the screen is built, so they are already in place when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacePhotoActivity.class).putExtra("id", "1");
        FacePhotoActivity activity = Robolectric.buildActivity(FacePhotoActivity.class, intent).setup().get();
        // Type 2 must be reached before the upload, because the last check expects a new screen to
        // report 3 once a face is on record.
        TestSupport.waitUntil(() -> "2".equals(activity.getType())); // a member without a face yet

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 40 blank bitmap at quality 90 is enough to put a real JPEG on disk; its
            // content is never checked.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The faceAuths row is later expected to carry deptId "1", the same value the intent
        // passed as id.
        activity.addFace(photo.getPath(), activity.getDeptId());
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthResultActivity.class.getName(), next.getComponent().getClassName());
        // Data 1 is the success value; AuthResultActivityTest covers 0.
        assertEquals(1, next.getIntExtra("data", 0));
        JsonObject face = store.find("faceAuths", "login", "13800000001");
        assertNotNull(face);
        assertEquals("1", Store.str(face, "deptId"));

        // A fresh screen from the same intent has to fetch the face state again, and this time it
        // should see the stored face.
        FacePhotoActivity again = Robolectric.buildActivity(FacePhotoActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> "3".equals(again.getType())); // the next photo updates the face
    }

    @Test
    public void uploadsNothingWithoutAStudio() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // Built with no extras, so there is no studio; the toast is read without waiting, and the
        // photo path never has to exist.
        FacePhotoActivity activity = Robolectric.setupActivity(FacePhotoActivity.class);
        activity.addFace(new File("face.jpg").getPath(), activity.getDeptId());
        assertEquals("场馆未选择", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.all("faceAuths").size());
    }
}
