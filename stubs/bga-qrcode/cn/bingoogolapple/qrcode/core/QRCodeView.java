// Stand-in for BGAQRCode's QRCodeView. There is no camera here: starting the camera reports
// onScanQRCodeOpenCameraError, and spotting and the flashlight do nothing. decodeQRCode(path) reads
// the picture and hands it to ZXing (com.google.zxing:core) off the main thread; the text found, or
// null when nothing is recognised, reaches the delegate on the main thread.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeView extends FrameLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        main.post(() -> {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
        });
    }

    /**
     * The body is empty because this stub never opens a camera. In BGAQRCode, stopCamera stops the
     * preview and releases the camera.
     */
    public void stopCamera() {
    }

    public void startSpot() {
    }

    public void startSpotAndShowRect() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void decodeQRCode(String picturePath) {
        new Thread(() -> {
            String result = decode(picturePath);
            main.post(() -> {
                if (delegate != null) delegate.onScanQRCodeSuccess(result);
            });
        }).start();
    }

    /** The text of the code in the picture, or null. Large pictures are read scaled down. */
    private static String decode(String picturePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        read(picturePath, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = read(picturePath, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private static Bitmap read(String picturePath, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(picturePath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        delegate = null;
    }

    public interface Delegate {

        /** result is null when nothing could be recognised. */
        void onScanQRCodeSuccess(String result);

        /**
         * This stub never calls it, since it has no camera preview. BGAQRCode calls it as the
         * brightness of the preview changes.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
