// Stand-in for BGAQRCode's QRCodeView. There is no camera and no barcode decoder here: starting the
// camera reports onScanQRCodeOpenCameraError, spotting and the flashlight do nothing, and decoding a
// picture reports a null result (nothing recognised). Callbacks arrive on the main thread.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
        main.post(() -> {
            if (delegate != null) delegate.onScanQRCodeSuccess(null);
        });
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        delegate = null;
    }

    public interface Delegate {

        /** result is null when nothing could be recognised. */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
