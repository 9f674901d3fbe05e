/*
 * Renders a JSON login payload as a QR code PNG, opens ScanActivity, clicks the album entry and
 * answers the picker request with the generated file. The activity must decode the picture and
 * start ScanLoginActivity carrying a ScanBean whose uuid is qr-7. NATIVE graphics mode gives
 * Bitmaps real pixel storage, which qrPicture needs to write the code and the activity needs to
 * read it back.
 */
package cn.gartebex.yoga.ui.activity.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.home.ScanLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner, opened from the home tab. There is no camera: a code is scanned from a picture picked in
 * the album, which the picker stand-in cannot return, so the test hands the picked path back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    /** A PNG of the text as a QR code, made with ZXing's writer. */
    private static String qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // The bitmap takes its size from the matrix rather than from the 300 requested, so the two
        // always agree in the loop below.
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Set bits become black modules and the rest white, the dark-on-light contrast a
                // QR reader expects.
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("scan", ".png");
        // deleteOnExit removes the temporary picture when the JVM ends, so runs do not leave files
        // behind.
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void aLoginCodeFromTheAlbumOpensTheScanLogin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)).setup().get();
        String picture = qrPicture("{\"uuid\":\"qr-7\",\"temImgUrl\":\"http://127.0.0.1/img/qr.png\"}");

        activity.findViewById(R.id.ll_album).performClick();
        // The album click starts the picker for a result; this captured request supplies the
        // intent and request code that receiveResult needs to route the answer back.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // IntentBuilder from the picker library builds an intent holding the selected path under
        // the library's own extra, which serves as the returned data.
        Intent picked = new BGAPhotoPickerActivity.IntentBuilder(activity)
                .selectedPhotos(new ArrayList<>(Collections.singletonList(picture))).build();
        // Clearing the queue means the next started activity read later is the one caused by the
        // scan, not the picker's own launch.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanLoginActivity.class.getName(), next.getComponent().getClassName());
        // The uuid qr-7 comes from the JSON encoded above, so a match shows the text went through
        // the picture and into the parcel.
        assertEquals("qr-7", ((ScanBean) next.getParcelableExtra("data")).getUuid());
    }
}
