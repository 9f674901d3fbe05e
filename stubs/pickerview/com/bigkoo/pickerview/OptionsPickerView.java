// Stand-in for Android-PickerView 3.x's OptionsPickerView: one to three linked wheels of options in a
// bottom dialog; returnData() (or the default 确定) hands the wheel positions to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private String title;
        private int textColorCenter;
        private int contentTextSize;
        private int option1, option2, option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** The wheels draw no colourable divider; kept for the callers. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int textSizeSp) {
            this.contentTextSize = textSizeSp;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            return setSelectOptions(option1, 0, 0);
        }

        public Builder setSelectOptions(int option1, int option2) {
            return setSelectOptions(option1, option2, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final PickerWindow window;
    private final Wheel wheel1, wheel2, wheel3;
    private final int select1, select2, select3;
    private List<? extends T> options1 = Collections.emptyList();
    private List<? extends List<? extends T>> options2;
    private List<? extends List<? extends List<? extends T>>> options3;

    private OptionsPickerView(Builder builder) {
        listener = builder.listener;
        select1 = builder.option1;
        select2 = builder.option2;
        select3 = builder.option3;
        Context context = builder.context;
        window = new PickerWindow(context, builder.layoutRes, builder.customListener, "optionspicker",
                builder.title, 0, true, this::returnData);
        wheel1 = window.addWheel(context);
        wheel2 = window.addWheel(context);
        wheel3 = window.addWheel(context);
        for (Wheel wheel : new Wheel[]{wheel1, wheel2, wheel3}) {
            // On Android versions before 10 this style call changes nothing, so the centre colour
            // and text size are ignored there, unlike the library's own wheel, which draws its
            // text itself on every version.
            wheel.style(builder.textColorCenter, builder.contentTextSize);
            wheel.setVisibility(View.GONE);
        }
        wheel1.setOnChange(() -> fill2(0, 0));
        wheel2.setOnChange(() -> fill3(0));
    }

    public void setPicker(List<? extends T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2) {
        setPicker(options1, options2, null);
    }

    /** options2 holds the second wheel's list for each first option; options3 the third's for each pair. */
    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        wheel1.setTexts(texts(this.options1), select1);
        fill2(select2, select3);
    }

    private void fill2(int select, int selectNext) {
        int i1 = wheel1.getValue();
        List<?> list = options2 != null && i1 < options2.size() ? options2.get(i1) : null;
        wheel2.setTexts(texts(list), select);
        if (options2 == null) {
            wheel2.setVisibility(View.GONE);
        }
        fill3(selectNext);
    }

    private void fill3(int select) {
        int i1 = wheel1.getValue();
        int i2 = wheel2.getValue();
        List<?> list = null;
        if (options3 != null && i1 < options3.size() && options3.get(i1) != null && i2 < options3.get(i1).size()) {
            list = options3.get(i1).get(i2);
        }
        wheel3.setTexts(texts(list), select);
        if (options3 == null) {
            wheel3.setVisibility(View.GONE);
        }
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                        : String.valueOf(item));
            }
        }
        return texts;
    }

    /** Hands the current wheel positions to the select listener. */
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), window.root);
        }
    }

    public void show() {
        window.show();
    }

    public void dismiss() {
        window.dismiss();
    }
}
