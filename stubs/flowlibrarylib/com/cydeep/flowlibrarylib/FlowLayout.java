// Stand-in for the FlowLayout library's tag layout: a wrapping FlexboxLayout of rounded tags. It works on the
// caller's list itself (addTags keeps it; addTag/deleteTag change it). In edit mode each tag has a "×" that
// deletes it (deleteTag, which asks OnTagClickListener.onTagDelete first).
package com.cydeep.flowlibrarylib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydeep.flowlibrarylib.listener.OnTagClickListener;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends FlexboxLayout {
    private List<TagInfo> tags = new ArrayList<>();
    private boolean adopted;
    private boolean isEdit;
    private OnTagClickListener listener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The first call keeps the caller's list as this layout's tags; later calls append to it. */
    public void addTags(List<TagInfo> tagInfos) {
        if (!adopted) {
            adopted = true;
            tagInfos.addAll(0, tags);
            tags = tagInfos;
        } else if (tagInfos != tags) {
            tags.addAll(tagInfos);
        }
        rebuild();
    }

    /** Adds a tag at the front (first) or the end. */
    public void addTag(TagInfo tagInfo, boolean first) {
        if (first) {
            tags.add(0, tagInfo);
        } else {
            tags.add(tagInfo);
        }
        rebuild();
    }

    /** Deletes the tag if OnTagClickListener.onTagDelete agrees (or there is no listener). */
    public void deleteTag(TagInfo tagInfo) {
        if (listener == null || listener.onTagDelete(tagInfo)) {
            deleteTagOnly(tagInfo);
        }
    }

    /** Deletes the tag without asking the listener. */
    public void deleteTagOnly(TagInfo tagInfo) {
        tags.remove(tagInfo);
        rebuild();
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    private void rebuild() {
        removeAllViews();
        for (final TagInfo tag : tags) {
            LinearLayout view = new LinearLayout(getContext());
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFF2F2F2);
            background.setCornerRadius(dp(14));
            view.setBackground(background);
            TextView name = new TextView(getContext());
            name.setText(tag.tagName);
            name.setTextSize(13);
            name.setTextColor(0xFF333333);
            view.addView(name);
            if (isEdit) {
                TextView delete = new TextView(getContext());
                delete.setText("×");
                delete.setTextColor(0xFF999999);
                delete.setPadding(dp(6), 0, 0, 0);
                delete.setOnClickListener(v -> deleteTag(tag));
                view.addView(delete);
            }
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagClick(tag);
                }
            });
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, dp(10), dp(10));
            addView(view, params);
        }
    }
}
