/*
 * Robolectric tests of publishing a post with pictures. The gallery picker's result is fed
 * straight into onActivityResult under the screen's own request code. The test then waits until
 * the picked file has been uploaded into the adapter and publishes with text. The post is checked
 * in the Store and the toast through FindUi.toast().
 */
package cn.gartebex.yoga.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.find.FindUi;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Publish2ActivityTest {

    @Test
    public void picturesPickedFromTheGalleryAreUploadedAndPublishedWithTheText() throws Exception {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        Publish2Activity activity = Robolectric.setupActivity(Publish2Activity.class);
        // A real three-byte temporary file, so the upload has content to send.
        File picture = File.createTempFile("mat", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);

        // the gallery picker's answer, as the screen receives it under its request code
        activity.onActivityResult(activity.getREQUEST_CODE(), Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // The adapter gets an entry only once the picture has been uploaded.
        TestSupport.waitUntil(() -> activity.mAdapter.getData().size() == 1);
        String url = activity.mAdapter.getData().get(0);
        // The uploaded URL keeps the temporary file's name at its end.
        assertTrue(url.endsWith(picture.getName()));

        ((EditText) activity.findViewById(R.id.et_content)).setText("新买的瑜伽垫到了");
        activity.findViewById(R.id.btn_publish).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        JsonObject post = store.find("posts", "contentTxt", "新买的瑜伽垫到了");
        assertEquals("13800000004", post.get("login").getAsString());
        // The post's contentImg is the single uploaded URL.
        assertEquals(url, post.get("contentImg").getAsString());
        assertEquals("发布成功", FindUi.toast());
    }

    @Test
    public void aPostNeedsAPicture() {
        TestSupport.login("13800000004");
        Publish2Activity activity = Robolectric.setupActivity(Publish2Activity.class);
        activity.findViewById(R.id.btn_publish).performClick();
        // Publishing with no picture is refused on the client, so no store is prepared and the
        // toast is checked at once.
        assertEquals("您至少需要发布一张美图哦", FindUi.toast());
    }
}
