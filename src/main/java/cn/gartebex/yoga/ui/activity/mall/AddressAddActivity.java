/*
 * Runs the screen that adds a new delivery address or, when the intent carries an "edit_item",
 * prefills the form from it and saves through the update endpoint with that item's id. The
 * province/city/street tree is read as JSON from SPUtils under "province_city_streat" and is
 * fetched and cached only when it is absent. Picking a contact, after the READ_CONTACTS permission
 * is granted, fills the receiver and phone through onActivityResult and getPhoneContacts. Saving
 * checks four fields in order, posts them with the user's token, and on success returns result
 * code 17 and finishes. onDestroy cancels any requests still in flight.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.AddressData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.application.BaseApplication;
import cn.gartebex.yoga.ui.widget.CheckBoxSample;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.cityselector.bean.ProvinceCityStreat;
import cn.gartebex.yoga.ui.widget.cityselector.bean.StreatData;
import cn.gartebex.yoga.ui.widget.cityselector.widget.AddressSelector;
import cn.gartebex.yoga.ui.widget.cityselector.widget.BottomDialog;
import cn.gartebex.yoga.ui.widget.cityselector.widget.OnAddressSelectedListener;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;

import com.bigkoo.pickerview.PickerUtil;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lemon.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe 添加地址
 */
public class AddressAddActivity extends BaseActivity implements OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, AddressSelector.OnSelectorAreaPositionListener {

    /**
     * Assigned by AddressAddActivity_ViewBinding and set back to null by its unbind, so these
     * views must not be used after the binding is cleared.
     */
    @BindView(R.id.header_widget) HeaderWidget headerWidget;
    @BindView(R.id.tv_open_contacts) TextView tvOpenContacts;
    @BindView(R.id.et_receiver) EditText etReceiver;
    @BindView(R.id.et_mobile) EditText etMobile;
    @BindView(R.id.tv_send_to) TextView tvSendTo;
    @BindView(R.id.et_detail_address) EditText etDetailAddress;
    @BindView(R.id.cb_default) CheckBoxSample cbDefault;
    @BindView(R.id.ll_set_default) LinearLayout llSetDefault;
    @BindView(R.id.btn_add_address) Button btnAddAddress;

    /**
     * onDestroy checks it for null and for being shown before dismissing it.
     */
    private BottomDialog sendToDialog;

    /**
     * Holds the add or update request from the latest tap on save, so that onDestroy can cancel
     * it.
     */
    private Call<Result<Object>> addGoodsDeliveryCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_address_add;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        // Pressing return finishes without calling setResult, so the caller gets RESULT_CANCELED
        // rather than 17.
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    private Call<ProvinceCityStreat> districtCitysCall;
    private Call<StreatData> districtStreetsCall;
    /**
     * Stays null until it is parsed from the cache or filled by a successful network response.
     */
    private ProvinceCityStreat provinceCityStreat;
    /**
     * Non-null only in edit mode; it selects the update endpoint and supplies the id that is sent.
     */
    private AddressData.PageDataBean editItem;

    @Override
    protected void initData() {
        // When the extra is missing, the screen is in add mode and the form starts empty.
        editItem = (AddressData.PageDataBean) getIntent().getSerializableExtra("edit_item");
        if (editItem != null) {
            etReceiver.setText(editItem.getDeliveryName());
            etMobile.setText(editItem.getDeliveryTel());
            tvSendTo.setText(editItem.getDeliveryDistrict());
            etDetailAddress.setText(editItem.getDeliveryAddress());
            // Only a stored flag of 1 ticks the box, which matches the 1 or 2 sent on save.
            cbDefault.setChecked(editItem.getIsDefault() == 1);
        }

        // The null default marks a missing cache entry, and in that case the JSON parse is
        // skipped.
        String cityStreatJson = SPUtils.getString("province_city_streat", null);
        if (cityStreatJson != null)
            provinceCityStreat = new Gson().fromJson(cityStreatJson, ProvinceCityStreat.class);

        // Fetched only when the cache is missing or parsed to null; a successful body is written
        // back under the same key, so later launches skip the request.
        if (provinceCityStreat == null) {
            districtCitysCall = getAMapAppApi().districtCitys(""
                    , "3", BaseApplication.aMapWebKey);
            districtCitysCall.enqueue(new Callback<ProvinceCityStreat>() {
                @Override
                public void onResponse(Call<ProvinceCityStreat> call, Response<ProvinceCityStreat> response) {
                    if (response.isSuccessful()) {
                        // An unsuccessful response or a failure leaves the field null and the
                        // cache unwritten, so the next launch tries again.
                        provinceCityStreat = response.body();
                        SPUtils.save("province_city_streat", new Gson().toJson(provinceCityStreat));
                    }
                }

                @Override
                public void onFailure(Call<ProvinceCityStreat> call, Throwable t) {
                }
            });
        }

        tvOpenContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is requested on each tap; once granted, the contact pick uses
                // request code 0, which onActivityResult checks for.
                XXPermissions.with(AddressAddActivity.this)
                        .permission("android.permission.READ_CONTACTS")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                startActivityForResult(intent, 0);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtils.showShort("请打开读取通讯录权限");
                                XXPermissions.startPermissionActivity(AddressAddActivity.this,
                                        new String[]{"android.permission.READ_CONTACTS"});
                            }
                        });
            }
        });

        tvSendTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvSendTo is passed to the picker, and the save step reads the region only from
                // tvSendTo's text; the three callbacks here do nothing.
                PickerUtil.getInstance().getAll(AddressAddActivity.this, "", tvSendTo).setThreeSelector(new PickerUtil.ThreeSelector() {
                    @Override
                    public void selectId(String provinceId, String cityId, String districtId) {

                    }

                    @Override
                    public void selectName(String name) {

                    }

                    @Override
                    public void selector(int provincePosition, int cityPosition, int districtPosition) {

                    }
                });
            }
        });

        // Touches on the box go to the row's onTouchEvent and its result is returned, so a tap on
        // the box reaches the row's click listener, where the checked state is flipped.
        cbDefault.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return llSetDefault.onTouchEvent(event);
            }
        });
        llSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbDefault.setChecked(!cbDefault.isChecked());
            }
        });

        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so input made only of spaces counts as empty.
                String receiver = etReceiver.getText().toString().trim();
                String mobile = etMobile.getText().toString().trim();
                String sendTo = tvSendTo.getText().toString().trim();
                String detailAddress = etDetailAddress.getText().toString().trim();
                boolean isDefault = cbDefault.isChecked();

                // Checks run in form order, and the first empty field shows its toast and stops
                // the save; the phone is only checked for being non-empty.
                if (TextUtils.isEmpty(receiver)) {
                    ToastUtil.showSafeToast("请先填写收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showSafeToast("请先填写收货人手机号");
                    return;
                }
                if (TextUtils.isEmpty(sendTo)) {
                    ToastUtil.showSafeToast("请先选择收货人地址");
                    return;
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    ToastUtil.showSafeToast("请先填写收货人详细地址");
                    return;
                }

                // For example, editing an item with the box ticked sends its id and isDefault 1,
                // while a new address with the box clear sends no id and isDefault 2.
                Map<String, Object> params = new HashMap<>();
                if (editItem != null)
                    params.put("id", editItem.getId());
                params.put("deliveryName", receiver);
                params.put("deliveryTel", mobile);
                params.put("deliveryDistrict", sendTo);
                params.put("deliveryAddress", detailAddress);
                params.put("isDefault", isDefault ? 1 : 2);

                // Both endpoints take the same token and map; only editItem decides which one is
                // called.
                if (editItem == null)
                    addGoodsDeliveryCall = appApi.addGoodsDelivery(UserInfoConstants.getUser().getToken(), params);
                else
                    addGoodsDeliveryCall = appApi.updateGoodsDelivery(UserInfoConstants.getUser().getToken(), params);
                addGoodsDeliveryCall.enqueue(new Callback<Result<Object>>() {
                    @Override
                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                        // A 2xx response whose body reports success shows a toast, sets result 17
                        // and finishes; a body reporting failure shows the server's message; a
                        // non-2xx response or a failure shows a generic toast. In the last two
                        // cases the form stays filled so the user can retry.
                        if (response.isSuccessful()) {
                            Result<Object> body = response.body();
                            if (body.isSuccess()) {
                                ToastUtil.showSafeToast("添加成功");
                                setResult(17);
                                finish();
                            } else {
                                ToastUtil.showSafeToast(body.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("添加失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                        ToastUtil.showSafeToast("添加失败");
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the contact pick; a null intent returns early, which also skips
        // super.onActivityResult.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            //处理返回的data,获取选择的联系人信息
            Uri uri = data.getData();
            // A null result leaves both fields as they were.
            String[] contacts = getPhoneContacts(uri);
            if (contacts != null) {
                etReceiver.setText(contacts[0]);
                String phone = contacts[1];
                // The phone is null when the contact has no number row; spaces are removed, so
                // "138 0000 0000" becomes "13800000000".
                if (phone != null) {
                    etMobile.setText(phone.replaceAll(" ", ""));
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns {name, phone}, or null when the contact query gives no cursor. Only the first row of
     * each query is read, and phone stays null when the phone query gives no cursor or no row.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contacts = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                //取得联系人姓名
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                contacts[0] = cursor.getString(nameFieldColumnIndex);
                //取得电话号码
                String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Phone rows are matched by the contact's _ID read from the first cursor.
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null
                        , ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + "=?", new String[]{ContactId}, null);
                if (phone != null) {
                    try {
                        if (phone.moveToFirst()) {
                            contacts[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                    } finally {
                        // Each cursor is closed in its own finally block, the phone cursor before
                        // the contact cursor, even if a read throws.
                        phone.close();
                    }
                }
            } finally {
                cursor.close();
            }
        } else {
            return null;
        }

        return contacts;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first, so it is not left attached to a window that is being
        // destroyed.
        if (sendToDialog != null && sendToDialog.isShowing())
            sendToDialog.dismiss();
        // A call is cancelled only if it has been enqueued; null or unexecuted calls are skipped,
        // and each reference is cleared after it is cancelled.
        if (addGoodsDeliveryCall != null && addGoodsDeliveryCall.isExecuted()) {
            addGoodsDeliveryCall.cancel();
            addGoodsDeliveryCall = null;
        }
        if (districtCitysCall != null && districtCitysCall.isExecuted()) {
            districtCitysCall.cancel();
            districtCitysCall = null;
        }
        if (districtStreetsCall != null && districtStreetsCall.isExecuted()) {
            districtStreetsCall.cancel();
            districtStreetsCall = null;
        }

        super.onDestroy();
    }

    @Override
    public void onAddressSelected(ProvinceCityStreat.Country.Province province, ProvinceCityStreat.Country.Province.City city, ProvinceCityStreat.Country.Province.City.District district, StreatData.Streat streat) {
        // Names are joined without separators, for example "Zhejiang", "Hangzhou", "Xihu" and
        // "Lingyin" become "ZhejiangHangzhouXihuLingyin", which is the text later sent as
        // deliveryDistrict.
        String sendTo = province.getName() + city.getName() + district.getName() + streat.getName();
        tvSendTo.setText(sendTo);

        sendToDialog.dismiss();
    }

    /**
     * This position callback and dialogclose below satisfy the listener interfaces but do nothing;
     * only onAddressSelected changes the form.
     */
    @Override
    public void selectorAreaPosition(int firstPosition, int secondPosition, int thirdPosition, int fourPosition) {
    }

    @Override
    public void dialogclose() {
    }

}
