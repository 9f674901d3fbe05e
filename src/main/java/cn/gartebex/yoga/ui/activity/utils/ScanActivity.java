/*
 * Runs a camera QR scanner screen that routes each decoded string by its content. Web addresses
 * open a web page screen, strings holding both uuid and temImgUrl open a scan-login screen,
 * strings holding checkNo are posted to the server as a coupon check, and anything else is shown
 * as plain text. Codes come either from the live camera or from one photo picked from the gallery,
 * and both paths end in onScanQRCodeSuccess because this activity is the scanner view's delegate.
 * previousResult is shared between that callback and onResume so a code held in front of the
 * camera acts only once per visit, while isOpen keeps the light button's label in step with the
 * flashlight.
 */
package cn.gartebex.yoga.ui.activity.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.home.ScanLoginActivity;
import cn.gartebex.yoga.ui.activity.my.bean.QRCodeBean;
import cn.gartebex.yoga.ui.activity.my.coupon.QRCodeOffActivity;
import cn.gartebex.yoga.ui.activity.my.coupon.QRCodeResultActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.Web2Activity;
import cn.gartebex.yoga.util.UIUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = "ScanActivity";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_album)
    LinearLayout ll_album;
    @BindView(R.id.ll_light)
    LinearLayout ll_light;
    @BindView(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @BindView(R.id.tv_light)
    TextView tv_light;

    /**
     * Request code that ties the gallery picker launch to the branch in onActivityResult; a
     * cancelled pick or any other request code is ignored there.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    /**
     * Last string passed to onScanQRCodeSuccess, used to drop repeats of the same code; onResume
     * sets it to null, so the first scan after returning always counts.
     */
    private String previousResult;
    /**
     * Whether the flashlight is on; the light button flips it, and onStop forces it back to false
     * together with the label.
     */
    private boolean isOpen = false;

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scan;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setSystemUiMode(5);

        tv_title.setText("扫码");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picking from the album needs storage permission first; on grant the picker
                // allows one photo, which onActivityResult then decodes.
                XXPermissions.with(ScanActivity.this)
                        .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                //选取本地照片，每次只需要选择一张
                                Intent photoPickerIntent =
                                        new BGAPhotoPickerActivity.IntentBuilder(getActivity())
                                                .cameraFileDir(null).
                                                maxChooseCount(1).
                                                selectedPhotos(null).
                                                pauseOnScroll(false).
                                                build();
                                ScanActivity.this.startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                //提示没有相册权限
                                ToastUtils.showShort("您拒绝了相册读取权限");
                            }
                        });

            }
        });

        ll_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanActivity.this, QRCodeOffActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {

        // Registering the delegate here means both live camera frames and gallery decoding report
        // back to this activity.
        mZXingView.setDelegate(this);
        ll_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label names the action the next tap performs, so it is set to the opposite
                // of the new state before isOpen is flipped below.
                if (isOpen) {
                    mZXingView.closeFlashlight();
                    tv_light.setText("开灯");
                } else {
                    mZXingView.openFlashlight();
                    tv_light.setText("关灯");
                }
                isOpen = !isOpen;
            }
        });

        // Camera start is gated on this permission result; on denial only a toast is shown.
        XXPermissions.with(ScanActivity.this)
                // 申请单个权限
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        mZXingView.startCamera();
                        mZXingView.startSpotAndShowRect();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        //提示没有相机权限
                        ToastUtils.showShort("您拒绝了相机权限,请打开相机权限");
                    }
                });


    }

    public void onClick(View v) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarting the camera and scan box on every start resumes scanning when the screen
        // returns from any activity it launched, since onStop shut the camera down.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        // Resetting isOpen and the label here keeps the light button consistent when the camera is
        // restarted in onStart.
        isOpen = false;
        tv_light.setText("开灯");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a new scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);

        // Vibration and navigation both require a non-null result that differs from the last one:
        // if the same URL is decoded on two frames in a row, the first vibrates and opens the web
        // page, while the second only restarts spotting.
        if (result != null && !result.equals(previousResult)) {
            vibrate();
        }

        // URL detection is checked first, so a URL that also contains checkNo still opens the web
        // page rather than the coupon check.
        if (result != null && UIUtils.isUrl(result) && !result.equals(previousResult)) {
            Intent intent = new Intent(getActivity(), Web2Activity.class);
            intent.putExtra("url", result);
            startActivity(intent);
        } else if (result != null && !result.equals(previousResult)) {
            // Both keys must appear for a login code; because of the order of checks, a string
            // holding uuid, temImgUrl and checkNo goes to the login screen.
            if (result.contains("uuid") && result.contains("temImgUrl")) {
                ScanBean scanBean = GsonUtil.getBean(result, ScanBean.class);
                Intent intent = new Intent(this, ScanLoginActivity.class);
                intent.putExtra("data", scanBean);
                startActivity(intent);
            } else if (result.contains("checkNo")) {
                // Only the substring checkNo is tested before the whole string is parsed as a
                // QRCodeBean, whose user, check number and coupon id are then posted.
                QRCodeBean qrCodeBean = GsonUtil.getBean(result, QRCodeBean.class);
                checkCouponQrCode(qrCodeBean);
            } else {
                // Any remaining text, such as a Wi-Fi code, is handed to ScanTextActivity for
                // display.
                Intent intent = new Intent(getActivity(), ScanTextActivity.class);
                intent.putExtra("can_copy_content", result);
                startActivity(intent);
            }
        }
        // Spotting restarts after every result, repeats included, so scanning continues;
        // previousResult is updated only afterwards so the comparisons above see the prior value.
        mZXingView.startSpot();
        previousResult = result;
    }

    private void checkCouponQrCode(QRCodeBean qrCodeBean) {

        // Posts the three fields of the scanned coupon code; the reply is parsed as a wrapper
        // whose data is an integer status.
        OkGo.<String>post(AppUrl.checkCouponQrCode)
                .params("userLogin", qrCodeBean.getUserLogin())
                .params("checkNo", qrCodeBean.getCheckNo())
                .params("couponId", qrCodeBean.getCouponId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        BaseBean<Integer> baseBean = GsonUtil.getBaseBean(response.body(), Integer.class);
                        // Only code 200 looks at the status: 1 opens the result screen with the
                        // scanned bean, 2 to 4 show toasts, and any other value does nothing;
                        // other codes show the server's message.
                        if (baseBean.getCode() == 200) {
                            int data = baseBean.getData();
                            switch (data) {
                                case 1:
                                    Intent intent = new Intent(ScanActivity.this, QRCodeResultActivity.class);
                                    intent.putExtra("data",qrCodeBean);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    //核销失败
                                    ToastUtils.showLong("核销失败");
                                    break;
                                case 3:
                                    //核销码不存在
                                    ToastUtils.showLong("核销码不存在或已使用");
                                    break;
                                case 4:
                                    //已过期
                                    ToastUtils.showLong("已过期或未开始");
                                    break;
                            }
                        }else{
                            ToastUtils.showShort(baseBean.getMessage());
                        }
                    }
                });

    }


    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The darkness hint is appended at most once while dark and removed when light returns.
        // Removal cuts the text at the hint, so anything after it goes too; for a base tip T, the
        // text becomes T plus the hint in the dark and back to T afterwards.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the last result lets the same code be scanned again after returning from a
        // screen it opened.
        previousResult = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Spotting restarts on every result here, not only after a successful pick.
        mZXingView.startSpotAndShowRect();
        // 照片选择结果回调
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            // maxChooseCount(1) limits the pick to one photo, so only the first path is decoded;
            // the decoded text arrives through onScanQRCodeSuccess.
            List<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            //处理选择的照片
            String photoPath = selectedPhotos.get(0);
            mZXingView.decodeQRCode(photoPath);
        }
    }
}
