/*
 * Tests publishing a post. One run picks a real picture through the gallery dialog, types text and
 * publishes, then checks the stored post's author, its uploaded picture address and the success
 * toast. The other opens the screen for plate 4, checks that empty text is refused, and checks the
 * post lands in that plate. Each waits for the screen to finish before reading the store.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.widget.photopicker.MediaPhoto;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishInfoActivityTest {

    @Test
    public void aPictureIsCompressedUploadedAndPublishedWithTheText() throws Exception {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        PublishInfoActivity activity = Robolectric.setupActivity(PublishInfoActivity.class);
        File picture = File.createTempFile("pose", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×40 PNG is written so the compression step has an image it can decode.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.btn_get_imgs).performClick();
        FindUi.dialog().findViewById(R.id.btn_gallery).performClick();
        // The gallery choice starts a picker for a result; its intent is captured so the answer
        // can be delivered back to it.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<MediaPhoto> photos = new ArrayList<>();
        photos.add(new MediaPhoto(picture.getPath(), true));
        // The answer carries the picked photo under "photo_list" as the picker would return it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("photo_list", photos));

        ((EditText) activity.findViewById(R.id.et_content)).setText("今天的树式很稳");
        activity.findViewById(R.id.btn_publish).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        JsonObject post = store.find("posts", "contentTxt", "今天的树式很稳");
        assertEquals("13800000003", post.get("login").getAsString());
        assertTrue(post.get("contentImg").getAsString().startsWith("http://"));
        assertEquals("发布成功", FindUi.toast());
    }

    @Test
    public void aPostInAPlateGoesThereAndNeedsText() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishInfoActivity.class).putExtra("plate", 4);
        PublishInfoActivity activity = FindUi.open(PublishInfoActivity.class, intent);
        activity.findViewById(R.id.btn_publish).performClick();
        // Publishing with no text is refused with a toast before anything is sent.
        assertEquals("请先填写内容", FindUi.toast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("少油少盐，练后一碗粥");
        activity.findViewById(R.id.btn_publish).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        // The plate given in the intent, 4, is stored on the post.
        assertEquals(4, store.find("posts", "contentTxt", "少油少盐，练后一碗粥").get("plate").getAsInt());
    }
}
