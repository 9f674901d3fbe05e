// Stand-in for Android-PickerView's WheelView: a NumberPicker over a list of texts. setValue reports the
// change like a scroll does, so code (and tests) can turn a wheel; the pickers themselves use setValueQuietly.
package com.bigkoo.pickerview;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

class Wheel extends NumberPicker {
    private Runnable onChange;

    Wheel(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        super.setOnValueChangedListener((picker, oldVal, newVal) -> changed());
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void setValue(int value) {
        super.setValue(value);
        changed();
    }

    void setValueQuietly(int value) {
        super.setValue(value);
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    /** Shows the texts, keeping the current position when it is still in range; hides the wheel when empty. */
    void setTexts(List<String> texts, int select) {
        String[] values = texts.isEmpty() ? new String[]{""} : texts.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setWrapSelectorWheel(false);
        setValueQuietly(Math.max(0, Math.min(select, values.length - 1)));
        setVisibility(texts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the numbers from..to with the given suffix. */
    void setRange(int from, int to, String suffix, int select) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (from + i) + suffix;
        }
        setDisplayedValues(null);
        setMinValue(from);
        setMaxValue(to);
        setDisplayedValues(values);
        setWrapSelectorWheel(false);
        setValueQuietly(Math.max(from, Math.min(select, to)));
    }

    void style(int textColor, int textSizeSp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (textColor != 0) {
                setTextColor(textColor);
            }
            if (textSizeSp > 0) {
                setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                        getResources().getDisplayMetrics()));
            }
        }
    }
}
