/*
 * Tests a user's personal page: opened by login, it waits for the name before any check. The tests
 * check the name, that the listed posts are all that user's and open their detail, that following
 * changes both the store and the fan count, and that the owner's picked picture becomes the stored
 * background. The picker's answer is fed straight to onActivityResult under the screen's own
 * request code.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private PersonalActivity open(String login) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("login", login);
        PersonalActivity activity = FindUi.open(PersonalActivity.class, intent);
        TextView name = activity.findViewById(R.id.tv_name);
        // The name comes from the server's answer, so waiting on it ensures the profile has
        // loaded.
        TestSupport.waitUntil(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheUserAndTheirPosts() {
        TestSupport.login("13800000001");
        PersonalActivity activity = open("13800000002");
        assertEquals("阿南老师", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        TestSupport.waitUntil(() -> activity.mPageListAdapter.getData().size() > 0);
        assertTrue(activity.mPageListAdapter.getData().stream().allMatch(p -> p.getLogin().equals("13800000002")));
        activity.findViewById(R.id.rv).measure(0, 0);
        // The adapter's item click listener is called directly for position 0, which should start
        // that post's detail with its id.
        activity.mPageListAdapter.getOnItemClickListener().onItemClick(activity.mPageListAdapter, activity.findViewById(R.id.rv), 0);
        Intent next = FindUi.started(activity, DynamicDetailActivity.class);
        assertEquals(activity.mPageListAdapter.getData().get(0).getId(), next.getStringExtra("id"));
    }

    @Test
    public void followingChangesTheStoreAndTheFanCount() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        PersonalActivity activity = open("13800000004");
        // Reading the follow state first lets the test pass from either starting state.
        boolean followed = DynamicDetailActivityTest.follows(store, "13800000004");
        TextView fans = activity.findViewById(R.id.tv_fans_num);
        int before = Integer.parseInt(fans.getText().toString());
        activity.findViewById(R.id.tv_care).performClick();
        TestSupport.waitUntil(() -> DynamicDetailActivityTest.follows(store, "13800000004") != followed);
        // The fan count moves by one in the follow's direction: from 5, a new follow gives 6 and
        // an unfollow gives 4.
        TestSupport.waitUntil(() -> Integer.parseInt(fans.getText().toString()) == before + (followed ? -1 : 1));
    }

    @Test
    public void theOwnerChangesTheBackgroundWithAPickedPicture() throws Exception {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        PersonalActivity activity = open("13800000004");
        // A temporary file with three bytes gives the upload something to read at the real path.
        File picture = File.createTempFile("background", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        // the picker hands a content URI as the path and the file itself as the real path
        media.setPath("content://media/external/images/media/1");
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // the gallery picker's answer, as the screen receives it under its request code
        activity.onActivityResult(activity.getREQUEST_CODE(), Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // String.valueOf turns a missing dynamicBackground into "null", so the wait keeps polling
        // instead of throwing until the stored value names the uploaded file.
        TestSupport.waitUntil(() -> String.valueOf(store.find("users", "login", "13800000004").get("dynamicBackground")).contains(picture.getName()));
    }
}
