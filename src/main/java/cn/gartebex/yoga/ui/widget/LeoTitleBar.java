/*
 * Configurable title bar that inflates R.layout.my_toolbar_layout into itself, exposes its parts
 * as public fields, and styles them from the LeoTitleBar XML attributes. The constructor looks up
 * the views before init reads the attributes, because init writes to those views. After XML
 * inflation, a child view declared inside the bar's own tag is moved into view_container.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartebex.yoga.R;

public class LeoTitleBar extends FrameLayout {

    public LinearLayout leoBar;
    public TextView txt_title;
    public RelativeLayout bar_left_btn;
    public ImageView image_left;
    public LinearLayout ll_right;
    public TextView line;
    public RelativeLayout view_container;

    public LeoTitleBar(Context context) {
        this(context, null, 0);
    }

    public LeoTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeoTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.my_toolbar_layout, this);
        leoBar = findViewById(R.id.leoBar);
        txt_title = findViewById(R.id.txt_title);
        bar_left_btn = findViewById(R.id.bar_left_btn);
        image_left = findViewById(R.id.image_left);
        view_container = findViewById(R.id.view_container);
        line = findViewById(R.id.line);
        ll_right = findViewById(R.id.linear_right);
        init(attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout is child 0, so child 1 is the first view declared inside this tag in
        // XML. Only that one view is moved, and any further children stay where they are.
        if (getChildCount() > 1) {
            View childAt = getChildAt(1);
            // A view that has a parent cannot be added to another one, so it is detached first;
            // removeViewInLayout does this without requesting a new layout pass.
            removeViewInLayout(childAt);
            if (childAt != null) {
                view_container.addView(childAt);
            }
        }
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LeoTitleBar);
        int bg_color = typedArray.getColor(R.styleable.LeoTitleBar_leo_background, Color.WHITE);
        leoBar.setBackgroundColor(bg_color);
        int title_color = typedArray.getColor(R.styleable.LeoTitleBar_leo_title_color, Color.BLACK);
        txt_title.setTextColor(title_color);
        // getDimension returns pixels, and the 18sp default is converted with the display metrics,
        // giving 54 px at a scaled density of 3. The size is then set in px so it is not scaled a
        // second time, and the int cast drops any fraction.
        int title_text_size = (int) typedArray.getDimension(R.styleable.LeoTitleBar_leo_title_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_text_size);

        String title_text = typedArray.getString(R.styleable.LeoTitleBar_leo_title);
        // A missing title attribute makes getString return null, which is shown as empty text.
        if (TextUtils.isEmpty(title_text)) {
            txt_title.setText("");
        } else {
            txt_title.setText(title_text);
        }

        boolean text_blold = typedArray.getBoolean(R.styleable.LeoTitleBar_leo_bold_title, false);
        if (text_blold) {
            txt_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The left button is shown unless the attribute turns it off, while the right area stays
        // hidden unless the attribute turns it on.
        boolean is_left_btn = typedArray.getBoolean(R.styleable.LeoTitleBar_leo_show_left, true);
        if (is_left_btn) {
            bar_left_btn.setVisibility(VISIBLE);
        } else {
            bar_left_btn.setVisibility(GONE);
        }
        boolean is_right_btns = typedArray.getBoolean(R.styleable.LeoTitleBar_leo_show_right, false);
        if (is_right_btns) {
            ll_right.setVisibility(VISIBLE);
        } else {
            ll_right.setVisibility(GONE);
        }
        Drawable image_left_resource = typedArray.getDrawable(R.styleable.LeoTitleBar_leo_left_image);
        if (image_left_resource != null) {
            image_left.setImageDrawable(image_left_resource);
        } else {
            // Without a left image only the image is hidden, and bar_left_btn keeps the visibility
            // set above.
            image_left.setVisibility(GONE);
        }
        // With no divider color given, the line gets color 0, which is fully transparent.
        int line_color = typedArray.getColor(R.styleable.LeoTitleBar_leo_divider_color, 0);

        line.setBackgroundColor(line_color);
        // Recycled last, because the array must not be read after this call.
        typedArray.recycle();
    }
}
