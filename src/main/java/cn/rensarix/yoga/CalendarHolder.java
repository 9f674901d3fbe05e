/*
 * Caches the label and background views of one grid cell, so binding only sets text, typeface
 * style, colour, size and background on them.
 */
package cn.rensarix.yoga;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CalendarHolder extends RecyclerView.ViewHolder {
    private final TextView tvDay;
    private final View vBackground;

    public CalendarHolder(View view) {
        super(view);
        vBackground = view.findViewById(R.id.v_background);
        tvDay = view.findViewById(R.id.tv_day);
    }

    public void setBackgroundDrawable(Drawable background) {
        vBackground.setBackground(background);
    }

    public void setTextToTextView(String text, int textStyle, int textColor, int textSize) {
        tvDay.setText(text);
        // A null typeface keeps the default family and applies only the style flags in textStyle.
        tvDay.setTypeface(null, textStyle);
        tvDay.setTextColor(textColor);
        // TextView.setTextSize treats this value as scaled pixels (sp).
        tvDay.setTextSize(textSize);
    }
}
