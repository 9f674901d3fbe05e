/*
 * Shows a row of star images, the first rating of them pressed and the rest normal, out of
 * numStatus in total. Values come from XML attributes in init and can later be changed with
 * setNumStatus or setRating. Each change calls reDraw, which throws away all child views and
 * builds the row again.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.util.UIUtils;

/**
 * Description: 自定义RatingBar评分
 */
public class MyRatingBar extends LinearLayout {

    private int numStatus;
    private int rating;
    private int starWidth;
    private int starHeight;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MyRatingBar);
        // Defaults are five stars and rating 0, with each star 2dp wide and 9dp high.
        numStatus = ta.getInteger(R.styleable.MyRatingBar_numStatus, 5);
        rating = ta.getInteger(R.styleable.MyRatingBar_rating, 0);
        starWidth = ta.getDimensionPixelSize(R.styleable.MyRatingBar_starWidth, UIUtils.dip2px(2));
        starHeight = ta.getDimensionPixelSize(R.styleable.MyRatingBar_starHeight, UIUtils.dip2px(9));
        ta.recycle();

        setOrientation(LinearLayout.HORIZONTAL);
        reDraw();
    }

    public void setNumStatus(int status) {
        this.numStatus = status;
        reDraw();
    }

    public void setRating(int rating) {
        this.rating = rating;
        reDraw();
    }

    public void reDraw() {
        // Removing every child first keeps the child count equal to numStatus across repeated
        // calls.
        this.removeAllViews();
        // A rating above numStatus shows every star pressed, and a numStatus of zero or less
        // leaves the row empty.
        for (int i = 0; i < numStatus; i++) {
            ImageView img = new ImageView(getContext());
            addView(img);
            if (i < rating) {
                img.setImageResource(R.mipmap.rating_bar_pressed);
            } else {
                img.setImageResource(R.mipmap.rating_bar_normal);
            }
            // The cast holds because addView above has already given the image LinearLayout
            // params, so the image must be added before its size is set.
            LayoutParams lp = (LayoutParams) img.getLayoutParams();
            lp.width = starWidth;
            lp.height = starHeight;
            // Only stars after the first get a 2dp left gap, so the row starts flush with the
            // layout's edge.
            if (i > 0) {
                lp.leftMargin = UIUtils.dip2px(2);
            }
        }
    }
}
