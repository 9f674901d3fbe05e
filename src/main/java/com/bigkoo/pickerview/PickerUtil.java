/*
 * Builds and shows wheel pickers for a single list, a two-level list and province data loaded from
 * bundled JSON files, and turns a comma-separated province, city and town id string back into
 * names. The single-list and two-level pickers and getAll share the static mPickerView, whose
 * finish and cancel handlers act on it, while getProvince keeps its own provincePickerView. The
 * list overload of getInstance replaces the static instance and clears mSelector, so
 * setOnPickerSelector must be called after it. Results reach callers through the Selector,
 * TowSelector and ThreeSelector callbacks and, when a TextView is given, by writing the chosen
 * text into it.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.AreaAllBean;
import com.bigkoo.pickerview.utils.GetJsonDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PickerUtil {


    /**
     * The finish and cancel handlers read this at click time, so they act on the picker most
     * recently stored here.
     */
    private static OptionsPickerView mPickerView;
    /**
     * Extra listener for the single-list picker. It is reset to null each time the list overload
     * of getInstance builds a picker, and it is called after the listener passed to that overload.
     */
    private static Selector mSelector;

    private static PickerUtil instance = null;

    /**
     * Creates the shared instance on first use and otherwise returns it as is, without touching
     * mPickerView or mSelector.
     */
    public static PickerUtil getInstance() {
        if (instance == null)
            instance = new PickerUtil();
        return instance;
    }

    /**
     * 单项选择时获取实例
     *
     * @param context
     * @param data
     * @param view
     * @param title
     * @param listener
     */
    public static PickerUtil getInstance(Context context, final List<String> data, final TextView view, final String title, final Selector listener) {
        // A new object on each call, so its lists, indexes and threeSelector start empty.
        // mSelector is cleared so that a listener from an earlier picker is not called for this
        // one.
        instance = new PickerUtil();
        mSelector = null;

        // Preselects the entry equal to the view's current text. indexOf gives -1 when the text is
        // absent (for example "C" in ["A","B"]), and that falls back to 0, the first entry.
        int index = 0;
        if (view != null)
            index = data.indexOf(view.getText().toString());
        if (index == -1)
            index = 0;
        //条件选择器初始化
        mPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Runs when the user confirms: first the passed listener, then any listener set
                // through setOnPickerSelector, and then the view shows the chosen entry.
                if (listener != null)
                    listener.onSelector(options1);
                if (mSelector != null)
                    mSelector.onSelector(options1);
                if (view != null)
                    view.setText(data.get(options1));
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(title);
                // returnData reports the current wheel positions to the select listener above, so
                // the result is delivered before dismiss closes the dialog. Cancel only closes it.
                v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.returnData();
                        mPickerView.dismiss();
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.dismiss();
                    }
                });
            }
        }).setSelectOptions(index)
                .build();
        mPickerView.setPicker(data);
        if (mPickerView != null) {
            mPickerView.show();
        }
        return instance;
    }

    //监听
    public void setOnPickerSelector(Selector listener) {
        mSelector = listener;
    }

    /**
     * 双数据时的调用
     *
     * @param context
     * @param title    要显示的title
     * @param oneArray 滚轮第一部分
     * @param twoArray 滚轮第二部分
     * @param selector 选择的接口
     */
    public static void getTwoOption(Context context, final String title, List<String> oneArray, List<List<String>> twoArray, final TowSelector selector) {
        //条件选择器初始化
        mPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The selector is called without a null check, so callers must pass one.
                selector.selector(options1, options2);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(title);
                v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.returnData();
                        mPickerView.dismiss();
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.dismiss();
                    }
                });
            }
        }).build();
        // twoArray.get(i) supplies the second wheel for first-wheel entry i, so it needs one list
        // for each oneArray entry. No starting position is passed to the builder here.
        mPickerView.setPicker(oneArray, twoArray);
        if (mPickerView != null) {
            mPickerView.show();
        }
    }

    /**
     * 通过省市区ID得到地址
     *
     * @return 省市区名称，找不到时为空串
     */
    public static String getAddressById(Context mContext, String addressId) {

        // Expects "provinceId,cityId,townId". Empty input or fewer than three comma-separated
        // parts gives "", and any parts after the third are ignored.
        if (TextUtils.isEmpty(addressId)) {
            return "";
        }
        String[] split = addressId.split(",");
        if (split.length < 3) {
            return "";
        }

        StringBuffer sub = new StringBuffer();

        // Reads and parses province.json on every call. Ids are compared as strings, by appending
        // each one to "".
        GetJsonDataUtil utils = new GetJsonDataUtil();
        String json = utils.getJson(mContext, "province.json");
        AreaAllBean jsonBean = new Gson().fromJson(json, AreaAllBean.class);
        List<AreaAllBean.ProvinceBean> province = jsonBean.getProvince();
        // Names are appended as each level matches, but the string is returned only once a town
        // matches too, and any partial match ends in "" at the bottom. Example: "1,2,3", where
        // province 1 is named P, its city 2 is C and its town 3 is T, returns "P C T".
        for (AreaAllBean.ProvinceBean provinceBean : province) {
            if ((provinceBean.getId() + "").equals(split[0])) {
                sub.append(provinceBean.getName() + " ");

                // A city that does not match is skipped. If no town is found, the scan continues
                // through the remaining provinces.
                for (AreaAllBean.ProvinceBean.CityBean cityBean : provinceBean.getCity()) {

                    if (!(cityBean.getId() + "").equals(split[1])) {
                        continue;
                    }
                    sub.append(cityBean.getName() + " ");

                    for (AreaAllBean.ProvinceBean.CityBean.TownBean townBean : cityBean.getTown()) {
                        if ((townBean.getId() + "").equals(split[2])) {
                            sub.append(townBean.getName());
                            return sub.toString();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Wheel data for getProvince and getAll, built in the same order as the parsed province list
     * so that a wheel position maps back to a bean and its id.
     */
    List<String> options1Items = new ArrayList<>();
    List<List<String>> options2Items = new ArrayList<>();
    List<List<List<String>>> options3Items = new ArrayList<>();

    private OptionsPickerView provincePickerView;

    /**
     * Starting wheel positions. They live on the object and keep their earlier values when a later
     * call finds no match for the view text.
     */
    private int index1 = 0;
    private int index2 = 0;
    private int index3 = 0;

    private ThreeSelector threeSelector;

    /**
     * Returns the static instance rather than this, so chaining continues on the object that
     * getInstance handed out.
     */
    public PickerUtil setThreeSelector(ThreeSelector threeSelector) {
        this.threeSelector = threeSelector;
        return instance;
    }

    /**
     * 一个数据时的调用
     */

    public PickerUtil getProvince(Context mContext, final String title, TextView tv) {
        GetJsonDataUtil utils = new GetJsonDataUtil();
        String json = utils.getJson(mContext, "province.json");
        AreaAllBean jsonBean = new Gson().fromJson(json, AreaAllBean.class);
        List<AreaAllBean.ProvinceBean> province = jsonBean.getProvince();

        // Only province names are loaded here, and the last name equal to the view's text sets
        // index1.
        options1Items.clear();
        for (AreaAllBean.ProvinceBean provinceBean : province) {
            options1Items.add(provinceBean.getName());
        }
        if (tv != null) {
            String text = tv.getText().toString();
            for (int i = 0; i < options1Items.size(); i++) {
                if (options1Items.get(i).equals(text)) {
                    index1 = i;
                }
            }
        }


        //条件选择器初始化
        provincePickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (threeSelector != null) {
                    threeSelector.selector(options1, options2, options3);
                }

                String provinceStr = options1Items.get(options1);
                String provinceId = (province.get(options1).getId() + "");//省
                // City and town ids are sent as empty strings because only a province is chosen.
                // This is the only place any method calls selectName.
                if (threeSelector != null) {
                    threeSelector.selectId(provinceId, "", "");
                    threeSelector.selectName(provinceStr);
                }
                if (tv != null) {
                    tv.setText(provinceStr);
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(title);
                v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provincePickerView.returnData();
                        provincePickerView.dismiss();
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provincePickerView.dismiss();
                    }
                });
            }
        }).setSelectOptions(index1)
                .build();
        provincePickerView.setPicker(options1Items);
        if (provincePickerView != null) {
            provincePickerView.show();
        }
        return instance;
    }

    /**
     * 三数据时的调用
     * 上传以id的形式
     *
     * @param mContext
     * @param title    要显示的title
     * @param tv       要设置显示省市区的TextView
     * @return 当前实例
     */
    public PickerUtil getAll(Context mContext, final  String title, TextView tv) {
        // Reads province2.json, a different file from the one getProvince and getAddressById read,
        // and logs the raw JSON.
        GetJsonDataUtil utils = new GetJsonDataUtil();
        String json = utils.getJson(mContext, "province2.json");
        Log.i("PickerUtil", "getProvince: "+json);
        AreaAllBean jsonBean = new Gson().fromJson(json, AreaAllBean.class);
        List<AreaAllBean.ProvinceBean> province = jsonBean.getProvince();


        options1Items.clear();
        // Builds three parallel lists: the province names, the city names for each province, and
        // the town names for each city. As a result, options3Items.get(p).get(c) holds the towns
        // of city c in province p.
        for (int i = 0; i < province.size(); i++) {
            AreaAllBean.ProvinceBean provinceBean = province.get(i);
            List<String> cityNames = new ArrayList<>();
            List<List<String>> townNamesByCity = new ArrayList<>();
            for (AreaAllBean.ProvinceBean.CityBean cityBean : provinceBean.getCity()) {
                cityNames.add(cityBean.getName());
                List<String> townNames = new ArrayList<>();
                for (AreaAllBean.ProvinceBean.CityBean.TownBean townBean : cityBean.getTown()) {
                    townNames.add(townBean.getName());
                }
                townNamesByCity.add(townNames);
            }
            options1Items.add(provinceBean.getName());
            options2Items.add(cityNames);
            options3Items.add(townNamesByCity);

            // Matching runs inside the province loop, so it repeats after each province is
            // appended and only sees the provinces added so far. Once the text's province is
            // present, every later pass finds the same indexes.
            if (tv != null && !TextUtils.isEmpty(tv.getText().toString().trim())) {
                // The text must split on single spaces into exactly three parts, the format the
                // select handler writes, such as "P C T". The province and city take the first
                // equal name, and the town takes the last.
                String[] split = tv.getText().toString().split(" ");
                if (split.length == 3) {
                    for (int i1 = 0; i1 < options1Items.size(); i1++) {
                        if (options1Items.get(i1).equals(split[0])) {
                            index1 = i1;
                            break;
                        }
                    }
                    // Only the entry at index1 is searched, and only if its province name equals
                    // the first part, so the city is looked up within that province.
                    for (int i2 = 0; i2 < options2Items.size(); i2++) {
                        if (i2 != index1 || !options1Items.get(i2).equals(split[0])) {
                            continue;
                        }
                        List<String> strings = options2Items.get(i2);
                        for (int i1 = 0; i1 < strings.size(); i1++) {
                            if (strings.get(i1).equals(split[1])) {
                                index2 = i1;
                                break;
                            }
                        }
                    }
                    // Towns are narrowed the same way: only the city at index2 within province
                    // index1 is searched.
                    for (int i3 = 0; i3 < options3Items.size(); i3++) {
                        if (i3 != index1 || !options1Items.get(i3).equals(split[0])) {
                            continue;
                        }
                        List<List<String>> strings = options3Items.get(i3);
                        for (int i2 = 0; i2 < strings.size(); i2++) {
                            if (i2 != index2 || !options2Items.get(i3).get(i2).equals(split[1])) {
                                continue;
                            }
                            List<String> ss = strings.get(i2);
                            for (int i1 = 0; i1 < ss.size(); i1++) {
                                if (ss.get(i1).equals(split[2])) {
                                    index3 = i1;
                                }
                            }
                        }
                    }
                }
            }

            if (index1 == -1) {
                index1 = 0;
            }
            if (index2 == -1) {
                index2 = 0;
            }
            if (index3 == -1) {
                index3 = 0;
            }
        }


        //条件选择器初始化
        mPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (threeSelector != null) {
                    threeSelector.selector(options1, options2, options3);
                }
                // Positions map back through the parallel lists to names and through the parsed
                // beans to ids, so the beans and the lists must share one order.
                String provinceStr = options1Items.get(options1);
                String area2 = options2Items.get(options1).get(options2);
                String area3 = options3Items.get(options1).get(options2).get(options3);

                String provinceId = (province.get(options1).getId() + "");//省
                String cityId = (province.get(options1).getCity().get(options2).getId() + "");//市
                String townId = (province.get(options1).getCity().get(options2).getTown().get(options3).getId() + "");

                if (threeSelector != null) {
                    threeSelector.selectId(provinceId, cityId, townId);
                }
                if (tv != null) {
                    // Writes the names joined by single spaces, which is the form the preselection
                    // above parses on the next call.
                    tv.setText(provinceStr + " " + area2 + " " + area3);
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(title);
                v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.returnData();
                        mPickerView.dismiss();
                    }
                });
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.dismiss();
                    }
                });
            }
        }).setSelectOptions(index1, index2, index3)
                .build();
        mPickerView.setPicker(options1Items, options2Items, options3Items);
        if (mPickerView != null) {
            mPickerView.show();
        }
        return instance;
    }


    /**
     * Receives the chosen index from the single-list picker.
     */
    public interface Selector {
        void onSelector(int index);
    }

    /**
     * Receives the first-wheel and second-wheel positions from getTwoOption.
     */
    public interface TowSelector {
        void selector(int position1, int position2);
    }

    /**
     * Receives wheel positions and then ids. getAll passes all three ids, while getProvince passes
     * only the province id, with empty strings for the other two.
     */
    public interface ThreeSelector {
        void selector(int position1, int position2, int position3);

        void selectId(String provinceId, String cityId, String areaId);  //省址id

        void selectName(String provinceName);                  //省址name
    }
}
