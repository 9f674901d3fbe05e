/*
 * Checks the profile screen: it shows the stored nickname, birth date and region, and saves edits
 * to the user in the stub server. It also checks that a missing city is neither shown nor saved as
 * "null", and that the sex dialog's cancel keeps the value. A blank nickname is rejected, and a
 * photo picked from the gallery is uploaded and saved as the avatar. Each test waits for the
 * nickname to load before touching the form.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.widget.photopicker.MediaPhoto;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPersonalActivityTest {

    @Test
    public void showsTheProfile() {
        TestSupport.server();
        TestSupport.login("13800000004");
        MyPersonalActivity activity = Robolectric.setupActivity(MyPersonalActivity.class);
        EditText nick = activity.findViewById(R.id.et_nickname);
        // The nickname filling in marks the profile as loaded.
        TestSupport.waitUntil(() -> nick.getText().length() > 0);
        // The birth date is shown as yyyy-MM-dd.
        assertEquals("1990-01-08", ((TextView) activity.findViewById(R.id.tv_birth)).getText().toString());
        // Province and city are shown joined by a comma.
        assertEquals("浙江省,杭州市", ((TextView) activity.findViewById(R.id.tv_select_city)).getText().toString());

    }

    @Test
    public void savesTheEdits() {
        Store store = TestSupport.server();
        TestSupport.login("13900009101");
        MyPersonalActivity activity = Robolectric.setupActivity(MyPersonalActivity.class);
        EditText nick = activity.findViewById(R.id.et_nickname);
        // Waits for the seeded nickname so the load cannot land after the edits below.
        TestSupport.waitUntil(() -> "瑜伽伴侣9101".equals(nick.getText().toString()));
        nick.setText("晨练的猫");
        ((TextView) activity.findViewById(R.id.tv_birth)).setText("1996-02-03");
        ((TextView) activity.findViewById(R.id.tv_select_city)).setText("上海市,上海市");
        activity.findViewById(R.id.btn_save).performClick();
        TestSupport.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject u = store.find("users", "login", "13900009101");
        assertEquals("晨练的猫", Store.str(u, "nickName"));
        // From "上海市,上海市", the province field takes the part before the comma.
        assertEquals("上海市", Store.str(u, "sheng"));
        // The shown "1996-02-03" is stored with slashes as "1996/02/03".
        assertEquals("1996/02/03", Store.str(u, "birthday"));
    }

    @Test
    public void aProfileWithoutACityShowsAndSavesNoNullText() {
        Store store = TestSupport.server();
        TestSupport.login("13900009103");
        MyPersonalActivity activity = Robolectric.setupActivity(MyPersonalActivity.class);
        EditText nick = activity.findViewById(R.id.et_nickname);
        TestSupport.waitUntil(() -> nick.getText().length() > 0);
        // A user with no stored city shows empty text.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_select_city)).getText().toString());
        ((TextView) activity.findViewById(R.id.tv_birth)).setText("1996-02-03");
        activity.findViewById(R.id.btn_save).performClick();
        TestSupport.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject u = store.find("users", "login", "13900009103");
        // Neither region field may be stored as the text "null"; a missing value still passes.
        assertTrue(!"null".equals(Store.str(u, "sheng")) && !"null".equals(Store.str(u, "city")));
    }

    @Test
    public void theSexDialogClosesOnCancelAndKeepsTheSex() {
        TestSupport.server();
        TestSupport.login("13800000004");
        MyPersonalActivity activity = Robolectric.setupActivity(MyPersonalActivity.class);
        EditText nick = activity.findViewById(R.id.et_nickname);
        TestSupport.waitUntil(() -> nick.getText().length() > 0);
        TextView sex = activity.findViewById(R.id.tv_select_sex);
        // Kept to compare after the dialog is cancelled.
        String before = sex.getText().toString();
        sex.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel must close the dialog.
        assertTrue(!dialog.isShowing());
        // Cancel must leave the shown sex unchanged.
        assertEquals(before, sex.getText().toString());
    }

    @Test
    public void anEmptyNicknameIsNotSaved() {
        TestSupport.server();
        TestSupport.login("13800000004");
        MyPersonalActivity activity = Robolectric.setupActivity(MyPersonalActivity.class);
        EditText nick = activity.findViewById(R.id.et_nickname);
        TestSupport.waitUntil(() -> nick.getText().length() > 0);
        // A single space must count as no nickname.
        nick.setText(" ");
        activity.findViewById(R.id.btn_save).performClick();
        // Asserted without waiting, so the check runs on the click before any request.
        assertEquals("请先为自己填写一个萌萌哒昵称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedAvatarIsUploadedAndSaved() throws Exception {
        Store store = TestSupport.server();
        TestSupport.login("13900009102");
        MyPersonalActivity activity = Robolectric.setupActivity(MyPersonalActivity.class);
        EditText nick = activity.findViewById(R.id.et_nickname);
        TestSupport.waitUntil(() -> nick.getText().length() > 0);
        ((TextView) activity.findViewById(R.id.tv_birth)).setText("1996-02-03");
        activity.findViewById(R.id.iv_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        // Captures the gallery request so a result can be sent back to it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;

        File photo = new File(activity.getCacheDir(), "me.jpg");
        // A small real file is enough for the upload to read.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<MediaPhoto> picked = new ArrayList<>();
        picked.add(new MediaPhoto(photo.getAbsolutePath(), true));
        // Replies to the gallery request with OK and the picked photo in the "photo_list" extra.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photo_list", picked));
        // The upload must finish before saving, so the save carries the new image address.
        TestSupport.waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.btn_save).performClick();
        TestSupport.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved image address ends with the file name after an underscore, e.g. "…_me.jpg".
        assertTrue(Store.str(store.find("users", "login", "13900009102"), "imageUrl").endsWith("_me.jpg"));
    }
}
